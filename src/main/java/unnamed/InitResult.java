package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class InitResult {

    @NonNull
    public static Builder builder() {
        return new AutoValue_InitResult.Builder()
                .setDurationMillis(0L);
    }

    /**
     * The finished initialization status.
     */
    @Nullable
    public abstract Status getStatus();

    /**
     * The total time of measuring the initialization.
     */
    @NonNull
    public abstract long getDurationMillis();

    /**
     * The initialization message.
     */
    @Nullable
    public abstract String getMessage();

    /**
     * The finished initialization status.
     */
    public enum Status {
        /**
         * Completed initialization successfully.
         */
        OK,
        /**
         * Error during initialization due to bad configuration used.
         */
        BAD_CONFIG,
        /**
         * Error during initialization due to an authorisation error.
         */
        AUTH_ERROR
    }

    @AutoValue.Builder
    public abstract static class Builder {

        @NonNull
        public abstract Builder setStatus(@NonNull Status status);

        @NonNull
        public abstract Builder setMessage(@NonNull String message);

        @NonNull
        public abstract Builder setDurationMillis(long durationMillis);

        @NonNull
        public abstract InitResult build();
    }

}
