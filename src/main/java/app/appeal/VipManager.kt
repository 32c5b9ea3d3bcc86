/*
 * Wraps the VIP endpoints: each public method sends a request carrying the ConfigManager token in
 * the authorization header, and its callback turns the response's "data" object into Zb_ model
 * objects and passes them to a one-method listener. createOrder reads the vipId and amount fields,
 * so callers set those before calling it. createOrder and receiveVip build LoadingCallback with
 * appContext and a message string, while the two query callbacks use its no-argument constructor.
 * All parsing happens in onResponse, and org.json's getJSONObject throws JSONException when "data"
 * is absent, so the listener is then never called.
 */
package app.appeal

import android.content.Context
import app.ApiUrls
import app.net.http.Http
import app.net.http.request.HttpResponse
import app.net.http.request.LoadingCallback
import app.webbridge.OrderCreatedListener
import com.yj.zbsdk.core.manager.ConfigManager
import com.yj.zbsdk.core.utils.JSONObjectInUtils
import com.yj.zbsdk.data.zb_vip.Zb_CreateOrderData
import com.yj.zbsdk.data.zb_vip.Zb_HasVipInfoData
import com.yj.zbsdk.data.zb_vip.Zb_SendPowerData
import com.yj.zbsdk.data.zb_vip.Zb_SendVipData
import com.yj.zbsdk.data.zb_vip.Zb_SendVipRuleData
import com.yj.zbsdk.data.zb_vip.Zb_TryVipData
import com.yj.zbsdk.data.zb_vip.Zb_VipData
import com.yj.zbsdk.data.zb_vip.Zb_VipRuleData
import org.json.JSONObject

class VipManager(private val appContext: Context) {
    /**
     * Both start empty and are sent unchanged, so an order created before they are set posts empty
     * vip_id and amount values.
     */
    var vipId: String = ""
    var amount: String = ""

    /**
     * type is forwarded as the "type" parameter, and the listener receives only the fields mapped
     * into Zb_CreateOrderData, not the raw response.
     */
    fun createOrder(type: String, listener: OrderCreatedListener) {
        Http.post(ApiUrls.createVipOrder()).param("type", type).param("vip_id", this.vipId).param("amount", this.amount).header("authorization", ConfigManager.getInstance().token).execute(object : LoadingCallback<String>(this.appContext, "\u52a0\u8f7d\u4e2d") {

            override fun onResponse(response: HttpResponse<String, String>) {
                val string = response.result().toString()
                listener.onOrderCreated(JSONObjectInUtils.getPublicFiled(JSONObject(string).getJSONObject("data"), Zb_CreateOrderData::class.java))
            }
        })
    }

    fun receiveVip(listener: ExpireTimeListener) {
        Http.post(ApiUrls.receiveVip()).header("authorization", ConfigManager.getInstance().token).execute(object : LoadingCallback<String>(this.appContext, "\u9886\u53d6\u4e2d") {

            override fun onResponse(response: HttpResponse<String, String>) {
                // optInt yields 0 when expire_time is missing or not numeric, so a listener cannot
                // tell an absent value from zero.
                listener.onExpireTime(JSONObject(response.result().toString()).getJSONObject("data").optInt("expire_time"))
            }
        })
    }

    fun queryVip(vipListener: VipListener) {
        Http.get(ApiUrls.vipInfo()).header("authorization", ConfigManager.getInstance().token).execute(VipInfoCallback(vipListener))
    }

    fun querySendVip(sendVipListener: SendVipListener) {
        Http.get(ApiUrls.sendVipInfo()).header("authorization", ConfigManager.getInstance().token).execute(SendVipCallback(sendVipListener))
    }

    /**
     * After mapping "data" onto Zb_SendVipData, it replaces has_vip_info, power and vips with
     * separately parsed objects and typed lists. Each of those keys must exist with the right JSON
     * type, or getJSONObject/getJSONArray throws before onSendVip runs.
     */
    private class SendVipCallback(private val listener: SendVipListener) : LoadingCallback<String>() {

        override fun onResponse(response: HttpResponse<String, String>) {
            val string = response.result().toString()
            val json = JSONObject(string)
            val zbSendVipData = JSONObjectInUtils.getPublicFiled(json.getJSONObject("data"), Zb_SendVipData::class.java)
            zbSendVipData.has_vip_info = JSONObjectInUtils.getPublicFiled(json.getJSONObject("data").getJSONObject("has_vip_info"), Zb_HasVipInfoData::class.java)
            zbSendVipData.power = JSONObjectInUtils.getArrayList(json.getJSONObject("data").getJSONArray("power"), Zb_SendPowerData::class.java)
            zbSendVipData.vips = JSONObjectInUtils.getArrayList(json.getJSONObject("data").getJSONArray("vips"), Zb_SendVipRuleData::class.java)
            this.listener.onSendVip(zbSendVipData)
        }
    }

    /**
     * Like SendVipCallback, but it fills has_vip_info, vip_rule and try_vip as separately parsed
     * objects. Any of the three missing from "data" throws before onVipData is reached.
     */
    private class VipInfoCallback(private val listener: VipListener) : LoadingCallback<String>() {

        override fun onResponse(response: HttpResponse<String, String>) {
            val string = response.result().toString()
            val json = JSONObject(string)
            val zbVipData = JSONObjectInUtils.getPublicFiled(json.getJSONObject("data"), Zb_VipData::class.java)
            zbVipData.has_vip_info = JSONObjectInUtils.getPublicFiled(json.getJSONObject("data").getJSONObject("has_vip_info"), Zb_HasVipInfoData::class.java)
            zbVipData.vip_rule = JSONObjectInUtils.getPublicFiled(json.getJSONObject("data").getJSONObject("vip_rule"), Zb_VipRuleData::class.java)
            zbVipData.try_vip = JSONObjectInUtils.getPublicFiled(json.getJSONObject("data").getJSONObject("try_vip"), Zb_TryVipData::class.java)
            this.listener.onVipData(zbVipData)
        }
    }

    /**
     * Declared as fun interfaces so callers can pass a lambda instead of an object expression.
     */
    fun interface ExpireTimeListener {
        fun onExpireTime(expireTime: Int)
    }

    fun interface SendVipListener {
        fun onSendVip(data: Zb_SendVipData)
    }

    fun interface VipListener {
        fun onVipData(data: Zb_VipData)
    }

}
