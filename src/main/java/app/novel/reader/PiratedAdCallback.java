/*
 * Result callback that appends each successful AdInfo to the loader's ad list and ignores
 * failures.
 */
package app.novel.reader;

import ad.feed.model.AdInfo;

public class PiratedAdCallback implements app.net.callback.ResultCallback {

    public final NovelAdLoader loader;

    @Override
    public void onFailure() {
    	
    }

	@Override
	public void onSuccess(Object result) {

		// A result of any other type makes this cast throw ClassCastException.
		AdInfo adInfo = (AdInfo) result;
		// Nothing is added when the result or the loader's list is null.
		if (adInfo == null || NovelAdLoader.getAdList(this.loader) == null) {
			
		}else {
			NovelAdLoader.getAdList(this.loader).add(adInfo);
	    	
		}
	}
	
	
		public PiratedAdCallback(NovelAdLoader loader) {
			this.loader = loader;
	    }
    
}
