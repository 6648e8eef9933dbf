/*
 * Downsampling policies, each of which turns the source and requested dimensions into a scale
 * factor (below 1 shrinks, above 1 enlarges) and a rounding preference. The static block builds
 * one instance per policy, makes FIT_CENTER the same object as CENTER_INSIDE, makes CENTER_OUTSIDE
 * the default and exposes it through DOWNSAMPLE_KEY. Only the memory power-of-two policy asks for
 * MEMORY rounding; all the others ask for QUALITY.
 */
package unnamed;

import com.bumptech.glide.load.Option;

public abstract class DownsampleStrategy {
    public static final DownsampleStrategy CENTER_INSIDE;
    public static final DownsampleStrategy CENTER_OUTSIDE = new CenterOutsideStrategy();
    public static final DownsampleStrategy DEFAULT_STRATEGY;
    public static final DownsampleStrategy FIT_CENTER;
    public static final Option<DownsampleStrategy> DOWNSAMPLE_KEY;
    public static final DownsampleStrategy MEMORY_POWER_OF_TWO;
    public static final DownsampleStrategy NONE;
    public static final DownsampleStrategy NO_UPSCALE;
    public static final DownsampleStrategy QUALITY_POWER_OF_TWO;

    public enum SampleSizeRounding {
        MEMORY,
        QUALITY
    }

    /**
     * The arguments are source width, source height, requested width and requested height, as the
     * subclasses name them.
     */
    public abstract float getScaleFactor(int i, int i2, int i3, int i4);

    public abstract SampleSizeRounding getSampleRounding(int i, int i2, int i3, int i4);

    static {
        // CENTER_OUTSIDE is already built at this point because its field initializer comes before
        // this block in textual order; that same object becomes both the default strategy and the
        // option default.
        DownsampleStrategy downsampleStrategy = CENTER_OUTSIDE;
        CENTER_INSIDE = new CenterInsideStrategy();
        FIT_CENTER = CENTER_INSIDE;
        QUALITY_POWER_OF_TWO = new QualityPowerOfTwoStrategy();
        MEMORY_POWER_OF_TWO = new MemoryPowerOfTwoStrategy();
        NO_UPSCALE = new NoUpscaleStrategy();
        NONE = new NoScaleStrategy();
        DEFAULT_STRATEGY = downsampleStrategy;
        // A memory-scoped Glide option under this fixed key name, which falls back to
        // CENTER_OUTSIDE when a request sets no strategy.
        DOWNSAMPLE_KEY = Option.memory("com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy", downsampleStrategy);
    }

    private static class CenterOutsideStrategy extends DownsampleStrategy {
        @Override
        public SampleSizeRounding getSampleRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleSizeRounding.QUALITY;
        }

        CenterOutsideStrategy() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Takes the larger ratio so that both sides reach the target: a 400x200 source for
            // 100x100 gives max(0.25, 0.5) = 0.5, an image of 200x100 that covers the box.
            return Math.max((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
        }
    }

    private static class CenterInsideStrategy extends DownsampleStrategy {
        @Override
        public SampleSizeRounding getSampleRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleSizeRounding.QUALITY;
        }

        CenterInsideStrategy() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Takes the smaller ratio so that both sides fit: 400x200 for 100x100 gives min(0.25,
            // 0.5) = 0.25, an image of 100x50.
            return Math.min((float) requestedWidth / sourceWidth, (float) requestedHeight / sourceHeight);
        }
    }

    private static class QualityPowerOfTwoStrategy extends DownsampleStrategy {
        @Override
        public SampleSizeRounding getSampleRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleSizeRounding.QUALITY;
        }

        QualityPowerOfTwoStrategy() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Divides source by requested in integers, then takes the largest power of two not
            // above the result: 1000x600 for 100x100 gives min(6, 10) = 6, highestOneBit 4, factor
            // 0.25. A source smaller than the request on either side gives 0 and so a factor of
            // 1.0.
            int minScaling = Math.min(sourceHeight / requestedHeight, sourceWidth / requestedWidth);
            return minScaling != 0 ? 1.0f / Integer.highestOneBit(minScaling) : 1.0f;
        }
    }

    private static class MemoryPowerOfTwoStrategy extends DownsampleStrategy {
        @Override
        public SampleSizeRounding getSampleRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleSizeRounding.MEMORY;
        }

        MemoryPowerOfTwoStrategy() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // 1000x600 for 300x300: max(2.0, 3.33) rounds up to 4, and highestOneBit(4) = 4 is not
            // below 4, so there is no shift and the factor is 0.25. For an exact size of 3,
            // highestOneBit gives 2, which is shifted to 4, so the divisor is always at least the
            // exact size.
            int exactSampleSize = (int) Math.ceil(Math.max((float) sourceHeight / requestedHeight, (float) sourceWidth / requestedWidth));
            int targetPowerOfTwoSize = Math.max(1, Integer.highestOneBit(exactSampleSize));
            // Round up to the next power of two when the highest bit alone is too small.
            return 1.0f / (targetPowerOfTwoSize << (targetPowerOfTwoSize >= exactSampleSize ? 0 : 1));
        }
    }

    private static class NoScaleStrategy extends DownsampleStrategy {
        @Override
        public SampleSizeRounding getSampleRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleSizeRounding.QUALITY;
        }

        NoScaleStrategy() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // Keeps the source size whatever is requested.
            return 1.0f;
        }
    }

    private static class NoUpscaleStrategy extends DownsampleStrategy {
        @Override
        public SampleSizeRounding getSampleRounding(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            return SampleSizeRounding.QUALITY;
        }

        NoUpscaleStrategy() {
        }

        @Override
        public float getScaleFactor(int sourceWidth, int sourceHeight, int requestedWidth, int requestedHeight) {
            // This is CENTER_INSIDE capped at 1: 50x50 for 100x100 would give 2.0 but returns 1.0,
            // while factors that shrink pass through unchanged.
            return Math.min(1.0f, DownsampleStrategy.CENTER_INSIDE.getScaleFactor(sourceWidth, sourceHeight, requestedWidth, requestedHeight));
        }
    }
}
