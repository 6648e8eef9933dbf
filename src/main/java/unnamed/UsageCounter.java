/*
 * Records when the app was first seen running in a file, and reports how many hours or calendar
 * days have passed since then, counting from 1. getInstance loads the start time once per process,
 * trying a primary file and then a fallback file. When neither holds a positive number, the call
 * counts as a first launch: the current time is written and the app's version code is stored
 * through RemoteConfigManager. getHours and getDays then reuse that one instance, and
 * consumeFirstLaunch reports the first-launch flag.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Calendar;

import okhttp3.internal.connection.StringFog;

public final class UsageCounter {
   /**
    * Names of the primary and fallback files under the app's files directory.
    */
   private static final String primaryFileKey = StringFog.decrypt(new byte[]{}, new byte[]{});
   private static final String fallbackFileKey = StringFog.decrypt(new byte[]{}, new byte[]{});
   private static UsageCounter instance;
   boolean firstLaunch = false;
   long startTimeMillis;

   private UsageCounter(boolean firstLaunch, long startTimeMillis) {
      this.firstLaunch = firstLaunch;
      this.startTimeMillis = startTimeMillis;
   }

   private static long readStoredTime(Context context) {
      long storedTime;
      // Holds the same class lock that the static synchronized methods use, which is reentrant
      // when called from getInstance.
      synchronized (UsageCounter.class) {
         String storedValue = FileUtils.readFile(context.getFilesDir().getPath() + File.separator + primaryFileKey);
         // An empty or missing primary value falls through to the fallback file.
         if (TextUtils.isEmpty(storedValue)) {
            storedValue = FileUtils.readFile(context.getFilesDir().getPath() + File.separator + fallbackFileKey);
         }
         if (TextUtils.isEmpty(storedValue)) {
            return 0L;
         }
         // Unparseable text counts as no stored time, and so does a zero or negative value below.
         try {
            storedTime = Long.valueOf(storedValue);
         } catch (Exception e) {
            return 0L;
         }
      }
      if (storedTime <= 0L) {
         return 0L;
      }
      return storedTime;
   }

   /**
    * Once created, the instance is returned for any later context or time, so currentTime matters
    * only on the first call.
    */
   public static synchronized UsageCounter getInstance(Context context, long currentTime) {
      UsageCounter instance = UsageCounter.instance;
      if (instance != null) {
         return instance;
      }
      long storedTime = readStoredTime(context);
      if (storedTime > 0L) {
         return UsageCounter.instance = new UsageCounter(false, storedTime);
      }
      // Only the fallback file is written, and readStoredTime still finds it after checking the
      // primary.
      saveStartTime(context, "" + currentTime);
      int versionCode = AppInfoHelper.getVersionCode(context, context.getPackageName());
      RemoteConfigManager.Companion.getInstance().storeString(context, "" + versionCode);
      return UsageCounter.instance = new UsageCounter(true, currentTime);
   }

   public int hoursSince(long currentTime) {
      // Whole hours elapsed plus one, so the first hour is hour 1; e.g. start 0 and current
      // 7,200,000 ms give 2 + 1 = 3, and any time at or before the start gives 1.
      return currentTime <= this.startTimeMillis ? 1 : Math.max(1, (int)((currentTime - this.startTimeMillis) / 3600000L) + 1);
   }

   public int daysSince(long currentTime) {
      Calendar currentCalendar = Calendar.getInstance();
      currentCalendar.setTimeInMillis(currentTime);
      // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so both times
      // move to local midnight before the comparison; e.g. a start at 23:00 and a current time at
      // 01:00 the next day differ by one day and report 2.
      currentCalendar.set(11, 0);
      currentCalendar.set(12, 0);
      currentCalendar.set(13, 0);
      currentCalendar.set(14, 0);
      Calendar startCalendar = Calendar.getInstance();
      startCalendar.setTimeInMillis(this.startTimeMillis);
      startCalendar.set(11, 0);
      startCalendar.set(12, 0);
      startCalendar.set(13, 0);
      startCalendar.set(14, 0);
      Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}) + startCalendar.getTime());
      Logger2.log(StringFog.decrypt(new byte[]{}, new byte[]{}) + currentCalendar.getTime());
      return currentCalendar.getTimeInMillis() <= startCalendar.getTimeInMillis() ? 1 : Math.max(1, (int)((currentCalendar.getTimeInMillis() - startCalendar.getTimeInMillis()) / 86400000L) + 1);
   }

   /**
    * True at most once per instance, and only when this instance was created on a first launch.
    */
   public synchronized boolean consumeFirstLaunch() {
      boolean out = this.firstLaunch;
      this.firstLaunch = false;
      return out;
   }

   /**
    * currentTime both creates the instance on the first call and measures the elapsed time.
    */
   public static synchronized int getHours(Context context, long currentTime) {
      return getInstance(context, currentTime).hoursSince(currentTime);
   }

   private static synchronized void saveStartTime(Context context, String data) {
      FileUtils.writeString(data, context.getFilesDir().getPath() + File.separator + fallbackFileKey);
   }

   public static synchronized int getDays(Context context, long currentTime) {
      return getInstance(context, currentTime).daysSince(currentTime);
   }
}
