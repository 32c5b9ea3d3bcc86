package app.readflow.db;

/**
 * Weekly reading summary decoded from the readtimesync response.
 */
public class WeekReadInfo {
    public int weekReadTime;
    public String status;// "1" triggers the coupon reminder
    public String lastUpdateTime;
}
