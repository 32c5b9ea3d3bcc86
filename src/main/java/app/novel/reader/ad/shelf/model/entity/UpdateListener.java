package app.novel.reader.ad.shelf.model.entity;

/**
 * 书架更新检查的监听：检查完成后得到有更新的书的本数。
 */
public interface UpdateListener {
    void onUpdateChecked(int updateCount);
}
