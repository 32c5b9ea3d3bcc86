/*
 * Holds one catalog chapter entry as plain mutable fields with matching accessors, and can build
 * one from a JSON object. Four fields carry JsonField annotations naming their JSON keys, while
 * fromJson reads those keys and several more directly by name, so the two mappings have to be kept
 * in step by hand. In fromJson the chapter title and source are required and every other key falls
 * back to a default. Free or paid state is kept as a string and tested through isFree.
 */
package app.reader.core.catalog.model;

import app.data.json.JsonAnnotations.JsonField;
import org.json.JSONException;
import org.json.JSONObject;
import app.common.text.util.StringConcat;

public class CatalogChapter {
    /**
     * Filled from public_status; fromJson leaves it 0 when the key is absent.
     */
    @JsonField("public_status")
    public int adbFlag;
    @JsonField("ctsrc")
    public String rootFlag;
    @JsonField("cid")
    public String tickTexts;
    /**
     * Both offsets come from same-named JSON keys and default to 0 in fromJson.
     */
    public int contentOffsetStart;
    public int contentOffsetEnd;
    public String free = "1";  // 0->付费，1->免费
    /**
     * fromJson reads this from the update_time key as a long, 0 when absent.
     */
    public long  dividingLine= 0;
    @JsonField("title")
    public String tickCount;
    public int purchase = 0;
    /**
     * fromJson never sets this field, because the JSON encrypt key goes into extras; it stays null
     * unless setEncrypt is called.
     */
    public String encrypt;
    public String linePaint;
    public String barPaint;
    public String showShadow;

    /**
     * Filled from the datapath key; adLayout and url stay null when their keys are missing.
     */
    public String adLayout;
    public String url;

    /**
     * Receives the JSON encrypt key in fromJson, which also defaults to the string 0.
     */
    public String extras = "0";

    /**
     * fromJson does not read this field, so it stays 0 unless setSslCertKey is called.
     */
    public int sslCertKey;



    public CatalogChapter() {
    }

    /**
     * Sets only source and title; every other field keeps its declared default, for example free
     * stays 1 and extras stays 0.
     */
    public CatalogChapter(String rootFlag, String tickCount) {
        this.rootFlag = rootFlag;
        this.tickCount = tickCount;
    }

    public void setBarPaint(String barPaint) {
        this.barPaint = barPaint;
    }

    public String getRootFlag() {
        return rootFlag;
    }

    public void setRootFlag(String rootFlag) {
        this.rootFlag = rootFlag;
    }

    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }

    public int getContentOffsetEnd() {
        return contentOffsetEnd;
    }

    public void setDividingLine(long dividingLine) {
        this.dividingLine = dividingLine;
    }

    public String getTickTexts() {
        return tickTexts;
    }

    public void setSslCertKey(int sslCertKey) {
        this.sslCertKey = sslCertKey;
    }

    public void setTickCount(String tickCount) {
        this.tickCount = tickCount;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public void setAdbFlag(int adbFlag) {
        this.adbFlag = adbFlag;
    }

    public long getDividingLine() {
        return dividingLine;
    }

    public String getTickCount() {
        return tickCount;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public int getAdbFlag() {
        return adbFlag;
    }

    public void setContentOffsetStart(int contentOffsetStart) {
        this.contentOffsetStart = contentOffsetStart;
    }

    /**
     * True only for the exact string 1; null, 0 or any other text such as true yields false.
     */
    public boolean isFree() {
        return "1".equals(free);
    }

    public String getBarPaint() {
        return barPaint;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setLinePaint(String linePaint) {
        this.linePaint = linePaint;
    }

    public int getContentOffsetStart() {
        return contentOffsetStart;
    }

    public String getUrl() {
        return url;
    }

    public String getExtras() {
        return extras;
    }

    public void setShowShadow(String showShadow) {
        this.showShadow = showShadow;
    }

    public String getLinePaint() {
        return linePaint;
    }

    public int getSslCertKey() {
        return sslCertKey;
    }

    public void setAdLayout(String adLayout) {
        this.adLayout = adLayout;
    }

    public String getShowShadow() {
        return showShadow;
    }

    public String getAdLayout() {
        return adLayout;
    }

    public int getPurchase() {
        return purchase;
    }

    public void setContentOffsetEnd(int contentOffsetEnd) {
        this.contentOffsetEnd = contentOffsetEnd;
    }

    public void setTickTexts(String tickTexts) {
        this.tickTexts = tickTexts;
    }

    /**
     * Representation of the current object suitable for logging or error reporting.
     */
    @Override
    public String toString() {
        // Labels tickCount as ChapterTitle, rootFlag as Source and tickTexts as Cid inside a
        // CatalogItem:[...] wrapper.
        return StringConcat.finish(StringConcat.start("CatalogItem:[" +
                "ChapterTitle=").append(tickCount).append(", Source=").append(rootFlag).append(", Cid="), tickTexts, "]");
    }

    /**
     * Returns null for a null object, and also when ctsrc or title is missing: getString then
     * throws before baseSourceInfo is assigned, and the catch only prints the trace. The opt reads
     * after it return their fallback instead of throwing.
     */
    public static CatalogChapter fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        CatalogChapter baseSourceInfo = null;
        try {
            baseSourceInfo = new CatalogChapter(jsonObject.getString("ctsrc"),
                    jsonObject.getString("title"));
            // The null fallback leaves the id null, rather than an empty string, when cid is
            // absent.
            baseSourceInfo.setTickTexts(jsonObject.optString("cid", null));

            baseSourceInfo.setContentOffsetStart(jsonObject.optInt("contentOffsetStart", 0));
            baseSourceInfo.setContentOffsetEnd(jsonObject.optInt("contentOffsetEnd", 0));

            // The default of 1 means a chapter with no free key counts as free in isFree.
            baseSourceInfo.setFree(jsonObject.optString("free", "1"));
            baseSourceInfo.setAdbFlag(jsonObject.optInt("public_status", 0));
            baseSourceInfo.setExtras(jsonObject.optString("encrypt", "0"));
            baseSourceInfo.setDividingLine(jsonObject.optLong("update_time", 0));
            baseSourceInfo.setPurchase(jsonObject.optInt("purchase", 0));

            baseSourceInfo.setAdLayout(jsonObject.optString("datapath", null));
            baseSourceInfo.setUrl(jsonObject.optString("url", null));
        } catch (JSONException mergeNodes) {
            mergeNodes.printStackTrace();
        }
        return baseSourceInfo;
    }


}
