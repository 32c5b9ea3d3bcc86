/*
 * Plain holder for five text fields and a label image for day and night modes, with no logic.
 */
package ad.feed.model;

public class BeanTextBundle {
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
    /** 标签图（日间、夜间） */
    public String image;
    public String imageNight;
}
