/*
 * Request descriptor created from a URL, ad request parameters and an API session.
 */
package app.novel.data;

import ad.feed.model.AdRequestParams;
import app.novel.ad.video.ApiSession;

public class RequestInfo {

    public RequestInfo(String url, AdRequestParams params, ApiSession session) {

    }
}
