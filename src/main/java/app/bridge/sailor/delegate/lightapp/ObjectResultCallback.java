/*
 * Abstract ResultCallback fixed to Object results, adding no members of its own.
 */
package app.bridge.sailor.delegate.lightapp;

import app.net.callback.ResultCallback;

public abstract class ObjectResultCallback implements ResultCallback<Object> {
}
