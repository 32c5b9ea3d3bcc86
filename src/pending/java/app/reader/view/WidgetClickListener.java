package app.reader.view;

import android.view.View;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget$1;

/**
 * Sends every click to the enclosing widget's E99VJŶE99VJƊŶ(); the clicked view is not used.
 */
public class WidgetClickListener implements View.OnClickListener
{

	/** The outer. */
	public final ZLAndroidWidget$1 widget;

	/**
	 * Instantiates a new widget click listener.
	 *
	 * @param outer
	 *            the outer
	 */
	public WidgetClickListener(ZLAndroidWidget$1 outer)
	{
		this.widget = outer;
	}

	@Override
	public void onClick(View paramView)
	{
		this.widget.this$0.E99VJŶE99VJƊŶ();
	}

}
