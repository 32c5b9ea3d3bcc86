/*
 * Builds the risk stat body: base params merged with optional extras become JSON, printed with the
 * elapsed time and stored after BaseRequest.encryptData under "data". The risk type travels beside
 * it in the outer params map.
 */
package app.request;

import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.utils.SdkLog;

import java.util.Map;

import org.json.JSONObject;

public class RiskStatRequest extends BaseRequest {
  private Map<String, Object> extraParams;
  private String riskType;

  public RiskStatRequest(Map<String, Object> extraParams, String riskType) {
    this.extraParams = extraParams;
    this.riskType = riskType;
  }

  @Override
  public Map<String, Object> getCommonParams() throws Throwable {
    long start = System.currentTimeMillis();
    Map<String, Object> params = getParams();
    // The risk type goes into the outer params next to "data", so it stays outside the encrypted
    // JSON.
    params.put("riskType", riskType);
    Map<String, Object> baseParams = createBaseParams();
    // Extra entries replace base entries with the same key; null extras are skipped.
    if (extraParams != null)
      baseParams.putAll(extraParams);

    JSONObject json = new JSONObject(baseParams);
    SdkLog.printHttpMessage(json.toString(), "[AppAdStrategy] time:" + (System.currentTimeMillis() - start));
    params.put("data", BaseRequest.encryptData(json.toString(), "YOUR_DATA_KEY"));
    return params;
  }

  @Override
  public String getApiPath() {
    return "/app/api/wz/risk/stat";
  }
}
