package com.baidu.searchbox.story.widget.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 一棵设置树的管理器：设置项的值存在它的 SharedPreferences 里（名为包名加 "_preferences"），
 * 它给各项编行 id、按 key 查找设置项，并记着设置项打开的对话框和设置屏窗口。
 */
public class PreferenceManager {

    public final Context context;
    public SharedPreferences sharedPreferences;
    public long nextId = 0;
    /** 设置树的根（设置屏）。 */
    public PreferenceGroup preferenceScreen;
    /** 正开着对话框的设置项。 */
    public List<Preference> dialogPreferences = new ArrayList<Preference>();
    /** 正开着的设置屏窗口。 */
    public List<DialogInterface> screenDialogs = new ArrayList<DialogInterface>();

    public PreferenceManager(Context context) {
        this.context = context;
    }

    /** 默认的存储名：包名加 "_preferences"。 */
    public static String getPreferencesName(Context context) {
        return context.getPackageName() + "_preferences";
    }

    public SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(getPreferencesName(context), Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public synchronized long getNextId() {
        return nextId++;
    }

    public Preference findPreference(CharSequence key) {
        return preferenceScreen == null ? null : preferenceScreen.findPreference(key);
    }

    /** 设置项打开了对话框。 */
    public void addDialog(Preference preference) {
        synchronized (this) {
            if (!dialogPreferences.contains(preference)) {
                dialogPreferences.add(preference);
            }
        }
    }

    /** 设置项的对话框关了。 */
    public void removeDialog(Preference preference) {
        synchronized (this) {
            dialogPreferences.remove(preference);
        }
    }

    /** 设置屏打开了自己的窗口。 */
    public void registerDialog(Dialog dialog) {
        synchronized (this) {
            screenDialogs.add(dialog);
        }
    }

    /** 设置屏的窗口关了。 */
    public void notifyDialogDismissed(DialogInterface dialog) {
        synchronized (this) {
            screenDialogs.remove(dialog);
        }
    }
}
