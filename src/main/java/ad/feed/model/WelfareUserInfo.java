/*
 * Holds the user-related welfare values that WelfareInfo.parse reads from userRelatedData: sign-in
 * state, two info texts and a suffix, button text, type and command. equals and hashCode use the
 * same field set, so they agree.
 */
package ad.feed.model;

import java.util.Objects;

public class WelfareUserInfo {
    public String buttonText;
    public String firstInfoSuffix;
    public String firstInfoTime;
    public boolean isSign;
    public String secondInfo;
    public String welfareCommand;
    public String welfareType;

    /**
     * Reads welfareType directly from the argument, so the argument must not be null.
     */
    public static String getWelfareType(WelfareUserInfo welfareUserInfo) {
        return welfareUserInfo.welfareType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && WelfareUserInfo.class == obj.getClass()) {
            WelfareUserInfo welfareUserInfo = (WelfareUserInfo) obj;
            // All seven fields must match. isSign is compared with ==, the strings with Objects.equals.
            return this.isSign == welfareUserInfo.isSign && Objects.equals(this.firstInfoTime, welfareUserInfo.firstInfoTime) && Objects.equals(this.firstInfoSuffix, welfareUserInfo.firstInfoSuffix) && Objects.equals(this.secondInfo, welfareUserInfo.secondInfo) && Objects.equals(this.buttonText, welfareUserInfo.buttonText) && Objects.equals(this.welfareType, welfareUserInfo.welfareType) && Objects.equals(this.welfareCommand, welfareUserInfo.welfareCommand);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes isSign and hashes the fields in the same order that equals compares
        // them.
        return Objects.hash(this.isSign, this.firstInfoTime, this.firstInfoSuffix, this.secondInfo, this.buttonText, this.welfareType, this.welfareCommand);
    }
}
