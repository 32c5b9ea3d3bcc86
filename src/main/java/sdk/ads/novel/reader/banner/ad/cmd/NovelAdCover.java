package sdk.ads.novel.reader.banner.ad.cmd;

/**
 * Callback of the reader's picture banner for the ad network's own banner (banner_baidu): the
 * same tap and close handling as an operation picture, reported under its own source.
 */
public class NovelAdCover extends NovelAdImage {

    public NovelAdCover(boolean isReader, String cmd) {
        super(isReader, cmd);
    }

    @Override
    public String getSource() {
        return "baidu";
    }
}
