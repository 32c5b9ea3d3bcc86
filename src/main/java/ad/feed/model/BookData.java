/*
 * Turns JSON strings into book models. parseBookInfo builds a BookInfo from a title, a details
 * array of rows, an optional sum-up object and an optional saveall object. parseTagInfo builds a
 * BeanTextBundle of tag text, colours and images. Both return null for empty input or when the
 * top-level string is not a JSON object, while a failed nested part only leaves its own field
 * null.
 */
package ad.feed.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookData implements Serializable
{

    public int pageIndex;
    public int pageSize;
    public int totalCount;
    public int pageCount;
    public BeanTextBundle tagInfo;
    public BookInfo bookInfo;
    public String author;
    public String publisher;

    /**
     * Example: {"title":"A","details":[{"desc":"x"},{"val":"y"}]} yields title A, a 2 by 9 details
     * array with absent keys as empty strings, and null sumUp and saveAll.
     */
    public static BookInfo parseBookInfo(String data) {
        if (!TextUtils.isEmpty(data)){
            try{
                JSONObject jobj=new JSONObject(data);
                BookInfo bookInfo=new BookInfo();
                bookInfo.title=jobj.optString("title");
                // optString returns the JSON text of a nested array, so details may arrive either
                // as a real array or as a string holding one; both are re-parsed here.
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
                                    // Column order for each row: 0 desc, 1 val, 2 doc1, 3 doc2, 4
                                    // day font colour, 5 tag text, 6 day image, 7 night font
                                    // colour, 8 night image.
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
                // Unlike details and saveall, sum-up must be a real nested object; a string
                // holding JSON yields null here and sumUp stays null.
                JSONObject sumUpObj =  jobj.optJSONObject("sum-up");
                if (sumUpObj != null){
                    bookInfo.sumUp =new ChapterInfo.SumUpInfo();
                    bookInfo.sumUp.description = sumUpObj.optString("desc");
                    bookInfo.sumUp.value = sumUpObj.optString("val");
                }
                String saveAll=jobj.optString("saveall");
                if (!TextUtils.isEmpty(saveAll)){
                    try {
                        // If saveall is not valid object JSON, the constructor throws before
                        // saveAll is assigned, so it stays null while the rest is still returned.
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

    public static BeanTextBundle parseTagInfo(String data) {
        if (!TextUtils.isEmpty(data)){
            try
            {
                JSONObject chaterObj = new JSONObject(data);
                BeanTextBundle tagInfo = new BeanTextBundle();
                tagInfo.secondText=chaterObj.optString("tag_text");
                // firstText takes the day font colour and fifthText the night colour, while
                // secondText holds the tag text.
                tagInfo.firstText=chaterObj.optString("tag_font_color");
                tagInfo.fifthText=chaterObj.optString("tag_font_color_night");
                tagInfo.image = chaterObj.optString("tag_image");
                tagInfo.imageNight = chaterObj.optString("tag_image_night");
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
