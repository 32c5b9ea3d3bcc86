package com.drabevia.sdk.mduisdk.model;

/** A CPA (try-an-app) task as the task page's link describes it. */
public class TaskInfo2 {

    private String id;
    private String name;
    private String type;
    private String packageName;
    private String activities;
    private int updateInstall;
    private long duration;
    private long signDuration;
    private String price;
    private double uprice;
    private double upriceAll;
    private String time;
    private String exdw;
    private String downloadType;
    private double signPriceTotal;
    private String signPriceTotalExdw;
    private int downloaded;
    private double exchange;
    private String priceAllExdw;
    private String from;
    private String description;
    private String logo;
    private String downloadLink;
    private String size;
    private String priceDeep;
    private int autoDownload;
    private String buttonName;
    private String guideImg;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public void setName(String name) { this.name = name; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setActivities(String activities) { this.activities = activities; }
    public void setUpdateInstall(int updateInstall) { this.updateInstall = updateInstall; }
    public void setDuration(long duration) { this.duration = duration; }
    public void setSignDuration(long signDuration) { this.signDuration = signDuration; }
    public void setPrice(String price) { this.price = price; }
    public void setUprice(double uprice) { this.uprice = uprice; }
    public void setUpriceAll(double upriceAll) { this.upriceAll = upriceAll; }
    public void setTime(String time) { this.time = time; }
    public void setExdw(String exdw) { this.exdw = exdw; }
    public void setDownloadType(String downloadType) { this.downloadType = downloadType; }
    public void setSignPriceTotal(double signPriceTotal) { this.signPriceTotal = signPriceTotal; }
    public void setSignPriceTotalExdw(String signPriceTotalExdw) { this.signPriceTotalExdw = signPriceTotalExdw; }
    public void setDownloaded(int downloaded) { this.downloaded = downloaded; }
    public void setExchange(double exchange) { this.exchange = exchange; }
    public void setPriceAllExdw(String priceAllExdw) { this.priceAllExdw = priceAllExdw; }
    public void setFrom(String from) { this.from = from; }
    public void setDescription(String description) { this.description = description; }
    public void setLogo(String logo) { this.logo = logo; }
    public void setDownloadLink(String downloadLink) { this.downloadLink = downloadLink; }
    public void setSize(String size) { this.size = size; }
    public void setPriceDeep(String priceDeep) { this.priceDeep = priceDeep; }
    public void setAutoDownload(int autoDownload) { this.autoDownload = autoDownload; }
    public void setButtonName(String buttonName) { this.buttonName = buttonName; }
    public void setGuideImg(String guideImg) { this.guideImg = guideImg; }

    public String getName() { return name; }
    public String getDownloadLink() { return downloadLink; }

    /** The task as the SDK tracks it while it is tried (TaskManager's current task). */
    public com.drabevia.sdk.mduisdk.TaskInfo2 toTask(int isSignTask) {
        com.drabevia.sdk.mduisdk.TaskInfo2 task = new com.drabevia.sdk.mduisdk.TaskInfo2();
        task.setId(id);
        task.setName(name);
        task.setType(type);
        task.setPackageName(packageName == null ? "" : packageName);
        task.setDuration(isSignTask == 1 ? signDuration : duration);
        task.setPrice(price == null ? "" : price);
        task.setExdw(exdw);
        task.setFrom(from == null ? "" : from);
        task.setDesc(description);
        task.setButtonName(buttonName);
        task.setGuideImg(guideImg);
        task.setIsSignTask(isSignTask);
        return task;
    }

    @Override
    public String toString() {
        return "TaskInfo2{id=" + id + ", name=" + name + ", type=" + type + ", packageName=" + packageName
                + ", duration=" + duration + ", price=" + price + ", downloadLink=" + downloadLink + "}";
    }
}
