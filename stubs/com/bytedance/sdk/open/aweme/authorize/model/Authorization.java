// Stand-in for the video app's open SDK (com.bytedance.sdk.open), which can't be had here.
// The sign-in request sent to the target app: the scopes asked for and a state echoed back.
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.target.model.BaseRequest;

public final class Authorization {
    private Authorization() {
    }

    public static class Request extends BaseRequest {
        public static final int TYPE_AUTHORIZE = 1;

        public String scope;
        public String state;

        @Override
        public int getType() {
            return TYPE_AUTHORIZE;
        }

        @Override
        public boolean checkArgs() {
            return scope != null && !scope.isEmpty();
        }

        @Override
        public void fromBundle(Bundle bundle) {
            super.fromBundle(bundle);
            if (bundle != null) {
                scope = bundle.getString("_bytedance_params_scope");
                state = bundle.getString("_bytedance_params_state");
            }
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_bytedance_params_scope", scope);
            bundle.putString("_bytedance_params_state", state);
        }
    }
}
