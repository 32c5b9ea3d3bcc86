/*
 * Opens a fixed showNovelToast scheme with stats parameters appended. run() builds a map of stats
 * fields for the book's gid and the current cid. When the book's tracking JSON parses, it also
 * adds that JSON's "fromaction" value. The map is merged into the scheme through
 * NovelShelfUtils.appendUbcParams, and the result goes to NovelUtils.openScheme.
 */
package app.novel.guide.listeners;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.novel.reader2.NovelLog;
import novel.pay.preview.EventTracking;
import app.novel.reader.ReaderSession;
import app.novel.shelf.NovelShelfUtils;
import app.novel.reader.util.NovelUtils;

public class ShowToastRunnable implements Runnable {
    public final BookInfo info;

    public ShowToastRunnable(NovelFollowManager novelFollowManager, BookInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        // These keys are what appendUbcParams merges into the scheme; source, page, from and ubcId
        // are constants, and gid comes from the BookInfo passed to the constructor.
        Map<String, String> ubc = new HashMap<>();
        ubc.put("source", "goshelf");
        ubc.put("page", "toast");
        ubc.put("ubcId", "753");
        ubc.put("from", "novel");
        ubc.put("gid", info.gid);
        ubc.put("cid", NovelUtils.getCurrentCid());
        // If getCustomValue returns null or text that is not a JSON object, the exception is
        // printed and logged and the map is sent without "value"; a JSON object lacking
        // "fromaction" instead yields an empty string from optString.
        try {
            String custom = EventTracking.getCustomValue(info.gid);
            JSONObject json = new JSONObject(custom);
            ubc.put("value", json.optString("fromaction"));
        } catch (Exception e) {
            e.printStackTrace();
            NovelLog.logError(e.toString());
        }
        // The scheme string is used in its URL-encoded form exactly as written, and the only other
        // input to appendUbcParams is the map built above.
        String s = NovelShelfUtils.appendUbcParams("baiduboxapp://novel/showNovelToast?param=%7b%22title%22%3a%22%e5%b7%b2%e6%88%90%e5%8a%9f%e5%8a%a0%e5%85%a5%e4%b9%a6%e6%9e%b6%22%2c%22button%22%3a%22%e6%9f%a5%e7%9c%8b%22%2c%22scheme%22%3a%22baiduboxapp%3a%2f%2fappTab%2fselect%3fitem%3dhome%26upgrade%3d0%26params%3d%257B%2522channel%2522%253A%252232%2522%252C%2522ceiling%2522%253A%25221%2522%252C%2522tab_info%2522%253A%257B%2522id%2522%253A%252232%2522%252C%2522name%2522%253A%2522%25E5%25B0%258F%25E8%25AF%25B4%2522%252C%2522canDelete%2522%253A%25221%2522%252C%2522canDegrade%2522%253A%25221%2522%252C%2522canTTS%2522%253A%25220%2522%252C%2522rnInfo%2522%253A%257B%2522bundleId%2522%253A%2522box.rnplugin.feedhn%2522%252C%2522moduleName%2522%253A%2522Novel%2522%257D%257D%252C%2522tab_extend_info%2522%253A%2522%257B%255C%2522fromaction%255C%2522%253A%255C%2522novel_reader%255C%2522%257D%2522%257D%26next%3dbaiduboxapp%253a%252f%252fnovel%252fopenNovelTab%253fparam%253d%25257b%252522fromaction%252522%25253a%252522novel_reader%252522%25252c%252522tab%252522%25253a1000%25257d%22%2c%22ubcParams%22%3a%7b%22source%22%3a%22goshelf%22%2c%22page%22%3a%22toast%22%2c%22from%22%3a%22novel%22%2c%22ubcId%22%3a%22753%22%7d%7d",
                ubc);
        // Called even when the JSON step failed, so the toast scheme is still opened.
        NovelUtils.openScheme(s);
    }
}
