// Stand-in for the Kuaishou open SDK (com.kwai.auth, Kwai login/auth), which can't be had here.
// Only the members this app calls.
package com.kwai.auth;

import com.kwai.auth.common.InternalResponse;

public interface ILoginListener {
    void onSuccess(InternalResponse response);

    void onFailed(String state, int code, String msg);

    void onCancel();
}
