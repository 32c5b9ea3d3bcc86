package app.reader.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A menu entry that opens a web page (the reader's comment entry): besides the plain MenuItem2
 * data it holds the page url, and its text can be replaced after it was added.
 */
public class ReaderMenuListener extends MenuItem2 {
    public String url;

    public ReaderMenuListener(Context ctx, int id, CharSequence title) {
        super(ctx, id, title);
    }

    public ReaderMenuListener(Context ctx, int id, CharSequence title, Drawable icon, Drawable checkedIcon) {
        super(ctx, id, title, icon, checkedIcon);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setText(CharSequence text) {
        this.title = text;
    }
}
