package app.novel.core.reader;

import java.util.HashMap;
import java.util.Map;

/**
 * In-memory reward states of the reader (e.g. a reward video watched for a chapter or for time),
 * keyed by what was rewarded. clearState(null) drops them all.
 */
public class RewardStateStore {
    private static volatile RewardStateStore instance;

    private final Map<String, Long> rewardedUntil = new HashMap<>();

    public static RewardStateStore getInstance() {
        if (instance == null) {
            synchronized (RewardStateStore.class) {
                if (instance == null) {
                    instance = new RewardStateStore();
                }
            }
        }
        return instance;
    }

    /** Marks key rewarded until expireAtMillis. */
    public synchronized void saveState(String key, long expireAtMillis) {
        if (key != null) {
            rewardedUntil.put(key, expireAtMillis);
        }
    }

    public synchronized boolean isRewarded(String key) {
        Long until = key == null ? null : rewardedUntil.get(key);
        return until != null && until > System.currentTimeMillis();
    }

    /** Drops the state of key, or every state when key is null. */
    public synchronized void clearState(String key) {
        if (key == null) {
            rewardedUntil.clear();
        } else {
            rewardedUntil.remove(key);
        }
    }
}
