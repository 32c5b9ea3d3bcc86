/*
 * Models the JSON book-info response, which is nested as novel, then piratedcontentextra, then
 * dataset, and turns its dataset into a ReaderState. getBookInfo walks the nesting.
 * ReaderBookInfo.toBookModel builds a ReaderState from the description, provider, banner and TTS
 * fields, and attaches a new ReaderLog and PositionHolder to it. When cloud TTS is on, toBookModel
 * also saves the speaker list as a JSON string in the NOVEL_SP_TTS preferences, so calling it has
 * a side effect beyond building the model.
 */
package com.teltavik.app.reader.cache.model;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.bridge.PositionHolder;
import app.reader.bridge.ReaderLog;
import app.reader.bridge.ReaderState;
import app.data.json.JsonAnnotations.JsonField;
import sdk.core.feed.common.reader.storage.sp.book.manager.PrefsManager;

public class BookResponse {
    @JsonField("novel")
    public ExtraContentHolder novel;

    public ReaderBookInfo getBookInfo() {
        // Both levels must be present; a missing novel or piratedcontentextra object gives null
        // rather than an exception.
        if (novel != null && novel.piratedContentExtra != null) {
            return novel.piratedContentExtra.dataset;
        }

        return null;
    }

    public class ExtraContentHolder {

        @JsonField("piratedcontentextra")
        public DatasetHolder piratedContentExtra;
    }

    public class DatasetHolder {
        @JsonField("dataset")
        public ReaderBookInfo dataset;

    }

    public class ReaderBookInfo {

        @JsonField("description")
        public String description;

        @JsonField("provider")
        public String provider;

        @JsonField("gid")
        public String gid;

        @JsonField("ttsad")
        public TtsConfig ttsAd;

        @JsonField("adbanner")
        public AdConfig2 adBanner;

        /**
         * Returns null when adbanner is absent, even if other fields are set. Otherwise the
         * returned ReaderState always has a ReaderLog and a PositionHolder.
         */
        public ReaderState toBookModel() {
            if (adBanner == null) {
                return null;
            }

            ReaderState book = new ReaderState();

            book.bookId = description;
            book.title = provider;

            ReaderLog reader = new ReaderLog();
            book.session = reader;

            reader.rootFlag = adBanner.adFreq;

            String adFreqType = adBanner.adFreqType;

            String topBannerPic = adBanner.topBannerPic;
            String topGoUrl = adBanner.topGoUrl;

            String bottomBannerPic = adBanner.bottomBannerPic;
            String bottomGoUrl = adBanner.bottomGoUrl;

            // The ReaderLog keeps the top banner picture and link as tickCount and tickTexts, next
            // to the banner frequency in rootFlag.
            reader.tickCount = topBannerPic;
            reader.tickTexts = topGoUrl;

            PositionHolder view = new PositionHolder();
            book.position = view;

            // Without ttsad the model is returned with a fresh PositionHolder, and the saved TTS
            // speaker config is not written.
            if (ttsAd == null) {
                return book;
            }

            String freqType = ttsAd.freqType;
            int freq = ttsAd.frequency;

            // The TTS frequency becomes the position offset; an unset int field here stays 0.
            view.offset = freq;

            // Any non-zero cloud_tts_on counts as enabled. The preference is written only when
            // there is at least one speaker, so an empty or missing list leaves the previously
            // saved config in place.
            if (ttsAd.cloudTtsOn != 0) {
                if (ttsAd.speakers != null && ttsAd.speakers.size() > 0) {
                    // Store the cloud TTS speaker list as a JSON array
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < ttsAd.speakers.size(); i++) {
                        SpeakerInfo speakerInfo = ttsAd.speakers.get(i);
                        JSONObject jsonObject = speakerInfo.toJson();
                        array.put(jsonObject);
                    }

                    // Speaker order is kept. For example, two speakers become a two-element JSON
                    // array string stored under key_encode_reader_tts_config.
                    String configString = array.toString();
                    PrefsManager.getPrefs("NOVEL_SP_TTS").putString("key_encode_reader_tts_config", configString);
                }
            }

            return book;
        }
    }

    /**
     * Banner ad settings mapped from adbanner. toBookModel copies adFreq, topBannerPic and
     * topGoUrl from it into the ReaderLog.
     */
    public class AdConfig2 {

        @JsonField("ad_freq_type")
        public String adFreqType;

        @JsonField("ad_freq")
        public int adFreq;

        @JsonField("top_banner_pic")
        public String topBannerPic;

        @JsonField("top_go_url")
        public String topGoUrl;

        @JsonField("bottom_banner_pic")
        public String bottomBannerPic;

        @JsonField("bottom_go_url")
        public String bottomGoUrl;


    }

    /**
     * TTS settings from ttsad. frequency feeds the position offset, and speakers feed the saved
     * cloud TTS config.
     */
    public class TtsConfig {
        @JsonField("freq_type")
        public String freqType;

        @JsonField("freq")
        public int frequency;

        @JsonField("cloud_tts_on")
        public int cloudTtsOn;

        @JsonField("speakers")
        public List<SpeakerInfo> speakers;
    }

    public class SpeakerInfo {

        @JsonField("display_name")
        public String displayName;

        @JsonField("online_id")
        public String onlineId;

        @JsonField("model_name")
        public String modelName;

        /**
         * Writes the three fields under the same keys they are read from. On Android, put with a
         * null value removes that key. On JSONException the stack trace is printed and null is
         * returned.
         */
        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {

                json.put("display_name", displayName);
                json.put("online_id", onlineId);
                json.put("model_name", modelName);

                return json;
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
