/*
 * Registers header display settings under the "Options" group, all enabled by default, and keeps
 * the paragraph-name and bonus options as fields.
 */
package app.options;

import engine.core.common.ReaderBase.options.BooleanOption;
import engine.core.common.ReaderBase.options.StringOption;

public class HeaderOptions {
	public final BooleanOption showParagraphNameOption =
			new BooleanOption("Options", "ShowParagraphNameInHeader", true);
	public final BooleanOption showBonusInHeaderOption;

	public HeaderOptions() {
		//显示段落进度
		new BooleanOption("Options", "ShowParagraphProgressInHeader", true);
		//显示bonus
		showBonusInHeaderOption =
				new BooleanOption("Options", "ShowBonusInHeader", true);
		//配置字体
		new StringOption("Options", "HeaderFont", "Droid Sans");
	}
}
