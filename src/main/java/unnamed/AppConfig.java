package unnamed;

/** The app's facts that the analytics core sends. */
public interface AppConfig {
    PrefStore getParams();

    boolean isUpdated();

    int getHoursSinceInstall();

    int getDaysSinceInstall();

    int getVersionCode();

    String getVersionName();
}
