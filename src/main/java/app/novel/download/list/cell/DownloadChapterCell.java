/*
 * Renders one chapter row in a download list and handles taps on its check icon. bindData stores
 * the chapter as item and then draws the title, the status label, the colours and the check icon
 * from the item's status and readStatus fields. The status field carries both the download state
 * and the check state. onCheckClicked flips that field and then may report the selection to
 * rootFlag, add the item to NovelDownloadDataManager.queuedChapters, and adjust the adapter's
 * whole-buy selection. It always ends by asking the adapter to update the chapter's group and
 * refresh the check state.
 */
package app.novel.download.list.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.core.util.text.StringBuilderUtils;
import app.novel.reader.util.NovelUtils;
import app.shelf.media.feed.list.item.detail.DownloadCellBase;
import app.shelf.media.feed.list.item.detail.MediaItemBase;
import app.novel.download.list.adapter.NovelDownloadListAdapter;
import app.novel.download.data.DownloadStatus2;
import app.novel.download.data.NovelDownloadDataManager;

public class DownloadChapterCell extends BaseCellViewHolder {

    /**
     * Set only by bindData and read by every update method and by onCheckClicked, so none of them
     * may run before bindData has received non-null data.
     */
    public MediaItemBase item;

    public TextView titleView;
    public TextView statusView;
    public ImageView leftIcon;
    public ViewGroup container;
    public View dividerLine;

    public DownloadChapterCell(NovelDownloadListActivity activity, NovelDownloadListAdapter adapter, ViewGroup parent, LayoutInflater inflater, int type) {
        super(activity, adapter, parent, type,inflater);

        // The views are looked up inside tickTexts, which must already be set by the time the
        // super constructor returns.
        titleView = (TextView) tickTexts.findViewById(R.id.title_content);
        statusView = (TextView) tickTexts.findViewById(R.id.status_desc);
        leftIcon = (ImageView) tickTexts.findViewById(R.id.left_icon);
        container = (ViewGroup) tickTexts.findViewById(R.id.container);
        dividerLine = tickTexts.findViewById(R.id.dividing_line);

    }


    @Override
    public void bindData(int position, DownloadCellBase data) {

        // A null entry returns early and leaves the previous item, texts and listeners in place,
        // so a recycled row keeps showing the chapter it held before.
        if (data == null) {
            return;
        }

        // Throws ClassCastException if the list holds a DownloadCellBase that is not a MediaItemBase.
        item = (MediaItemBase) data;

        updateTexts();
        updateTextColors();

        // Fresh listeners are created on each bind and given this holder rather than the item, so
        // they act on whatever item the holder holds when tapped.
        titleView.setOnClickListener(new InjectJsRunnable(this));
        leftIcon.setOnClickListener(new CheckIconClickListener(this));
        statusView.setOnClickListener(new AdSourceConfig(this));

    }

    public final void updateTexts() {

        String tempTitle = rootFlag.getResources().getString(R.string.novel_download_list_chapter_cell_title);
        // The list position is zero-based, so the format gets position plus one; position 0 fills
        // the title format with 1.
        String title = String.format(tempTitle, (item.position + 1));


        // A downloaded chapter gets the fixed label whatever its readStatus is.
        if (item.status == DownloadStatus2.STATUS_DOWNLOADED) {
            statusView.setText("已离线");
        } else {

            String state = null;
            switch (item.readStatus) {
                case 1:
                    state = "免费";
                    break;

                case 2:
                    state = "VIP专享离线";
                    break;

                case 3:
                    // The label is the chapterCount value followed by a fixed suffix, so a count
                    // of 5 produces "5" and then the suffix.
                    state = StringBuilderUtils.concat(new StringBuilder(), item.chapterCount, "书豆");
                    break;

                case 10:
                    state = "仅支持整本购买";
                    break;

                case 4:
                    state = "已购买";
                    break;

                case 9:
                    state = "不可离线";
                    break;
                case 8:
                    state = "新用户不可离线";
                    break;
                case 7:
                    state = "已下架";
                    break;
                case 5:
                    state = "限免期不可离线";
                    break;
                case 6:
                    state = "特惠包不可离线";
                    break;
                // Any readStatus not listed here clears the label.
                default:
                    state = "";
                    break;
            }

            statusView.setText(state);
        }

        statusView.requestLayout();
        titleView.setText(item.title);

        // Refreshing the icon here keeps it in step with the texts on every bind.
        updateCheckIcon();
    }


    public final void updateTextColors() {

        container.setBackgroundColor(NovelUtils.getColor(R.color.GC18));
        dividerLine.setBackgroundColor(NovelUtils.getColor(R.color.GC34));

        // VIP chapters that are not yet downloaded are highlighted
        if (item.readStatus == 2 && item.status != DownloadStatus2.STATUS_DOWNLOADED) {
            statusView.setTextColor(NovelUtils.getColor(R.color.NC201));
        } else {
            statusView.setTextColor(NovelUtils.getColor(R.color.GC4));
        }


        // This is the same test onCheckClicked uses to ignore a tap, so a title drawn in GC4 marks
        // a row that cannot be toggled.
        if (!NovelDownloadDataManager.isDownloadable(item)) {
            titleView.setTextColor(NovelUtils.getColor(R.color.GC4));

        } else {
            titleView.setTextColor(NovelUtils.getColor(R.color.GC1));
        }


    }

    public final void updateCheckIcon() {
        if (item.status == DownloadStatus2.STATUS_YES_CHECK) {
            leftIcon.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_all_select));
        } else if (item.status == null || item.status == DownloadStatus2.STATUS_NO_CHECK) {
            leftIcon.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_not_select));

        } else if (item.status == DownloadStatus2.STATUS_CANT_NOT_CHECK) {
            leftIcon.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_cant_not_select));

        } else if (item.status == DownloadStatus2.STATUS_DOWNLOADED) {
            leftIcon.setBackground(NovelUtils.getDrawable(R.drawable.novel_download_chapters_all_downloaded));

        } else {
            // Any other status leaves the old background, which on a recycled row may belong to a
            // different chapter.
            return;
        }

    }


    // Toggles the chapter's check state and notifies the activity and the adapter
    public static void onCheckClicked(DownloadChapterCell holder) {

        // Unselectable, downloaded and non-downloadable chapters return before any state change or
        // adapter notification.
        if (holder.item.status == DownloadStatus2.STATUS_CANT_NOT_CHECK || holder.item.status == DownloadStatus2.STATUS_DOWNLOADED) {
            return;
        }

        if (!NovelDownloadDataManager.isDownloadable(holder.item)) {
            return;
        }

        // Only the checked and unchecked states (null counts as unchecked) are flipped. Any other
        // status passes through unchanged but still reaches the adapter calls at the end.
        if (holder.item.status == DownloadStatus2.STATUS_YES_CHECK) {
            holder.item.status = DownloadStatus2.STATUS_NO_CHECK;
        } else if (holder.item.status == null || holder.item.status == DownloadStatus2.STATUS_NO_CHECK) {
            holder.item.status = DownloadStatus2.STATUS_YES_CHECK;
        }

        // This runs only when the tap has just checked a readStatus 2 chapter. Queueing is skipped
        // when the adapter is null or isCacheVersionOne returns true.
        if (holder.item.readStatus == 2 && holder.item.status == DownloadStatus2.STATUS_YES_CHECK) {
            if (holder.rootFlag != null) {
                holder.rootFlag.reportVipSelect();
            }
            if (holder.adapter != null && !holder.adapter.isCacheVersionOne()) {
                NovelDownloadDataManager.queuedChapters.add(holder.item);
                if (holder.rootFlag != null) {
                    holder.rootFlag.onVoidAction();
                }
            }
        }

        // The whole-buy selection is synced only when the data manager's book matches the book id
        // of this activity.
        if (holder.rootFlag != null && NovelDownloadDataManager.isSameBook(NovelDownloadListActivity.getBookId(holder.rootFlag))) {

            if (holder.item.readStatus == 10) {
                if (holder.item.status == DownloadStatus2.STATUS_YES_CHECK) {
                    if (holder.adapter != null) {
                        holder.adapter.selectWholeBuy();
                    }
                } else if (holder.item.status == DownloadStatus2.STATUS_NO_CHECK) {
                    if (holder.adapter != null) {
                        holder.adapter.unselectWholeBuy();
                    }
                }
            }
        }

        // The group status is updated before refreshCheckState, so the refresh sees the chapter's
        // new state.
        if (holder.adapter != null) {
            holder.adapter.updateGroupStatusFor(holder.item);
            holder.adapter.refreshCheckState();
        }

    }

}
