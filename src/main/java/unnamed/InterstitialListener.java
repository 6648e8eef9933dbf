package unnamed;

/** The install's sampling: its bucket (1 to 100), the threshold and the sampling version. */
public interface InterstitialListener {
    int getSampleRate();

    int getThreshold();

    default int getVersion() {
        return 0;
    }
}
