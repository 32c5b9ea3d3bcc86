package app.reader.bridge;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 阅读器打开一本书所用的信息：书的标识、书名、当前章节与阅读位置、来源和附加的 json。
 * 同一项值在各处用了几个名字（bookId/id/gid/key/bookKey/novelId，bookName/name/novelName/title），
 * 构造时一并填上。toJson/fromJson/parse 按字段名存取全部公开字段，用于在进程与 Intent 之间传递。
 */
public class BookInfo implements Serializable {

    // 书的标识
    public String bookId;
    public String id;
    public String gid;
    public String key;
    public String bookKey;
    public String novelId;
    public String txtId;
    public String cacheKey;
    public String catalogSuffix;
    // 书名、作者、封面
    public String bookName;
    public String name;
    public String novelName;
    public String title;
    public String author;
    public String cover;
    public String coverUrl;
    public String description;
    public String category;
    public String language;
    public String encoding;
    public String fileName;
    public String path;
    public String url;
    public String urlType;
    public String menuUrl;
    public String startUrl;
    public String nextUrl;
    public String webSiteUrl;
    // 书的类型与状态
    public int type;
    public int bookType;
    public int readerType;
    public int readType;
    public String ReadType;
    public int readMode;
    public int status;
    public int encryptType;
    public int updateEncryptType;
    public String free;
    public String freeFlag;
    public boolean isSeries;
    public boolean localOnly;
    public boolean pirated;
    public boolean flagged;
    public boolean active;
    public boolean loaded;
    public boolean opened;
    public boolean didSwitch;
    public boolean skipBackground;
    // 当前章节与阅读位置
    public String chapterId;
    public String defaultChapterId;
    public String chapterKey;
    public String chapterName;
    public String chapterTitle;
    public String chapterUrl;
    public String cid;
    public int chapterIndex = -1;
    public int chapterNo = -1;
    public String chapterPosition;
    public String chapterOffset;
    public int pageIndex;
    public String position;
    public String text;
    public float progress;
    public float percent;
    public float readProgress;
    public float bookProgress;
    public String readSchedule;
    public boolean gotoLast;
    // 上次阅读的位置
    public int oldChapter = -1;
    public String oldOffset;
    public int oldChapterIndex = -1;
    public String oldChapterOffset;
    public int oldReadIndex = -1;
    public String oldReadKey;
    // 转码（劫持）阅读
    public boolean hijack;
    public boolean hijacked;
    public boolean isHijack;
    public String hijackChapterId;
    public String hijackChapterTitle;
    public String hijackWebsiteUrl;
    public String hijackJsParam;
    public String hijackInfo;
    public String jsParams;
    // 来源与附加信息
    public String source;
    public String sourceInfo;
    public String novelSrc;
    public String shelfTag;
    public String tag;
    public String extraTag;
    public String extra;
    public String extraData;
    public String extraInfo;
    public String extraJson;
    public String infoJson;
    public String downloadInfo;
    public String query;
    public String keyword;
    public String sessionId;
    public String remark;
    public int rank;
    public String rankText;
    public Float rating;
    public float weight;
    public String rpsId;
    public String rpsName;
    public String currentChapter;
    public String disableDoubleScreenAdKey;
    // 打开深度阅读器时带上的当前章节与位置（rps:章_偏移）
    public String currentChapterId;
    public String currentChapterName;
    public int currentChapterType;
    public float chapterProgress;
    public int readPositionChapter;
    public int readPositionOffset;
    public int rpsIndex = -1;
    public String rpsValue;
    public int level;
    public boolean needSyncShelf;
    // 网页书要先由宿主给出小说 id（gid）才能加书架
    public boolean canAddToShelf;
    public String sourceName;
    public String transParams;
    // 原始 json（onBookUpdate 按它填回字段）
    public String raw;
    // 外链跳转的来源信息
    public String linkFrom;
    public String linkPage;
    public String linkType;
    public String linkSource;
    public String linkExtra;

    public BookInfo() {
    }

    public BookInfo(String id, String name, int type, int chapterIndex, String chapterOffset, float percent,
            String source, String extraJson) {
        this(id, name, type, null, chapterIndex, chapterOffset, percent, source, extraJson);
    }

    public BookInfo(String id, String name, int type, String free, int chapterIndex, String chapterOffset,
            float percent, String source, String extraJson) {
        setId(id);
        setName(name);
        this.type = type;
        this.freeFlag = free;
        this.free = free;
        this.chapterIndex = chapterIndex;
        this.chapterOffset = chapterOffset;
        this.percent = percent;
        this.readProgress = percent;
        this.source = source;
        this.extraJson = extraJson;
        this.extra = extraJson;
    }

    public BookInfo(String id, String name, int type, String free, String chapterId, int chapterIndex,
            String chapterOffset, String coverUrl, String author, String chapterUrl, String hijackWebsiteUrl,
            String hijackChapterTitle, String hijackJsParam, String extraJson) {
        this(id, name, type, free, chapterIndex, chapterOffset, -1.0F, null, extraJson);
        this.chapterId = chapterId;
        this.hijackChapterId = chapterId;
        this.cid = chapterId;
        this.coverUrl = coverUrl;
        this.cover = coverUrl;
        this.author = author;
        this.chapterUrl = chapterUrl;
        this.hijackWebsiteUrl = hijackWebsiteUrl;
        this.webSiteUrl = hijackWebsiteUrl;
        this.hijackChapterTitle = hijackChapterTitle;
        this.hijackJsParam = hijackJsParam;
        this.jsParams = hijackJsParam;
        this.hijack = true;
        this.hijacked = true;
        this.isHijack = true;
    }

    /** 复制另一本书的全部字段。 */
    public BookInfo(BookInfo other) {
        if (other == null) {
            return;
        }
        for (Field field : fields()) {
            try {
                field.set(this, field.get(other));
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    private void setId(String id) {
        this.bookId = id;
        this.id = id;
        this.gid = id;
        this.key = id;
        this.bookKey = id;
        this.novelId = id;
    }

    private void setName(String name) {
        this.bookName = name;
        this.name = name;
        this.novelName = name;
        this.title = name;
    }

    private static Field[] fields() {
        java.util.List<Field> list = new java.util.ArrayList<>();
        for (Field field : BookInfo.class.getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers()) && !Modifier.isStatic(field.getModifiers())) {
                list.add(field);
            }
        }
        return list.toArray(new Field[0]);
    }

    /** 全部非空字段，以字段名为键的 json 串。 */
    public String toJson() {
        JSONObject json = new JSONObject();
        for (Field field : fields()) {
            try {
                Object value = field.get(this);
                if (value != null) {
                    json.put(field.getName(), value);
                }
            } catch (IllegalAccessException | JSONException ignored) {
            }
        }
        return json.toString();
    }

    /** 按 toJson 的键填回字段；空串或不是 json 时不改动，缺的键保持原值。 */
    public void fromJson(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(jsonText);
        } catch (JSONException e) {
            return;
        }
        for (Field field : fields()) {
            if (!json.has(field.getName())) {
                continue;
            }
            try {
                Class<?> type = field.getType();
                if (type == int.class) {
                    field.setInt(this, json.optInt(field.getName(), field.getInt(this)));
                } else if (type == float.class) {
                    field.setFloat(this, (float) json.optDouble(field.getName(), field.getFloat(this)));
                } else if (type == boolean.class) {
                    field.setBoolean(this, json.optBoolean(field.getName(), field.getBoolean(this)));
                } else if (type == Float.class) {
                    field.set(this, (float) json.optDouble(field.getName()));
                } else {
                    field.set(this, json.optString(field.getName()));
                }
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    /** 由 toJson 的串建一本书；空串或不是 json 时返回 null。 */
    public static BookInfo parse(String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        try {
            new JSONObject(jsonText);
        } catch (JSONException e) {
            return null;
        }
        BookInfo info = new BookInfo();
        info.fromJson(jsonText);
        return info;
    }

    /** 日志用的简短描述：书、章节与位置。 */
    public StringBuilder describe() {
        return new StringBuilder("BookInfo{id=").append(bookId).append(", name=").append(bookName)
                .append(", type=").append(type).append(", chapterIndex=").append(chapterIndex)
                .append(", chapterOffset=").append(chapterOffset).append(", percent=").append(percent)
                .append('}');
    }

    /** 阅读进度：阅读器记下的 readProgress，没有（负值）时用打开时的 percent，再没有时用 progress。 */
    public float getProgress() {
        if (readProgress >= 0) {
            return readProgress;
        }
        if (percent >= 0) {
            return percent;
        }
        return progress;
    }

    /** 书名：bookName，空时用 name。 */
    public String getBookName() {
        return !TextUtils.isEmpty(bookName) ? bookName : name;
    }

    /** 书附带的 json（extraJson）里 key 的值；没有这一项或不是 json 时返回 null。 */
    public String getConfig(String key) {
        if (TextUtils.isEmpty(extraJson) || key == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extraJson);
            return json.has(key) ? json.optString(key) : null;
        } catch (JSONException e) {
            return null;
        }
    }
}
