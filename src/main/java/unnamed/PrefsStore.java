/*
 * Builds a string key/value map from the names of the files in one directory and keeps it current
 * with a FileObserver. A Store picks the directory: under the OBB dir when it has a Context,
 * otherwise under external storage, using a package name taken from the Context or parsed from the
 * class loader. It then loads every file name into a Bundle and reloads the whole map on modify,
 * create or delete events. The static helpers read values through the shared Store and parse them
 * as booleans.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CheckResult;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.Random;
import java.util.Set;

import okhttp3.internal.connection.StringFog;

/**
 * Key/value store built from the names of the files in a watched directory.
 */
public class PrefsStore {

    /**
     * Shared Store. It is volatile so that the double-checked locking in getInstance publishes a
     * fully built object; init replaces it without taking the lock.
     */
    private volatile static Store instance = null;
    /**
     * Decoded string constants used as log tags, path segments and key syntax. They are computed
     * once, when the class loads.
     */
    private final static String TAG = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private final static String TAG_SECONDARY = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private final static String KEY_PREFIX = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private final static String KEY_SEPARATOR = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * loadFiles uses keySeparatorValue and keyPrefixValue, through getKeySeparator and
     * getKeyPrefix. It does not use the final KEY_SEPARATOR and KEY_PREFIX.
     */
    private static String keySeparatorValue = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private static String keyPrefixValue = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private final static String STORAGE_DIR = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private final static String PACKAGE_SEGMENT = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private final static String FILE_SUFFIX = StringFog.decrypt(new byte[]{},
            new byte[]{});
    private final static String PATH_MARKER = StringFog.decrypt(new byte[]{},
            new byte[]{});
    /**
     * loadFiles stores DEFAULT_VALUE for file names without a key prefix. isTrueIgnoreCase
     * compares input against TRUE_VALUE. Both fields are public and can be reassigned.
     */
    public static String DEFAULT_VALUE = StringFog.decrypt(new byte[]{},
            new byte[]{});
    public static String TRUE_VALUE = StringFog.decrypt(new byte[]{},
            new byte[]{});

    /**
     * The unsynchronized check avoids locking once the Store exists. The second check stops two
     * threads that both saw null from each building one. A Store built here has no Context, so its
     * directory depends on detectPackageDir.
     */
    public static Store getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new Store();
                }
            }
        }

        return instance;
    }

    /**
     * Recovers a package name from the text of the PathClassLoader's toString. It takes the text
     * after the marker built from PACKAGE_SEGMENT and STORAGE_DIR, up to PATH_MARKER, and then
     * trims it. It returns an empty string for any other loader type, for empty text, or when
     * anything throws.
     */
    private static String detectPackageDir() {
        try {
            ClassLoader cl = Store.class.getClassLoader();
            if (cl instanceof PathClassLoader) {
                PathClassLoader pcl = (PathClassLoader) cl;
                String str = pcl.toString();
                if (!TextUtils.isEmpty(str)) {
                    String marker = File.separator + PACKAGE_SEGMENT+ File.separator + STORAGE_DIR + File.separator;
                    // When the marker is absent, indexOf gives -1, so start becomes
                    // marker.length() - 1 and still passes the range check. substring then throws
                    // if end < start, and the catch returns an empty string.
                    int start = str.indexOf(marker) + marker.length();
                    int end = str.indexOf(PATH_MARKER);
                    if (start >= 0 && start < str.length() && end >= 0 && end < str.length()) {
                        String result = str.substring(start, end);
                        char[] chars = result.toCharArray();
                        int dotNum = 0;
                        boolean flagDot = false;
                        int lPos = 0;
                        int rPos = result.length();
                        // Scans the text for lowercase letters (ASCII 97 to 122) and dots (46).
                        // Before the second dot, each other character moves lPos past itself.
                        // After the second dot, the first other character ends the name. For
                        // example, "-com.ex.app-1" gives lPos 1 and rPos 11, and so "com.ex.app".
                        if (chars != null && chars.length > 0) {
                            for (int i = 0; i < chars.length; i++) {
                                char c = chars[i];
                                if (!isLowerAlpha(c)) {
                                    if (c == 46) {
                                        ++dotNum;
                                        flagDot = dotNum > 1;
                                    } else if (flagDot) {
                                        rPos = i;
                                        break;
                                    } else {
                                        lPos = i + 1;
                                    }
                                }
                            }
                            result = result.substring(lPos, rPos);
                        }
                        Log.i(TAG, StringFog.decrypt(new byte[]{},
                                new byte[]{}) + result);
                        return result;
                    }
                }
            }
            Log.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            return "";
        } catch (Throwable e) {
            Log.i(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return "";
    }

    /**
     * Replaces the shared Store unconditionally with one rooted under the Context's OBB directory.
     * No lock is taken, so a concurrent getInstance may still return the previous Store.
     */
    public static Store init(Context context) {
        instance = new Store(context);
        return instance;
    }

    @CheckResult
    public static boolean getBoolean(String key) {
        return getInstance().getBool(key);
    }

    /**
     * Null or empty input gives false. Otherwise the trimmed text goes to Boolean.parseBoolean, so
     * only "true" in any letter case gives true.
     */
    public static boolean parseBoolean(String value) {
        return !TextUtils.isEmpty(value) ? Boolean.parseBoolean(value.trim()) : false;
    }

    public static boolean isTrueIgnoreCase(String value) {
        return !TextUtils.isEmpty(value) ? TRUE_VALUE.equalsIgnoreCase(value.trim()) : false;
    }

    static String getKeyPrefix() {
        return keyPrefixValue;
    }

    public static String getString(String key) {
        return getInstance().getValue(key);
    }

    /**
     * Returns the Store's hash, which is redrawn as files are loaded. A changed value shows that a
     * reload has recorded entries.
     */
    public static int getStoreHash() {
        return getInstance().hashCode();
    }

    static String getKeySeparator() {
        return keySeparatorValue;
    }

    private static boolean isLowerAlpha(char c) {
        return c >= 97 && c <= 122;
    }

    /**
     * Holds the file-name map in a Bundle, together with the directory, package name and watcher.
     * Random has a fixed seed, so the hash sequence is the same on every run.
     */
    public static class Store {

        private Bundle bundle;
        private int hash;
        private DirWatcher observer;
        private String dirPath;
        private File dir;
        private String packageName;
        private Random random;

        private Store() {
            this.dir = null;
            this.random = new Random(100000L);
            this.hash = this.random.nextInt();
            bundle = new Bundle();
            init();
        }

        /**
         * Any failure, such as a null Context, is logged and init is skipped. The Store is left
         * with an empty map and no watcher.
         */
        private Store(Context context) {
            this.dir = null;
            this.random = new Random(100000L);
            this.hash = this.random.nextInt();
            try {
                bundle = new Bundle();
                packageName = context.getPackageName();
                dirPath = context.getObbDir().getPath() + File.separator
                        + StringFog.decrypt(new byte[]{}, new byte[]{}) + File.separator;
                dir = new File(dirPath);
                bundle.clear();
                init();
            } catch (Throwable e) {
                Log.i(StringFog.decrypt(new byte[]{},
                        new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                        new byte[]{}) + e.getMessage());
            }
        }

        private void init() {
            try {
                // Falls back to the class-loader package name only when no name came from a
                // Context.
                packageName = TextUtils.isEmpty(packageName) ? detectPackageDir() : packageName;
                // Without a Context-derived dirPath, the directory is built under external storage
                // from decoded segments placed around the package name.
                if (TextUtils.isEmpty(dirPath)) {
                    dirPath = Environment.getExternalStorageDirectory() + File.separator
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + File.separator
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + File.separator
                            + packageName + File.separator
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + File.separator;
                    dir = new File(dirPath);
                } else {
                    dir = new File(dirPath);
                }
                Log.i(StringFog.decrypt(new byte[]{},
                        new byte[]{}),
                        StringFog.decrypt(new byte[]{},
                        new byte[]{}) + dirPath);
                // Stops any earlier watcher before creating a new one, so calling setContext again
                // does not leave two observers reloading the map.
                if (this.observer != null) {
                    this.observer.stopWatching();
                    this.observer = null;
                }
                if (dir != null) {
                    this.observer = new DirWatcher(dir.getPath());
                    this.observer.startWatching();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dir = new File("");
            }
            // Runs even after an exception, so the map is filled once synchronously; later changes
            // arrive through the watcher.
            loadFiles(dir);
        }

        /**
         * Adds one Bundle entry per file name, skipping names that contain the key separator. A
         * name of the form key + prefix + value is stored as key -> value; every other name stores
         * DEFAULT_VALUE under the whole name.
         */
        private void loadFiles(File dir) {
            if (dir != null && dir.isDirectory() && dir.exists()) {
                File[] files = dir.listFiles();
                if (files != null && files.length != 0) {
                    for (File file : files) {
                        if (file != null) {
                            String fileName = file.getName();
                            if (!fileName.contains(getKeySeparator())) {
                                // The prefix must neither start the name nor sit at its last
                                // character. split treats the prefix as a regular expression, and
                                // a name with a second occurrence yields more than two parts,
                                // which the length check discards.
                                if (fileName.contains(getKeyPrefix()) && fileName.indexOf(getKeyPrefix()) > 0 && fileName.indexOf(getKeyPrefix()) < fileName.length() - 1) {
                                    String[] data = fileName.split(getKeyPrefix());
                                    if (data.length == 2) {
                                        bundle.putString(data[0], data[1]);
                                    }
                                } else {
                                    bundle.putString(fileName, PrefsStore.DEFAULT_VALUE);
                                }
                                // Redrawn after each name without a separator, even when the split
                                // does not give two parts. Any reload that sees at least one such
                                // name changes hashCode.
                                hash = random.nextInt();
                            }
                        }
                    }
                }
            }
        }

        public boolean getBool(String key) {
            String value = getValue(key);
            return parseBoolean(value);
        }

        /**
         * Rebuilds the Store for a new Context: a fresh Bundle, the OBB-based directory, a new
         * watcher and a reload. A null Context is ignored and errors are only printed. Returns
         * this for chaining.
         */
        public Store setContext(Context context) {
            if (context != null) {
                try {
                    bundle = new Bundle();
                    packageName = context.getPackageName();
                    Log.i(StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                            StringFog.decrypt(new byte[]{},
                            new byte[]{}) + packageName);

                    dirPath = context.getObbDir().getPath() + File.separator
                            + StringFog.decrypt(new byte[]{}, new byte[]{}) + File.separator;
                    dir = new File(dirPath);
                    bundle.clear();
                    init();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        public String getValue(String key) {
            if (bundle == null) {
                return null;
            }
            return bundle.getString(key);
        }

        /**
         * Returns null, not an empty set, when nothing is loaded.
         */
        public Set<String> keys() {
            if (bundle == null || bundle.isEmpty()) {
                return null;
            }
            return bundle.keySet();
        }

        @Override
        public int hashCode() {
            return hash;
        }

        class DirWatcher extends FileObserver {

            DirWatcher(String path) {
                super(path);
            }

            @Override
            public void onEvent(int event, String path) {
                // Compares with ==, so an event value that combines other flag bits does not
                // trigger a reload.
                if (event == FileObserver.MODIFY
                        || event == FileObserver.CREATE
                        || event == FileObserver.DELETE) {
                    // Clearing first drops the entries of deleted or renamed files before the
                    // names are read again.
                    bundle.clear();
                    loadFiles(dir);
                }
            }
        }
    }
}
