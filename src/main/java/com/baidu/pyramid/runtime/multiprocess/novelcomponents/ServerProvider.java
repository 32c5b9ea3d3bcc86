/*
 * A ContentProvider that forwards each call to one of several UriCodeHandler objects, each owning
 * a contiguous range of integer codes. The first entry point triggers initHandlers, which fixes
 * the authority, builds a RangedUriMatcher and a handler list kept sorted by range, then calls
 * initialize on every handler. After that, the URI-based methods match the URI to a code, find the
 * owning handler by binary search, record the call with a numeric kind and delegate to it.
 * applyBatch first groups operations per handler, and call() offers the method name to each
 * handler in list order.
 */
package com.baidu.pyramid.runtime.multiprocess.novelcomponents;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.pm.ProviderInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import common.runtime.util.core.RuntimeUtils;
import ipc.provider.server.dispatch.core.handler.UriCodeHandler;
import app.menu.uri.RangedUriMatcher;

/**
 * Routes provider calls to UriCodeHandlers by URI code. Setup is lazy: every entry point calls
 * ensureInitialized first, and onCreate does no setup.
 */
public class ServerProvider extends ContentProvider {
    /**
     * Turns a URI into the integer code that findHandler searches for; its minCode and maxCode are
     * assigned from the handlers during setup.
     */
    public RangedUriMatcher uriMatcher;
    /**
     * Guards the one-time setup in initHandlers.
     */
    public final Object lock = new Object();
    /**
     * Kept ordered by range with no overlaps, which the binary search in findHandler relies on;
     * null until setup has run.
     */
    public ArrayList<UriCodeHandler> handlers;
    public String authority;
    /**
     * Volatile so the unlocked first check in initHandlers sees a write made under the lock by
     * another thread.
     */
    public volatile boolean initialized = false;

    /**
     * Builds "<package>.provider.ipc.server" from RuntimeUtils.appContext. It returns an empty
     * string when that context is not set yet, and since that is not null, initHandlers does not
     * reject it.
     */
    public static String buildAuthority() {
        if (RuntimeUtils.appContext == null) {
            return "";
        }
        return RuntimeUtils.appContext.getPackageName() + ".provider.ipc.server";
    }

    /**
     * Called at the top of every entry point except onCreate; after the first call it returns at
     * once.
     */
    public final void ensureInitialized() {
        initHandlers();
    }

    /**
     * Double-checked locking: the flag is tested without the lock and again under it, so only one
     * thread runs setup. The flag is set before handlers are built, so a re-entrant call from a
     * handler's initialize returns at once instead of starting setup again.
     */
    private final void initHandlers() {
        if (initialized) {
            return;
        }
        synchronized (lock) {
            if (initialized) {
                return;
            }
            initialized = true;

            authority = getAuthorityName();
            // A null authority from an overriding getAuthorityName aborts setup with
            // IllegalStateException.
            if (authority == null) {
                throw new IllegalStateException();
            }

            uriMatcher = new RangedUriMatcher(-1);
            handlers = new ArrayList<UriCodeHandler>();

            // 创建一组UriCodeHandler
            List<UriCodeHandler> mainHandlers = createHandlers();
            // A null list from an overriding createHandlers leaves the provider with no handlers,
            // so every URI lookup finds nothing.
            if (mainHandlers != null) {
                for (UriCodeHandler handler : mainHandlers) {
                    // 添加一个UriCodeHandler
                    addHandler(handler);
                    // 记录Handler负责的URI匹配范围
                    uriMatcher.minCode = handler.minCode;
                    uriMatcher.maxCode = handler.maxCode;
                    // 安装Handler获取子Handler的URL
                    uriMatcher.addURI(authority, "ipc_manager/method/get_service_handler", 1);
                }
            }

            // Handlers are initialized only after all have been added, in their sorted order.
            for (UriCodeHandler handler : handlers) {
                handler.initialize();
            }
        }
    }

    /**
     * Binary search over the sorted ranges. With ranges [0,9], [10,19], [20,29], code 15 hits the
     * middle range at once. Code 35 moves right past [10,19] and then [20,29], and the loop ends
     * with null.
     */
    public final UriCodeHandler findHandler(int code) {
        int minIndex = 0;
        int maxIndex = handlers.size() - 1;
        while (minIndex <= maxIndex) {
            int midIndex = (minIndex + maxIndex) / 2;
            UriCodeHandler midHandler = handlers.get(midIndex);
            if (code >= midHandler.minCode && code <= midHandler.maxCode) {
                return midHandler;
            }
            if (code < midHandler.minCode) {
                maxIndex = midIndex - 1;
            } else {
                minIndex = midIndex + 1;
            }
        }
        return null;
    }

    /**
     * Inserts the handler after every existing handler whose maxCode is below its new minCode,
     * which keeps the list ordered. For example, with [0,9] and [20,29] present, a new [10,19]
     * lands at index 1. A range whose minCode exceeds its maxCode is rejected.
     */
    public final void addHandler(UriCodeHandler handler) {
        if (handler.minCode > handler.maxCode) {
            throw new IllegalArgumentException();
        }

        int min = 0;
        int len = handlers.size();
        for (int i = 0; i < len; ++i) {
            UriCodeHandler otherHandler = handlers.get(i);
            if (handler.minCode > otherHandler.maxCode) {
                min = i + 1;
            }
        }
        // When the handler at the insertion index is checked, a new range that reaches its minCode
        // is rejected.
        if (min < len - 1) {
            UriCodeHandler nextHandler = handlers.get(min);
            if (handler.maxCode >= nextHandler.minCode) {
                throw new IllegalArgumentException();
            }
        }
        handlers.add(min, handler);
    }

    /**
     * Overridable hook for the authority; the default delegates to buildAuthority.
     */
    public String getAuthorityName() {
        return buildAuthority();
    }

    /**
     * The default supplies a single UriCodeHandler; an override can return more, each with its own
     * code range.
     */
    public List<UriCodeHandler> createHandlers() {
        getAuthorityName();
        List<UriCodeHandler> list = new ArrayList<UriCodeHandler>();
        list.add(new UriCodeHandler());
        return list;
    }

    /**
     * Operations with no URI or no matching handler are dropped. The rest are grouped per handler
     * in a HashMap, so results come back handler by handler in map iteration order. If the
     * handlers produce no results at all, the base ContentProvider.applyBatch runs on the full
     * list.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        ensureInitialized();
        if (operations == null) {
            return null;
        }

        Map<UriCodeHandler, ArrayList<ContentProviderOperation>> batchOpMap =
                new HashMap<UriCodeHandler, ArrayList<ContentProviderOperation>>();
        for (ContentProviderOperation operation : operations) {
            Uri uri = operation.getUri();
            if (uri == null) {
                continue;
            }
            int uriCode = uriMatcher.match(uri);
            UriCodeHandler handler = findHandler(uriCode);
            if (handler == null) {
                continue;
            }
            handler.recordCall(uri, 0);
            ArrayList<ContentProviderOperation> handlerOps = batchOpMap.get(handler);
            if (handlerOps == null) {
                handlerOps = new ArrayList<ContentProviderOperation>();
                batchOpMap.put(handler, handlerOps);
            }
            handlerOps.add(operation);
        }

        ArrayList<ContentProviderResult> allResults = new ArrayList<ContentProviderResult>();
        for (Map.Entry<UriCodeHandler, ArrayList<ContentProviderOperation>> entry : batchOpMap.entrySet()) {
            ContentProviderResult[] opResults = entry.getKey().applyBatchOps(entry.getValue());
            for (ContentProviderResult result : opResults) {
                allResults.add(result);
            }
        }

        ContentProviderResult[] result;
        if (allResults.size() > 0) {
            result = new ContentProviderResult[allResults.size()];
            allResults.toArray(result);
        } else {
            result = super.applyBatch(operations);
        }

        return result;
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Setup runs here before the base attachInfo, so the authority depends on
        // RuntimeUtils.appContext already being set; otherwise it is an empty string.
        ensureInitialized();
        for (UriCodeHandler handler : handlers) {
            // Only handlers that have no provider yet get this instance, so an already assigned
            // provider is kept.
            if (handler.provider == null) {
                handler.provider = this;
            }
        }

        super.attachInfo(context, info);
    }

    /**
     * Inserts each ContentValues entry one at a time through the same handler and returns the
     * array length whatever each insert does. An unmatched URI throws IllegalArgumentException.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        ensureInitialized();
        int uriCode = uriMatcher.match(uri);
        UriCodeHandler handler = findHandler(uriCode);
        if (handler == null) {
            throw new IllegalArgumentException();
        }

        handler.recordCall(uri, 6);
        int len = values.length;
        for (int i = 0; i < len; ++i) {
            handler.insertData(uriCode, uri, values[i]);
        }
        return len;
    }

    /**
     * Handlers are asked in range order, and the first that accepts the method wins. Only the
     * method "_get_service_handler" yields a Bundle; every other call, accepted or not, returns
     * null.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        ensureInitialized();
        for (UriCodeHandler handler : handlers) {
            if (handler.handleCall(method, arg, extras)) {
                handler.recordCall(null, 3);
                return "_get_service_handler".equals(method) ? RuntimeUtils.createServiceHandlerBundle() : null;
            }
        }
        return null;
    }

    /**
     * Matches and records the call, but nothing is deleted here and the row count is always 0.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ensureInitialized();
        int uriCode = uriMatcher.match(uri);
        UriCodeHandler handler = findHandler(uriCode);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.recordCall(uri, 5);
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        ensureInitialized();
        int uriCode = uriMatcher.match(uri);
        UriCodeHandler handler = findHandler(uriCode);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.recordCall(uri, 4);
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ensureInitialized();
        int uriCode = uriMatcher.match(uri);
        UriCodeHandler handler = findHandler(uriCode);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.recordCall(uri, 1);
        handler.insertData(uriCode, uri, values);
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ensureInitialized();
        // The base class handles the change before each handler is notified.
        super.onConfigurationChanged(newConfig);
        for (UriCodeHandler handler : handlers) {
            handler.onConfigChanged(newConfig);
        }
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) {
        ensureInitialized();
        int uriCode = uriMatcher.match(uri);
        UriCodeHandler handler = findHandler(uriCode);
        if (handler != null) {
            handler.recordCall(uri, 7);
            return handler.openAssetHandler(uriCode, uri, mode);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        ensureInitialized();
        int uriCode = uriMatcher.match(uri);
        UriCodeHandler handler = findHandler(uriCode);
        if (handler != null) {
            return handler.openFileHandler(uriCode, uri, mode);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        ensureInitialized();
        int uriCode = uriMatcher.match(uri);
        UriCodeHandler handler = findHandler(uriCode);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.recordCall(uri, 0);
        return handler.queryData(uriCode, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ensureInitialized();
        int uriCode = uriMatcher.match(uri);
        UriCodeHandler handler = findHandler(uriCode);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.recordCall(uri, 2);
        return 0;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode, CancellationSignal signal) {
        ensureInitialized();
        int uriCode = uriMatcher.match(uri);
        UriCodeHandler handler = findHandler(uriCode);
        if (handler != null) {
            handler.recordCall(uri, 7);
            return handler.openAssetHandler(uriCode, uri, mode);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, CancellationSignal signal) {
        ensureInitialized();
        int uriCode = uriMatcher.match(uri);
        UriCodeHandler handler = findHandler(uriCode);
        if (handler == null) {
            throw new IllegalArgumentException();
        }
        handler.recordCall(uri, 0);
        return handler.queryData(uriCode, uri, projection, selection, selectionArgs, sortOrder);
    }
}
