package ad.feed.model;

/**
 * Plain holder for five text slots. Each stays null until assigned.
 */
public class BeanTextBundle {
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
}
