/*
 * Runnable download job keyed by the url it is constructed with.
 */
package AlveVio.u3007Ooo.AlveVio.u30078u30070;

public abstract class DownloadTask implements Runnable {
    public String url;
    public DownloadTask(String url){
        this.url=url;
    }
}
