package novel.sdk.story.reader.pirated;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import novel.sdk.story.reader.model.ShelfBook;

/**
 * 盗版书的小工具：当前打开的书的来源类型（1 前端直接打开，0 从个人书架续读），
 * 以及书架记录里存下的盗版续读信息。
 */
public class PiratedNovelHelper {

    public static int novelType;

    public static void setNovelType(int type) {
        novelType = type;
    }

    /** 书架记录的续读信息（hijackData 的 json）里 key 的值；没有时为空串 */
    public static String getHijackValue(ShelfBook book, String key) {
        if (book == null || TextUtils.isEmpty(book.hijackData)) {
            return "";
        }
        try {
            return new JSONObject(book.hijackData).optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
