/*
 * Decides, after a book is added to the shelf, whether to launch the full-screen guide dialog or a
 * clickable toast, and logs which one was shown. A boolean in the NOVEL_SP_BOOK_SHELF preferences
 * records that the dialog has been used. Both methods set it before launching the dialog, so once
 * it is set every later call ends in the toast branch of showAddToShelfDialog. Adds from the
 * hijack source are also gated by a flag in the NOVEL_SP_READER preferences.
 */
package app.novel.shelf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.SdkRuntime;
import app.novel.toast.ToastUtil;
import app.novel.util.AdHelper;
import app.novel.sdk.reader.feature.tts.ad.setup.pref.TtsPrefs;

public abstract class BookShelfGuideHelper {
    /**
     * Shows the add-to-shelf dialog once; later calls show the added-to-shelf toast instead.
     */
    public static void showBookShelfGuide(boolean canUseNextSchemeForGotoShelf) {
        // Stays false when the preferences object is null, so a missing store is treated as the
        // dialog not yet shown.
        boolean added = false;

        SharedPreferences prefs = TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").prefs;

        if (prefs != null) {
            added = prefs.getBoolean("key_add_to_book_shelf_success_dialog_showed", false);
        }

        if (added) {
            // The dialog was used up already, so this shows the "added to shelf" toast.
            showAddToShelfDialog(canUseNextSchemeForGotoShelf, null, null, null, null, null);
        } else {
            // The flag is written before the activity check, so if no activity is current the
            // dialog is skipped yet still counted as shown.
            TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").putBoolean("key_add_to_book_shelf_success_dialog_showed", true);
            if (SdkRuntime.getCurrentActivity() != null) {

                // A JSONException here only prints a stack trace, and the intent then carries
                // whatever JSON was built up to that point.
                JSONObject json = new JSONObject();
                try {
                    json.put("canUseNextSchemeForGotoShelf", canUseNextSchemeForGotoShelf);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(SdkRuntime.getCurrentActivity(), NovelFloatGuideActivity.class);

                intent.putExtra("guide_type", "add_to_book_shelf_success_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.putExtra("badd_to_book_shelf_success_json", json.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SdkRuntime.getCurrentActivity().startActivity(intent);
            }
        }
    }

    public static void showAddToShelfDialog(boolean canUseNextSchemeForGotoShelf, String from, String page, String type, String rid, String bid) {

        // Hijack detection applies only when canUseNextSchemeForGotoShelf is false; the source
        // compared is from, or AdHelper.defaultSource when from is empty.
        String novelHijackFrom = "novel_hijack";
        boolean isHIJACK = false;
        boolean isFirstHijackAdd = false;

        if (!canUseNextSchemeForGotoShelf) {
            isHIJACK = novelHijackFrom.equals(!TextUtils.isEmpty(from) ? from : AdHelper.defaultSource(canUseNextSchemeForGotoShelf));
        }

        if (isHIJACK) {
            // A first hijack add is one where the reader preferences are missing or lack the alert
            // key; this method reads that key but never writes it.
            SharedPreferences reSnifferPreferences = TtsPrefs.getPrefs("NOVEL_SP_READER").prefs;
            if (reSnifferPreferences == null) {
                isFirstHijackAdd = true;
            } else {
                isFirstHijackAdd = !reSnifferPreferences.getBoolean("key_novel_hijack_add_shelf_alert", false);
            }
        }


        SharedPreferences prefs = TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").prefs;

        // add is true when the shelf preferences are missing or the dialog flag is unset.
        boolean add = false;
        if (prefs == null) {
            add = true;
        } else {
            add = !prefs.getBoolean("key_add_to_book_shelf_success_dialog_showed", false);
        }

        // Example: with canUseNextSchemeForGotoShelf false, from "novel_hijack", no alert key and
        // the flag unset, add and isFirstHijackAdd are both true, so the toast is shown and the
        // flag stays unset.
        if (add && !isFirstHijackAdd) {

            TtsPrefs.getPrefs("NOVEL_SP_BOOK_SHELF").putBoolean("key_add_to_book_shelf_success_dialog_showed", true);
            if (SdkRuntime.getCurrentActivity() != null) {

                JSONObject json = new JSONObject();
                try {
                    json.put("isLegal", canUseNextSchemeForGotoShelf);
                    json.put("ubcFrom", from);
                    json.put("ubcPage", page);
                    json.put("ubcValue", type);
                    json.put("gid", rid);
                    json.put("cid", bid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(SdkRuntime.getCurrentActivity(), NovelFloatGuideActivity.class);

                intent.putExtra("guide_type", "add_to_book_shelf_success_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.putExtra("badd_to_book_shelf_success_json", json.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SdkRuntime.getCurrentActivity().startActivity(intent);
            }
            // The report depends on the case: reportGidCid with "popup" for the next-scheme case,
            // otherwise reportUserEvent with the resolved source and the caller's ids.
            if (canUseNextSchemeForGotoShelf) {
                NovelShelfUtils.reportGidCid("novel", "show", "addedtoshelf", "popup", null);
            } else {
                NovelShelfUtils.reportUserEvent(TextUtils.isEmpty(from) ? AdHelper.defaultSource(canUseNextSchemeForGotoShelf) : from, "show", page, "addedtoshelf", type, rid, bid);
            }
        } else {
            //弹toast
            String source = !TextUtils.isEmpty(from) ? from : AdHelper.defaultSource(canUseNextSchemeForGotoShelf);
            // The toast says the book was added to the shelf and has a view action; clicking it
            // runs ShelfGuideAction with the resolved source and ids.
            ToastUtil toast = ToastUtil.makeText(SdkRuntime.getCurrentActivity(), "已成功加入书架");
            toast.actionText = "查看";
            toast.setDuration(1).setGravity(3).clickAction = new ShelfGuideAction(canUseNextSchemeForGotoShelf, source, page, type, rid, bid);
            toast.show();
            if (canUseNextSchemeForGotoShelf) {
                NovelShelfUtils.reportGidCid("novel", "show", "addedtoshelf", "toast", null);
            } else {
                NovelShelfUtils.reportUserEvent(TextUtils.isEmpty(from) ? AdHelper.defaultSource(canUseNextSchemeForGotoShelf) : from, "show", page, "toast", type, rid, bid);
            }
        }
    }
}
