// Stand-in for the video app's open SDK (com.bytedance.sdk.open), which can't be had here.
// Requests of the target app's ability page: data requests and state requests.
package com.bytedance.sdk.open.aweme.ability;

import com.bytedance.sdk.open.aweme.target.model.BaseRequest;

public abstract class BaseAbilityRequest extends BaseRequest {

    /** A request carrying data for an ability. */
    public abstract static class BaseDataRequest extends BaseAbilityRequest {
    }

    /** A request reporting an ability's state. */
    public abstract static class BaseStateRequest extends BaseAbilityRequest {
    }
}
