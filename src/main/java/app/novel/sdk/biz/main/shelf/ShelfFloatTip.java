package app.novel.sdk.biz.main.shelf;

/** Texts of the floating add-to-shelf guide tip; empty texts mean no tip is pending. */
public class ShelfFloatTip {
    private static volatile ShelfFloatTip instance;

    public String guideTitle = "";
    public String guideSubTitle = "";

    public static ShelfFloatTip getInstance() {
        if (instance == null) {
            synchronized (ShelfFloatTip.class) {
                if (instance == null) {
                    instance = new ShelfFloatTip();
                }
            }
        }
        return instance;
    }

    public void setGuideTexts(String title, String subTitle) {
        guideTitle = title == null ? "" : title;
        guideSubTitle = subTitle == null ? "" : subTitle;
    }

}
