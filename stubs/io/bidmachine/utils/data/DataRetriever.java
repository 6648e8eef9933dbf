/*
 * Only getOrNull declares a checked exception; getOrNullSafely instead takes an extra Function.
 */
package io.bidmachine.utils.data;

import io.bidmachine.Function;

/** Stand-in for BidMachine's DataRetriever: typed reads of a keyed value, each with its default. */
public interface DataRetriever {
    Object getObjectOrNull(Object key, Object defaultValue);

    Boolean getBooleanOrNull(Object key, Boolean defaultValue);

    boolean getBoolean(Object key, boolean defaultValue);

    double getDouble(Object key, double defaultValue);

    Double getDoubleOrNull(Object key, Double defaultValue);

    int getInteger(Object key, int defaultValue);

    Integer getIntegerOrNull(Object key, Integer defaultValue);

    float getFloat(Object key, float defaultValue);

    Float getFloatOrNull(Object key, Float defaultValue);

    Object getOrNull(Object key, Object defaultValue) throws Exception;

    Object getOrNullSafely(Object key, Object defaultValue, Function function);

    String getStringOrNull(Object key, String defaultValue);
}
