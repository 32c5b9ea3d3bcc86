/*
 * Applies a prepared cover bitmap and background bitmap to the host's two image views when run. It
 * resizes the cover view to the bitmap's height and shows or hides the background from the page's
 * state. It then sets the background's bottom margin, so every input is fixed when the runnable is
 * built.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.reader.menu.ReaderHelper;
import app.reader.state.PageState;
import app.reader.state.ReaderPage;

public class CoverImageUpdater implements Runnable
{
	public final Bitmap backgroundBitmap;
	public final Bitmap coverBitmap;
	public final ReaderPage readerPage;
	public final boolean showBottomMargin;
	public final AdEntry host;
	
	public CoverImageUpdater(AdEntry host, Bitmap coverBitmap, Bitmap backgroundBitmap, 
	  ReaderPage readerPage, boolean showBottomMargin)
	  {
		this.host = host;
	    this.coverBitmap = coverBitmap;
	    this.backgroundBitmap = backgroundBitmap;
	    this.readerPage = readerPage;
	    this.showBottomMargin = showBottomMargin;
	  }
	
	@Override
	public void run()
	{
		// Both views are fetched from the host on every use; if either is absent, neither view is
		// changed.
		if ((AdEntry.getCoverView(this.host) == null) || (AdEntry.getBackgroundView(this.host) == null))
		{
			return;
		}
	    final ViewGroup.LayoutParams coverParams = AdEntry.getCoverView(this.host).getLayoutParams();
	    // The cover view's height follows the bitmap, so a 600-pixel-tall bitmap makes the view
	    // 600 pixels tall.
	    coverParams.height = this.coverBitmap.getHeight();
	    AdEntry.getCoverView(this.host).setLayoutParams(coverParams);
	    AdEntry.getCoverView(this.host).setImageBitmap(this.coverBitmap);
	    AdEntry.getBackgroundView(this.host).setImageBitmap(this.backgroundBitmap);
	    ReaderPage page = this.readerPage;
	    if (page == null)
	    {
	      // A null page given at construction falls back to the host's current item.
	      page = this.host.getCurrentItem();
	    }
	    // Pay failure, login failure and empty pages hide the background; any other state, or no
	    // page at all, shows it.
	    if ((page != null) && ((page.state == PageState.Failed_Pay) || (page.state == PageState.Failed_Login) || (page.state == PageState.Empty)))
	    {
	    	AdEntry.getBackgroundView(this.host).setVisibility(View.GONE);
	    }
	    else
	    {
	    	AdEntry.getBackgroundView(this.host).setVisibility(View.VISIBLE);
	    }
	    // The cast needs the background view's layout params to be RelativeLayout params.
	    final RelativeLayout.LayoutParams backgroundParams = (RelativeLayout.LayoutParams) AdEntry.getBackgroundView(this.host).getLayoutParams();
	    backgroundParams.bottomMargin = (this.showBottomMargin ? ReaderHelper.getDimen52_5dp() : 0);
	    AdEntry.getBackgroundView(this.host).setLayoutParams(backgroundParams);
	}
}
