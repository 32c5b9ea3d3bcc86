/*
 * A WriteCallback whose completion does nothing; the dao argument is ignored.
 */
package app.searchbox.download;

public class EmptyCallback implements WriteCallback
{
    public EmptyCallback(SearchBoxDownloadDao dao) {}

    @Override
    public void onComplete() {}
}
