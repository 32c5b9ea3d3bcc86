// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, renamed as this app spells it), which can't be
// had here. Only the members this app calls.
// The handler Douyin's results are delivered to.
package com.bytedance.sdk.open.aweme.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103;

import android.content.Intent;

public interface ERbZOsu101ERbZOsu7a1u101 {
    void MKA3B3ĄMKA3B3ഝĄ(com.bytedance.sdk.open.aweme.MKA3B3u104MKA3B3ud1du104.MKA3B3u104MKA3B3ud1du104.ERbZOsu101ERbZOsu7a1u101 request);

    void ERbZOsāERbZOsޡā(com.bytedance.sdk.open.aweme.MKA3B3u104MKA3B3ud1du104.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103 response);

    void AAADyăAAADyݴă(Intent intent);
}
