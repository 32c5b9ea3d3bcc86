package novel.sdk.story.web.dispatcher.lastread;

import org.json.JSONObject;

/**
 * 最近阅读的书：读取任务进行中时 loading 为 true，读完后 lastBook 为发给频道的书信息。
 */
public class LastReadBookCache {
    public static volatile boolean loading;
    public static volatile JSONObject lastBook;
}
