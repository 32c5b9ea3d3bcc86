package com.obrevel.sdk.cpl_task;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

/**
 * Ranking block of a CPL task: titles and the ranked players.
 */
@Keep
public class ScreenshotTaskCplRankBean implements Serializable {

    public String title;
    public String title2;
    public List<RankItem> rankItems;

    @Keep
    public static class RankItem implements Serializable {
        public String account;
        public String achieve_time;
        public String reward;
        public boolean is_me;
    }
}
