/*
 * Sends only the createBaseParams fields: they become JSON, are printed with the elapsed time
 * through SdkLog.printHttpMessage, and the BaseRequest.encryptData result of that JSON is stored
 * under "data" for the login-num risk path.
 */
package app.request;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLog;

import java.util.Map;

import org.json.JSONObject;

public class LoginNumRiskRequest extends BaseRequest {

  @Override
  public Map<String, Object> getCommonParams() throws Throwable {
    long start = System.currentTimeMillis();
    Map<String, Object> params = getParams();
    Map<String, Object> baseParams = createBaseParams();

    JSONObject json = new JSONObject(baseParams);
    SdkLog.printHttpMessage(json.toString(), "[AppAdStrategy] time:" + (System.currentTimeMillis() - start));
    params.put("data", BaseRequest.encryptData(json.toString(), "YOUR_DATA_KEY"));
    return params;
  }

  @Override
  public String getApiPath() {
    return "/app/api/wz/risk/login-num";
  }
}
