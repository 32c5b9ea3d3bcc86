package app.novel.toast.api;

/**
 * 展示提示信息的接口
 */
public interface ToastDisplay {

    /**
     * 展示提示信息
     */
    public void showToast(DownloadState state, int arg);

}
