package app.novel.base.pay.core.ad;

import java.io.Serializable;

/**
 * The reward video offered on the pay preview; it travels to the video page as the intent extra
 * "novel_ad_video_info".
 */
public class JiliVideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** The video of the offer. */
    public JiliVideoData videoData;
}
