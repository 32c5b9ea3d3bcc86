/*
 * Turns an order status string into a scheme result with code 0 under the key orderResult. It
 * sends that result through NovelShelfUtils with the stored callback and book info, then stores
 * the returned value on the book info through setResult.
 */
package app.novel.reader2;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.book.BookInfoWrapper;
import app.novel.jsbridge.callback.ExtendedCallback;
import app.novel.net.core.ResultCode.SchemeResults;
import app.ads.core.ResultListener;
import app.novel.shelf.NovelShelfUtils;

public class OrderResultCallback implements ResultListener {

   public final BookInfoWrapper target;
   public final ExtendedCallback fallback;
   /**
    * The dispatcher argument is not stored.
    */
   public OrderResultCallback(NovelJsDispatcher dispatcher, BookInfoWrapper target2, ExtendedCallback fallback2) {

      target = target2;
      fallback = fallback2;
   }

   @Override
   public void onResult(Object objstr) {
      String statusStr = (String) objstr;
      JSONObject nobj = null;
      try {
          // If building the object throws, the trace is printed and nobj stays null, so null is
          // what gets sent.
          nobj = SchemeResults.wrap(new JSONObject().put("orderResult", statusStr), 0);
      } catch (JSONException ex) {
          ex.printStackTrace();
      }

      target.setResult(NovelShelfUtils.sendRequestWithBody(fallback, target, nobj));
   }
}
