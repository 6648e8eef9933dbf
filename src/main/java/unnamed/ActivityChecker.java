package unnamed;

import android.app.Activity;

public interface ActivityChecker {

    boolean isActive(Activity activity);

    boolean isFinished(Activity activity);
}
