/*
 * Runs as a task step after a successful purchase. It shows the "added to shelf" toast with this
 * handler's adapter as its callback, starts an add-to-shelf task, and returns the incoming
 * TaskOperation unchanged.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;
import com.example.novelaarmerge.R;

import app.novel.bookdetail.task.ShelfTask;
import app.novel.shelf.NovelShelfUtils;
import app.novel.toast.ToastUtil;
import app.task.TaskInfo2;
import common.feature.core.task.bridge.TaskOperation;

public class BuySuccessHandler extends TaskInfo2 {
    public final BuySuccessTask listContainer;

    public BuySuccessHandler(BuySuccessTask listContainer) {
        this.listContainer = listContainer;
    }

    @Override
    public TaskOperation execute(TaskOperation result) {
        ToastUtil toast = ToastUtil.makeText(PayPreviewManager.getContext(listContainer.previewManager),
                PayPreviewManager.getContext(listContainer.previewManager).getResources().getString(R.string.novel_buy_successed_add_to_shelf))
                .setDuration(3);
        // The callback is set before showWithCallback so the adapter is already in place when the
        // toast reports back.
        toast.callback = new PayPreviewCallbackAdapter(this);
        toast.showWithCallback();
        NovelShelfUtils.addToShelf(new ShelfTask());
        return result;
    }
}
