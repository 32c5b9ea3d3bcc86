/*
 * Ad info that adds a picture URL and one extra key and value to the base fields.
 */
package app.ad.banner;

public class NovelAdInfo extends AdInfoBase {
    public String picUrl;
    public String extraKey;
    public String extraValue;
}
