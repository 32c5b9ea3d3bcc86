package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

/**
 * Sends every click to the enclosing widget's reopenBookSilently(); the clicked view is not used.
 */
public class WidgetClickListener implements View.OnClickListener
{

	/** The outer. */
	public final ZLAndroidWidget widget;

	/**
	 * Instantiates a new widget click listener.
	 *
	 * @param outer
	 *            the outer
	 */
	public WidgetClickListener(ZLAndroidWidget outer)
	{
		this.widget = outer;
	}

	@Override
	public void onClick(View v)
	{
		this.widget.reopenBookSilently();
	}

}
