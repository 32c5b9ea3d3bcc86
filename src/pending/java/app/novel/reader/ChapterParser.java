/*
 * Builds the chapter list for a local text book and stores it in the shared ReaderManager list.
 * loadChapters first counts the file's decoded characters, then either copies a stored catalog
 * with more than 100 entries or scans the text. The scan makes an opening chapter titled by the
 * first non-blank line. It then reads the file in 4096-char blocks and starts a new chapter at
 * each match of chapterPattern, tracking char positions across blocks. The scanned result is saved
 * as a catalog for bId before the list is returned; null comes back for a blank name, a missing or
 * empty file, or a failure while scanning.
 */
package app.novel.reader;

import app.novel.reader.util.NovelUtils;

import android.content.Context;
import android.text.TextUtils;

import app.novel.jsbridge.NovelSkinUtils;
import ad.feed.model.CatalogInfo;
import app.reader.bridge.BookInfo2;
import app.novel.shelf.NovelShelfUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class ChapterParser {
    public static final Pattern chapterPattern = Pattern.compile(
            "\u7b2c[1234567890\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u5341\u96f6\u767e\u5343\u58f9\u8d30\u53c1\u8086\u4f0d\u9646\u67d2\u634c\u7396\u62fe\u4f70\u4edf]{1,7}([\u7ae0\u5377\u8282\u7bc7\u96c6\u90e8\u8bdd\u56de])\\s{1,10}\\S{0,30}");
    /**
     * Static read buffer used by the splitting loop; the character count uses its own local buffer
     * of the same size.
     */
    public static final char[] buffer = new char[4096];

    /**
     * dcid prefixes each chapter key, fileName is the text file and bId keys the stored catalog;
     * the returned value is the ReaderManager's shared list, so results held from earlier calls
     * change with it.
     */
    public static ChapterList loadChapters(final String dcid, String fileName, String bId) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        final File file = new File(fileName);
        // A missing or zero-length file yields null before the shared list is created or cleared.
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        // The list lives on the ReaderManager singleton and is created on first use, so each call
        // refills the same object.
        ReaderManager readerManager = ReaderManager.getInstance();
        if (readerManager.mChapterList == null) {
            readerManager.mChapterList = new ChapterList();
        }
        ChapterList chapterList = readerManager.mChapterList;
        if (chapterList == null) {
            return null;
        }
        String charsetName = ReaderManager.getInstance().getFileCharset(NovelSkinUtils.getContext(), fileName);

        // Count the characters of the file; stays 0 when reading fails.
        int fileSize = 0;
        // Counted in decoded characters, not bytes, so it is in the same unit as the matcher
        // positions compared with it later.
        if (new File(fileName).exists()) {
            FileInputStream fileInputStream = null;
            BufferedInputStream inputStream = null;
            BufferedReader bufferedReader = null;
            try {
                fileInputStream = new FileInputStream(new File(fileName));
                inputStream = new BufferedInputStream(fileInputStream);
                if (new File(fileName).length() > 0) {
                    bufferedReader = new BufferedReader(new InputStreamReader(inputStream, ReaderManager.getInstance().getFileCharset(NovelSkinUtils.getContext(), fileName)));
                    char[] buffer = new char[4096];
                    while (true) {
                        int numberRead = bufferedReader.read(buffer);
                        if (numberRead == -1) {
                            break;
                        }
                        fileSize += numberRead;
                    }
                }
            } catch (Exception e) {
                // A failed read resets the count, after which only headings found at position 0
                // pass the later position check.
                fileSize = 0;
                NovelShelfUtils.logBookException(e);
            } finally {
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (bufferedReader != null) {
                        bufferedReader.close();
                    }
                } catch (Exception e) {
                    NovelShelfUtils.logBookException(e);
                }

            }
        }

        // Clears chapters left by an earlier call, since the list object is reused.
        if (chapterList.size() > 0 && chapterList.chapters != null) {
            chapterList.chapters.clear();
        }
        // Reuse the stored catalog when it holds more than 100 entries.
        CatalogInfo bookDetail = NovelUtils.loadCatalogSafely(bId);
        // A catalog with 100 or fewer items is ignored and the text is scanned instead.
        if (bookDetail != null && bookDetail.getItems() != null && bookDetail.getItems().size() > 100) {
            final int size = bookDetail.getItems().size();
            for (int i = 0; i < size; ++i) {
                BookInfo2 dInfo = (BookInfo2) bookDetail.getItems().get(i);
                if (dInfo != null) {
                    ChapterInfo info = new ChapterInfo();
                    // Keys follow item order, so the third item gets dcid_2; title, offset and
                    // order come from the stored item after load().
                    info.chapterKey = dcid + "_" + i;
                    dInfo.load();
                    info.title = dInfo.getTitle();
                    info.offset = dInfo.getOffset();
                    info.setCurrent(dInfo.getOrder());
                    chapterList.addChapter(info);
                }
            }
            return chapterList;
        }
        String firstChapterTitle = "";
        Context context = NovelSkinUtils.getContext();
        // The first non-blank line becomes the title of the opening chapter.
        FileInputStream fileInputStream1 = null;
        BufferedInputStream inputStream1 = null;
        BufferedReader bufferedReader1 = null;
        if (file.exists()) {
            try {
                fileInputStream1 = new FileInputStream(file);
                inputStream1 = new BufferedInputStream(fileInputStream1);

                if (file.length() > 0) {
                    bufferedReader1 = new BufferedReader(new InputStreamReader(inputStream1, ReaderManager.getInstance().getFileCharset(context, fileName)));
                    while (true) {
                        String line = bufferedReader1.readLine();
                        if (line == null) {
                            // Reaching end of file without a non-blank line leaves the title null;
                            // a RuntimeException also nulls it, while other exceptions leave it as
                            // the empty string.
                            firstChapterTitle = null;
                            break;
                        }
                        // Removes every U+3000 character before trimming, so a line holding only
                        // those counts as blank.
                        String temp = line.replaceAll("\u3000", "").trim();
                        if (!TextUtils.isEmpty(temp)) {
                            firstChapterTitle = temp;
                            break;
                        }
                    }
                }
            } catch (RuntimeException e) {
                NovelShelfUtils.logBookException(e);
                firstChapterTitle = null;
            } catch (Exception e) {
                NovelShelfUtils.logBookException(e);
            } finally {
                try {
                    if (fileInputStream1 != null) {
                        fileInputStream1.close();
                    }
                    if (inputStream1 != null) {
                        inputStream1.close();
                    }
                    if (bufferedReader1 != null) {
                        bufferedReader1.close();
                    }
                } catch (Exception e) {
                    NovelShelfUtils.logBookException(e);
                }
            }
        }
        // When the first line contains a heading, the title is narrowed to just the matched text,
        // so the later scan can recognise that same heading as the opening chapter.
        if (!TextUtils.isEmpty(firstChapterTitle)) {
            Matcher matcher = chapterPattern.matcher(firstChapterTitle);
            if (matcher.find()) {
                String group = matcher.group();
                if (group.charAt(0) == '\u7b2c') {
                    firstChapterTitle = group;
                }
            }
        }
        // The opening chapter takes key suffix 0 and offset 0, covering the text before the first
        // heading.
        ChapterInfo firstChapter = new ChapterInfo();
        firstChapter.chapterKey = dcid + "_" + "0";
        firstChapter.status = 0;
        firstChapter.offset = 0;
        firstChapter.title = firstChapterTitle;
        chapterList.addChapter(firstChapter);
        // Split the text into chapters at every heading found in the file.
        ChapterInfo chapterInfo = firstChapter;
        FileInputStream inputStream2 = null;
        BufferedReader bufferedReader2 = null;
        try {
            inputStream2 = new FileInputStream(file);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream2);
            bufferedReader2 = new BufferedReader(new InputStreamReader(bufferedInputStream, charsetName));
            // status numbers the chapters added by the scan, starting at 1 because 0 is the
            // opening chapter.
            int status = 1;
            int currentPosition = 0;
            // Unmatched tail of the previous read, scanned again with the next read.
            String carry = "";
            while (true) {
                int numberRead = bufferedReader2.read(buffer);
                if (numberRead == -1) {
                    break;
                }
                String string = carry + new String(buffer, 0, numberRead);
                // Maps string indexes to file positions: after a first 4096-char read leaving a
                // 48-char carry, base is 4096 - 48 = 4048, so a match at index 50 lies at file
                // position 4098.
                int base = currentPosition - carry.length();
                int lastEnd = 0;
                Matcher matcher = chapterPattern.matcher(string);
                while (matcher.find()) {
                    lastEnd = matcher.end();
                    String group = matcher.group();
                    if (group.charAt(0) == '\u7b2c') {
                        int position = matcher.start() + base;
                        // Marks the match position on the chapter being filled, before that
                        // chapter may be replaced by a new one.
                        chapterInfo.setCurrent(position);
                        // Matches past the counted character total are skipped.
                        if (position <= fileSize) {
                            boolean needAddChapter = false;
                            // A match whose whitespace run crossed a line break is cut at the
                            // first CRLF, keeping only the heading's own line.
                            if (group.contains("\r\n")) {
                                group = group.substring(0, group.indexOf("\r\n"));
                            }
                            // An equal title, as when the first line was itself a heading, updates
                            // the current chapter instead of adding a duplicate.
                            if (!group.trim().equals(chapterInfo.title)) {
                                chapterInfo = new ChapterInfo();
                                needAddChapter = true;
                                chapterInfo.chapterKey = dcid + "_" + status;
                                chapterInfo.status = status;
                            }
                            int offset = position;
                            chapterInfo.title = group;
                            if (!TextUtils.isEmpty(group)) {
                                // The offset points just past the heading: a 9-char heading at
                                // position 120 gives 129.
                                offset = group.length() + position;
                            }
                            chapterInfo.offset = offset;
                            if (needAddChapter) {
                                chapterList.addChapter(chapterInfo);
                                status++;
                            }
                        }
                    }
                }
                // The longest heading match is 1 + 7 + 1 + 10 + 30 = 49 chars, so a heading cut by
                // the read boundary starts within the last 48 chars.
                carry = string.substring(Math.max(lastEnd, string.length() - 48));
                currentPosition += numberRead;
            }
            // The final chapter is marked at the last counted character.
            chapterInfo.setCurrent(fileSize - 1);
            // Saves the result under bId, the same key loadCatalogSafely reads at the start.
            NovelUtils.saveCatalogSafely(ReaderManager.getInstance().buildBookTree(bId, chapterList), bId);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure returns null, but chapters already added stay in the shared list.
            return null;
        } finally {

            try {
                if (bufferedReader2 != null) {
                    bufferedReader2.close();
                }
                if (inputStream2 != null) {
                    inputStream2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return chapterList;
    }
}
