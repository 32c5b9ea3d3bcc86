package com.hz.wzsdk.ui.entity.onekeyearn;

import java.io.Serializable;

/**
 * A game (xad) sub-task listed in the one-key game-earn popup; xadId opens the game's detail page.
 */
public class OneKeySubTask implements Serializable {

    private String xadId;
    private String title;
    private String iconUrl;
    private String rewardDesc;

    public String getXadId() {
        return xadId;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }
}
