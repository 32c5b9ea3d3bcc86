package com.baidu.searchbox.discovery.novel.tab;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import lib.novel.base.common.cache.CacheListener;
import ubc.UbcFlowHandler;
import app.shelf.list.RecyclerPullRefresh;
import lib.novel.base.ui.skin.SkinResources.NovelUtils;
import app.novel.util.AdHelper;
import lib.text.builder.JsStringUtil;

import app.novel.reader.NovelBookInfo;
import app.novel.reader.NovelDiffUtility;
import app.novel.reader.ReaderManager;
import ad.feed.model.OnlineBookInfo;
import ad.feed.model.ReaderItemConfig;
import app.novel.reader2.NovelBookShelfItemInfo;
import app.novel.shelf3.BookFreeListener;
import app.novel.core.shelf.data.offline.OfflineBookManager;
import novel.pay.preview.EventTracking;
import app.download.provider.PathCodec;
import app.shelf.adapter.ShelfAdapterWrapper;

public class NovelBookShelfTab extends NovelTab implements BookFreeListener,
        NovelBaseShelfItemView.ShelfItemListener, View.OnClickListener,
        RecyclerPullRefresh.ScrollListener,
        CacheListener,
        NovelShelfListHeadView.ShelfHeadListener {
    public ShelfAdapterWrapper shelfAdapter;
    public NovelContainerImageView backgroundImage;
    public LinearLayout bookListContainer;
    public TextView boyLoveText;
    public BdBaseImageView femaleIcon;
    public RecyclerView recyclerView;
    public TextView categoryTopText;
    public BdBaseImageView maleIcon;
    public TextView countText;
    public TextView countText2;
    public NovelShelfListHeadView shelfHeadView;
    public BdBaseImageView mShelfIcon;
    public FrameLayout bottomBar;
    public BdBaseImageView sortIcon;
    public TextView emptyText;
    public ImageView emptyIcon;
    public TextView emptyHint;
    public View emptyView;
    public LinearLayout cloudSyncLayout;
    public UbcFlowHandler adSlot;
    /**
     * The handler is created with this tab, once per instance.
     */
    public Handler mUiHandler = new RefreshHandler(this);
    public Context context2;
    /**
     * -1 means no theme has been applied yet; 0 and 1 mirror needReload.
     */
    public int mNightModeFlag = -1;

    /**
     * 从书架打开对应书籍
     */
    public final void openBook(OnlineBookInfo info) {
        if (info == null) {
            return;
        }
        // The gid is passed as text and the name goes through PathCodec.encodePath. The literal 1
        // and the null slots fill the constructor positions not taken from info.
        NovelBookInfo novelBookInfo = new NovelBookInfo(
                String.valueOf(info.gid),
                PathCodec.encodePath(info.novelName),
                1,
                info.subtitle,
                null,
                info.novelSrc,
                null,
                null,
                info.author,
                info.coverUrl,
                info.latestChapter,
                info.readTime);
        novelBookInfo.downloadInfo = info.downloadInfo;
        novelBookInfo.cid = info.getCid();
        // The JSON is built last, after downloadInfo and cid are assigned.
        novelBookInfo.json = novelBookInfo.toJson();

        // 设置渠道：从书架打开
        EventTracking.setChannel("shelf");

        ReaderManager.getInstance().setCurrentBook(context2, novelBookInfo, false);
        ((Activity) getHostActivity()).overridePendingTransition(0, 0);
    }


    public final void updateBookProgress(ReaderItemConfig readerItemConfig, int errorCode) {
        if (readerItemConfig == null) {
            return;
        }
        double fl0 = 0;
        if (readerItemConfig.totalCount != 0) {
            // A zero totalCount keeps the ratio at 0 instead of dividing by zero. For example,
            // doneCount 30 and totalCount 120 gives 0.25.
            fl0 = (double) readerItemConfig.doneCount / readerItemConfig.totalCount;
        }
        int progress = 0;
        String fl0Str = AdHelper.toPercentText(fl0);
        // If the percent text is not a plain integer, the method returns before any item or view
        // is touched.
        try {
            progress = Integer.parseInt(fl0Str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        // Status text is the same percent text followed by the localized percent suffix.
        String statusStr = JsStringUtil.ChapterSourceStrings
                .newBuilder(fl0Str)
                .append(context2.getResources().getString(R.string.novel_percent))
                .toString();
        String speedText = OfflineBookManager.getInstance().calcSpeedText(readerItemConfig.startTime, readerItemConfig.doneCount, errorCode);
        if (shelfAdapter != null) {
            // Only the first item whose mGid equals startTime is updated. The loop stops there, so
            // duplicates keep their old values.
            for (NovelBookShelfItemInfo item : shelfAdapter.getItems()) {
                if (item.mGid == readerItemConfig.startTime) {
                    // When errorCode is 200 and state is neither 4 nor -1, the item shows the
                    // processing text at 100% with no speed. With 200 and state 4 or -1, the item
                    // is left as it was.
                    if (errorCode == 200) {
                        if (readerItemConfig.state != 4 && readerItemConfig.state != -1) {
                            item.mDownloadStatus = 0;
                            item.mItemState = getHostActivity().getResources().getString(R.string.novel_processing);
                            item.speedText = null;
                            item.mDownloadProgress = 100;
                            item.mDownloadStatus = 0;
                        }
                    } else {
                        item.mItemState = statusStr;
                        item.speedText = speedText;
                        item.mDownloadProgress = progress;
                    }
                    break;
                }
            }
        }
        // This second pass pushes the same update onto rows that are currently attached. With no
        // adapter, only the item data above changes.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int size = adapter.getItemCount();
        for (int i = 0; i < size; i++) {
            // getChildAt returns null past the attached children, and the instanceof check skips
            // those.
            View child = recyclerView.getChildAt(i);
            if (child instanceof NovelLinearBookShelfItemView) {
                NovelLinearBookShelfItemView itemView = (NovelLinearBookShelfItemView) child;
                if (itemView.getGid() == readerItemConfig.startTime) {
                    if (errorCode == 200) {
                        // With errorCode 200, only states 1, 2 and 3 refresh the row. Other states
                        // leave it unchanged.
                        if (readerItemConfig.state == 3 || readerItemConfig.state == 1 || readerItemConfig.state == 2) {
                            NovelDiffUtility.logDebug("NovelBookShelfTab", "updateData",
                                    JsStringUtil.ChapterSourceStrings.newBuilder("update Item UI State ").append(readerItemConfig.state).toString());
                            itemView.updateState(0, readerItemConfig.state);
                        }
                    } else {
                        itemView.setStatusText(statusStr);
                        itemView.setSpeedText(speedText);
                        itemView.setProgress(progress);
                    }
                }
            }
        }
    }

    @Override
    @SuppressLint("PrivateResource")
    public void onNightModeChanged(boolean needReload) {
        // mNightModeFlag starts at -1, so the first call always applies the theme. Later calls
        // with the same value return early.
        if (mNightModeFlag == (needReload ? 1 : 0)) {
            return;
        }
        mNightModeFlag = needReload ? 1 : 0;
        updateListHeaderLayout(false);
        Resources resources = getHostActivity().getResources();
        if (bookListContainer != null) {
            bookListContainer.setBackgroundColor(
                    NovelUtils.resolveColor(R.color.novel_color_transparent));
        }
        if (backgroundImage != null) {
            backgroundImage.setBackgroundColor(
                    NovelUtils.resolveColor(R.color.GC14));
        }
        if (emptyIcon != null) {
            emptyIcon.setImageDrawable(
                    resources.getDrawable(R.drawable.novel_nobook_icon));
        }
        if (emptyText != null) {
            emptyText.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }
        if (emptyHint != null) {
            emptyHint.setTextColor(resources.getColor(R.color.novel_color_666666_line));
        }
        if (boyLoveText != null) {
            boyLoveText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (countText2 != null) {
            countText2.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (categoryTopText != null) {
            categoryTopText.setTextColor(
                    resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (countText != null) {
            countText.setTextColor(resources.getColor(R.color.novel_color_999999_nobook_icontv));
        }
        if (maleIcon != null) {
            maleIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_male));
        }

        if (femaleIcon != null) {
            femaleIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_female));
        }

        if (mShelfIcon != null) {
            mShelfIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_ranking));
        }

        if (sortIcon != null) {
            sortIcon.setImageDrawable(resources.getDrawable(R.drawable.novel_icon_sort));
        }
        if (bottomBar != null) {
            bottomBar.setBackgroundColor(NovelUtils.resolveColor(R.color.GC9));
        }
        if (cloudSyncLayout != null) {
            if (emptyView != null) {
                // The background drawable is recolored before it is set on the empty view.
                GradientDrawable drawable = (GradientDrawable) NovelUtils
                        .loadDrawable(R.drawable.novel_bg_shelf_login_remind);
                drawable.setColor(NovelUtils.resolveColor(R.color.GC24));
                emptyView.setBackground(drawable);
            }
            TextView loginView = cloudSyncLayout.findViewById(R.id.novel_cloud_sync_login);
            loginView.setTextColor(NovelUtils.resolveColor(R.color.GC84));
            TextView hintView = cloudSyncLayout.findViewById(R.id.novel_cloud_sync_hint);
            hintView.setTextColor(NovelUtils.resolveColor(R.color.GC6));
        }
        if (shelfAdapter != null) {
            // Theme changes also switch the adapter to edit mode.
            shelfAdapter.setEditMode(true);
        }
        if (shelfHeadView != null) {
            shelfHeadView.applyTheme();
        }
    }

    /**
     * Only NovelHomeActivity supplies its own page source. Any other host reports "novel".
     */
    public final String getPageSource() {
        return getHostActivity() instanceof NovelHomeActivity
                ? NovelHomeActivity.sPageSource
                : "novel";
    }

    /**
     * Holds a start and end time pair in milliseconds-sized longs.
     */
    private static class ShelfTimestamps {
        public long endTime;
        public long startTime;
    }

    public final void dismissLoading() {
        // The flow value is written before release. adSlot is then cleared, so a second call does
        // nothing.
        if (adSlot != null) {
            if (adSlot.flow != null) {
                String value = adSlot.withDefaultParams("");
                adSlot.flow.setValueWithDuration(value);
            }

            adSlot.release();
            adSlot = null;
        }
    }
}
