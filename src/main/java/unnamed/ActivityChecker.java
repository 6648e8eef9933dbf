/*
 * Two per-Activity yes/no checks, named for tracking and for requesting on create.
 */
package unnamed;

import android.app.Activity;

public interface ActivityChecker {

    boolean shouldTrack(Activity activity);

    boolean shouldRequestOnCreate(Activity activity);
}
