/*
 * Packs and unpacks the bit fields of a renderer capabilities int. Each getter masks out one
 * field: bits 0–2 for format support, 3–4 for adaptive support, 5 for tunneling, 6 for hardware
 * acceleration, 7–8 for playback support and 9–11 for decoder mode. The combine methods OR the
 * fields together. combineFlags3 and combineFlags4 fix the playback field to 128, and
 * combineFlags5 fixes the decoder mode to zero.
 */
package unnamed;

import android.annotation.SuppressLint;

import io.bidmachine.media3.exoplayer.RendererCapabilities;

public final class RendererCapabilitiesUtil {

    public static int getDefaultFlags(int result) {
        // Keeps whatever bits result already has and sets 128 in the playback field; e.g. 4
        // becomes 132.
        return combineFlags4(result, 0, 0, 0);
    }

    public static void release(RendererCapabilities RendererCapabilities) {
    }

    @SuppressLint({"WrongConstant"})
    public static int getFormatSupport(int result) {
        return result & 7;
    }

    public static void setListener(RendererCapabilities RendererCapabilities, RendererCapabilities.Listener listener) {
    }

    public static boolean isFormatSupported(int formatSupport, boolean allowExceedsCapabilities) {
        int maskedSupport = getFormatSupport(formatSupport);
        // Reads the format field first, so higher flag bits never affect the answer; e.g. 132
        // masks to 4 and gives true, while 3 gives true only when allowExceedsCapabilities is set.
        return maskedSupport == 4 || (allowExceedsCapabilities && maskedSupport == 3);
    }

    @SuppressLint({"WrongConstant"})
    public static int getAdaptiveSupport(int result) {
        return result & 24;
    }

    @SuppressLint({"WrongConstant"})
    public static int getTunnelingFlag(int result) {
        return result & 32;
    }

    @SuppressLint({"WrongConstant"})
    public static int getHardwareAccelerationFlag(int result) {
        return result & 64;
    }

    @SuppressLint({"WrongConstant"})
    public static int getPlaybackSupportFlag(int result) {
        return result & 384;
    }

    @SuppressLint({"WrongConstant"})
    public static int getDecoderModeMask(int result) {
        return result & 3584;
    }

    public static int combineFlags3(int formatSupportFlags, int adaptiveSupportFlags, int tunnelingSupportFlags) {
        // Example: combineFlags3(4, 16, 32) gives 4 | 16 | 32 | 128 = 180, and
        // getFormatSupport(180) gives 4 again.
        return combineFlags6(formatSupportFlags, adaptiveSupportFlags, tunnelingSupportFlags, 0, 128, 0);
    }

    public static int combineFlags4(int formatSupportFlags, int adaptiveSupportFlags, int tunnelingSupportFlags, int decoderModeFlags) {
        return combineFlags6(formatSupportFlags, adaptiveSupportFlags, tunnelingSupportFlags, 0, 128, decoderModeFlags);
    }

    public static int combineFlags5(int formatSupportFlags, int adaptiveSupportFlags, int tunnelingSupportFlags, int hardwareAccelerationFlags, int playbackSupportFlags) {
        return combineFlags6(formatSupportFlags, adaptiveSupportFlags, tunnelingSupportFlags, hardwareAccelerationFlags, playbackSupportFlags, 0);
    }

    @SuppressLint({"WrongConstant"})
    public static int combineFlags6(int formatSupportFlags, int adaptiveSupportFlags, int tunnelingSupportFlags, int hardwareAccelerationFlags, int playbackSupportFlags, int decoderModeFlags) {
        // Plain OR, so a value that spills into another field's bits changes that field as well.
        return formatSupportFlags | adaptiveSupportFlags | tunnelingSupportFlags | hardwareAccelerationFlags | playbackSupportFlags | decoderModeFlags;
    }
}
