/*
 * Supplies a sample rate and a threshold backed by the host's load control store. getSampleRate
 * keeps a value in the range 1 to 100: it tries the cached field, then the stored value, and
 * finally draws a random value and stores it. getThreshold caches the stored value once that value
 * is positive.
 */
package unnamed;

import java.util.Random;

import okhttp3.internal.connection.StringFog;

public class SampleRateProvider implements InterstitialListener {
    /**
     * A value of -1 marks a field that has not been loaded yet; both fields are filled lazily.
     */
    int cachedRate = -1;
    int cachedThreshold = -1;
    AppContainer storage;

    public SampleRateProvider(AppContainer host) {
        this.storage = host;
    }

    @Override
    public int getSampleRate() {
        if (this.cachedRate <= 100 && this.cachedRate > 0) {
            return this.cachedRate;
        }
        this.cachedRate = storage.getLoadControl().getInt(StringFog.decrypt(new byte[]{},
                new byte[]{}), -1);
        if (this.cachedRate <= 100 && this.cachedRate > 0) {
            return this.cachedRate;
        }
        // nextInt(100) + 1 lies in the range 1 to 100, so the stored value passes the range check
        // on later calls.
        this.cachedRate = new Random().nextInt(100) + 1;
        storage.getLoadControl().putInt(StringFog.decrypt(new byte[]{},
                new byte[]{}), this.cachedRate);
        return this.cachedRate;
    }

    @Override
    public int getThreshold() {
        if (this.cachedThreshold > 0) {
            return this.cachedThreshold;
        }
        // The first read fills the cache, using the current cached value as the default; the
        // returned value comes from a second read with a default of -1.
        this.cachedThreshold = storage.getLoadControl().getInt(StringFog.decrypt(new byte[]{},
                new byte[]{}), this.cachedThreshold);
        return storage.getLoadControl().getInt(StringFog.decrypt(new byte[]{},
                new byte[]{}), -1);
    }
}
