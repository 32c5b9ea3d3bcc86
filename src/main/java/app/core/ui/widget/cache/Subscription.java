/*
 * Links a target object and its class to a callback and an index. When both target and targetClass
 * are set, equals compares them with == and hashCode sums their hashes. Subscriptions that differ
 * only in callback or index are therefore equal. If either is null, both methods fall back to
 * Object identity.
 */
package app.core.ui.widget.cache;

import app.core.ui.widget.Callback;

public class Subscription {
    public Object target;
    public Class<Object> targetClass;
    public Callback<Object> callback;
    public int index = 0;

    /**
     * Creates a new Subscription.
     *
     * @param object the target object
     * @param clazz  the target class
     * @param cb     the callback
     */
    public Subscription(Object object, Class<Object> clazz, int index, Callback cb) {
        target = object;
        targetClass = clazz;
        this.index = index;
        callback = cb;
    }


    // Object overrides

    @Override
    public int hashCode() {
        if (target != null && targetClass != null) {
            return target.hashCode() + targetClass.hashCode();
        } else {
            return super.hashCode();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (target != null && targetClass != null && obj instanceof Subscription) {
            Subscription other = (Subscription) obj;
            return (target == other.target)
                    && (targetClass == other.targetClass);
        } else {
            return super.equals(obj);
        }
    }
}
