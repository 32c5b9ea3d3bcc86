/*
 * Click listener that sends the reader controller to the target index stored on the page given at
 * construction; the clicked view and the adapter are not used.
 */
package app.reader.view;

import android.view.View;

import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;

public class PageNavigateClickListener implements View.OnClickListener
{
	public final ReaderController controller;

	public final ReaderPage page;

	public PageNavigateClickListener(ShiftPageAdapter adapter, ReaderController controller, ReaderPage page)
	{
		this.controller = controller;
		this.page = page;
	}

	@Override
	public void onClick(View view)
	{
		this.controller.goToPage(this.page.targetIndex);
	}
}
