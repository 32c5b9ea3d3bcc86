/*
 * Holds the icons, text colours and jump URL for a reader bottom element, and each field carries a
 * JsonField annotation naming its JSON key. The constructor, equals, hashCode and toString all
 * cover the same five string fields, so two instances with matching strings compare equal and hash
 * alike.
 */
package ad.feed.model;

import app.data.json.JsonAnnotations.JsonField;
import java.util.Objects;

public final class ReaderBottomAnimData {
    @JsonField("icon")
    public String icon;
    @JsonField("iconGray")
    public String iconGray;
    @JsonField("textColor")
    public String textColor;
    @JsonField("textColorNight")
    public String textColorNight;
    @JsonField("jumpUrl")
    public String jumpUrl;

    /**
     * Stores the five values as given with no checks, and null is accepted for any of them.
     */
    public ReaderBottomAnimData(String icon, String iconGray, String textColor, String textColorNight, String jumpUrl) {
        this.icon = icon;
        this.iconGray = iconGray;
        this.textColor = textColor;
        this.textColorNight = textColorNight;
        this.jumpUrl = jumpUrl;
    }

    public final String getIconGray() {
        return this.iconGray;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final String getTextColorNight() {
        return this.textColorNight;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public final String getJumpUrl() {
        return this.jumpUrl;
    }

    /**
     * The same reference is equal at once; otherwise instanceof rejects null and other types, and
     * all five fields must then match.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReaderBottomAnimData) {
                ReaderBottomAnimData other = (ReaderBottomAnimData) obj;
                // Compares fields with Objects.equals, so null fields are allowed here.
                return Objects.equals(this.icon, other.icon) && Objects.equals(this.iconGray, other.iconGray) && Objects.equals(this.textColor, other.textColor) && Objects.equals(this.textColorNight, other.textColorNight) && Objects.equals(this.jumpUrl, other.jumpUrl);
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the field hashes in declaration order as h = h * 31 + fieldHash, using 0 for a null
     * field, with int overflow simply wrapping. For example, with only icon set to "a" (hash 97),
     * the result is 97 * 31^4 = 89,581,537.
     */
    public int hashCode() {
        String icon = this.icon;
        int jumpUrlHash = 0;
        int hashCode = (icon != null ? icon.hashCode() : 0) * 31;
        String iconGray = this.iconGray;
        int hashCode2 = (hashCode + (iconGray != null ? iconGray.hashCode() : 0)) * 31;
        String textColor = this.textColor;
        int hashCode3 = (hashCode2 + (textColor != null ? textColor.hashCode() : 0)) * 31;
        String textColorNight = this.textColorNight;
        int hashCode4 = (hashCode3 + (textColorNight != null ? textColorNight.hashCode() : 0)) * 31;
        String jumpUrl = this.jumpUrl;
        if (jumpUrl != null) {
            jumpUrlHash = jumpUrl.hashCode();
        }
        return hashCode4 + jumpUrlHash;
    }

    public String toString() {
        return "ReaderBottomAnimData(icon=" + this.icon + ", iconGray=" + this.iconGray + ", textColor=" + this.textColor + ", textColorNight=" + this.textColorNight + ", jumpUrl=" + this.jumpUrl + ")";
    }
}
