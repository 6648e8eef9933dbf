/*
 * Base for per-table data access over the shared DatabaseHelper; subclasses supply the table name
 * and the row query, and this class builds a limited query and a synchronized delete-by-id on top
 * of them.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import okhttp3.internal.connection.StringFog;

abstract class AbstractDao<T> {
    protected DatabaseHelper database;

    protected AbstractDao(Context context) {
        this.database = DatabaseHelper.getInstance(context);
    }

    public abstract String getTableName();
    public abstract List<T> queryRows(String str, String[] strArr, String str2, int i);

    public List<T> queryLimited(int limit) {
        return queryRows(null, null, StringFog.decrypt(new byte[]{}, new byte[]{}), limit);
    }

    synchronized boolean existsById(long requestId) {
        boolean isSuccess = false;
        // Negative ids return false before the database is touched.
        if (requestId < 0) {
            return false;
        }
        if (this.database.delete(getTableName(), StringFog.decrypt(new byte[]{}, new byte[]{}), new String[]{"" + requestId}) > 0) {
            isSuccess = true;
        }
        return isSuccess;
    }
}
