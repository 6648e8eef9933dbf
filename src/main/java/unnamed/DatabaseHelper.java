/*
 * Process-wide SQLite helper, built once through getInstance, that wraps delete and update in
 * transactions and forwards queries to the readable database. Both writes return the affected row
 * count, or 0 when the operation throws, and end any open transaction before returning or
 * rethrowing. Query methods return null instead of throwing, so callers must null-check the
 * cursor. Schema creation runs one statement inside a transaction and sets version 1.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;

import okhttp3.internal.connection.StringFog;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Set once in the static block from StringFog.decrypt of a data array and a key array.
     */
    public static final String TEXT_CONSTANT;
    private Context appContext;
    /**
     * Starts true in the constructor; when false, the constructor closes and deletes the database
     * file and opens it again.
     */
    private boolean recreateOnFailure;
    private SQLiteQueryBuilder queryBuilder;
    /**
     * The one shared helper, assigned under the class lock in initialize.
     */
    private static DatabaseHelper instance = null;

    static {
        byte[] data = {};
        byte[] key = {};
        TEXT_CONSTANT = StringFog.decrypt(data, key);
    }

    private DatabaseHelper(Context context) {
        // The database name comes from StringFog.decrypt; version 1 is what onCreate and onUpgrade
        // are measured against.
        super(context, StringFog.decrypt(new byte[]{}, new byte[]{}), null, 1);
        this.recreateOnFailure = true;
        this.queryBuilder = null;
        // Stores the application context, which outlives any single activity.
        this.appContext = context.getApplicationContext();
        try {
            this.queryBuilder = new SQLiteQueryBuilder();
            SQLiteDatabase database = null;
            try {
                // Opening here creates or upgrades the schema right away; if no writable handle
                // can be had, a read-only one is tried.
                database = getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                database = getReadableDatabase();
            }
            if (!this.recreateOnFailure) {
                if (database != null) {
                    database.close();
                }
                this.appContext.deleteDatabase(StringFog.decrypt(new byte[]{}, new byte[]{}));
                getWritableDatabase();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Synchronizing on the class lets only the first caller build the helper; contexts passed on
     * later calls are ignored.
     */
    private static void initialize(Context context) {
        synchronized (DatabaseHelper.class) {
            if (instance == null) {
                instance = new DatabaseHelper(context != null ? context.getApplicationContext() : null);
            }
        }
    }

    /**
     * Returns the same instance on every call after the first.
     */
    public static DatabaseHelper getInstance(Context context) {
        initialize(context);
        return instance;
    }

    /**
     * Deletes inside a transaction and returns the row count; on an exception it prints it, ends
     * the transaction without marking success so the delete is rolled back, and returns 0.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        int i = 0;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            try {
                writableDatabase.beginTransaction();
                i = writableDatabase.delete(table, whereClause, whereArgs);
                // Only marking success before endTransaction commits the delete; ending without it
                // rolls back.
                writableDatabase.setTransactionSuccessful();
                if (writableDatabase != null) {
                    try {
                        if (writableDatabase.inTransaction()) {
                            writableDatabase.endTransaction();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                if (writableDatabase != null) {
                    try {
                        if (writableDatabase.inTransaction()) {
                            writableDatabase.endTransaction();
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
            return i;
        } catch (Throwable th) {
            if (writableDatabase != null) {
                try {
                    if (writableDatabase.inTransaction()) {
                        writableDatabase.endTransaction();
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Same transaction pattern as delete, but exceptions thrown while ending the transaction are
     * swallowed without printing.
     */
    public int update(String table, ContentValues contentValues, String whereClause, String[] whereArgs) {
        int i = 0;
        SQLiteDatabase writableDatabase = getWritableDatabase();
        try {
            try {
                writableDatabase.beginTransaction();
                i = writableDatabase.update(table, contentValues, whereClause, whereArgs);
                writableDatabase.setTransactionSuccessful();
                if (writableDatabase != null) {
                    try {
                        if (writableDatabase.inTransaction()) {
                            writableDatabase.endTransaction();
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                if (writableDatabase != null) {
                    try {
                        if (writableDatabase.inTransaction()) {
                            writableDatabase.endTransaction();
                        }
                    } catch (Exception e3) {
                    }
                }
            }
            return i;
        } catch (Throwable th) {
            if (writableDatabase != null) {
                try {
                    if (writableDatabase.inTransaction()) {
                        writableDatabase.endTransaction();
                    }
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // The create statement and the version stamp share one transaction, so a failure leaves
        // neither applied.
        database.beginTransaction();
        try {
            try {
                database.execSQL(StringFog.decrypt(new byte[]{}, new byte[]{}));
                migrate(database, database.getVersion(), 1);
                database.setVersion(1);
                database.setTransactionSuccessful();
                if (database.inTransaction()) {
                    try {
                        database.endTransaction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable th) {
                if (database.inTransaction()) {
                    try {
                        database.endTransaction();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                throw th;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            if (database.inTransaction()) {
                try {
                    database.endTransaction();
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Upgrades are passed to migrate with the stored and requested versions.
        migrate(database, oldVersion, newVersion);
    }

    /**
     * Returns null instead of throwing when the database cannot be opened or the query fails;
     * closing a returned cursor is left to the caller.
     */
    public Cursor query2(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        try {
            return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
            return null;
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Same as query2 plus a LIMIT clause, e.g. "10", or "20,10" to skip 20 rows.
     */
    public Cursor query3(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        try {
            return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e2) {
            e2.printStackTrace();
            return null;
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
    }

    /**
     * Steps version up one at a time until it reaches newVersion; the guard returns early on
     * downgrades, equal versions and targets above 1.
     */
    private void migrate(SQLiteDatabase database, int version, int newVersion) {
        if (version < 1 || version > newVersion || newVersion > 1 || version == newVersion) {
            return;
        }
        while (version < newVersion) {
            switch (version) {
                default:
                    version++;
            }
        }
    }
}
