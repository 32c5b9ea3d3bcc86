/*
 * Link listener that ignores plain clicks. On a long click carrying a non-empty novel id, it
 * writes that id into the owner activity's novel info and book info, then reloads the novel. Null
 * or empty ids are ignored.
 */
package app.reader.litereader.adapter;

import android.text.TextUtils;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

import app.reader.callback.ReaderLinkListener;

public class NovelIdCallback3 implements ReaderLinkListener {
   public final NovelIdCallback2 owner;

   public NovelIdCallback3(NovelIdCallback2 owner) {
      this.owner = owner;
   }

   @Override
   public void onLinkClick(String link) {
   }

   @Override
   public void onLinkLongClick(String novelId) {
      if (!TextUtils.isEmpty(novelId)) {
         (LiteReaderActivity.getNovelInfo(this.owner.activity)).setNovelId(novelId);
         (LiteReaderActivity.getBookInfo(this.owner.activity)).novelId = novelId;
         LiteReaderActivity.reloadNovel(this.owner.activity);
      }

   }
}
