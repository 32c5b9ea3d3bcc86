/*
 * On a long press, copies the change-source menu's source text to the clipboard and shows a short
 * toast confirming the copy.
 */
package app.reader.menu;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.baidu.searchbox.reader.view.ChangeSrcMenuView;
import com.example.novelaarmerge.R;

import app.reader.tail.TextClipboard;

/**
 * Long-click listener to copy link text to clipboard.
 */
public class CopyLinkLongClickListener implements View.OnLongClickListener {

    public final Context context;
    public final ChangeSrcMenuView changeSrcView;

    public CopyLinkLongClickListener(ChangeSrcMenuView changeSrcView, Context context) {
        this.changeSrcView = changeSrcView;
        this.context = context;
    }

    @Override
    public boolean onLongClick(View v) {
        TextClipboard clipboard = TextClipboard.create(context);
        clipboard.setText(ChangeSrcMenuView.getSourceText(changeSrcView));
        Toast.makeText(context, context.getString(R.string.bdreader_copy_link_tip), Toast.LENGTH_SHORT).show();
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling can still run.
        return false;
    }
}
