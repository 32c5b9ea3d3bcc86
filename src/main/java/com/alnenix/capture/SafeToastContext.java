/*
 * Wraps a context used for a toast so that adding the toast's window cannot crash the app.
 * getApplicationContext returns a SafeWindowContext, whose window service is a SafeWindowManager.
 * That manager forwards each call to the real window manager, except that addView swallows
 * BadTokenException and any other Throwable.
 */
package com.alnenix.capture;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

public final class SafeToastContext extends ContextWrapper {

    public static final int DEFAULT_INDEX = 0;
    @NonNull
    public Toast toast;

    @Override
    public Context getApplicationContext() {
        // A fresh wrapper around the base's application context is built on each call.
        return new SafeWindowContext(getBaseContext().getApplicationContext());
    }

    public SafeToastContext(@NonNull Context base, @NonNull Toast toast) {
        super(base);
        this.toast = toast;
    }

    public final class SafeWindowContext extends ContextWrapper {
        public SafeWindowContext(@NonNull Context base) {
            super(base);
        }

        @Override
        public Object getSystemService(@NonNull String name) {
            // Only the window service is wrapped; every other service name goes straight to the
            // base context.
            if (Context.WINDOW_SERVICE.equals(name)) {
                return new SafeWindowManager((WindowManager) getBaseContext().getSystemService(name));
            }
            return super.getSystemService(name);
        }
    }

    public final class SafeWindowManager implements WindowManager {
        @NonNull
        public final WindowManager windowManager;

        public SafeWindowManager(@NonNull WindowManager windowManager) {
            this.windowManager = windowManager;
        }

        @Override
        public Display getDefaultDisplay() {
            return windowManager.getDefaultDisplay();
        }

        @Override
        public void removeView(View view) {
            // Unlike addView, removal and layout updates let exceptions reach the caller.
            windowManager.removeView(view);
        }

        @Override
        public void updateViewLayout(View view, ViewGroup.LayoutParams params) {
            windowManager.updateViewLayout(view, params);
        }

        @Override
        public void addView(View view, ViewGroup.LayoutParams params) {
            // When adding fails, the view simply never appears and the caller carries on without
            // an exception.
            try {
                this.windowManager.addView(view, params);
            } catch (WindowManager.BadTokenException e2) {
                // The window token is already gone; the view is silently dropped.
                int i = SafeToastContext.DEFAULT_INDEX;
            } catch (Throwable e3) {}

        }

        @Override
        public void removeViewImmediate(View view) {
            this.windowManager.removeViewImmediate(view);
        }

        @Override
        public void requestAppKeyboardShortcuts(WindowManager.KeyboardShortcutsReceiver receiver, int deviceId) {
            windowManager.requestAppKeyboardShortcuts(receiver, deviceId);
        }

        @Override
        public android.graphics.Region getCurrentImeTouchRegion() {
            return windowManager.getCurrentImeTouchRegion();
        }
    }
}
