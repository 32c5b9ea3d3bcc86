package ipc.provider.server.dispatch.core.handler;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.util.ArrayList;

import common.runtime.util.core.RuntimeUtils;

/**
 * One handler of the multi-process server provider: it owns the uri codes from minCode to maxCode
 * (both inclusive) and answers the provider calls routed to those codes. The default handler owns
 * code 1, the "ipc_manager/method/get_service_handler" uri, and hands out the service-handler
 * bundle through query and call.
 */
public class UriCodeHandler {
    public static final int CODE_GET_SERVICE_HANDLER = 1;
    public static final String METHOD_GET_SERVICE_HANDLER = "_get_service_handler";

    public int minCode;
    public int maxCode;
    /** The provider this handler is bound to; set once by the provider's attachInfo. */
    public ContentProvider provider;
    public volatile boolean initialized;
    /** How many calls of each kind (0 query/batch, 1 insert, 2 update, 3 call, 4 getType, 5 delete, 6 bulkInsert, 7 openAssetFile). */
    public final int[] callCounts = new int[8];
    public Uri lastUri;

    public UriCodeHandler() {
        this(CODE_GET_SERVICE_HANDLER, CODE_GET_SERVICE_HANDLER);
    }

    public UriCodeHandler(int minCode, int maxCode) {
        this.minCode = minCode;
        this.maxCode = maxCode;
    }

    /** Called once after all handlers of the provider are added. */
    public void initialize() {
        initialized = true;
    }

    public synchronized void recordCall(Uri uri, int kind) {
        if (kind >= 0 && kind < callCounts.length) {
            callCounts[kind]++;
        }
        lastUri = uri;
    }

    /**
     * Applies the operations through the bound provider; each result is that operation's answer. A
     * failing operation ends the batch with its OperationApplicationException, as applyBatch does.
     */
    public ContentProviderResult[] applyBatchOps(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        if (operations == null || operations.isEmpty() || provider == null) {
            return new ContentProviderResult[0];
        }
        ContentProviderResult[] results = new ContentProviderResult[operations.size()];
        for (int i = 0; i < operations.size(); i++) {
            results[i] = operations.get(i).apply(provider, results, i);
        }
        return results;
    }

    /** This handler stores nothing; an insert is only recorded by the provider. */
    public void insertData(int code, Uri uri, ContentValues values) {
        lastUri = uri;
    }

    /** Accepts the service-handler call only. */
    public boolean handleCall(String method, String arg, Bundle extras) {
        return METHOD_GET_SERVICE_HANDLER.equals(method);
    }

    public void onConfigChanged(Configuration newConfig) {
    }

    /** No files are served: null, which the resolver reports as a missing file. */
    public AssetFileDescriptor openAssetHandler(int code, Uri uri, String mode) {
        lastUri = uri;
        return null;
    }

    public ParcelFileDescriptor openFileHandler(int code, Uri uri, String mode) {
        lastUri = uri;
        return null;
    }

    /** The service-handler uri answers an empty cursor whose extras carry the service-handler bundle. */
    public Cursor queryData(int code, Uri uri, String[] projection, String selection,
                            String[] selectionArgs, String sortOrder) {
        if (code != CODE_GET_SERVICE_HANDLER) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id"});
        cursor.setExtras(RuntimeUtils.createServiceHandlerBundle());
        return cursor;
    }
}
