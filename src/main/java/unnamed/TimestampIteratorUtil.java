package unnamed;

import io.bidmachine.media3.common.util.TimestampIterator;

public final class TimestampIteratorUtil {
    public static long getUnsetTimeUs(TimestampIterator timestampIterator) {
        // Always reports an unset time, whatever the iterator.
        return -9223372036854775807L;
    }
}
