package com.hz.wzsdk.ui.ui.activitys.guide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.base.activity.BaseActivity;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.activitys.WzFloatActivity;
import com.hz.wzsdk.ui.ui.activitys.WzFullActivity;

/**
 * 引导页
 * <p>
 * Shown on the first run. The enter button appears on the last page; tapping it stores the guide
 * flag that the launcher reads (an empty value sends the user here again) and opens the main
 * screen chosen by the sdk type, the same way the launcher does for returning users.
 */
public class GuidePagesActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One page per entry, in display order.
     */
    private static final int[] GUIDE_PAGES = {
            R.drawable.bg_guide_page_1,
            R.drawable.bg_guide_page_2,
            R.drawable.bg_guide_page_3
    };

    private ViewPager viewPager;
    private TextView enterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pages);
        viewPager = findViewById(R.id.vp_guide_pages);
        enterText = findViewById(R.id.tv_guide_enter);
        enterText.setOnClickListener(this);

        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateEnterButton(position);
            }
        });
        updateEnterButton(0);
    }

    /**
     * The enter button is only visible on the last page.
     */
    private void updateEnterButton(int position) {
        enterText.setVisibility(position == GUIDE_PAGES.length - 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_guide_enter) {
            finishGuide();
        }
    }

    /**
     * Marks the guide as seen, then goes on to the main screen: the float activity for sdk type 2,
     * otherwise the full activity.
     */
    private void finishGuide() {
        SPUtils.putString(ContentConfig.mBaseFinalBean.getSpConstants().getSp_guide_pages(), "guide", "1");
        Class<?> goTo = WzFullActivity.class;
        if (ContentConfig.getWz_sdk_type() == 2) {
            goTo = WzFloatActivity.class;
        }
        Intent intent = new Intent(this, goTo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private static class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return GUIDE_PAGES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView page = new ImageView(container.getContext());
            page.setBackgroundResource(GUIDE_PAGES[position]);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
