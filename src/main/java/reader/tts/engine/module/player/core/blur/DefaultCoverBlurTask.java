package reader.tts.engine.module.player.core.blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.searchbox.novel.reader.tts.view.BlurSimpleDraweeView;
import com.example.novelaarmerge.R;

import app.novel.shelf.NovelShelfUtils;

/**
 * Background task for a view without a cover: blurs the default book cover once, keeps it as the
 * view's default drawable and cross-fades the view to it on the main thread.
 */
public class DefaultCoverBlurTask implements Runnable {
    public final BlurSimpleDraweeView view;

    public DefaultCoverBlurTask(BlurSimpleDraweeView view) {
        this.view = view;
    }

    @Override
    public void run() {
        Drawable cover = view.getResources().getDrawable(R.drawable.novel_shelf_default_cover);
        int w = view.getWidth() > 0 ? view.getWidth() : 100;
        int h = view.getHeight() > 0 ? view.getHeight() : 100;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        cover.setBounds(0, 0, w, h);
        cover.draw(canvas);
        Bitmap blurred = BlurTask.blur(bitmap);
        final Drawable drawable = BlurSimpleDraweeView.setDefaultDrawable(view,
                new BitmapDrawable(view.getResources(), blurred));
        NovelShelfUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BlurSimpleDraweeView.applyTransitionDrawable(view, drawable);
            }
        });
    }
}
