/*
 * Issues a "taskrewardget" request and reacts to the reply according to the hook it was created
 * with. buildParams sends hook and taskId as one JSON string, and parseResponse unwraps a reply
 * whose payload is nested as JSON strings. The inner TaskCallback then shows a toast, runs a shelf
 * check, opens a browser page or starts a guide popup. The same object serves as its own
 * NovelTask.
 */
package app.novel.taskreward;

import android.content.Intent;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.util.NovelUtils;
import app.net.callback.ApiRequest;
import app.net.callback.ApiResponse;
import app.net.callback.ErrorCodes;
import app.net.callback.NovelTask;
import app.net.callback.RequestContext;
import app.net.callback.RequestParam;
import app.net.callback.ResultCallback;
import app.novel.shelf3.ShelfTipManager;
import app.novel.toast.ToastUtil;
import app.download.actionbar.ReaderActivityHelper;
import app.browser.model.ReaderHelper;
import app.novel.jsbridge.NovelSkinUtils;

public class TaskRewardGetTask extends ApiRequest<JSONObject> implements NovelTask<JSONObject> {
	public String hook;
	public String taskId;
	
	public TaskRewardGetTask(String hook, String taskId) {
        super("taskrewardget", ErrorCodes.RESULT_1206);
        this.hook = hook;
		this.taskId = taskId;
        // The callback reads the outer hook field, so the hook set here decides every reaction.
        callback = new TaskCallback();
    }
	
    private class TaskCallback implements ResultCallback {

        @Override
        public void onFailure() {
        	// Only "onClick" and "afterComplete" get a failure reaction; any other hook fails
        	// silently.
        	if("onClick".equals(hook)) {
        		ToastUtil.makeToast(NovelSkinUtils.getAppContext(), NovelSkinUtils.getAppContext()
        				.getResources().getString(com.example.novelaarmerge.R.string.novel_read_task_adopt_fail)).show(false);
        	} else if("afterComplete".equals(hook)) {
                ShelfTipManager.getInstance().checkTempFree(NovelSkinUtils.getAppContext(), 
                		NovelUtils.getCurrentCatalogVersion(), false);
        	}
        }

        @Override
        public void onSuccess(Object result) {
        	JSONObject json = (JSONObject) result;
        	// A null result produces no reaction for any hook, not even the failure handling.
        	if(json != null) {
        		// "afterComplete" runs the same shelf check on success as on failure, so the
        		// outcome does not change its reaction.
        		if("afterComplete".equals(hook)) {
            		ShelfTipManager.getInstance().checkTempFree(NovelSkinUtils.getAppContext(), 
            				NovelUtils.getCurrentCatalogVersion(), false);
        		} else {
        			// interact:“1”打开H5页面，“2”打开弹框
        			int interact = json.optInt("interact");
        			// optInt yields 0 when "interact" is missing, so that case and any value other
        			// than 1 or 2 does nothing.
        			switch(interact) {
        			case 1:
        				String url = json.optString("url");
        				openUrl(url);
        				break;
        			case 2:
        				String linkUrl = json.optString("popup");
        				startGuideActivity(linkUrl);
        				break;
        			}
        		}
        	}
        }
    }

	@Override
	public Object parseResponse(ApiResponse response, RequestContext reqCtx) {
		JSONObject json = null;

		if (response != null && response.data != null) {
			// The reward payload is nested as JSON strings under "novel" -> "taskrewardget"
			String data = response.data.optString("novel");
			if (!TextUtils.isEmpty(data)) {
				try {
					// Example: data '{"taskrewardget":"{\"interact\":1}"}' yields {"interact":1};
					// if the inner key is missing, optString gives "" and new JSONObject("")
					// throws, leaving json null.
					JSONObject result = new JSONObject(data);
					json = new JSONObject(result
							.optString("taskrewardget"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return json;
	}
	

	@Override
	public List<RequestParam<?>> buildParams() {
		List<RequestParam<?>> params = new ArrayList<RequestParam<?>>(1);
		JSONObject json = new JSONObject();
		try {
			// Example: hook "onClick" and taskId "7" send data={"hook":"onClick","taskId":"7"}; a
			// null value removes the key instead of storing null.
			json.put("hook", hook);
			json.put("taskId", taskId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		String buildParam = json.toString();
		RequestParam<String> processEntity = new RequestParam<String>("data", buildParam);
		params.add(processEntity);
		return params;
	}

	@Override
	public NovelTask<JSONObject> getTask() {
		// Returns itself, so request and task are one object.
		return this;
	}
	
    public final void startGuideActivity(String extra) {
		ReaderActivityHelper.setPendingAnimations(0, 0, 0, 0);
        Intent intent = new Intent(NovelSkinUtils.getAppContext(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "new_act_task_adopt_dlg");
        intent.putExtra("is_fullscreen", false);
        intent.putExtra("extra", extra);
        // Needed to start an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelSkinUtils.getAppContext().startActivity(intent);
	}
    
    public final void openUrl(String url) {
		// Null or empty URLs return without opening anything.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		url = ReaderHelper.processUrl(url);
		NovelUtils.openBrowser(NovelSkinUtils.getAppContext(), url);
	}

}
