package app.novel.base.pay.core.ad;

import java.io.Serializable;

/**
 * The video part of a pay-preview reward offer ({@link JiliVideoInfo#videoData}); it is passed on
 * with its offer inside the intent extra.
 */
public class JiliVideoData implements Serializable {
    private static final long serialVersionUID = 1L;
}
