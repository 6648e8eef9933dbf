/*
 * Request for ResourceData built through its Builder, which collects a source and an optional
 * RequestStateListener. The private constructor leaves the Builder as the only way to create one.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ResourceRequest extends BaseRequest<ResourceData> {

    @Nullable
    private RequestStateListener options = null;

    private ResourceRequest(@NonNull RequestSource<ResourceData> apiContentResolver) {
        super(apiContentResolver);
    }

    @Nullable
    public RequestStateListener getOptions() {
        return options;
    }

    public static class Builder {
        @NonNull
        private final RequestSource<ResourceData> source;
        @Nullable
        private RequestStateListener options = null;

        public Builder(@NonNull RequestSource<ResourceData> source) {
            this.source = source;
        }

        @NonNull
        public ResourceRequest build() {
            ResourceRequest request = new ResourceRequest(source);
            // Set after construction because the constructor takes only the source; stays null if
            // setOptions was never called.
            request.options = options;
            return request;
        }

        @NonNull
        public Builder setOptions(@Nullable RequestStateListener options) {
            // Passing null clears a listener set earlier; returns this for chaining.
            this.options = options;
            return this;
        }
    }
}
