/*
 * Static helpers for the lite reader that read shared state: the current book and its chapter
 * directory from ReaderBookRepository's singleton, and the current activity from ReaderHelper.
 * They derive a status code from a ReadRecord, look up chapter indexes and source URLs, rewrite
 * Chinese-numeral chapter titles into Arabic numbers in place, hash strings with MD5, and build
 * cache names and temp file paths. Per-book menu selections and category tags live in two static
 * maps keyed by currentBookKey(). Those entries therefore follow whichever book the repository
 * holds when each call is made.
 */
package app.reader.litereader.util;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.ReadRecord;
import app.reader.menu.ReaderHelper;
import app.reader.tail.LogLevel;
import app.reader.tail.Logger2;
import app.reader.engine.bridge.page.pirated.ReaderBookRepository;
import app.common.util.text.ChapterSourceStrings;

import app.cache2.BookReadType;
import app.cache2.ChapterDirectory;
import app.cache2.ChapterItem2;
import app.cache2.PageModelList;

public abstract class BookDataUtils {

    /**
     * Each row pairs a regular expression with its replacement; the single row turns three or more
     * spaces placed right before a newline into just the newline.
     */
    public static String[][] whitespaceRules = new String[][]{
            {" {3,}\\n", "\n"}  // remove space when more than 2
    };

    /**
     * Resolves a status code in priority order: -2 for a null record, then any nonzero offset,
     * then the JSON's status_code, then 0 when content is non-empty, else -2. A status_code that
     * is not an integer makes Integer.parseInt throw NumberFormatException, which this method does
     * not catch.
     */
    public static int getStatusCode(ReadRecord result) {
        if (result == null) {
            return -2;
        }
        if (result.offset != 0) {
            return result.offset;
        }
        String json = result.json;
        try {
            JSONObject record = new JSONObject(json);
            String code = record.optString("status_code");
            if (!TextUtils.isEmpty(code)) {
                return Integer.parseInt(code);
            }
        } catch (JSONException e) {
            // Malformed JSON only prints the trace and falls through to the content check.
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(result.content)) {
            return 0;
        }
        return -2;
    }


    /**
     * Returns the index of the chapter whose chapterId matches, or -1 if none matches or the
     * directory is null. With defaultLast the last index is returned without searching, so
     * chapterId is ignored; for example 5 chapters give 4. Only an empty directory, whose last
     * index is -1, falls through to the search in that case.
     */
    public static int findChapterIndex(ChapterDirectory directory, String chapterId, boolean defaultLast) {
        int chapterIndex = -1;
        if (directory != null) {
            if (defaultLast) {
                chapterIndex = directory.chapters.size() - 1;//default value
            }
            if (chapterIndex < 0 && !TextUtils.isEmpty(chapterId)) {
                for (int i = 0; i < directory.chapters.size(); i++) {
                    ChapterItem2 entry = directory.getChapter(i);
                    if (entry != null && chapterId.equals(entry.chapterId)) {
                        chapterIndex = i;
                        break;
                    }
                }
            }
        }
        return chapterIndex;
    }

    /**
     * In pirated-website reading mode (a current LiteReaderView and the book's flag set) the
     * result is the chapterId of the chapter on screen. Otherwise it is the sourceUrl field of the
     * first chapter's extraInfo JSON. Every missing piece along either path yields an empty
     * string.
     */
    public static String getSourceUrl() {
        PageModelList readerData = ReaderBookRepository.getInstance().readerData;
        if (readerData == null) {
            return "";
        }
        ChapterDirectory directory = readerData.directory;
        if (directory == null) {
            return "";
        }
        Book book = ReaderBookRepository.getInstance().book;
        LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
        LiteReaderView liteReaderView = activity != null ? activity.getLiteReaderView() : null;
        if (liteReaderView != null && book != null && book.getPiratedWebsiteReadExp()) {
            ChapterItem2 entry = directory.getChapter(liteReaderView.getCurrentChapterIndex());
            if (entry == null) {
                return "";
            } else {
                return entry.chapterId;
            }
        } else {
            ChapterItem2 chapterItem = directory.getChapter(0);
            if (chapterItem == null) {
                return "";
            }
            String extraInfo = chapterItem.extraInfo;

            if (TextUtils.isEmpty(extraInfo)) {
                return "";
            }
            try {
                JSONObject json = new JSONObject(extraInfo);
                return json.optString("sourceUrl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return "";
        }
    }

    /**
     * Uses the same pirated-mode lookup as getSourceUrl, but outside that mode it returns null
     * rather than an empty string. A caller can therefore tell the two cases apart; inside the
     * mode a missing chapter still gives an empty string.
     */
    public static String getPiratedChapterUrl() {
        PageModelList readerData = ReaderBookRepository.getInstance().readerData;
        if (readerData == null) {
            return "";
        }
        ChapterDirectory directory = readerData.directory;
        if (directory == null) {
            return "";
        }
        Book book = ReaderBookRepository.getInstance().book;
        LiteReaderActivity activity = ReaderHelper.getCurrentActivity();
        LiteReaderView liteReaderView = activity != null ? activity.getLiteReaderView() : null;
        if (liteReaderView != null && book != null && book.getPiratedWebsiteReadExp()) {
            ChapterItem2 entry = directory.getChapter(liteReaderView.getCurrentChapterIndex());
            if (entry == null) {
                return "";
            } else {
                return entry.chapterId;
            }
        } else {
            return null;
        }
    }

    /**
     * Rewrites each title in the list in place. The first ? becomes a space, and then a first word
     * of at least three characters containing 第 has the text between 第 and its last character read
     * as a Chinese numeral. A nonzero value replaces the title with 第, the number, 章, a space and
     * only the second space-separated word, so later words are dropped.
     */
    public static void normalizeChapterTitles(List<String> chapterTitles) {
        if (chapterTitles != null && chapterTitles.size() > 0) {
            String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};//数字转换
            String[] digits2 = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};//数字转换
            String[] units = {"十", "百", "千", "万", "亿"};//单位
            String[] units2 = {"拾", "佰", "仟", "万", "亿"};//单位
            int titleCount = chapterTitles.size();
            for (int i = 0; i < titleCount; i++) {
                String realChangeString = chapterTitles.get(i);
                if (TextUtils.isEmpty(realChangeString)) {
                    Logger2.warnWithTag("BookDataUtils", "chapter info at " + i + " is empty");
                    continue;
                }
                try {
                    realChangeString = realChangeString.replaceFirst("\\?", " ");
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger2.warnWithTag("BookDataUtils", "replace ? to space error");
                }
                // The ? replacement is stored even when the numeral step below skips this title.
                chapterTitles.set(i, realChangeString);

                if (TextUtils.isEmpty(realChangeString)) {
                    Logger2.infoWithTag("BookDataUtils", "realChangeChineseToArab: empty chapter");
                    continue;
                }

                String[] temp = realChangeString.split(" ");
                if (temp.length < 2) {
                    Logger2.debugWithTag("BookDataUtils", "temp length < 2");
                    continue;
                }
                if (TextUtils.isEmpty(temp[0]) || temp[0].length() < 3) {
                    continue;
                }
                int posi = temp[0].indexOf("第");//取出第
                if (posi == -1) {
                    continue;
                }
                String traditional;
                try {
                    // Drops the final character of the word, such as 章; for 第一百零五章 this leaves
                    // 一百零五.
                    traditional = temp[0].substring(posi + 1, temp[0].length() - 1);
                } catch (Exception e) {
                    e.printStackTrace();
                    traditional = "";
                }
                if (TextUtils.isEmpty(traditional)) {
                    Logger2.debugWithTag("BookDataUtils", "realChangeString is empty");
                    continue;
                }

                // Splitting on an empty pattern gives one string per character; an empty leading
                // element, which some Java versions return, is skipped below.
                String[] str = traditional.trim().split("");
                // geshu accumulates the value; each outer pass reads one optional digit and one
                // optional unit and adds their product.
                int geshu = 0;
                int count = str.length;
                for (int j = 0; j < count; j++) {
                    int number = 0;
                    int giant = 1;
                    int start = j;
                    if (TextUtils.isEmpty(str[j])) {
                        continue;//判断是否为空
                    }
                    // A digit in its ordinary or financial form, or 两, sets number and advances j
                    // to the following character.
                    for (int k = 0; k < digits.length; k++) {//是否为0-9
                        if (digits[k].equals(str[j]) || digits2[k].equals(str[j])) {
                            number = k;
                            j++;
                            break;
                        }
                        if ("两".equals(str[j])) {
                            number = 2;
                            j++;
                            break;
                        }
                    }

                    // A trailing digit has no unit after it, so it is added as ones. Trace of
                    // 一百零五: 一 then 百 adds 100, 零 adds 0 and steps back, and 五 reaches the end and
                    // adds 5, giving 105.
                    if (j >= count) {
                        geshu = geshu + number;
                        break;
                    }
                    for (int k = 0; k < units.length; k++) {//是否为单位
                        if (units[k].equals(str[j]) || units2[k].equals(str[j])) {
                            // A unit with no digit before it, at the very start, counts as one of
                            // that unit: for 十二, 十 adds 10 and 二 then adds 2, giving 12.
                            if (geshu == 0 && number == 0) {
                                giant = (int) Math.pow(10d, k + 1);
                                geshu = geshu + giant;
                                break;
                            }
                            giant = (int) Math.pow(10d, k + 1);//十的k+1次冥
                            number = number * giant;//数乘10的k+1次冥 = 实际的数字
                            break;
                        }
                    }
                    // A digit not followed by a unit, like the 零 in 一百零五, steps back so the next
                    // character is read as a numeral.
                    if (j > start && giant == 1) {
                        j--;
                    }
                    Logger2.infoWithTag("BookDataUtils", "number is: " + number);
                    geshu = geshu + number;//最终数字
                }
                // A title with no recognised numeral keeps its text after the ? replacement.
                if (geshu != 0) {
                    realChangeString = ChapterSourceStrings.concat("第", geshu, "章 ").append(temp[1]).toString();
                }
                chapterTitles.set(i, realChangeString);
            }
        }
    }

    /**
     * Returns the MD5 of the string's bytes in the platform default charset as lowercase hex, or
     * null for null or empty input. BigInteger drops leading zeros, so a digest whose first hex
     * digit is zero comes out shorter than 32 characters.
     */
    public static String md5(String si) {
        if (TextUtils.isEmpty(si)) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = si.getBytes();
            md.update(bytes, 0, bytes.length);
            return new BigInteger(1, md.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            if (Logger2.enabled) {
                Logger2.log(LogLevel.DEBUG, "BookDataUtils", "md5 encode failed!", e);
            }
        }
        return null;
    }

    /**
     * Menu selections applied to each open book, keyed by novel id ("" for a book without one).
     */
    public static final Map<String, List<String>> appliedSelections = new HashMap<>();

    /**
     * Applies the lite reader menu's selection to the open book: a copy is kept under the book's
     * novel id; a null or empty selection clears it.
     */
    public static void applySelection(List<String> selected) {
        // The key is read before taking the lock, so it reflects the book open at the time of the
        // call.
        String key = currentBookKey();
        synchronized (appliedSelections) {
            if (selected == null || selected.isEmpty()) {
                appliedSelections.remove(key);
            } else {
                // Stores a copy, so later changes to the caller's list do not reach the map.
                appliedSelections.put(key, new ArrayList<>(selected));
            }
        }
    }

    /**
     * The selection applied to the open book, or an empty list.
     */
    public static List<String> getAppliedSelection() {
        synchronized (appliedSelections) {
            List<String> selected = appliedSelections.get(currentBookKey());
            // Hands back a copy, so changes to the result do not touch the stored list.
            return selected != null ? new ArrayList<>(selected) : new ArrayList<String>();
        }
    }

    /**
     * Category tags chosen in the lite reader menu, kept per book like the applied selection.
     */
    public static final Map<String, List<String>> savedCategories = new HashMap<>();

    /**
     * Saves the menu's category tags for the open book; a null or empty list clears them.
     */
    public static void saveCategories(List<String> tagList) {
        String key = currentBookKey();
        synchronized (savedCategories) {
            if (tagList == null || tagList.isEmpty()) {
                savedCategories.remove(key);
            } else {
                savedCategories.put(key, new ArrayList<>(tagList));
            }
        }
    }

    /**
     * Returns the current book's novel id, or an empty string when there is no book or no id.
     * Every such book therefore shares one entry in the maps.
     */
    public static String currentBookKey() {
        Book book = ReaderBookRepository.getInstance().book;
        String novelId = book != null ? book.getNovelId() : null;
        return novelId != null ? novelId : "";
    }

    /**
     * True only when the index is the directory's last one; an empty directory's last index is -1,
     * so -1 then returns true. Missing reader data or a missing directory gives false.
     */
    public static boolean isLastChapter(int chapterIndex) {
        PageModelList readerData = ReaderBookRepository.getInstance().readerData;
        if (readerData == null) {
            return false;
        }
        ChapterDirectory directory = readerData.directory;
        if (directory == null) {
            return false;
        }
        if (chapterIndex == directory.chapters.size() - 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Removes the file at the path from getTempFilePath if it exists; the result of delete is not
     * checked.
     */
    public static void deleteTempFile(String fileName) {
        String filePath = BookDataUtils.getTempFilePath(fileName);
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Joins, with underscores, the bookId with illegal characters replaced by underscores, the
     * read type's code and the chapter index; index 3 gives bookId_code_3. A non-empty chapterId
     * is then applied to that key through replaceKeyChars.
     */
    public static String buildCacheName(BookReadType type, String bookId, int chapterIndex, String chapterId) {
        String key;
        key = ChapterSourceStrings.replaceIllegalChars(bookId, "_")
                .append("_").append(PageModelList.readTypeCode(type))
                .append("_").append(chapterIndex).toString();
        if (!TextUtils.isEmpty(chapterId)) {
            key = ChapterSourceStrings.replaceKeyChars(key, "_", chapterId);
        }
        return key;
    }

    /**
     * Places the name plus .txt inside the configured temp directory; the name ch1 gives the temp
     * directory, a separator, then ch1.txt.
     */
    public static String getTempFilePath(String fileName) {
        return Paths.TempFilesDirectoryOption().getValue()
                + File.separator + fileName + ".txt";
    }
}
