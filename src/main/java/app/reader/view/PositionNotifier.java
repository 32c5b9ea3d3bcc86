/*
 * Runnable that gives the controller's adapter a jump target made of index, a colon and position,
 * so 4 and "p12" give "4:p12". It does nothing when there is no adapter.
 */
package app.reader.view;

public class PositionNotifier implements Runnable {
	public final ShiftPageViewController controller;
	public final int index;
	public final String position;

	public PositionNotifier(ShiftPageViewController controller, int index, String position) {
		this.controller = controller;
		this.index = index;
		this.position = position;
	}

	@Override
	public void run() {
		if (ShiftPageViewController.getAdapter(controller) != null) {
			ShiftPageViewController.getAdapter(controller).setJumpTarget(index + ":" + position);
		}
	}
}
