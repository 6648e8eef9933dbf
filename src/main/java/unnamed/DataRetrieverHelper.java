/*
 * Static wrappers over DataRetriever that fill in the fallback argument. Primitive getters fall
 * back to zero or false, and the nullable getters pass null except getBooleanOrNull. One helper
 * also transforms the value it finds and falls back on failure.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.bidmachine.Function;
import io.bidmachine.utils.data.DataRetriever;

public final class DataRetrieverHelper<K> {
    /**
     * A missing value gives null without calling function. If retrieval or function throws any
     * Exception, obj2 is returned, so obj2 is the fallback only on failure.
     */
    @Nullable
    public static Object getAndTransform(DataRetriever dataRetriever, @NonNull Object obj, @Nullable Object obj2, @NonNull Function function) {
        try {
            Object objectOrNull = dataRetriever.getObjectOrNull(obj, obj2);
            return objectOrNull != null ? function.apply(objectOrNull) : null;
        } catch (Exception e) {
            return obj2;
        }
    }

    /**
     * Passes Boolean.FALSE as the fallback, while the other OrNull helpers pass null.
     */
    @Nullable
    public static Boolean getBooleanOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getBooleanOrNull(obj, Boolean.FALSE);
    }

    public static boolean getBoolean(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getBoolean(obj, false);
    }

    public static double getDouble(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getDouble(obj, 0.0);
    }

    @Nullable
    public static Double getDoubleOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getDoubleOrNull(obj, null);
    }

    public static int getInt(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getInteger(obj, 0);
    }

    @Nullable
    public static Integer getIntegerOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getIntegerOrNull(obj, null);
    }

    public static float getFloat(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getFloat(obj, 0.0f);
    }

    @Nullable
    public static Float getFloatOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getFloatOrNull(obj, null);
    }

    @Nullable
    public static Object getObjectOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getObjectOrNull(obj, null);
    }

    /**
     * Unlike its neighbours, it declares Exception, so callers must handle whatever getOrNull
     * throws.
     */
    @Nullable
    public static Object getOrNull(DataRetriever dataRetriever, @NonNull Object obj) throws Exception {
        return dataRetriever.getOrNull(obj, null);
    }

    /**
     * The null fallback and function go to DataRetriever's own getOrNullSafely, which decides how
     * errors are absorbed.
     */
    @Nullable
    public static Object getOrNullSafely(DataRetriever dataRetriever, @NonNull Object obj, @NonNull Function function) {
        return dataRetriever.getOrNullSafely(obj, null, function);
    }

    @Nullable
    public static String getStringOrNull(DataRetriever dataRetriever, @NonNull Object obj) {
        return dataRetriever.getStringOrNull(obj, null);
    }
}
