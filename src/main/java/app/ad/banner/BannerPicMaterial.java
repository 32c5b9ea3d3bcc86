/*
 * Holds a picture banner's image URL and command, filled in by BannerAdLoader.
 */
package app.ad.banner;

public class BannerPicMaterial extends AdInfoBase {
    public String picUrl;
    public String androidCmd;

    public BannerPicMaterial() {
    }
}
