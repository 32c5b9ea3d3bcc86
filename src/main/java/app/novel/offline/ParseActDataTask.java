/*
 * Background parse of the reader-bottom JSON array into CommonActItem entries on the manager's
 * list, followed by the countdown for the current item. The whole run holds the CommonActManager
 * class lock, the same lock getInstance uses. The shared parsing flag makes any later run return
 * before it touches the list.
 */
package app.novel.offline;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader2.NovelLog;

public class ParseActDataTask implements Runnable {
    public final JSONArray actArray;
    public final CommonActManager manager;

    public ParseActDataTask(CommonActManager commonActManager, JSONArray readerBottom) {
        this.manager = commonActManager;
        this.actArray = readerBottom;
    }

    @Override
    public void run() {
        synchronized (CommonActManager.class) {
            if (CommonActManager.parsing.get()) {
                return;
            }
            // The list is cleared before the isInReader check, so a run made outside the reader
            // still drops the old items.
            CommonActManager.getItems(manager).clear();
            if (!NovelCoreReaderManagerCallbackImpl.isInReader) {
                return;
            }
            // The flag is set before the null or empty check, so those inputs also block later
            // runs.
            CommonActManager.parsing.set(true);
            if (actArray == null || actArray.length() == 0) {
                return;
            }
            CommonActItem actItem;
            JSONObject bottomObj;
            for (int i = 0; i < actArray.length(); i++) {
                // A JSONException on one element is printed and that element is skipped; the loop
                // goes on with the rest.
                try {
                    bottomObj = actArray.getJSONObject(i);
                    if (bottomObj != null) {
                        NovelLog.logDebugTagged("NovelCommonActUtils", "bookfree, readerBottom =  " + bottomObj.toString());
                        actItem = new CommonActItem(manager, null);
                        long timer = bottomObj.optLong("timer");
                        actItem.taskId = bottomObj.optString("taskId");
                        // A missing or zero timer becomes 1000 ms. For example, timer 5000 sets
                        // triggerTime five seconds after parsing, and an absent timer sets it one
                        // second after.
                        if (timer == 0) {
                            timer = 1000;
                        }
                        actItem.triggerTime = System.currentTimeMillis() + timer;
                        actItem.icon = bottomObj.optString("icon");
                        bottomObj.optString("iconGray");
                        actItem.text = bottomObj.optString("text");
                        actItem.color = bottomObj.optString("color");
                        actItem.colorNight = bottomObj.optString("colorNight");
                        CommonActManager.getItems(manager).add(actItem);
                        NovelLog.logDebugTagged("NovelCommonActUtils", "readerBottom data.size =  " + CommonActManager.getItems(manager).size());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The countdown starts only if at least one item was parsed.
            if (CommonActManager.getItems(manager).size() > 0) {
                manager.scheduleNext();
            }
        }
    }
}
