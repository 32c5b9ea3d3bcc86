/*
 * Opens a book through the reader bridge and reports its BookInfo to the cache listener. The page
 * holder, its LoadTask and the book's novel id are checked in turn, and any that is missing ends
 * the run at once. The BookInfo built from the book goes to the task owner's onPageOpen, along
 * with the handle from startTask. The run then reads the task's resultCode and results. Every
 * failure sets adLayout.loadFailed and posts event 1, and success posts event 0 with the returned
 * BookInfo.
 */
package app.cache;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.cache2.PageModelList;
import app.reader.bridge.BookInfo;
import app.reader.bridge.ReaderListener;
import app.browser.model.ReaderHelper;
import app.data.store.cache.disk.CacheFiles;
import app.data.store.cache.disk.CacheListener;
import app.data.store.cache.disk.LoadTask;

/**
 * 打开书籍，并回传书籍信息。
 */
public class BookOpenTask extends CacheFiles {
    public PageModelList adLayout;
    public Book extras;

    public BookOpenTask(Context context, String contextName, Book param, PageModelList chapterDirectory, CacheListener listener) {
        super(context, contextName, listener);
        this.extras = param;
        this.adLayout = chapterDirectory;
    }
    
    @Override
    public void loadContent() {
    	PageHolder page = ReaderHelper.getPageHolder(context);
    	if (page == null) {
            adLayout.loadFailed = true;
            postEvent(1);
            return;
        }
    	
        LoadTask task = page.pageData;
        if (task == null) {
            adLayout.loadFailed = true;
            postEvent(1);
            return;
        }
    	
    	// A book without a novel id can't be opened, so it fails the same way as a missing page
    	// holder or task.
    	if(extras == null || TextUtils.isEmpty(extras.getNovelId())){
    		adLayout.loadFailed = true;
            postEvent(1);
            return;
    	}
    	
    	BookInfo bookInfo = extras.createBookInfo();
    	
    	ReaderListener owner = task.owner;
         // With no owner, no open request is sent, and resultCode and results are read as the task
         // already holds them.
         if (owner != null) {
             long handle = task.startTask();
             owner.onPageOpen(handle, bookInfo);
             task.awaitTask();
         }
    	
         if(task.resultCode != 0){
         	adLayout.loadFailed = true;
         	postEvent(1);
         	return;
         }
         
         Object[] args = task.results;
         // Only a BookInfo in the first result slot counts as success; an empty array or another
         // type fails with event 1.
         if(args != null && args.length >0 && (args[0] instanceof BookInfo)){
         	BookInfo info = (BookInfo) args[0];
         	
         	postEvent(0,info);
         } else {
         	adLayout.loadFailed = true;
         	postEvent(1);
         }
    }
}
