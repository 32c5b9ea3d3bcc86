/*
 * Static helpers that hex-encode bytes and digests, read the status-bar height once and cache it,
 * copy a JSON object's entries onto a Uri builder as query parameters, and open URLs or intents.
 * digestHex builds its string with byteToHex. openUrl falls back to tryStartActivity when its
 * first launch attempt throws. Most failures are caught and turned into a null, false or no-op
 * result, except exceptions that tryStartActivity does not catch.
 */
package app.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.hztz.kankanzhuan.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;

import org.json.JSONObject;

public class AppUtils2 {
    /**
     * Zero means not yet computed. getStatusBarHeight only trusts a positive value, so a zero
     * result is computed again on the next call.
     */
    public static int cachedStatusBarHeight;

    public static String byteToHex(byte b) {
        // Masking with 127 and then adding 128 for negative bytes gives the unsigned value 0 to
        // 255. For example, -1 gives 127 + 128 = 255, written "ff", and 10 gives "0a" because
        // values under 16 get a leading zero.
        int i = b & 127;
        if (b < 0) {
            i += 128;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(i < 16 ? "0" : "");
        sb.append(Integer.toHexString(i).toLowerCase());
        return sb.toString();
    }

    public static int getStatusBarHeight(Context context) {
        if (cachedStatusBarHeight > 0) {
            return cachedStatusBarHeight;
        }
        // The app's own dimension is a fallback, replaced when the platform exposes a status bar
        // height resource.
        cachedStatusBarHeight = context.getResources().getDimensionPixelSize(R.dimen.dip_20);
        int resId = Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android");
        if (resId != 0) {
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(resId);
        }
        return cachedStatusBarHeight;
    }

    public static void appendQueryParams(Uri.Builder uriBuilder, String extra) {
        try {
            // Parsing happens before any parameter is added, so malformed input adds nothing.
            // Non-string values are appended as their string form.
            JSONObject ext = new JSONObject(extra);
            Iterator<String> it = ext.keys();
            while (it.hasNext()) {
                String key = it.next();
                uriBuilder.appendQueryParameter(key, ext.optString(key));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openUrl(Context context, String url) {
        Uri uri = Uri.parse(url);
        try {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // The first attempt pins one browser package. If starting it throws anything, the
            // retry drops the package so any matching viewer can handle the URI.
            intent.addFlags(268435456);
            intent.setPackage("com.android.browser");
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent2 = new Intent("android.intent.action.VIEW", uri);
            intent2.addFlags(268435456);
            tryStartActivity(context, intent2);
        }
    }


    public static String digestHex(String input) {
        if (input == null) {
            return null;
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        digest.update(input.getBytes());
        byte[] digestBytes = digest.digest();
        // Each byte becomes exactly two characters, so the result is twice as long as the digest.
        for (byte b : digestBytes) {
            stringBuffer.append(byteToHex(b));
        }
        return stringBuffer.toString();
    }

    /**
     * Returns false only for a missing handler or a permission refusal; other exceptions still
     * reach the caller.
     */
    public static boolean tryStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (SecurityException e2) {
            e2.printStackTrace();
            return false;
        }
    }
}
