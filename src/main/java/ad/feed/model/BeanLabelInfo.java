/*
 * Plain holder for five label text fields plus a night-mode text color and image, with no logic.
 */
package ad.feed.model;

public class BeanLabelInfo {

    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
    /** 夜间的标签字色与标签图 */
    public String nightColor;
    public String nightImage;

}
