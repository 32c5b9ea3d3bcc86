package app.novel.stats;

import platform.searchbox.core.ButtonClickCallback;

/**
 * Adds nothing beyond what ButtonClickCallback itself provides.
 */
public class StatsCallback implements ButtonClickCallback {

}
