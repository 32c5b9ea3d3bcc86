/*
 * Holds the bottom-bar activity items parsed from reader config and counts down to the current
 * item's trigger time on a shared Timer. updateBottomItems hands the JSON to a background
 * ParseActDataTask, which fills items and then calls scheduleNext. enqueueItem posts one item to
 * be shown on the bottom bar. currentIndex selects which item scheduleNext waits for.
 */
package app.novel.offline;

import java.util.Timer;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;

import app.novel.shelf.NovelShelfUtils;
import app.novel.reader2.NovelLog;

public class CommonActManager {
    public static volatile CommonActManager instance;
    public Timer timer;
    public AtomicInteger currentIndex;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to threads
     * that skip the lock.
     */
    public static CommonActManager getInstance() {
        if (instance == null) {
            synchronized (CommonActManager.class) {
                if (instance == null) {
                    instance = new CommonActManager();
                }
            }
        }
        return instance;
    }

    public CopyOnWriteArrayList<CommonActItem> items;
    public static AtomicBoolean parsing = new AtomicBoolean(false);

    static {
        new CommonActTypeToken();
    }

    public CommonActManager() {
        currentIndex = new AtomicInteger(0);
        items = new CopyOnWriteArrayList<>();
        timer = new Timer();
    }

    public static CopyOnWriteArrayList getItems(CommonActManager manager) {
        return manager.items;
    }

    public static Timer setTimer(CommonActManager manager, Timer timer) {
        manager.timer = timer;
        return timer;
    }

    public static AtomicInteger getCurrentIndex(CommonActManager manager) {
        return manager.currentIndex;
    }

    public static Timer getTimer(CommonActManager manager) {
        return manager.timer;
    }


    public synchronized void enqueueItem(CommonActItem item) {
        NovelShelfUtils.post(new ReaderBottomHandler(this, item));

    }


    public void updateBottomItems(JSONArray readerBottom, boolean parseAll) {
        NovelShelfUtils.executeDefault(new ParseActDataTask(this, readerBottom), "parseCommonActDatas", 1);
    }


    /**
     * Returns without scheduling when the list is empty, currentIndex falls outside it, or the
     * slot holds null.
     */
    public synchronized void scheduleNext() {
        if (items == null || items.size() == 0) {
            return;
        }
        if (currentIndex.get() < 0 || currentIndex.get() >= items.size()) {
            return;
        }
        CommonActItem endItem = items.get(currentIndex.get());
        if (endItem == null) {
            return;
        }
        // Recreates the timer if a caller set it to null through setTimer.
        if (timer == null) {
            timer = new Timer();
        }


        long currentCountDownTime = endItem.triggerTime - System.currentTimeMillis();
        NovelLog.logDebugTagged("NovelCommonActUtils", "countDown，nextCountDownTime =：  " + currentCountDownTime);

        // With triggerTime 3000 ms ahead of now, the CountDownTask fires after 3000 ms. A trigger
        // time already past gives a negative delay, which Timer.schedule would reject, so nothing
        // is scheduled.
        if (currentCountDownTime < 0) {
            return;
        }
        timer.schedule(new CountDownTask(this), currentCountDownTime);
    }
}
