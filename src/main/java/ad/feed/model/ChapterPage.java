/*
 * Models one page of chapters and the data needed to buy each one. ChapterItem parses a single
 * chapter's JSON string: its title, bean costs, affordability flags and button texts, plus a
 * nested discount turned into a BookInfo and a nested tag_info turned into a BeanLabelInfo. The
 * constructor calls both nested parsers, which handle their own errors and return null instead of
 * failing the whole item.
 */
package ad.feed.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChapterPage implements Serializable {
    public List<ChapterItem> chapters;
    public int pageNum;
    public int totalCount;
    public String title;
    public String subtitle;
    public BannerInfo banner;

    public static class ChapterItem{
        public String chapterTitle;
        public int chapterInfo;

        public BookInfo discount;
        public int affordable;
        public int shortOfBeans;
        public String saveMoneyText;
        public String buyBtnText;

        public BeanLabelInfo tagInfo;

        public int needPayChargeBeans;


        /**
         * Empty or null data, or data that is not a JSON object, leaves every field at its
         * default: null strings and references, zero ints. Once the object parses, nothing later
         * can throw, because the opt getters return defaults and both nested parsers catch their
         * own exceptions.
         */
        public ChapterItem(String data){
            if (!TextUtils.isEmpty(data)){
                try
                {
                    JSONObject chaterObj = new JSONObject(data);
                    chapterTitle = chaterObj.optString("chapter");
                    chaterObj.optInt("status");
                    chaterObj.optInt("bean_count");
                    chaterObj.optInt("need_pay_free_beans");
                    // Missing numeric keys read as 0 and missing strings as empty, so an absent
                    // key cannot be told apart from an explicit 0 or empty string.
                    needPayChargeBeans = chaterObj.optInt("need_pay_charge_beans");
                    chapterInfo = chaterObj.optInt("chapter_info");
                    chaterObj.optInt("bd_pay_charge_beans");
                    // discount and tag_info are read as JSON text, so each may arrive as a nested
                    // object or as a string containing one; the helpers below re-parse both forms.
                    String discountStr = chaterObj.optString("discount");
                    discount= parseDiscount(discountStr);
                    affordable = chaterObj.optInt("affordable");
                    shortOfBeans = chaterObj.optInt("short_of_beans");

                    String tagInfoStr = chaterObj.optString("tag_info");
                    saveMoneyText = chaterObj.optString("save_money_text");
                    buyBtnText = chaterObj.optString("buy_btn_text");
                    tagInfo = parseTagInfo(tagInfoStr);


                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Mirrors BookData.parseBookInfo key for key: title, a details array mapped to rows of
         * nine columns, sum-up and saveall. Returns null for empty input or for input that is not
         * a JSON object; a failure inside details or saveall only leaves that field null.
         */
        public final BookInfo parseDiscount(final String discount) {
            if (!TextUtils.isEmpty(discount)){
                try{
                    JSONObject jobj=new JSONObject(discount);
                    BookInfo bookInfo=new BookInfo();
                    bookInfo.title=jobj.optString("title");
                    String detailStr=jobj.optString("details");
                    if (!TextUtils.isEmpty(detailStr)){
                        try{
                            JSONArray jArr = new JSONArray(detailStr);
                            if (jArr.length() > 0){
                                // details are only set once every row parsed
                                String[][] details = new String[jArr.length()][9];
                                for (int i = 0; i < jArr.length(); i++)
                                {
                                    JSONObject item = jArr.getJSONObject(i);
                                    if (item!=null){
                                        details[i][0] = item.optString("desc");
                                        details[i][1] = item.optString("val");
                                        details[i][2] = item.optString("doc1");
                                        details[i][3] = item.optString("doc2");
                                        details[i][4] = item.optString("tag_font_color");
                                        details[i][5]=item.optString("tag_text");
                                        details[i][6]=item.optString("tag_image");
                                        details[i][7]=item.optString("tag_font_color_night");
                                        details[i][8]=item.optString("tag_image_night");
                                    }
                                }
                                bookInfo.details = details;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // sum-up is read with optJSONObject, so it is picked up only as a nested
                    // object, not as a string holding one.
                    JSONObject sumUpObj =  jobj.optJSONObject("sum-up");
                    if (sumUpObj != null){
                        bookInfo.sumUp =new ChapterInfo.SumUpInfo();
                        bookInfo.sumUp.description = sumUpObj.optString("desc");
                        bookInfo.sumUp.value = sumUpObj.optString("val");
                    }
                    String saveAll=jobj.optString("saveall");
                    if (!TextUtils.isEmpty(saveAll)){
                        try {
                            JSONObject jObj=new JSONObject(saveAll);
                            bookInfo.saveAll=new ChapterInfo.SaveAllInfo();
                            bookInfo.saveAll.description=jObj.optString("desc");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    return bookInfo;
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * Fills a BeanLabelInfo with day and night variants. The mapping differs from
         * BookData.parseTagInfo: here firstText holds tag_image and fifthText holds
         * tag_font_color, while the night values go to nightColor and nightImage.
         */
        public final BeanLabelInfo parseTagInfo(String data) {
            if (!TextUtils.isEmpty(data)){
                try
                {
                    JSONObject chaterObj = new JSONObject(data);
                    BeanLabelInfo tagInfo = new BeanLabelInfo();
                    tagInfo.secondText=chaterObj.optString("tag_text");
                    tagInfo.firstText=chaterObj.optString("tag_image");
                    tagInfo.fifthText=chaterObj.optString("tag_font_color");
                    tagInfo.nightColor = chaterObj.optString("tag_font_color_night");
                    tagInfo.nightImage = chaterObj.optString("tag_image_night");
                    return tagInfo;
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }

    }

}
