// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, renamed as this app spells it), which can't be
// had here. Only the members this app calls.
// Creates the api object. Douyin is never installed here: the record page is not supported,
// requests are not sent, and an intent carries no Douyin result, so handling it reports an
// intent error to the handler.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.douyin.model.OpenRecord;

public class ILeO7Nu105ILeO7Nuf37u105 {

    public static com.bytedance.sdk.open.douyin.Fl1C26u106Fl1C26ucbeu106.ERbZOsu101ERbZOsu7a1u101 ERbZOsāERbZOsޡā(Activity activity) {
        return new com.bytedance.sdk.open.douyin.Fl1C26u106Fl1C26ucbeu106.ERbZOsu101ERbZOsu7a1u101() {
            @Override
            public boolean NuGxEċNuGxEଜċ() {
                return false;
            }

            @Override
            public boolean mvT00ėmvT00ݝė(OpenRecord.Request request) {
                return false;
            }

            @Override
            public boolean bjHpjďbjHpjĶď(Intent intent, com.bytedance.sdk.open.aweme.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.ERbZOsu101ERbZOsu7a1u101 handler) {
                if (handler != null) {
                    handler.AAADyăAAADyݴă(intent);
                }
                return false;
            }
        };
    }
}
