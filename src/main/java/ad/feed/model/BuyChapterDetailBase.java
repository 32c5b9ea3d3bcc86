package ad.feed.model;

import app.model.book.BaseBookInfo;

/**
 * Empty abstract base; all state comes from BaseBookInfo.
 */
public abstract class BuyChapterDetailBase extends BaseBookInfo {

}
