/*
 * Turns reader text into TTS document JSON. buildChunk maps each word span of a chunk to one
 * content item and records running character offsets. buildFromLines joins lines into a single
 * item. Both start from newDocument, which fills playback settings from the book's cover URL,
 * stored preferences and the current player. Both also reset the shared charOffset counter before
 * advancing it.
 */
package app.reader.text.speech;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONObject;

import app.reader.bridge.BookInfo;
import app.reader.tts.model.TextPosition;
import app.reader.tts.model.TextSpan;
import app.reader.tts.model.TtsChunk;
import app.reader.tts.model.TtsContentItem;
import app.reader.tts.model.TtsDocument;
import app.reader.tts.model.TtsEngineConfig;
import app.reader.tts.model.TtsSettings;
import app.reader.tts2.ReaderBridge;
import app.reader.tail.TtsPreferences;
import app.reader.tts2.TtsPlayerHelper;

public class SpeechTextBuilder {
    /**
     * Reset at the start of each build; after a call it holds the total text length of the
     * document just built.
     */
    public int charOffset;// 文本使用字符串偏移

    /**
     * Returns null for a null chunk. Spans are visited in the key order of wordSpans, so offsets
     * follow that map's iteration order.
     */
    public String buildChunk(TtsChunk chunk) {
        if (chunk!=null) {
            charOffset = 0;
            List<TtsContentItem> items = new ArrayList<>();
            if (chunk.wordSpans!=null) {
                for (Integer integer : chunk.wordSpans.keySet()) {
                    TextSpan span = chunk.wordSpans.get(integer);
                    if (span != null) {
                        int originCharOffset = charOffset;
                        TtsContentItem item = new TtsContentItem();
                        item.setData(span.spanText);
                        item.setIndex(span.depth);
                        item.setType("text");
                        // Each span's offset is the total length of the spans before it; e.g.
                        // "Hello" then "World!" get offsets 0 and 5, and totalLength becomes 11.
                        // Empty span text adds nothing.
                        span.offset = originCharOffset;
                        if (!TextUtils.isEmpty(span.spanText)) {
                            charOffset = originCharOffset + span.spanText.length();
                        }
                        // Position data is attached only for enabled chunks; disabled chunks still
                        // produce items, without positions.
                        if (chunk.isEnabled) {
                            item.setEnabled(chunk.isEnabled);
                            TextPosition textPosition = new TextPosition();
                            textPosition.setGroupId(chunk.type);
                            // The chapter id is the text after the last '|', so "a|b|c7" yields
                            // "c7"; text with no '|' is used whole, and empty text gives null.
                            textPosition.setChapterId(!TextUtils.isEmpty(chunk.text) ? chunk.text.substring(chunk.text.lastIndexOf("|") + 1) : null);
                            textPosition.setSentenceId(6000);
                            if (!TextUtils.isEmpty(span.spanText)) {
                                textPosition.setLength(span.spanText.length());
                            }
                            // The position offset takes the span depth, not the character offset
                            // stored in span.offset.
                            textPosition.setOffset(span.depth);
                            item.setPosition(textPosition);
                        }
                        items.add(item);
                    }
                }
                // Skipped when wordSpans is null, so letterCount below keeps whatever totalLength
                // the chunk already held.
                chunk.totalLength = charOffset;
            }
            TtsDocument tdm = newDocument();
            tdm.setItems(items);
            tdm.setId(chunk.language);
            tdm.setDocumentInfo(chunk.documentInfo);
            tdm.setIndex(chunk.sequence);
            TtsSettings settings = tdm.getContext();
            if (settings!=null){
                settings.letterCount = chunk.totalLength;
                settings.paragraphCount = items.size();
            }
            return tdm.toJson();
        }
        return null;
    }

    /**
     * Returns null for a null or empty list. The lines are joined with no separator into one item
     * at index 0, and the first line becomes documentInfo; e.g. ["Title", "Body"] gives
     * "TitleBody", with letterCount 9 and paragraphCount 1.
     */
    public String buildFromLines(List<String> lines, String id) {
        if (lines != null && lines.size() > 0) {
            StringBuilder builder = new StringBuilder();
            String documentInfo = "";
            for (int i = 0; i < lines.size(); i++) {
                String text = lines.get(i);
                //默认取第一行文本内容作为标题
                if (i == 0) {
                    documentInfo = text;
                }
                builder.append(text);
            }
            charOffset = 0;
            List<TtsContentItem> items = new ArrayList<>();
            TtsContentItem item = new TtsContentItem();
            item.setData(builder.toString() );
            item.setIndex(0);
            item.setType("text");
            int originCharOffset = charOffset;
            charOffset = originCharOffset + builder.toString().length();
            items.add(item);
            TtsDocument tdm = newDocument();
            tdm.setItems(items);
            tdm.setId(id);
            tdm.setDocumentInfo(documentInfo);
            tdm.setIndex(0);
            TtsSettings settings = tdm.getContext();
            if (settings!=null){
                settings.letterCount = charOffset;
                settings.paragraphCount = items.size();
                // Overrides the true value set by newDocument.
                settings.shouldRemoveHover = false;
            }
            return tdm.toJson();
        }
        return null;
    }


    /**
     * The cover URL comes from the book's infoJson. Invalid JSON leaves it null, and a missing key
     * gives the empty string that optString returns.
     */
    public final TtsDocument newDocument() {
        TtsDocument document = new TtsDocument();
        document.category = "novel";
        TtsSettings settings = document.getContext();
        if (settings!=null) {
            String iconImageUrl = null;
            BookInfo bookInfo = ReaderBridge.getInstance().bookInfo;
            if (bookInfo != null) {
                String infoJson = bookInfo.infoJson;
                if (!TextUtils.isEmpty(infoJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(infoJson);
                        iconImageUrl = jsonObject.optString("cover_image_url");
                    } catch (Exception e) {
                    }
                }
            }
            settings.iconImageUrl = iconImageUrl;
            settings.checkModel = false;
            settings.enableHighlight = true;
            settings.useTtsUi = true;
            settings.shouldRemoveHover = true;
            settings.streamVersion = "20201216";
            settings.allowPause = false;
            settings.useNotifications = true;
            settings.splitStrategy = "1";
            // Creates the engine config when the settings lack one, so the engine values below are
            // still applied.
            if (settings.engine==null){
                settings.engine = new TtsEngineConfig(settings);
            }
            TtsEngineConfig config = settings.engine;
            if (config!=null){
                config.pitch = 12;
                // Type, volume and speed come from the current voice manager; without one they
                // fall back to 2, 5 and 4.
                config.ttsType =  String.valueOf(TtsPlayerHelper.getInstance().voicePlayManager!=null?TtsPlayerHelper.getInstance().voicePlayManager.getTtsType():2);
                config.speaker = TtsPreferences.getSpeaker();
                config.segmentTitle = TtsPlayerHelper.getInstance().getCurrentSegmentTitle();
                config.volume = TtsPlayerHelper.getInstance().voicePlayManager!=null? TtsPlayerHelper.getInstance().voicePlayManager.getVolume():5;
                config.speed =   TtsPlayerHelper.getInstance().voicePlayManager!=null?TtsPlayerHelper.getInstance().voicePlayManager.getSpeed():4;
            }
        }
        return document;
    }


}
