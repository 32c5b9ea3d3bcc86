/*
 * Cache event listener for the reader widget. Event type 0 with a true flag and a chapter index
 * finishes the current scroll animation, clears the forced-reload flag, moves the config to that
 * chapter and redraws the widget. Other events, including type 4 after its error message, load the
 * book's last page.
 */
package app.reader.view;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache2.PageModelList;
import app.data.store.cache.disk.CacheListener;
import app.imageutil.ImageUtils2;
import app.reader.state.AdConfig2;
import lastpage.LastPageHelper;

public class ReaderEventListener implements CacheListener
{
	/** The book. */
	public final Book book;

	/** The config. */
	public final AdConfig2 config;

	/** The page model list. */
	public final PageModelList pageModelList;

	/** The widget. */
	public final ZLAndroidWidget widget;

	/**
	 * Instantiates a new reader event listener.
	 *
	 * @param zlAndroidWidget
	 *            the widget
	 * @param adConfig2
	 *            the config
	 * @param book
	 *            the book
	 * @param pageModelList
	 *            the page model list
	 */
	public ReaderEventListener(ZLAndroidWidget zlAndroidWidget, AdConfig2 adConfig2, Book book, PageModelList pageModelList)
	{
		this.widget = zlAndroidWidget;
		this.config = adConfig2;
		this.book = book;
		this.pageModelList = pageModelList;
	}

	@Override
	public void onEvent(int eventType, Object... params)
	{
		if (eventType == 4)
		{
			ImageUtils2.showMessage(ImageUtils2.formatError("sdcardError"));
		}
		
		if (eventType == 0)
		{
			// An event 0 with no parameters returns before the last-page load.
			if (params == null || params.length <= 0)
			{
				return;
			}
			// A true flag with any parameter count other than two falls through to the last-page
			// load.
			if ((Boolean) params[0] && params.length == 2)
			{
				// The running scroll animation is finished before the position changes.
				ZLAndroidWidget.getCurrentScrollAnimation(this.widget).onScrollFinished();
				if (config.adbFlag != null)
				{
					config.adbFlag.forcedReload = false;
				}
				
				int chapterIndex = (Integer) params[1];
				String position = PageModelList.formatPosition(0, 0, 0);
				this.config.updatePosition(chapterIndex, position);
				this.widget.reset();
				this.widget.repaint();
				return;
			}
		}
		LastPageHelper.loadLastPage(this.widget.getContext(), this.book.getNovelId(), this.book, this.pageModelList);
	}
}
