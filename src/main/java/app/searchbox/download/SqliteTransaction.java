package app.searchbox.download;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;


/**
 * Utility class for executing a multi-step write transaction with safety and error-recovery
 * mechanisms built-in.
 * <p/>
 * The class takes care of ensuring that the transaction always reaches a <i>conclusion</i>, either
 * by committing; or failing that, at least rolling-back.
 */
public abstract class SqliteTransaction
{
    /**
     * In debug builds, runtime errors reach the caller after endTransaction has rolled back.
     */
    public static final boolean rethrowErrors = app.novel.util.ConfigValues.debugEnabled;

    /** Whether the transaction committed successfully. */
    public boolean succeeded;
    
    public SqliteTransaction()
    {
        super();
        this.succeeded = false;
    }
    
    /** Runs the transaction. */
    public void run(SQLiteDatabase databaseIn)
    {
        // Reset so a reused instance never reports an earlier run's success.
        succeeded = false;
        databaseIn.beginTransaction();
        try
        {
            // A false return leaves the transaction unmarked, so endTransaction rolls it back.
            if (doInTransaction(databaseIn))
            {
                databaseIn.setTransactionSuccessful();
                succeeded = true;
            }
        }
        catch (RuntimeException problem)
        {
            // Optionally re-throw the problem.
            if (rethrowErrors)
            {
                // The finally block still ends the transaction before this propagates.
                throw problem;
            }
            // Log the problem but don't allow it to prevent termination.
            Log.e("SQLiteTransaction", "SQLiteTransaction." +
                "run()", problem);
        }
        finally
        {
            // Always close the transaction; it rolls back unless marked successful.
            databaseIn.endTransaction();
        }
    }

    /** Perform the write operation(s); if successful, return true. */
    public abstract boolean doInTransaction(SQLiteDatabase databaseIn);
}
