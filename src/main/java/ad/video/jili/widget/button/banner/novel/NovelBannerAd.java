/*
 * Shows a reading-page banner that opens targetUrl and logs an operating banner click when the
 * image, username, title or hot area is clicked. Button and button-area clicks do nothing.
 * onAdShow logs a banner show with the stat fields inherited from NovelAdBase.
 */
package ad.video.jili.widget.button.banner.novel;

import app.novel.reader.util.NovelUtils;
import app.novel.shelf.NovelShelfUtils;

public class NovelBannerAd extends NovelAdBase {
  public String targetUrl;
  public NovelBannerAd(boolean rootFlag, String targetUrl) {
    // Only rootFlag goes to the base; the stat fields used in the reports are taken from there.
    super(rootFlag);
    this.targetUrl = targetUrl;
  }

  @Override
  public void onImageClick() {
    reportClick();
  }

  @Override
  public void onUsernameClick() {
    reportClick();
  }

  @Override
  public void onTitleClick() {
    reportClick();
  }

  @Override
  public void onButtonClick() {

  }

  @Override
  public void onButtonAreaClick() {

  }

  @Override
  public void onHotAreaClick() {
    reportClick();
  }

  @Override
  public void onAdShow() {
      NovelShelfUtils.reportFavorite(tickTexts, "show", "readpage", "operating", "banner", pageId, statExtra, chapterKey);
  }

  public final void reportClick(){
    // The URL is opened before the click is logged.
    NovelUtils.openUrl(targetUrl);
    NovelShelfUtils.reportFavorite(tickTexts, "click", "readpage", "operating", "banner", pageId, statExtra, chapterKey);
  }
}
