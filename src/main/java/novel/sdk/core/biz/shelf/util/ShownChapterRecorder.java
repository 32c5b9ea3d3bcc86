package novel.sdk.core.biz.shelf.util;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The chapter ids (cid) whose catalog show event was reported in this process; each is reported once. */
public class ShownChapterRecorder {
    private static final Set<String> SHOWN = Collections.synchronizedSet(new HashSet<String>());

    public static boolean isCidShown(String cid) {
        return !TextUtils.isEmpty(cid) && SHOWN.contains(cid);
    }

    public static void markCidShown(String cid) {
        if (!TextUtils.isEmpty(cid)) {
            SHOWN.add(cid);
        }
    }
}
