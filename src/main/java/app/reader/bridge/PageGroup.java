/*
 * Collects StatEvent values in insertion order in a lazily created map keyed 0..n-1, alongside
 * flags set by the constructor. All three methods synchronize on the instance, so appends and
 * reads do not interleave.
 */
package app.reader.bridge;

import java.util.HashMap;

public class PageGroup {
    public HashMap<Integer, StatEvent> events;
    public String groupId;
    public String rootFlag;
    public boolean tickTexts;
    public String tickCount;
    public int type;

    public PageGroup(String rootFlag, boolean tickTexts, String tickCount) {
        this.rootFlag = rootFlag;
        this.tickTexts = tickTexts;
        this.tickCount = tickCount;
        this.events = null;
    }

    public synchronized StatEvent getEvent(int position) {
        if (this.events != null && position >= 0) {
            if (position < this.events.size()) {
                return this.events.get(Integer.valueOf(position));
            }
        }
        return null;
    }

    public synchronized int size() {
        if (this.events == null) {
            return 0;
        }
        return this.events.size();
    }

    public synchronized void addEvent(StatEvent statEvent) {
        if (this.events == null) {
            this.events = new HashMap<>();
        }
        // The key is the current size, so with keys 0 and 1 present the next event gets key 2, and
        // getEvent(2) then returns it.
        this.events.put(Integer.valueOf(this.events.size()), statEvent);
    }
}
