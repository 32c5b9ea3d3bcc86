package app.novel.base.pay.core.preview.dialog;

import novel.pay.preview.PagerCallback;

/**
 * 购买面板的宿主回调（PayPreviewManager）：面板翻到的章节页变化时按偏移请求章节列表，
 * 其余的开始、结束、向前、向后与面板的 PagerCallback 相同。
 */
public interface PayPreviewCallback extends PagerCallback {

    void onChapterPageChanged(int chapterDelta);

    @Override
    default void onPageSelected(int position) {
        onChapterPageChanged(position);
    }
}
