package com.zalvifen.wzoltr;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the SDK shell's tests share: the main screen, listeners that note what they hear, dialogs. */
class ShellSteps {

    /** What the listeners made by {@link #listener} heard, as "Type.method(args)". */
    static final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    /** First launch, the guide, then the main screen; the reward dialogs' coin sound can play. */
    static Activity mainScreen(String dir) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        AppRun run = new AppRun();
        return AppRun.finishGuide(run.firstLaunch(new File("target/screens/" + dir)));
    }

    /** A listener of the given interface that notes each call in {@link #heard}. */
    @SuppressWarnings("unchecked")
    static <T> T listener(Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getSimpleName();
            }
            StringBuilder sb = new StringBuilder(type.getSimpleName()).append('.').append(method.getName()).append('(');
            for (int i = 0; args != null && i < args.length; i++) {
                sb.append(i == 0 ? "" : ",").append(describe(args[i]));
            }
            heard.add(sb.append(')').toString());
            Class<?> r = method.getReturnType();
            if (r == boolean.class) {
                return Boolean.TRUE;
            }
            if (r == int.class) {
                return Integer.valueOf(0);
            }
            return r == long.class ? (Object) Long.valueOf(0) : null;
        });
    }

    /** Waits until a listener heard a call starting with the given text. */
    static String heardCall(String prefix) throws InterruptedException {
        return AppRun.waitFor(prefix + " (heard so far: " + heard + ")", 15_000, () -> {
            synchronized (heard) {
                for (String h : heard) {
                    if (h.startsWith(prefix)) {
                        return h;
                    }
                }
            }
            return null;
        });
    }

    /** Waits for a showing dialog of the given type (the latest one shown). */
    static <T extends Dialog> T dialog(Class<T> type) throws InterruptedException {
        try {
            return showing(type);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " (shown: " + ShadowDialog.getShownDialogs() + ", heard: " + heard + ")");
        }
    }

    private static <T extends Dialog> T showing(Class<T> type) throws InterruptedException {
        return AppRun.waitFor(type.getSimpleName(), 15_000, () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                    return type.cast(shown.get(i));
                }
            }
            return null;
        });
    }

    /** All texts the view tree shows, one after another. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    static String texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder sb) {
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append(' ');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), sb);
            }
        }
    }

    /** The device the app now speaks for: the one its latest user-info request came from. */
    static backend.BackendServer.Device user(backend.BackendServer server) {
        List<backend.BackendServer.Call> calls = server.getCalls(backend.BackendServer.USER_INFO);
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (calls.get(i).deviceId != null && server.getDevice(calls.get(i).deviceId).getHzToken() != null) {
                return server.getDevice(calls.get(i).deviceId);
            }
        }
        throw new AssertionError("no user on the backend: " + server.getDevices());
    }

    /** Binds the FileDownloader service the way the system would, so downloads run in this process. */
    static void bindDownloadService() {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        Class<com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService> type =
                com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService.class;
        android.content.Intent intent = new android.content.Intent(app, type);
        android.os.IBinder binder = org.robolectric.Robolectric.buildService(type, intent).create().get().onBind(intent);
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new android.content.ComponentName(app, type), binder);
    }

    /** Waits for the dialog, checks that it shows the text, and closes it as the user would. */
    static <T extends Dialog> T seeAndClose(Class<T> type, String text) throws InterruptedException {
        T dialog = dialog(type);
        String shown = texts(dialog);
        if (!shown.contains(text)) {
            throw new AssertionError(type.getSimpleName() + " shows [" + shown + "], not " + text);
        }
        dialog.dismiss();
        AppRun.idle(300);
        return dialog;
    }

    /** An argument as text; an error object by its message. */
    private static String describe(Object arg) {
        if (arg != null) {
            try {
                return String.valueOf(arg.getClass().getMethod("getErrorMsg").invoke(arg));
            } catch (ReflectiveOperationException ignored) {
                // not an error object
            }
        }
        return String.valueOf(arg);
    }

    /** Like AppRun.waitFor, but lets the main looper's clock run too, for delayed messages. */
    static <T> T waitWithClock(String what, long timeoutMillis, java.util.function.Supplier<T> supplier) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            T value = supplier.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for " + what);
    }
}
