package com.drabevia.sdk.mduisdk;

/** Where the current news task was entered from. */
public class EntryConfig {

    public static class State {
        /** The position code the news task was opened with (the bridge's openNewsEarnTask channel). */
        public static String fromPosCode = "";
    }
}
