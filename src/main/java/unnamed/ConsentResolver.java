package unnamed;

import androidx.annotation.NonNull;

/**
 * Resolves the data source for a given name.
 */
public interface ConsentResolver {

    /**
     * @param deviceStorageName name to resolve.
     * @return the resolved {@link Source}.
     */
    @NonNull
    Source resolve(@NonNull String deviceStorageName);

    /**
     * Possible data sources, each with a numeric code.
     */
    enum Source {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int code;

        Source(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
