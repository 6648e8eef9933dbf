/*
 * Static methods that take a media3 Renderer and have empty bodies, so calling either one has no
 * effect.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.Renderer;

public final class RendererStubs {
    public static void releaseRenderer(Renderer renderer) {
    }

    public static void setPlaybackSpeed(Renderer renderer, float currentSpeed, float targetSpeed) throws ExoPlaybackException {
    }
}
