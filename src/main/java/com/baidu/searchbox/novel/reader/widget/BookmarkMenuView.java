/*
 * Wraps a bookmark popup menu in a plain View. bindView builds the popup from the given layout,
 * and the popup's createMenuView supplies a single-row content view inflated from the bookmark
 * menu layout. bindView then exposes that inflated content through this view's tag. showMenu and
 * hideMenu forward to the popup only once bindView has run; before that they do nothing.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.novel.common.ui.bdview.novelmenu.BaseMenuView;
import com.example.novelaarmerge.R;

import novel.menu.popup.BaseMenuPopup;

public class BookmarkMenuView extends View{

    static class BookmarkMenuPresenter extends BaseMenuPopup {

        public BookmarkMenuPresenter(Context context, View bookMenuLayout) {
            super(context, bookMenuLayout);
        }

        @Override
        public BaseMenuView createMenuView() {
            return new MenuContentView(context);
        }
    }

    static class MenuContentView extends BaseMenuView {

        public MenuContentView(Context context) {
            super(context, null, 0);
            // Inflating with a null parent and attach false leaves the layout unattached, so the
            // MATCH_PARENT params passed here decide its size inside the menu.
            setContentView(LayoutInflater.from(context).inflate(R.layout.bdreader_bookmark_menu_layout, null, false),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT));
        }
        
        @Override
        public boolean hasMultipleRows() {
            // Returning false tells BaseMenuView that this menu's content is a single row.
            return false;
        }
    }

    public BookmarkMenuView.BookmarkMenuPresenter presenter;
    public Context context;

    public BookmarkMenuView(Context context) {
        super(context);
        this.context = context;
    }

    public void bindView(View view){
        // Each call replaces any earlier presenter, so showMenu and hideMenu act on the most
        // recent binding only.
        presenter = new BookmarkMenuPresenter(context, view);
        // the menu's content view is handed out through this view's tag
        setTag(((MenuContentView) presenter.menuView).getContentView());
    }

    public void showMenu() {
        // presenter stays null until bindView, so an early call is ignored rather than throwing.
        if(null != presenter) {
            presenter.showMenu();
        }
    }

    public void hideMenu() {
        if(null != presenter) {
            presenter.dismiss();
        }
    }
}
