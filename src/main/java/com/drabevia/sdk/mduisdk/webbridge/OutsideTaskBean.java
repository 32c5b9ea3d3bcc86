/*
 * Holds one task record as plain fields with getters and setters. Its only logic turns the
 * domain-check flag into a boolean and renders every field in toString. No constructor is
 * declared, so every int field starts at 0 and every String at null until its setter runs.
 */
package com.drabevia.sdk.mduisdk.webbridge;

public class OutsideTaskBean{
    private int taskId;
    private int taskType;
    private String guide;
    private String icon;
    private String url;
    private int readtimes;
    private int duration;
    private int slideingEvent;
    private int urlMonitor;
    private int status;
    /**
     * Used with the name as spelled; toString prints it under the key sence_code.
     */
    private String senceCode;
    /**
     * Kept as text, so this class does no number parsing or rounding on it.
     */
    private String price;
    /**
     * Stored as a String and returned unchanged; this class does no date parsing.
     */
    private String putTimeEnd;
    private String label;
    private String name;
    private int dialogSwitch; //是否开启弹窗
    private String dialogMsg;
    private int bottomTipSwitch; // 底部提示开关
    private String bottomTipMsg; // 底部提示消息
    private int domainNumber; // 域名数量
    private String domainToast; // 域名toast内容
    private String domainBottomTip; // 域名底部提示内容
    private int domainDuration; // 域名倒计时间
    private int isCheckDomain; // 是否检查域名，1为检查

    public int getBottomTipSwitch() {
        return bottomTipSwitch;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getBottomTipMsg() {
        return bottomTipMsg;
    }

    public String getDomainBottomTip() {
        return domainBottomTip;
    }

    public String getPutTimeEnd() {
        return putTimeEnd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public int getDialogSwitch() {
        return dialogSwitch;
    }

    /**
     * Only the exact value 1 gives true; the default 0 and any other number, such as 2, give
     * false.
     */
    public boolean isCheckDomain() {
        return isCheckDomain == 1;
    }

    public String getDialogMsg() {
        return dialogMsg;
    }

    public String getDomainToast() {
        return domainToast;
    }

    public int getUrlMonitor() {
        return urlMonitor;
    }

    public void setReadtimes(int readtimes) {
        this.readtimes = readtimes;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getSlideingEvent() {
        return slideingEvent;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLabel() {
        return label;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDomainDuration() {
        return domainDuration;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setDialogMsg(String dialogMsg) {
        this.dialogMsg = dialogMsg;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setDomainBottomTip(String domainBottomTip) {
        this.domainBottomTip = domainBottomTip;
    }

    public void setDomainNumber(int domainNumber) {
        this.domainNumber = domainNumber;
    }

    public String getGuide() {
        return guide;
    }

    /**
     * Stores the raw int without checking it, so callers should read the boolean view through
     * isCheckDomain().
     */
    public void setCheckDomain(int checkDomain) {
        isCheckDomain = checkDomain;
    }

    public void setBottomTipSwitch(int bottomTipSwitch) {
        this.bottomTipSwitch = bottomTipSwitch;
    }

    public int getReadtimes() {
        return readtimes;
    }

    public String getUrl() {
        return url;
    }

    public String getSenceCode() {
        return senceCode;
    }

    public void setGuide(String guide) {
        this.guide = guide;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setBottomTipMsg(String bottomTipMsg) {
        this.bottomTipMsg = bottomTipMsg;
    }

    public void setDialogSwitch(int dialogSwitch) {
        this.dialogSwitch = dialogSwitch;
    }

    public int getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public void setDomainDuration(int domainDuration) {
        this.domainDuration = domainDuration;
    }

    public int getStatus() {
        return status;
    }

    public void setSlideingEvent(int slideingEvent) {
        this.slideingEvent = slideingEvent;
    }

    public void setDomainToast(String domainToast) {
        this.domainToast = domainToast;
    }

    public void setUrlMonitor(int urlMonitor) {
        this.urlMonitor = urlMonitor;
    }

    public int getDomainNumber() {
        return domainNumber;
    }

    public String getIcon() {
        return icon;
    }

    public void setPutTimeEnd(String putTimeEnd) {
        this.putTimeEnd = putTimeEnd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSenceCode(String senceCode) {
        this.senceCode = senceCode;
    }

    @Override
    public String toString() {
        // Keys use snake_case rather than the field names, so taskType prints as task_type. String
        // fields are wrapped in single quotes, so an unset guide shows as guide='null', while int
        // fields print bare, for example taskId=0 before setTaskId runs.
        return "OutsideTaskBean{" +
                "taskId=" + taskId +
                ", task_type=" + taskType +
                ", guide='" + guide + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", readtimes=" + readtimes +
                ", duration=" + duration +
                ", slideing_event=" + slideingEvent +
                ", url_monitor=" + urlMonitor +
                ", status=" + status +
                ", sence_code='" + senceCode + '\'' +
                ", price='" + price + '\'' +
                ", put_time_end='" + putTimeEnd + '\'' +
                ", label='" + label + '\'' +
                ", name='" + name + '\'' +
                ", dialog_switch=" + dialogSwitch +
                ", dialog_msg='" + dialogMsg + '\'' +
                ", bottom_tip_switch=" + bottomTipSwitch +
                ", bottom_tip_msg='" + bottomTipMsg + '\'' +
                ", domain_number=" + domainNumber +
                ", domain_toast='" + domainToast + '\'' +
                ", domain_bottom_tip='" + domainBottomTip + '\'' +
                ", domain_duration=" + domainDuration +
                ", is_check_domain=" + isCheckDomain +
                '}';
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
