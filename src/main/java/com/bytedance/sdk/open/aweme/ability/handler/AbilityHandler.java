/*
 * Contract for dispatching a typed request bundle to an AbilityCallback.
 */
package com.bytedance.sdk.open.aweme.ability.handler;

import android.os.Bundle;

public interface AbilityHandler {
    boolean handle(int reqType, Bundle bundle, AbilityCallback abilityCallback);
}
