package app.novel.reader2.ad;

/**
 * Answer of an ad request made for the JS side: onResponse gets the raw response text,
 * onResult the parsed result object (a JiliAdResult for incentive video ads).
 */
public interface ResultCallback {
    void onResponse(String adResponse);

    void onResult(Object data);
}
