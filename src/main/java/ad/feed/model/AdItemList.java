/*
 * Holds a list of CommentData plus a separate itemCount. setItems keeps the given list reference
 * itself and leaves itemCount unchanged.
 */
package ad.feed.model;

import java.util.List;

public class AdItemList {
    public int itemCount;

    public List<CommentData> items;

    /**
     * @param items 评论内容
     */
    public void setItems(List<CommentData> items) {
        this.items = items;
    }

}
