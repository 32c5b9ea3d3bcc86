/*
 * Declares an abstract base type implementing ButtonClickCallback that adds no members of its own.
 */
package core;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

public abstract class UnionHandler implements ButtonClickCallback {

}
