/*
 * Declares a ButtonClickCallback whose execute method takes an activity, JSON object and pay
 * result stub, and does nothing.
 */
package activity;

import android.app.Activity;

import AppConfig.InjectJsRunnable.AdSourceConfig.ButtonClickCallback;

import app.novel.wallet.PayResultStub;

import org.json.JSONObject;

public class ActivityUnionHandler implements ButtonClickCallback {


    public void execute(Activity activity, JSONObject jsonObject, PayResultStub resultStub){
    }
}
