/*
 * Serializable app description mapped from JSON by Gson: developer, brand, icon, name, key, score,
 * download file and package path. The two checks differ by strictMode. "1" requires all four key
 * items in both checks. "0" makes isUsable reject only when all four are empty. clampScore changes
 * score in place and reports whether it is positive.
 */
package novel.core.sdk.business.entry.data.model;

import android.text.TextUtils;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class AppInfo implements Serializable {
    /** 开发者名称 */
    @SerializedName("developer_name")
    public String developerName;
    /** 取值 "1" 时要求各项信息完整 */
    @SerializedName("strict_mode")
    public String strictMode;
    @SerializedName("app_icon")
    public String appIcon;
    @SerializedName("app_name")
    public String appName;
    public double score;
    public String pubKey;
    /** 品牌名 */
    @SerializedName("brand")
    public String brand;

    public AppFileInfo fileInfo;

    public AppPackageInfo packageInfo;

    /**
     * Only strictMode "1" can fail here. Any other value, including null or "0", returns true.
     */
    public boolean isValid() {
        if ("1".equals(strictMode)) {
            //开发者名称、pubKey、文件地址和包路径都需有值
            if (TextUtils.isEmpty(developerName) ||
                    TextUtils.isEmpty(pubKey)
                    || fileInfo == null || TextUtils.isEmpty(fileInfo.url)
                    || packageInfo == null || TextUtils.isEmpty(packageInfo.filePath)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Example: strictMode "0" with only developerName set is usable, and strictMode "0" with all
     * four empty is not. Values other than "1" and "0" are always usable.
     */
    public boolean isUsable() {
        if ("1".equals(strictMode)) {
            //开发者名称、pubKey、文件地址和包路径都需有值
            if (TextUtils.isEmpty(developerName) ||
                    TextUtils.isEmpty(pubKey)
                    || fileInfo == null || TextUtils.isEmpty(fileInfo.url)
                    || packageInfo == null || TextUtils.isEmpty(packageInfo.filePath)) {
                return false;
            }
        } else if ("0".equals(strictMode)) {
            //各项信息全部为空时不可用
            if (TextUtils.isEmpty(developerName) &&
                    TextUtils.isEmpty(pubKey)
                    && (fileInfo == null || TextUtils.isEmpty(fileInfo.url))
                    && (packageInfo == null || TextUtils.isEmpty(packageInfo.filePath))) {
                return false;
            }

        }
        return true;
    }


    /**
     * Examples: 7.2 becomes 5.0 and returns true, 1.0 becomes 2.5 and returns true, and 0 or a
     * negative stays unchanged and returns false. NaN fails every comparison, so it stays NaN and
     * returns false.
     */
    public boolean clampScore() {
        if (score > 5.0) {
            score = 5.0;
        }

        if (score > 0 && score < 2.5) {
            score = 2.5;
        }

        return score > 0;
    }

    public static class AppFileInfo implements Serializable {
        /**
         * The strict checks require url. hash is not read in this class.
         */
        public String url;
        public String hash;
    }

    public static class AppPackageInfo implements Serializable {
        public String filePath;
        public String fileName;
    }
}
