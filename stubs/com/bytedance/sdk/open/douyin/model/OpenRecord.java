// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, renamed as this app spells it), which can't be
// had here. Only the members this app calls.
package com.bytedance.sdk.open.douyin.model;

import com.bytedance.sdk.open.aweme.base.MicroAppInfo;

public class OpenRecord {

    public static class Request extends com.bytedance.sdk.open.aweme.MKA3B3u104MKA3B3ud1du104.MKA3B3u104MKA3B3ud1du104.ERbZOsu101ERbZOsu7a1u101 {
        public MicroAppInfo mMicroAppInfo;
        public String mState;
        public String callerLocalEntry;
    }

    public static class Response extends com.bytedance.sdk.open.aweme.MKA3B3u104MKA3B3ud1du104.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103 {
    }
}
