/*
 * Decides from the app's own manifest which activities are tracked and which activity triggers a
 * request when it is created. The constructor reads the declared activities once. It sorts each
 * one into ignoredActivities or regularActivities by a boolean meta-data flag and picks
 * mainActivityName by another flag, falling back to the launcher activity. The checks then compare
 * an activity's class name against these results. At run time an activity also counts as ignored
 * when its launching intent carries a boolean extra set to true.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import okhttp3.internal.connection.StringFog;

public class ManifestActivityFilter implements ActivityChecker {
    /**
     * Stays null when no activity is flagged and no launcher component is found, and
     * shouldRequestOnCreate then always returns false.
     */
    String mainActivityName;
    Set<String> regularActivities = new HashSet();
    Set<String> ignoredActivities = new HashSet();

    public ManifestActivityFilter(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            ActivityInfo[] activityInfoArr = packageManager.getPackageInfo(context.getPackageName(), 129).activities;
            int length = activityInfoArr.length;
            int i = 0;
            while (i < length) {
                ActivityInfo activityInfo = activityInfoArr[i];
                if (activityInfo != null) {
                    if (activityInfo.metaData != null && activityInfo.metaData.containsKey(StringFog.decrypt(new byte[0], new byte[0]))) {
                        Logger2.i(AdManager.tag, StringFog.decrypt(new byte[0], new byte[0]) + activityInfo.name + StringFog.decrypt(new byte[0], new byte[0]) + StringFog.decrypt(new byte[0], new byte[0]) + StringFog.decrypt(new byte[0], new byte[0]));
                    }
                    // Every non-null activity lands in exactly one set; a missing metaData bundle
                    // counts as not ignored.
                    if (activityInfo.metaData != null && activityInfo.metaData.getBoolean(StringFog.decrypt(new byte[0], new byte[0]))) {
                        addIgnoredActivity(activityInfo.name);
                    } else {
                        addRegularActivity(activityInfo.name);
                    }
                    // Only the first flagged activity in array order wins, and an ignored activity
                    // can still be chosen here.
                    if (this.mainActivityName == null && activityInfo.metaData != null && activityInfo.metaData.getBoolean(StringFog.decrypt(new byte[0], new byte[0]))) {
                        this.mainActivityName = activityInfo.name;
                    }
                }
                i++;
            }
            // Falls back to the component of the launch intent when no activity carried the main
            // flag.
            if (TextUtils.isEmpty(this.mainActivityName)) {
                Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage(context.getPackageName());
                if (launchIntentForPackage != null && launchIntentForPackage.getComponent() != null) {
                    this.mainActivityName = launchIntentForPackage.getComponent().getClassName();
                }
                if (!TextUtils.isEmpty(this.mainActivityName)) {
                    Logger2.i(AdManager.tag, StringFog.decrypt(new byte[0], new byte[0]) + this.mainActivityName + StringFog.decrypt(new byte[0], new byte[0]));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On failure the sets stay empty, so shouldTrack returns false for every activity.
            e.printStackTrace();
        }
    }

    @Override
    public boolean shouldTrack(Activity activity) {
        if (activity == null || isIgnored(activity)) {
            return false;
        }
        // Activities not declared in this package's manifest are never in the set, so they are
        // never tracked.
        return this.regularActivities.contains(activity.getComponentName().getClassName());
    }

    @Override
    public boolean shouldRequestOnCreate(Activity activity) {
        // The ignore check runs first, so an ignored main activity still returns false.
        if (activity == null || isIgnored(activity) || TextUtils.isEmpty(this.mainActivityName)) {
            return false;
        }
        return this.mainActivityName.equals(activity.getComponentName().getClassName());
    }

    public boolean isIgnored(Activity activity) {
        if (activity == null) {
            return false;
        }
        return this.ignoredActivities.contains(activity.getComponentName().getClassName()) || hasSkipExtra(activity.getIntent());
    }

    public void addIgnoredActivity(String str) {
        this.ignoredActivities.add(str);
    }

    public boolean hasSkipExtra(Intent intent) {
        if (intent != null) {
            return intent.getBooleanExtra(StringFog.decrypt(new byte[0], new byte[0]), false);
        }
        return false;
    }

    public void addRegularActivity(String str) {
        this.regularActivities.add(str);
    }
}
