package app.bridge.sailor.delegate.lightapp;

import app.bridge.core.common.callback.ResultCallback;

/**
 * Fixes the result type to Object so subclasses need no type argument.
 */
public abstract class ObjectResultCallback extends ResultCallback<Object> {
}
