package unnamed;

import io.bidmachine.media3.exoplayer.text.TextOutput;

import java.util.List;

/** The default method of BidMachine's copy of media3's {@link TextOutput} for a list of cues. */
public final class CueHelper {

  private CueHelper() {}

  /** A list of cues asks nothing of an output by default: the cue group is what it takes. */
  public static void dispatchCues(TextOutput output, List cues) {}
}
