package com.obrevel.sdk.imagezoomdrag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.imagezoom.config.AppContext;
import app.imagezoom.config.SdkConfigImpl;
import app.imagezoom.touch.BitmapLoadTask;

import java.util.ArrayList;

import sdkbase.framework.core.activity.BaseActivity;

/**
 * Full screen image viewer: swipes through the given images (remote urls or local files),
 * each zoomable; a tap closes it.
 */
public class ImageDetailActivity extends BaseActivity {

    public static final int TYPE_NETWORK = 1;
    public static final int TYPE_LOCAL = 2;
    public static final int TYPE_REMOTE = TYPE_NETWORK;
    public static final int MODE_REMOTE = TYPE_NETWORK;
    public static final int MODE_LOCAL = TYPE_LOCAL;

    private static final String EXTRA_PATHS = "image_paths";
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_TYPE = "type";

    /** Decoded pages by position. */
    public SparseArray<Bitmap> bitmapCache = new SparseArray<>();

    public static Intent createIntent(Context context, ArrayList<String> paths, int position, int type) {
        Intent intent = new Intent(context, ImageDetailActivity.class);
        intent.putStringArrayListExtra(EXTRA_PATHS, paths);
        intent.putExtra(EXTRA_POSITION, position);
        intent.putExtra(EXTRA_TYPE, type);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PATHS);
        if (paths == null) {
            paths = new ArrayList<>();
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(Color.BLACK);
        setContentView(pager);
        pager.setAdapter(new ImagePagerAdapter(this, paths, getIntent().getIntExtra(EXTRA_TYPE, TYPE_NETWORK)));
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bitmapCache.clear();
    }

    public static class ViewHolder {
        public final FrameLayout root;
        public final ZoomDragImageIV imageView;
        public final ProgressBar progressView;
        public int position;

        public ViewHolder(Context context) {
            root = new FrameLayout(context);
            imageView = new ZoomDragImageIV(context);
            root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            progressView = new ProgressBar(context);
            root.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public static class ImagePagerAdapter extends PagerAdapter {
        public final ImageDetailActivity owner;
        public final ArrayList<String> imagePaths;
        public final int mode;

        public ImagePagerAdapter(ImageDetailActivity owner, ArrayList<String> imagePaths, int mode) {
            this.owner = owner;
            this.imagePaths = imagePaths;
            this.mode = mode;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == ((ViewHolder) object).root;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ViewHolder holder = new ViewHolder(owner);
            holder.position = position;
            container.addView(holder.root);
            ((SdkConfigImpl) AppContext.instance).getExecutor().execute(new BitmapLoadTask(this, holder, mode));
            return holder;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(((ViewHolder) object).root);
        }
    }
}
