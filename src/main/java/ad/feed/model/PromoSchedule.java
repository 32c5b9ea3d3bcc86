/*
 * Plain holder pairing a start time with a link and title.
 */
package ad.feed.model;

public class PromoSchedule {
    public long startTime;
    public String link;
    public String title;
}
