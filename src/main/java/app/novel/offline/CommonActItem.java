/*
 * Plain data holder for an activity item. Its fields are public and mutable, and the constructor
 * sets none of them, so callers fill them in.
 */
package app.novel.offline;

public class CommonActItem {

    public String url;
    public String title;
    public String cover;
    public long timestamp;
    public String date;
    public String path;
    // 读页底部活动：任务 id、触发时间、图标、文案与日夜间文字颜色
    public String taskId;
    public long triggerTime;
    public String icon;
    public String text;
    public String color;
    public String colorNight;

    public CommonActItem(CommonActManager owner, Object record) {
    }

}
