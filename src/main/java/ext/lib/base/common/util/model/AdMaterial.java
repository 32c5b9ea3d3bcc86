package ext.lib.base.common.util.model;

/**
 * 广告物料（AdHelper.toUrlProvider 由其中的图片建出取图地址）。
 */
public class AdMaterial {

    /** 物料里的一张图：图片地址与标题（标题用作取图请求头，可为空）。 */
    public static class Image {
        public String url;
        public String title;
    }
}
