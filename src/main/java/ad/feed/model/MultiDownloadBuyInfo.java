/*
 * Models the server's answer for buying several chapters at once for download. The outer object
 * carries counts, bean balances and display texts that are filled outside this class. Its nested
 * BuyChapterDetail parses a JSON string in its constructor, and parseDiscount turns the nested
 * discount string into a BookInfo with a details table, sum-up and save-all text. Parse failures
 * are printed and leave defaults instead of throwing.
 */
package ad.feed.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiDownloadBuyInfo implements Serializable {
    /**
     * Stays null until it is assigned; toString prints it through BuyChapterDetail.toString.
     */
    public BuyChapterDetail mChapterDetail;
    public int mReminChapterCount;
    public int mMaxPayChapterCount;
    public int mBeanBalance;
    public int mChargeBeans;
    public String mNeedPayText;
    public String mCashBackText;

    public static class BuyChapterDetail implements Serializable {
        public int status;
        public int mBeanCount;
        public int mNeedPayFreeBeans;
        public int mNeedPayChargeBeans;
        public int mChapterInfo;
        public int mBdPayChargeBeans;
        public BookInfo mDiscountInfo;
        public int mAffordable;
        public int mShortBeans;

        /**
         * A null or empty source, or one that is not valid JSON, leaves every field at 0 or null;
         * missing keys read as 0 through optInt.
         */
        public BuyChapterDetail(String source) {
            super();
            if (!TextUtils.isEmpty(source)) {
                try {
                    JSONObject json = new JSONObject(source);
                    status = json.optInt("status");
                    mBeanCount = json.optInt("bean_count");
                    mNeedPayFreeBeans = json.optInt("need_pay_free_beans");
                    mNeedPayChargeBeans = json.optInt("need_pay_charge_beans");
                    mChapterInfo = json.optInt("chapter_info");
                    mBdPayChargeBeans = json.optInt("bd_pay_charge_beans");
                    // optString also turns a nested object into its JSON text, so discount reaches
                    // parseDiscount as a string either way.
                    mDiscountInfo = parseDiscount(json.optString("discount"));
                    mAffordable = json.optInt("affordable");
                    mShortBeans = json.optInt("short_of_beans");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Returns null for an empty string or invalid JSON; otherwise returns a BookInfo whose
         * title is always set and whose details, sumUp and saveAll are set only when their keys
         * are present and parse.
         */
        public final BookInfo parseDiscount(String source) {
            if (TextUtils.isEmpty(source)) {
                return null;
            }
            try {
                JSONObject saveAllJson;
                JSONArray detailsJson;
                JSONObject json = new JSONObject(source);
                BookInfo info = new BookInfo();
                info.title = json.optString("title");
                String detailSource = json.optString("details");
                if (!TextUtils.isEmpty(detailSource)) {
                    try {
                        detailsJson = new JSONArray(detailSource);
                        if (detailsJson.length() > 0) {
                            // Each row holds nine strings in fixed column order: desc, val, doc1,
                            // doc2, tag font color, tag text, tag image, then the night font color
                            // and night image; for example, two entries give a 2 by 9 table.
                            String[][] array = new String[detailsJson.length()][9];
                            for (int i = 0; i < detailsJson.length(); i++) {
                                // getJSONObject throws for an element that is not an object, and
                                // the inner catch then drops the whole table while the rest of the
                                // discount still parses.
                                saveAllJson = detailsJson.getJSONObject(i);
                                if (saveAllJson != null) {
                                    array[i][0] = saveAllJson.optString("desc");
                                    array[i][1] = saveAllJson.optString("val");
                                    array[i][2] = saveAllJson.optString("doc1");
                                    array[i][3] = saveAllJson.optString("doc2");
                                    array[i][4] = saveAllJson.optString("tag_font_color");
                                    array[i][5] = saveAllJson.optString("tag_text");
                                    array[i][6] = saveAllJson.optString("tag_image");
                                    array[i][7] = saveAllJson.optString("tag_font_color_night");
                                    array[i][8] = saveAllJson.optString("tag_image_night");
                                }
                            }
                            // Assigned only after the loop finishes, so an exception in any row
                            // leaves details untouched instead of half filled.
                            info.details = array;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // sum-up must hold an object here, while details and saveall are read as strings
                // and parsed again.
                JSONObject j = json.optJSONObject("sum-up");
                if (j != null) {
                    ChapterInfo.SumUpInfo sumUp = new ChapterInfo.SumUpInfo();
                    sumUp.description = j.optString("desc");
                    sumUp.value = j.optString("val");
                    info.sumUp = sumUp;
                }
                // A saveall string that fails to parse is logged, and only saveAll is skipped; the
                // result is still returned.
                String saveAll = json.optString("saveall");
                if (!TextUtils.isEmpty(saveAll)) {
                    try {
                        saveAllJson = new JSONObject(saveAll);
                        ChapterInfo.SaveAllInfo saveAllInfo = new ChapterInfo.SaveAllInfo();
                        saveAllInfo.description = saveAllJson.optString("desc");
                        info.saveAll = saveAllInfo;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return info;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        public String toString() {
            return "MutibuyChapterDetail{" +
                    "status=" + status +
                    ", mBeanCount=" + mBeanCount +
                    ", mNeedPayFreeBeans=" + mNeedPayFreeBeans +
                    ", mNeedPayChargeBeans=" + mNeedPayChargeBeans +
                    ", mChapterInfo=" + mChapterInfo +
                    ", mBdPayChargeBeans=" + mBdPayChargeBeans +
                    ", mDiscountInfo=" + mDiscountInfo +
                    ", mAffordable=" + mAffordable +
                    ", mShortBeans=" + mShortBeans +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "MutiDownloadBuyInfo{" +
                "mChapterDetail=" + mChapterDetail +
                ", mReminChapterCount=" + mReminChapterCount +
                ", mMaxPayChapterCount=" + mMaxPayChapterCount +
                ", mBeanBalance=" + mBeanBalance +
                ", mChargeBeans=" + mChargeBeans +
                ", mNeedPayText='" + mNeedPayText + '\'' +
                ", mCashBackText='" + mCashBackText + '\'' +
                '}';
    }
}
