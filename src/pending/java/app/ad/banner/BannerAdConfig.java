package app.ad.banner;

import app.novel.reader.ad.model.layout.AdStateFactory;

import java.util.List;

/**
 * Banner-specific ad data layered on the common AdInfoBase fields.
 */
public class BannerAdConfig extends AdInfoBase {
    public List<String> adIds;
    public String adTitle;
    public String adDescription;

    public String adBrand;
    public String adPackage;
    public String adType;
    public String adPosition;
    public String adClickUrl;
    public String adEvent;
    public List<String> adUrls;
    public AdStateFactory adLayout;
    public int adDisplayMode;
}
