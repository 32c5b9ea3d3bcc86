package app.reader.view;

import android.view.View;

import app.reader.state.ReaderPage;
import app.reader.ui.ReaderController;

/**
 * Click on the empty layout that stands in for a pay page whose pay view could not be made: the
 * chapter is fetched again, so its pay view can come up.
 */
public class PayPageClickListener implements View.OnClickListener
{
	public final ShiftPageAdapter adapter;

	public final ReaderController controller;

	public final ReaderPage page;

	public PayPageClickListener(ShiftPageAdapter adapter, ReaderController controller, ReaderPage page)
	{
		this.adapter = adapter;
		this.controller = controller;
		this.page = page;
	}

	@Override
	public void onClick(View view)
	{
		this.controller.retryLoad(this.page.chapterIndex);
	}
}
