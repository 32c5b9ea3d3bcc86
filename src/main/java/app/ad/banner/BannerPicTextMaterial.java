/*
 * Holds a text-and-picture banner's text, image URL and command for BannerAdLoader.
 */
package app.ad.banner;

public class BannerPicTextMaterial extends AdInfoBase {
    public String text;
    public String picUrl;
    public String androidCmd;

    public BannerPicTextMaterial() {
    }
}
