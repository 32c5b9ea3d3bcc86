/*
 * Animator callback for the shelf group edit screen. On each frame it reads the animated fraction.
 * Unless the activity's edit mode is 1, it slides the activity's list container from
 * translationDistance back to zero. It also passes the same fraction to every
 * AbsNovelBookShelfItemView child. The activity's state is reached only through
 * NovelShelfGroupEditActivity's static getters, and nothing is done while the container is null.
 */
package app.novel.shelf.group;

import android.animation.ValueAnimator;
import android.view.View;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupEditActivity;
import com.baidu.searchbox.novel.shelf.widget.base.AbsNovelBookShelfItemView;

/**
 * 分组编辑书架界面Card的动画回调接口
 */
public class ShelfGroupEditUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    
    /**
     * 书架Activity
     */
    public final NovelShelfGroupEditActivity activity;
    
    /**
     * 平移距离(即translationY的起始值)
     */
    public final int translationDistance;
    
    public ShelfGroupEditUpdateListener(NovelShelfGroupEditActivity activity, int translationDistance) {
        this.activity = activity;
        this.translationDistance = translationDistance;
    }
    
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        if (NovelShelfGroupEditActivity.getListContainer(activity) != null) {
            if (NovelShelfGroupEditActivity.getEditMode(activity) != 1) {
                // Offset shrinks linearly: with translationDistance 200 and fraction 0.25 the
                // container sits at 150, reaching 0 at fraction 1.
                NovelShelfGroupEditActivity.getListContainer(activity).setTranslationY((1 - fraction) * translationDistance);
            }
            
            for (int i = 0; i < NovelShelfGroupEditActivity.getListContainer(activity).getChildCount(); i++) {
                View child = NovelShelfGroupEditActivity.getListContainer(activity).getChildAt(i);
                 // Children of other view types are left unchanged by the animation.
                 if (child instanceof AbsNovelBookShelfItemView) {
                     ((AbsNovelBookShelfItemView) child).updateAnimationFraction(fraction);
                 }
            }
        }
    }
}
