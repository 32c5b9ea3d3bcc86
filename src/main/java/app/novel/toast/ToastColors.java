/*
 * Holds default toast colors, a white background and gray text, as ARGB ints.
 */
package app.novel.toast;

import android.graphics.Color;

public class ToastColors {

    public int backgroundColor;

    public int textColor;

    public ToastColors() {
        backgroundColor = Color.parseColor("#FFFFFF");
        textColor = Color.parseColor("#666666");
    }


}
