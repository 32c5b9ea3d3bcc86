package app.novel.ad;

import java.util.Stack;

import app.novel.reader2.BaseNovelCallback;

/**
 * Shared ad state; the removal states are final for freeze() but can still be overwritten by
 * direct assignment or the mark methods.
 */
public class AdState {

    public BaseNovelCallback adObject;
    public Stack<BaseNovelCallback> adStack = new Stack<>();
    public boolean available = true;
    public boolean hidden = false;
    public AdStatus state = AdStatus.AD_PREPARE;

    public static AdState sInstance = new AdState();

    public void markRemoved() {
        state = AdStatus.AD_REMOVE;
    }

    public void freeze() {
        // Freezing never revives a removed ad; both removal states stay as they are.
        if (state == AdStatus.AD_VIP_REMOVE || state == AdStatus.AD_REMOVE) {
            return;
        }
        state = AdStatus.AD_FREEZE;
    }

    /**
     * The removal states count as inactive, while a frozen ad still counts as active.
     */
    public boolean isActive() {
        return state == AdStatus.AD_PREPARE ||
                state == AdStatus.AD_SHOW ||
                state == AdStatus.AD_FREEZE;

    }

    /**
     * Called when the shelf reloads its data: a frozen ad goes back to prepare so the next bind
     * loads it again; the removal states stay as they are.
     */
    public void refresh() {
        if (state == AdStatus.AD_FREEZE) {
            state = AdStatus.AD_PREPARE;
        }
    }

    public void markVipRemoved() {
        state = AdStatus.AD_VIP_REMOVE;
    }

    /** 同一个共享实例：书架、编辑页与付费回调分别叫它 INSTANCE、current */
    public static final AdState INSTANCE = sInstance;
    public static final AdState current = sInstance;
}
