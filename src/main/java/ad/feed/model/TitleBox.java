/*
 * Mutable holder for a single title string, with an empty constructor.
 */
package ad.feed.model;

public class TitleBox{
    public String title;

    public TitleBox(){

    }
}
