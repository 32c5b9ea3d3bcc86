/*
 * Activity that takes a response from the Douyin open SDK and passes its outcome to the callback
 * held by DouYinHelper. onCreate builds the api object from this activity and hands it the
 * launching intent with this activity as handler, so the SDK calls back into the overridden
 * methods. The two non-empty handlers report an outcome and then call finish.
 */
package com.hz.wzsdk.core.douyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.sdk.open.douyin.ILeO7Nu105ILeO7Nuf37u105;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

//本类必须在AndroidManifest.xml清单文件进行配置才可使用
public class DouYinEntryActivity extends Activity
        implements com.bytedance.sdk.open.aweme.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103.ERbZOsu101ERbZOsu7a1u101 {

    /**
     * Set from DouYinHelper when a response arrives, so the intent-error handler can reuse it.
     */
    private DouYinCallback callback;
    com.bytedance.sdk.open.douyin.Fl1C26u106Fl1C26ucbeu106.ERbZOsu101ERbZOsu7a1u101 api;

    @Override
    public void MKA3B3ĄMKA3B3ഝĄ(com.bytedance.sdk.open.aweme.MKA3B3u104MKA3B3ud1du104.MKA3B3u104MKA3B3ud1du104.ERbZOsu101ERbZOsu7a1u101 baseDataRequest) {

    }

    @Override
    public void ERbZOsāERbZOsޡā(com.bytedance.sdk.open.aweme.MKA3B3u104MKA3B3ud1du104.MKA3B3u104MKA3B3ud1du104.AAADyu103AAADyu774u103 baseStateRequest) {
        DouYinCallback dy =  DouYinHelper.getInstance().getCallback();
        callback =dy;
        if (baseStateRequest instanceof OpenRecord.Response) {
            int errorCode = baseStateRequest.errorCode;
            // Only a record response with code 20000 counts as a published success; any other code
            // on it reports a publish failure.
            if (errorCode == 20000) {
                //发布成功
                if (dy!=null){
                    dy.onSuccess();
                }
            } else {
                if (dy!=null){
                    dy.onFail("发布失败");
                }
            }
        } else {
            if (dy!=null){
                // For other response types, -2 is reported as a cancelled publish and anything
                // else as unavailable promotion.
                if (baseStateRequest.errorCode==-2){
                    //已取消发布
                    dy.onFail("已取消发布");

                }else {
                    //抖音推广：暂未开放抖音推广，请下载玩赚部落进行推广
                    dy.onFail("暂未开放抖音推广，请下载玩赚部落进行推广");
                }
            }
        }
        finish();
    }

    @Override
    public void AAADyăAAADyݴă(Intent intent) {
        // If no response arrived first, the callback is read from DouYinHelper here.
        if (callback == null) {
            callback = DouYinHelper.getInstance().getCallback();
        }
        if (callback != null) {
            //跳转错误
            callback.onFail("跳转错误");
        }
        finish();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = ILeO7Nu105ILeO7Nuf37u105.ERbZOsāERbZOsޡā(this);
        api.bjHpjďbjHpjĶď(getIntent(), this);
    }

}
