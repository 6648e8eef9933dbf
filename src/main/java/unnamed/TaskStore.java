/*
 * Singleton data-access object for BannerListener2 rows in one SQLite table, built on AbstractDao
 * and using its database field. insert writes one row in its own transaction and returns the row
 * id or a negative code. updateStatus rewrites one row's retry count by id, and queryRows turns
 * cursor rows back into objects. Table and column names come from StringFog when the class loads.
 * insert and updateStatus are synchronized on the instance, but queryRows is not.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import okhttp3.internal.connection.StringFog;

public class TaskStore extends AbstractDao<BannerListener2> {
    static final String columnName = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static TaskStore instance;
    static final String tableName = StringFog.decrypt(new byte[]{}, new byte[]{});

    private TaskStore(Context context) {
        super(context);
    }

    /**
     * Lazily created singleton; contexts passed to later calls are ignored.
     */
    static TaskStore getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskStore.class) {
                if (instance == null) {
                    instance = new TaskStore(context);
                }
            }
        }
        return instance;
    }

    synchronized boolean updateStatus(long id, int retryCount) {
        ContentValues contentValues = new ContentValues();
        // Only the retry-count column is written, and the row id is the single selection argument.
        contentValues.put(StringFog.decrypt(new byte[]{}, new byte[]{}), Integer.valueOf(retryCount));
        // True only if at least one row changed, so an unknown id gives false.
        return this.database.update(getTableName(), contentValues, StringFog.decrypt(new byte[]{}, new byte[]{}), new String[]{"" + id}) > 0;
    }

    @Override // unnamed.AbstractDao
    public List<BannerListener2> queryRows(String selection, String[] selectionArgs, String orderBy, int limit) {
        ArrayList<BannerListener2> arrayList = new ArrayList<>();
        Cursor cursor = null;
        try {
            // A positive limit is passed as SQL LIMIT text; zero or a negative limit reads every
            // matching row.
            if (limit > 0) {
                cursor = this.database.query3(tableName, null, selection, selectionArgs, null, null, orderBy, "" + limit);
            } else {
                cursor = this.database.query2(tableName, null, selection, selectionArgs, null, null, orderBy);
            }
            if (cursor != null) {
                // moveToFirst is false for an empty result, which leaves the list empty.
                if (cursor.moveToFirst()) {
                    do {
                        BannerListener2 item = new BannerListener2();
                        // getColumnIndex gives -1 for a missing column, and the getter then
                        // throws. The catch below keeps the rows already built, and they are
                        // returned.
                        item.setId(cursor.getLong(cursor.getColumnIndex(StringFog.decrypt(new byte[]{}, new byte[]{}))));
                        item.setType(cursor.getInt(cursor.getColumnIndex(StringFog.decrypt(new byte[]{}, new byte[]{}))));
                        item.setContent(cursor.getString(cursor.getColumnIndex(StringFog.decrypt(new byte[]{}, new byte[]{}))));
                        item.setRetryCount(cursor.getInt(cursor.getColumnIndex(StringFog.decrypt(new byte[]{}, new byte[]{}))));
                        item.setCreatedTime(cursor.getLong(cursor.getColumnIndex(StringFog.decrypt(new byte[]{}, new byte[]{}))));
                        arrayList.add(item);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            // Errors are logged only when logging is enabled; the caller still receives the list.
            if (Logger2.isEnabled()) {
                Logger2.printError(StringFog.decrypt(new byte[]{}, new byte[]{}), e);
            }
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return arrayList;
    }

    public synchronized long insert(BannerListener2 defBean) {
        // Result codes: -1 means null input or SQLite's own insert failure, -2 means an exception
        // was caught, and any other value is the new row id.
        long rowId = -1;
        if (defBean == null) {
            return -1;
        }
        SQLiteDatabase db = null;
        try {
            try {
                db = this.database.getWritableDatabase();
                db.beginTransaction();
                ContentValues contentValues = new ContentValues();
                contentValues.put(StringFog.decrypt(new byte[]{}, new byte[]{}), Integer.valueOf(defBean.getType()));
                contentValues.put(StringFog.decrypt(new byte[]{}, new byte[]{}), defBean.getContent());
                contentValues.put(StringFog.decrypt(new byte[]{}, new byte[]{}), Integer.valueOf(defBean.getRetryCount()));
                // The stored creation time comes from the clock at insert, not from the bean.
                contentValues.put(StringFog.decrypt(new byte[]{}, new byte[]{}), Long.valueOf(System.currentTimeMillis()));
                rowId = db.insert(tableName, null, contentValues);
                // The transaction is marked successful before logging, so a later logging
                // exception still leads to a commit, and -2 is returned.
                db.setTransactionSuccessful();
                // Content of maxLineLength characters or more goes through longLog; shorter
                // content becomes one debug line.
                if (defBean.getContent().length() >= Logger2.maxLineLength) {
                    Logger2.longLog(AdManager.tag, new StringBuilder(StringFog.decrypt(new byte[]{}, new byte[]{})).append(defBean.getContent()));
                } else {
                    Logger2.debug(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}) + defBean.getContent());
                }
                // Ending the transaction here commits it, and any error from ending it is
                // swallowed.
                if (db.inTransaction()) {
                    try {
                        db.endTransaction();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e2) {
                Logger2.error(AdManager.tag, StringFog.decrypt(new byte[]{}, new byte[]{}), e2);
                // Ends an open transaction before returning -2; it is rolled back unless
                // setTransactionSuccessful had already run.
                if (db != null && db.inTransaction()) {
                    try {
                        db.endTransaction();
                    } catch (Exception e3) {
                    }
                }
                return -2;
            }
            return rowId;
        } catch (Throwable th) {
            // Throwables that are not Exceptions still end an open transaction before being
            // rethrown.
            if (db != null && db.inTransaction()) {
                try {
                    db.endTransaction();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
    }

    @Override // unnamed.AbstractDao
    public String getTableName() {
        return tableName;
    }
}
