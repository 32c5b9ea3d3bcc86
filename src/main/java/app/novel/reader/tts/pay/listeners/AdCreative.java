/*
 * Builds a full-screen popup menu from novel_pay_menu_layout, inflated with the given view's
 * context. The popup is focusable and touchable and has a transparent background, so soft input
 * and key events reach it. Taps on the mask view and key presses go to listener objects that hold
 * both this popup and the host PayPopup.
 */
package app.novel.reader.tts.pay.listeners;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.novelaarmerge.R;

import app.novel.reader.util.AdResourceHelpers;

public class AdCreative extends PopupWindow {

    /**
     * Host passed to both listeners; PlaybackHolder dismisses this host, not the popup itself,
     * when back or menu is released.
     */
    public final PayPopup host;

    public AdCreative(PayPopup menuHost, View view) {
        // -1 for width and height is Android's MATCH_PARENT, so the menu covers the whole window.
        super(-1, -1);
        this.host = menuHost;

        // get the view to which the popupwindow's contents are added to
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(view.getContext()).inflate(R.layout.novel_pay_menu_layout, null, false);
        setContentView(contentView);
        setTouchable(true);
        // Focus on the popup and on its content view in touch mode is what lets the key listener
        // receive back and menu presses.
        setFocusable(true);
        getContentView().setFocusableInTouchMode(true);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // allow soft keyboard
        setSoftInputMode(20);
        setBackgroundDrawable(new ColorDrawable(AdResourceHelpers.getColor(R.color.novel_transparent)));
        setOutsideTouchable(true);
        // set onclicklistener for menu settings
        contentView.findViewById(R.id.mask).setOnClickListener(new PopupWindowDismissClickListener(this, menuHost));
        // set onkeylistener for menu settings
        getContentView().setOnKeyListener(new PlaybackHolder(this, menuHost));
    }
}
