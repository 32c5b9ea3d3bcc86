// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, renamed as this app spells it), which can't be
// had here. Only the members this app calls.
// A request sent to or received from Douyin.
package com.bytedance.sdk.open.aweme.MKA3B3u104MKA3B3ud1du104.MKA3B3u104MKA3B3ud1du104;

public abstract class ERbZOsu101ERbZOsu7a1u101 {
}
