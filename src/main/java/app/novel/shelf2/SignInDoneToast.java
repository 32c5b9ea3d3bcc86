/*
 * Runnable that shows the sign-in done string as a toast, using the context of the callback's
 * shelf tab.
 */
package app.novel.shelf2;

import com.example.novelaarmerge.R;

import app.novel.toast.ToastUtil;

// Shows the "sign-in done" toast
public class SignInDoneToast implements Runnable {
    public final ShelfWelfareCallback callback;

    public SignInDoneToast(ShelfWelfareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtil.makeText(callback.shelfTab.getContext(),
                R.string.novel_signin_done).show(false);
    }
}
