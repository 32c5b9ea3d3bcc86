/*
 * Turns the welfare block of a JSON response into an activity label, a book entry, user sign-in
 * and button data, and a shelf flag. parse fills each part only when its key is present and not
 * JSON null, so any of the three object fields may stay null. equals and hashCode cover all four
 * fields, and getActCommand reads the command out of the activity part.
 */
package ad.feed.model;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONObject;

public class WelfareInfo {
    public LabelPair actData;
    public ReaderKey bookData;
    public int hasShelfSquare;
    public WelfareUserInfo welfareUserInfo;

    /**
     * Returns null when json is null, when it lacks a welfare key, or when any exception is thrown
     * while reading it.
     */
    public static WelfareInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            if (!json.has("welfare")) {
                return null;
            }
            // getJSONObject throws when welfare is not an object, and the catch below then turns
            // that into a null result.
            JSONObject welfare = json.getJSONObject("welfare");
            if (welfare == null) {
                return null;
            }
            WelfareInfo welfareInfo = new WelfareInfo();
            // A missing, null or non-object actData leaves actData null. The keys user_text,
            // user_command and user_type fill name, label and value in that order.
            if (welfare.has("actData") && !welfare.isNull("actData")) {
                JSONObject actJson = welfare.optJSONObject("actData");
                if (actJson != null) {
                    LabelPair labelPair = new LabelPair();
                    labelPair.name = actJson.optString("user_text");
                    labelPair.label = actJson.optString("user_command");
                    labelPair.value = actJson.optString("user_type");
                    labelPair.pic = actJson.optString("pic");
                    welfareInfo.actData = labelPair;
                }
            }
            if (welfare.has("bookData") && !welfare.isNull("bookData")) {
                JSONObject bookJson = welfare.optJSONObject("bookData");
                if (bookJson != null) {
                    // bookData reads the same three user_ keys, stored here as chapterId, name and
                    // desc, plus title, book_id and coverImage.
                    ReaderKey readerKey = new ReaderKey();
                    readerKey.chapterId = bookJson.optString("user_text");
                    readerKey.name = bookJson.optString("user_command");
                    readerKey.desc = bookJson.optString("user_type");
                    readerKey.title = bookJson.optString("title");
                    readerKey.bookId = bookJson.optString("book_id");
                    readerKey.coverImage = bookJson.optString("coverImage");
                    welfareInfo.bookData = readerKey;
                }
            }
            if (welfare.has("userRelatedData") && !welfare.isNull("userRelatedData")) {
                JSONObject userJson = welfare.optJSONObject("userRelatedData");
                if (userJson != null) {
                    WelfareUserInfo welfareUserInfo = new WelfareUserInfo();
                    String isSignValue = userJson.optString("is_sign");
                    // Any non-empty value other than "0" counts as signed: "1" or "true" give
                    // true, while a missing key (empty string) or "0" give false.
                    welfareUserInfo.isSign = !TextUtils.isEmpty(isSignValue) && !isSignValue.equalsIgnoreCase("0");
                    welfareUserInfo.firstInfoTime = userJson.optString("firstInfoTime");
                    welfareUserInfo.firstInfoSuffix = userJson.optString("firstInfoSuffix");
                    welfareUserInfo.secondInfo = userJson.optString("secondInfo");
                    welfareUserInfo.buttonText = userJson.optString("button_text");
                    welfareUserInfo.welfareType = userJson.optString("welfareType");
                    welfareUserInfo.welfareCommand = userJson.optString("welfare_command");
                    welfareInfo.welfareUserInfo = welfareUserInfo;
                }
            }
            // optInt gives 0 when the key is missing or not numeric.
            welfareInfo.hasShelfSquare = welfare.optInt("hasShelfSquare");
            return welfareInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gives an empty string when no actData was parsed, and also when it was parsed without a
     * user_command.
     */
    public String getActCommand() {
        LabelPair labelPair = this.actData;
        return labelPair != null ? labelPair.label : "";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match through getClass, so a subclass instance never equals a
        // WelfareInfo.
        if (obj != null && WelfareInfo.class == obj.getClass()) {
            WelfareInfo welfareInfo = (WelfareInfo) obj;
            return this.hasShelfSquare == welfareInfo.hasShelfSquare && Objects.equals(this.actData, welfareInfo.actData) && Objects.equals(this.bookData, welfareInfo.bookData) && Objects.equals(this.welfareUserInfo, welfareInfo.welfareUserInfo);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.hasShelfSquare, this.actData, this.bookData, this.welfareUserInfo);
    }
}
