/*
 * Implements ButtonClickCallback and adds no members of its own.
 */
package app.novel.stats;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public class StatsCallback implements ButtonClickCallback {

}
