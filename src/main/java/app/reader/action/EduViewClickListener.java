/*
 * Click listener for a UserEduView: a click hides the view with GONE, so it no longer takes layout
 * space, and then calls showDelayed on the DanmuGuideController singleton.
 */
package app.reader.action;

import android.view.View;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.android.fbreader.UserEduView;

import app.reader.tail.DanmuGuideController;

/**
 * 点击教育页面
 * 
 */
public class EduViewClickListener implements View.OnClickListener {

    public final UserEduView eduView;

    public EduViewClickListener(FBReader reader, UserEduView eduView) {
        this.eduView = eduView;
    }

    @Override
    public void onClick(View v) {
        eduView.setVisibility(View.GONE);
        DanmuGuideController.getInstance().showDelayed();
    }
}
