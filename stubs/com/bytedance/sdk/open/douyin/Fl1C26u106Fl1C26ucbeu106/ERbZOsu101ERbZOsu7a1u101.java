// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, renamed as this app spells it), which can't be
// had here. Only the members this app calls.
// The Douyin api object.
package com.bytedance.sdk.open.douyin.Fl1C26u106Fl1C26ucbeu106;

import android.content.Intent;

import com.bytedance.sdk.open.douyin.model.OpenRecord;

public interface ERbZOsu101ERbZOsu7a1u101 {
    /** Whether Douyin can open its record page. */
    boolean NuGxEċNuGxEଜċ();

    boolean mvT00ėmvT00ݝė(OpenRecord.Request request);

    boolean bjHpjďbjHpjĶď(Intent intent, com.bytedance.sdk.open.aweme.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.ERbZOsu101ERbZOsu7a1u101 handler);
}
