/*
 * Enum singleton that builds the reader's menu and handles its actions: comments, a login-gated
 * feature, reward-entry marking and shelf sync. Every instance method reads the static appContext,
 * which getInstance fills from the first caller, so getInstance must run before any of them or
 * appContext is null. Most actions first check the network and, when offline, show the net-error
 * toast and stop. createMenu attaches MemberIconHandler and NovelItemClickHandler, giving each
 * this manager. The static helpers at the end forward to the instance methods.
 */
package app.novel.reader2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.reader.view.ReaderMenu;
import com.example.novelaarmerge.R;

import novel.sdk.lib.ui.store.prefs.shared.app.helper.NovelSpHelper;
import app.reader.bridge.BookInfo;
import app.reader.menu.MenuItem2;
import app.reader.menu.ReaderMenuListener;
import app.novel.shelf3.KeyedTimestamp;
import app.novel.shelf3.ShelfTipManager;
import app.novel.reader.util.NovelUtils;
import sdk.core.feed.book.shelf.launcher.ActivityLauncher;
import app.novel.jsbridge.NovelSkinUtils;
import app.novel.shelf.NovelShelfUtils;
import app.core.SdkRuntime;

public enum ReaderMenuManager {
    sInstance;
    /**
     * Read once when the class loads; it only decides whether handleCommentItem logs the web
     * comment URL.
     */
    public static final boolean debug = NovelSkinUtils.skinEnabled;
    public static Context appContext;

    /**
     * appContext is set only while it is null, so later contexts are ignored. It stores the
     * application context, not the caller's activity.
     */
    public static ReaderMenuManager getInstance(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        return sInstance;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start the guide from a context that is not an Activity.
     */
    public static void startDisallowOfflineGuide(Context context) {
        Intent intent = new Intent(context, NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "disallow_offline");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * When offline it shows the toast and returns without starting the login flow.
     */
    public final void launchFeature(Context context, BookInfo menu) {
        if (!NovelShelfUtils.isNetworkAvailable(appContext)) {
            NovelUtils.showToast(appContext.getResources().getString(R.string.novel_net_error));
            return;
        }
        NovelUtils.startLoginForPersonal(context);
    }

    public final void handleCommentItem(MenuItem2 menuItem, Context context, BookInfo menu) {

        StatsReporter.reportCommentButtonClick();
        if (!NovelShelfUtils.isNetworkAvailable(appContext)) {
            NovelUtils.showToast(appContext.getResources().getString(R.string.novel_net_error));
            return;
        }
        int id = menuItem.id;
        // id 4 is the comment entry
        if (id == 4 && (menuItem instanceof ReaderMenuListener)) {
            // The item's own URL becomes the start URL of the web comment page. With a context
            // that is not an Activity, nothing opens.
            ReaderMenuListener item = (ReaderMenuListener) menuItem;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                final Intent intent = new Intent();
                intent.setClass(context, DiscoveryNovelWebCommentActivity.class);
                intent.putExtra("bdsb_light_start_url", item.getUrl());
                if(debug) Log.d("ReaderMenuManger","menu jump h5 comment url: "+ item.getUrl());
                ActivityLauncher.startActivity(activity, intent);
            }
        } else {
            // Any other id, or an id 4 item that is not a ReaderMenuListener, uses the native
            // flow. A stored user name decides the screen: if it is missing or empty, the
            // name-input screen opens with key_from 1; otherwise the comment screen opens. Both
            // receive the parsed gid.
            if (context instanceof Activity) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                Activity activity = (Activity) context;
                String username = preferences.getString("key_novel_user_name", null);

                final Intent intent = new Intent();

                // If parsing the gid or starting the activity throws, the stack trace is printed
                // and no screen opens.
                try {
                    final long gid = NovelUtils.parseGid(menu.gid);
                    if (TextUtils.isEmpty(username)) {
                        intent.setClass(context, NovelInputUserNameActivity.class);
                        intent.putExtra("gid", gid);
                        intent.putExtra("key_from", 1);
                    } else {
                        intent.setClass(context, DiscoveryNovelCommentActivity.class);
                        intent.putExtra("gid", gid);
                    }
                    ActivityLauncher.startActivity(activity, intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * When offline it only shows the toast. A null or empty gid does nothing. Otherwise it records
     * the gid and sets key_reward_enter_action to true in the NOVEL_SP_READER prefs.
     */
    public final void markRewardEntered(String gid){
        if (!NovelShelfUtils.isNetworkAvailable(appContext)) {
            NovelUtils.showToast(appContext.getResources().getString(R.string.novel_net_error));
            return;
        }
        if(!TextUtils.isEmpty(gid)){
            NovelUtils.saveRewardEnter(gid);
            NovelSpHelper.getPrefs("NOVEL_SP_READER").putBoolean("key_reward_enter_action",true);
        }
    }
    /**
     * Unlike the other actions, this does not return early. It shows the toast when offline and
     * starts the shelf request otherwise.
     */
    public void checkNetworkAndSync(String from) {
        if (!NovelShelfUtils.isNetworkAvailable(appContext)) {
            NovelUtils.showToast(appContext.getResources().getString(R.string.novel_net_error));
        } else {
            app.novel.sdk.reader.ShelfRequestHelper.startRequest();
        }
    }

    /**
     * For book type 4 the menu is returned with no comment item and no listeners.
     */
    public ReaderMenu createMenu(BookInfo info) {
        ReaderMenu mMenu = new ReaderMenu(appContext);
        if (info.type != 4) {

            MenuItem2 item = mMenu.addMenuItem(4, R.string.novel_comment,
                    R.drawable.bdreader_actionbar_comment_icon_day, R.drawable.bdreader_actionbar_comment_icon_night);
            if (item instanceof ReaderMenuListener) {
                String mComment = appContext.getResources().getString(R.string.novel_tieba_comment);
                ((ReaderMenuListener) item).setText(mComment);
            }

            // checkedKey stays empty unless the pending tip's timestamp equals this book's parsed
            // gid, in which case it takes that tip's key.
            ShelfTipManager tipManager = ShelfTipManager.getInstance();
            String checkedKey = "";
            if(tipManager != null){
                long gid = NovelUtils.parseGid(info.gid);
                KeyedTimestamp top = tipManager.pendingInfo;
                if(top != null
                        && top.timestamp == gid){
                    checkedKey = top.key;
                }
            }
            mMenu.setMenuListener(new MemberIconHandler(this, checkedKey));

            mMenu.setItemClickListener(new NovelItemClickHandler(this));
        }
        return mMenu;
    }

    /**
     * These static helpers only forward their arguments to the matching instance methods on the
     * given manager.
     */
    public static void launchFeature(ReaderMenuManager manager, Context context, BookInfo menu) {
        manager.launchFeature(context, menu);
    }

    public static void handleCommentItemFrom(ReaderMenuManager manager, MenuItem2 menuItem, Context context, BookInfo menu) {
        manager.handleCommentItem(menuItem, context, menu);
    }

    public static void markRewardEnteredFrom(ReaderMenuManager manager, String gid) {
        manager.markRewardEntered(gid);
    }
}
