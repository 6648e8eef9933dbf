/*
 * Singleton text output that passes each cue group to
 * DefaultRendererCapabilitiesList.Factory.g3918mYX and hands each cue list, together with itself,
 * to CueHelper.dispatchCues.
 */
package unnamed;

import io.bidmachine.media3.common.text.CueGroup;
import io.bidmachine.media3.exoplayer.DefaultRendererCapabilitiesList;
import io.bidmachine.media3.exoplayer.text.TextOutput;

import java.util.List;

public final class CueSink implements TextOutput {
    public static final CueSink INSTANCE = new CueSink();

    @Override
    public final void onCues(CueGroup cueGroup) {
        DefaultRendererCapabilitiesList.Factory.g3918mYX(cueGroup);
    }

    /**
     * Private, so INSTANCE is the only instance.
     */
    private CueSink() {
    }

    @Override
    public void onCues(List list) {
        CueHelper.dispatchCues(this, list);
    }
}
