/*
 * Records where a piece of spoken text sits (group, chapter, sentence and a character range) and
 * turns it into a JSON object with short keys; the setters just overwrite the public fields.
 */
package app.reader.tts.model;

import org.json.JSONObject;

public class TextPosition {
    public String chapterId;
    public int rangeLen;
    public int sentenceId;
    public String groupId;
    public int rangeLoc;

    /**
     * Builds a fresh object on each call; if any put throws, it prints the trace and returns null.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", this.groupId);
            json.put("cid", this.chapterId);
            json.put("sid", this.sentenceId);
            json.put("range.len", this.rangeLen);
            json.put("range.loc", this.rangeLoc);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setSentenceId(int sentenceId) {
        this.sentenceId = sentenceId;
    }

    /**
     * Stored as rangeLen, which toJson writes under "range.len"; setOffset likewise feeds
     * "range.loc".
     */
    public void setLength(int length) {
        this.rangeLen = length;
    }

    public void setOffset(int offset) {
        this.rangeLoc = offset;
    }
}
