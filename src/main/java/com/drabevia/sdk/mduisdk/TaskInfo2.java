/*
 * Holds one task's data in mutable fields set through setters, and turns them into a JSON string
 * with toJson. Two setters normalize their input: a NaN top time becomes 0, and a null or empty
 * activity list is stored as null. getPackageName never returns null, because appending "" turns a
 * null field into the text "null". adId can be set and read but is not written into the JSON.
 */
package com.drabevia.sdk.mduisdk;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskInfo2 {

    private String id;
    private ArrayList<String> activities;
    /**
     * Defaults to an empty string, but setPackageName can still store null here.
     */
    private String packageName = "";//包名
    private long duration;//任务规定时间
    /**
     * It is a double so that NaN can arrive, and setTopPkgTime replaces NaN with 0.0.
     */
    private double topPkgTime;//程序顶置时间
    private boolean isSuccess;//是否任务成功
    private int isSignTask;//是否是签到任务
    private String price = "";//单价
    private boolean isFirstOpen;//是否第一次使用该软件
    private String from = "";//来源渠道
    private String desc;//任务描述信息
    private String priceAll = "";
    private String uPrice;
    private String exdw;

    private boolean isTimeEnough;//使用时长是否足够
    private boolean isActEnough;//操作次数是否足够

    private String name;
    private String type;
    private String buttonName;
    private String rawDesc;
    private String adId;//广告id，下载完成上报时带上

    public void setTopPkgTime(double topPkgTime) {
        // NaN compares unequal to everything, so it needs this explicit check. For example,
        // passing 0.0/0.0 stores 0.0. Infinities pass through unchanged.
        if (Double.isNaN(topPkgTime)) {
            topPkgTime = 0.0d;
        }
        this.topPkgTime = topPkgTime;
    }

    public int getIsSignTask() {
        return isSignTask;
    }

    public ArrayList<String> getActivities() {
        return activities;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setIsTimeEnough(boolean isTimeEnough) {
        this.isTimeEnough = isTimeEnough;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setIsSignTask(int isSignTask) {
        this.isSignTask = isSignTask;
    }

    public String getDesc() {
        return desc;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean getIsTimeEnough() {
        return isTimeEnough;
    }

    public void setIsActEnough(boolean mIsActEnough) {
        this.isActEnough = mIsActEnough;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    public double getTopPkgTime() {
        return topPkgTime;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean getIsFirstOpen() {
        return isFirstOpen;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getFrom() {
        return from;
    }

    public String getName() {
        return name;
    }

    public void setGuideImg(String guideImg) {
        this.guideImg = guideImg;
    }

    /**
     * Declared among the methods, and serialized under the key "guide_img", unlike the camelCase
     * keys used for the other fields.
     */
    private String guideImg;

    public void setUPrice(String uPrice) {
        this.uPrice = uPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName + "";
    }

    public void setPriceAll(String priceAll) {
        this.priceAll = priceAll;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getExdw() {
        return exdw;
    }

    public void setRawDesc(String rawDesc) {
        this.rawDesc = rawDesc;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setIsFirstOpen(boolean mIsFirstOpen) {
        this.isFirstOpen = mIsFirstOpen;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setExdw(String exdw) {
        this.exdw = exdw;
    }

    /**
     * Keys follow the field names, except that the two "enough" flags get an "m" prefix
     * ("mIsTimeEnough", "mIsActEnough") and guideImg becomes "guide_img".
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("activities", new JSONArray(activities));
            jsonObject.put("packageName", packageName);
            jsonObject.put("duration", duration);
            jsonObject.put("topPkgTime", topPkgTime);
            jsonObject.put("isSuccess", isSuccess);
            jsonObject.put("isSignTask", isSignTask);
            jsonObject.put("price", price);
            jsonObject.put("isFirstOpen", isFirstOpen);
            jsonObject.put("from", from);
            // String fields that are null, such as desc or name, are left out of the output,
            // because JSONObject.put with a null value removes the key.
            jsonObject.put("desc", desc);
            jsonObject.put("priceAll", priceAll);
            jsonObject.put("rawDesc", rawDesc);
            jsonObject.put("uPrice", uPrice);
            jsonObject.put("exdw", exdw);
            jsonObject.put("name", name);
            jsonObject.put("type", type);
            jsonObject.put("mIsTimeEnough", isTimeEnough);
            jsonObject.put("mIsActEnough", isActEnough);
            jsonObject.put("buttonName", buttonName);
            jsonObject.put("guide_img", guideImg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public boolean getIsActEnough() {
        return isActEnough;
    }

    public String getUPrice() {
        return uPrice;
    }

    public String getPriceAll() {
        return priceAll;
    }

    public boolean getIsSuccess() {
        return isSuccess;
    }

    public String getId() {
        return id;
    }

    public void setActivities(ArrayList<String> activities) {
        // After this setter, getActivities returns null in place of an empty list. It is also null
        // before any call.
        this.activities = (null == activities || 0 == activities.size()) ? null : activities;
    }

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }
}
