package app.novel.data.bullet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.novel.data.PageKey;

/**
 * 用户弹幕，按页（PageKey.toKey()）分组存放。
 */
public class UserCommentInfo {
    public Map<String, List<CommentSegment>> comments = new HashMap<>();

    /**
     * 把一条弹幕加到该页的列表里；atFront 为 true 时放在最前（如自己刚发的），否则追加在后。
     */
    public void addComment(PageKey page, CommentSegment segment, boolean atFront) {
        if (page == null || segment == null) {
            return;
        }
        String key = page.toKey();
        List<CommentSegment> list = comments.get(key);
        if (list == null) {
            list = new ArrayList<>();
            comments.put(key, list);
        }
        if (atFront) {
            list.add(0, segment);
        } else {
            list.add(segment);
        }
    }
}
