/*
 * Queries the "press" endpoint for one book. buildParams sends the book's gid with subType "2" as
 * a JSON string in a single "data" parameter. parseResponse returns the "num" value of the first
 * response item, or null.
 */
package novel.shelf.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.net.callback.ErrorCodes;
import app.common.util.text.ChapterSourceStrings;

public class PromptUpdateTask extends ApiRequest<String> implements NovelTask {

   /**
    * Sent as "gid" in every request this task builds.
    */
   public final long gid;

   @Override
   public Object parseResponse(ApiResponse apiResponse, RequestContext context) {
      // A null response or context, an empty item list, or a missing "num" all lead to null.
      if(apiResponse != null && context != null) {
         List<JSONObject> list = context.items;
         if(list != null && list.size() > 0) {
            try {
               String num = list.get(0).getString("num");
               return num;
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }

      return null;
   }

   @Override
   public List<RequestParam<?>> buildParams() {
      ArrayList params = new ArrayList(1);
      JSONObject json = new JSONObject();

      try {
         json.put("gid", this.gid);
         json.put("subType", "2");
      } catch (JSONException e) {
         e.printStackTrace();
      }

      // The payload is logged only in debug builds.
      if(ApiRequest.DEBUG) {
         ChapterSourceStrings.logJson(json, ChapterSourceStrings.wrapLog("post data: "), "NovelPromptUpdateTask");
      }

      String data = json.toString();
      params.add(new RequestParam<String>("data", data));
      return params;
   }

   public PromptUpdateTask(long gid) {
      super("press", ErrorCodes.RESULT_1010);
      this.gid = gid;
   }

   @Override
   public NovelTask<String> getTask() {
      return this;
   }
}
