package ad.feed.model;

public class WelfareUserInfo {
    public String buttonText;
    public String firstInfoSuffix;
    public String firstInfoTime;
    public boolean isSign;
    public String secondInfo;
    public String welfareCommand;
    public String welfareType;

    /**
     * Static accessor; dereferences the argument, so a null argument throws NullPointerException.
     */
    public static String getWelfareType(WelfareUserInfo welfareUserInfo) {
        return welfareUserInfo.welfareType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals this
        // class.
        if (obj != null && WelfareUserInfo.class == obj.getClass()) {
            WelfareUserInfo welfareUserInfo = (WelfareUserInfo) obj;
            // All seven fields must match. isSign is compared with ==, the strings with equals.
            return this.isSign == welfareUserInfo.isSign && this.firstInfoTime.equals(welfareUserInfo.firstInfoTime) && this.firstInfoSuffix.equals(welfareUserInfo.firstInfoSuffix) && this.secondInfo.equals(welfareUserInfo.secondInfo) && this.buttonText.equals(welfareUserInfo.buttonText) && this.welfareType.equals(welfareUserInfo.welfareType) && this.welfareCommand.equals(welfareUserInfo.welfareCommand);
        }
        return false;
    }
}
