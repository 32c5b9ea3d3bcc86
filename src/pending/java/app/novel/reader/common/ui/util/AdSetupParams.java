package app.novel.reader.common.ui.util;

import app.novel.reader.util.NovelUtils;

/**
 * 通用控件取日夜间颜色的入口：即 NovelUtils（toBookInfo 取主题颜色等），控件经由这个名字调用。
 */
public abstract class AdSetupParams extends NovelUtils {
}
