// Stand-in for the Umeng share SDK (socialize), which can't be had here (not served by Maven Central).
package com.umeng.socialize.shareboard;

/** One item of the share board: its shown word, key word and icon names. */
public class SnsPlatform {

    public String mShowWord;
    public String mKeyword;
    public String mIcon;
    public String mGrayIcon;

    public SnsPlatform(String showWord, String keyword, String icon, String grayIcon) {
        this.mShowWord = showWord;
        this.mKeyword = keyword;
        this.mIcon = icon;
        this.mGrayIcon = grayIcon;
    }
}
