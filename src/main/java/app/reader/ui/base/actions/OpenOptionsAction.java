/*
 * Action whose execute asks the controller to open the options screen, ignoring params.
 */
package app.reader.ui.base.actions;

import app.reader.ui.ReaderAction;
import app.reader.ui.ReaderController;

public class OpenOptionsAction extends ReaderAction {
	public OpenOptionsAction(ReaderController Controller) {
		super(Controller);
	}

	@Override
	public void execute(Object... params) {
		controller.openOptions();
	}
}
