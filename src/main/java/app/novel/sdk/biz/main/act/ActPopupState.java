package app.novel.sdk.biz.main.act;

import android.widget.PopupWindow;

/** The activity (act) popup shown over the reader now; null when none. Cleared when the reader closes. */
public class ActPopupState {
    public static PopupWindow currentPopup;
}
