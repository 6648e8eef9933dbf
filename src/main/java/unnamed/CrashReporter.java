/*
 * Catches uncaught exceptions for the whole process: install saves the previous default handler,
 * registers this singleton and keeps the application context, so install must run before any crash
 * is recorded. On a crash, uncaughtException reinstates the saved handler, calls recordException,
 * logs the app label, waits three seconds and kills the process. recordException sends the
 * exception to Crashlytics when Logger2 is disabled. It always fills the shared properties with
 * device data, custom entries and the stack trace. Only when Logger2 is enabled does it write
 * those properties to a timestamped file under the external cache directory.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import okhttp3.internal.connection.StringFog;

/**
 * Reporter which collects crash data and, when logging is enabled, writes it to a local report file.
 * <p>
 * It sets itself as the default UncaughtExceptionHandler. After saving the data it restores the previous
 * handler and kills the process.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls still
     * yield one object.
     */
    private static CrashReporter instance = null;
    private static final String logTag = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String reportDirName = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String versionNameKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String versionCodeKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String packageNameKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String filesDirKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String modelKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String osVersionKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String boardKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String brandKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String deviceKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String displayKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String fingerprintKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String hostKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String buildIdKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String deviceModelKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String productKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String tagsKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String buildTimeKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String buildTypeKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String buildUserKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String totalStorageKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String availableStorageKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String customDataKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String stackTraceKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String screenDensityKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String maxMemoryKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String extraKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String appIdentityKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String deviceIdKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    static final String userKey = StringFog.decrypt(new byte[]{}, new byte[]{});
    static final String userSuffix = StringFog.decrypt(new byte[]{}, new byte[]{});
    static final String fileSuffix = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Reinstated on a crash so a later uncaught exception goes to it instead of this reporter; it
     * stays null if no default handler existed at install time.
     */
    private Thread.UncaughtExceptionHandler previousHandler;
    /**
     * Application context, which lives as long as the process, so keeping it in the static
     * singleton holds no shorter-lived component.
     */
    private Context context;
    /**
     * Shared by every recordException call: each call overwrites the keys it sets, and keys from
     * earlier calls remain.
     */
    private Properties properties = new Properties();
    /**
     * A HashMap, so formatCustomEntries emits its entries in no fixed order.
     */
    private Map<String, String> customEntries = new HashMap<>();
    /**
     * Filled on the first getReportDir call and reused afterwards.
     */
    private String reportDir = null;

    public static synchronized CrashReporter getInstance() {
        if (instance == null) {
            instance = new CrashReporter();
        }

        return instance;
    }

    /**
     * Writes the collected data to the report file
     */
    private String writeReportFile() {
        try {
            String tag = logTag;
            Log.d(tag, StringFog.decrypt(new byte[]{}, new byte[]{}));

            long time = System.currentTimeMillis();
            // A report gets the user suffix only when a property under userKey is present.
            String suffix = "";
            if (properties.getProperty(userKey) != null) {
                suffix = userSuffix;
            }

            // The name joins the directory, the optional suffix, a constant piece, the current
            // millis and fileSuffix; with time 12345 it is reportDir + suffix + piece + "12345" +
            // fileSuffix.
            String path = getReportDir() + suffix + StringFog.decrypt(new byte[]{}, new byte[]{}) + time + fileSuffix;
            File report = new File(path);
            // Opened in append mode, so a file with the same name grows rather than being
            // truncated.
            FileOutputStream stream = new FileOutputStream(report, true);
            Log.i(tag, path);
            // replaceAll treats its first argument as a regex and turns each match into a newline;
            // if no stack trace is stored, getProperty yields null and the resulting exception
            // lands in the catch below.
            String st = properties.getProperty(stackTraceKey)
                    .replaceAll(StringFog.decrypt(new byte[]{}, new byte[]{}), "\n");
            properties.setProperty(stackTraceKey, st);
            writeProperties(stream, properties);
            stream.flush();
            stream.close();
            return path;
        } catch (Exception e) {
            // No need to crash badly if the error report could not be created
            return null;
        }
    }

    /**
     * Multiplies block count by block size in long arithmetic: 1,000,000 blocks of 4096 bytes give
     * 4,096,000,000 bytes, beyond int range.
     */
    public static long getTotalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long bytesPerBlock = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        return totalBlocks * bytesPerBlock;
    }

    /**
     * Writes one line per entry as key, a constant separator, the value and a newline; an empty
     * map yields an empty string.
     */
    private String formatCustomEntries() {
        StringBuilder entries = new StringBuilder();
        for (String key : customEntries.keySet()) {
            String value = customEntries.get(key);
            entries.append(key).append(StringFog.decrypt(new byte[]{}, new byte[]{})).append(value).append("\n");
        }
        return entries.toString();
    }

    /**
     * Same computation as getTotalStorage, but counting only the blocks still available.
     */
    public static long getAvailableStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long bytesPerBlock = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        return availableBlocks * bytesPerBlock;
    }

    /**
     * With no saved handler the default stays this instance.
     */
    private void restoreDefaultHandler() {
        if (previousHandler != null) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    private String getReportDir() {
        if (reportDir == null) {
            reportDir = context.getExternalCacheDir() + File.separator + reportDirName + File.separator;
            File reportSubDirectory = new File(reportDir);
            // The mkdirs result is not checked.
            if (!reportSubDirectory.exists()) {
                reportSubDirectory.mkdirs();
            }
        }
        return reportDir;
    }

    /**
     * Writes a header line (a constant plus the current date) and then one key=value line per
     * entry, with no escaping, so a multi-line stack trace spans several lines. A null props
     * argument writes nothing.
     */
    private synchronized void writeProperties(OutputStream stream, Properties props)
            throws IOException {
        if (props == null) {
            return;
        }

        String lineSeparator = System.getProperty(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Falls back to "\n" when the property lookup returns null.
        if (lineSeparator == null)
            lineSeparator = "\n"; // default for platforms w/o line separator

        // Reused for every entry and cleared after each write.
        StringBuilder buffer = new StringBuilder(200);
        // The writer is flushed but never closed, so closing the stream is left to the caller.
        OutputStreamWriter writer = new OutputStreamWriter(stream);
        String comment = StringFog.decrypt(new byte[]{}, new byte[]{});
        writer.write(comment);
        writer.write(new Date().toString());
        writer.write(lineSeparator);
        // Properties is a Hashtable, so the entries come out in no fixed order.
        for (Map.Entry<Object, Object> entry : props.entrySet()) {
            buffer.append(entry.getKey().toString());
            buffer.append('=');
            buffer.append(entry.getValue().toString());
            buffer.append(lineSeparator);
            writer.write(buffer.toString());
            buffer.setLength(0);
        }

        writer.flush();
    }

    /**
     * Collects the device info and save it to the reporter attribute properties, to write it later
     *
     * @param context Context from which the device info is going to be retrieved
     */
    private void collectDeviceInfo(Context context) {
        // Any exception is logged and ends collection early; the keys already put stay in
        // properties.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi;
            pi = pm.getPackageInfo(context.getPackageName(), 0);

            if (pi != null) {
                // Properties rejects null values, so a missing versionName is replaced by a
                // constant.
                properties.put(versionNameKey, pi.versionName == null ? StringFog.decrypt(new byte[]{}, new byte[]{}) : pi.versionName);
                properties.put(versionCodeKey, "" + pi.versionCode);
            } else {
                properties.put(packageNameKey, StringFog.decrypt(new byte[]{}, new byte[]{}));
            }

            properties.put(packageNameKey, context.getPackageName());
            properties.put(modelKey, Build.MODEL);

            // Device properties
            properties.put(osVersionKey, Build.VERSION.RELEASE);
            properties.put(boardKey, Build.BOARD);
            properties.put(brandKey, Build.BRAND);
            properties.put(deviceKey, Build.DEVICE);
            properties.put(displayKey, Build.DISPLAY);
            properties.put(fingerprintKey, Build.FINGERPRINT);
            properties.put(hostKey, Build.HOST);
            properties.put(buildIdKey, Build.ID);
            properties.put(deviceModelKey, Build.MODEL);
            properties.put(productKey, Build.PRODUCT);
            properties.put(tagsKey, Build.TAGS);
            properties.put(buildTimeKey, "" + Build.TIME);
            properties.put(buildTypeKey, Build.TYPE);
            properties.put(buildUserKey, Build.USER);
            // Getting total and available storage
            properties.put(totalStorageKey, "" + getTotalStorage());
            properties.put(availableStorageKey, "" + getAvailableStorage());
            properties.put(appIdentityKey, AppInfoHelper.getAppIdentity(context, context.getPackageName()));
            properties.put(deviceIdKey, DeviceIdProvider.getDeviceId(context));
            properties.put(filesDirKey, context.getFilesDir().getAbsolutePath());
            properties.put(screenDensityKey, String.valueOf(context.getResources().getDisplayMetrics().density));
            // Converts bytes to whole megabytes by two integer divisions: 268,435,456 bytes give
            // 256, followed by a constant suffix.
            properties.put(maxMemoryKey, ((int) (Runtime.getRuntime().maxMemory() / 1024 / 1024)) + StringFog.decrypt(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Log.e(logTag, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        }
    }

    public void install(Context ctx) {
        // The old handler is read before this instance is registered; a second install call would
        // record this instance itself as the previous handler.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        context = ctx.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread t, final Throwable exception) {
        Logger2.log(logTag, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Failures here are swallowed so the process still reaches the termination steps below.
        try {
            restoreDefaultHandler();

            recordException(exception);
        } catch (Exception e) {
        }

        try {
            CharSequence appName = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).loadLabel(context.getPackageManager());
            Log.e(logTag, appName + StringFog.decrypt(new byte[]{}, new byte[]{}) + exception.getMessage(), exception);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(logTag, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
        } finally {
            try {
                // Pauses 3000 ms before the process is ended.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                Log.e(logTag, StringFog.decrypt(new byte[]{}, new byte[]{}), e);
            }

            Log.i(logTag, StringFog.decrypt(new byte[]{}, new byte[]{}) + Process.myPid());
            Process.killProcess(Process.myPid());
            // Exit code 10 is used only if killProcess has not already ended the process.
            System.exit(10);
        }
    }

    /**
     * Collects the report data for the exception passed and writes the report file when logging is enabled
     *
     * @param exception Exception generated
     */
    void recordException(Throwable exception) {
        // A null throwable is replaced so the getMessage and printStackTrace calls below have an
        // object.
        if (exception == null) {
            exception = new Exception(StringFog.decrypt(new byte[]{}, new byte[]{}));
        }

        // Crashlytics gets the exception only when Logger2 is disabled, and any Error it throws is
        // swallowed.
        if (!Logger2.isEnabled()) {
            try {
                Crashlytics.logException(exception);
            } catch (Error e) {
            }
        }

        // Device data and custom entries are collected whether or not logging is enabled.
        collectDeviceInfo(context);
        properties.put(customDataKey, formatCustomEntries());

        StringWriter stackTraceWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stackTraceWriter);
        // A null message is appended as the text "null".
        printWriter.append(exception.getMessage());
        exception.printStackTrace(printWriter);
        Throwable cause = exception.getCause();
        // printStackTrace already lists the causes, and this loop then adds each cause's own full
        // trace after it.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }

        final String stacktrace = stackTraceWriter.toString();
        properties.put(stackTraceKey, stacktrace);
        printWriter.close();

        // The report file is written only when logging is enabled; writeReportFile returns null if
        // writing fails.
        if (Logger2.isEnabled()) {
            String path = writeReportFile();
            Log.i(logTag, path);
        }
    }
}
