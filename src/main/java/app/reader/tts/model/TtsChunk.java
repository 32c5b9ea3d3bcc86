/*
 * Plain mutable holder for one stretch of text to be read aloud: its chapter, starting paragraph,
 * start and end offsets, voice and language, and a map from integer keys to the TextSpan pieces
 * inside it.
 */
package app.reader.tts.model;

import java.util.Map;

public class TtsChunk {
    public int sequence;
    public boolean isEnabled;
    public String type;
    public String language;
    public int startOffset;
    public String text;
    /** 这段朗读所在整章的正文。 */
    public String content;
    public String voiceName;
    /** 朗读文档的标题（章名）；为 null 时文档不带标题。 */
    public String documentInfo;
    public ParagraphRef position;
    /** 朗读从第几段开始（与 position.index 相同）。 */
    public int paragraphIndex;
    public int endOffset;
    public Map<Integer, TextSpan> wordSpans;
    /** 这段朗读文字的总字数（朗读文档拼好后写入）。 */
    public int totalLength;
    /** 这段朗读所在的章（章序号）。 */
    public int chapterIndex;
}
