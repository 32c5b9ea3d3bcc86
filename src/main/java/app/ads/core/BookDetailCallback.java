/*
 * Receives book detail results and stores a non-null NovelBookInfo's detail as the state of
 * Constants.EMPTY. Failures are ignored.
 */
package app.ads.core;

import app.novel.reader.Constants;
import app.novel.shelf3.NovelBookInfo;

public class BookDetailCallback implements app.net.callback.ResultCallback {
    @Override
    public void onSuccess(Object obj){
        NovelBookInfo info  = (NovelBookInfo)obj;
        if (info != null){
            Constants.EMPTY.setState(info.detail);
        }
    }

    @Override
    public void onFailure(){

    }

    public BookDetailCallback(NovelPayManager manager){
    }
}
