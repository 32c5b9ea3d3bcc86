package novel.sdk.story.web.dispatcher.ad;

import java.io.Serializable;

/**
 * The parts of an encourage-video ad a page hands over: the video, the material's text, the
 * monitor addresses and the extra (link, app and button) info.
 */
public class AdInfo {

    public static class Ad implements Serializable {
        public Video video;
        public Material material;
        public AdMonitor monitor;
        public Extra extra;
        /** Landing page, and the page used when there is none. */
        public String landingUrl;
        public String backupUrl;
    }

    public static class Video implements Serializable {
        public String url;
    }

    public static class Material implements Serializable {
        public String title;
        public String brandName;
        public String adId;
    }

    public static class Extra implements Serializable {
        public String scheme;
        public String appName;
        public String packageName;
        public String buttonText;
        public String materialType;
    }
}
