/*
 * Writes strings or bytes to a path and reads a file back as text. writeString encodes with a
 * decoded charset and relies on writeBytes, which empties the file through createFile before
 * writing. readFile defers to readStream. Most failures are printed and turned into false or null.
 */
package unnamed;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.internal.connection.StringFog;

public class FileUtils {
    /**
     * Errors from mkdirs are swallowed, and an existing path is left unchanged, even if it is a
     * file.
     */
    public static void mkdirs(String outFilePath) {
        File dir = new File(outFilePath);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Returns false for a null or empty string without touching the file; otherwise returns the
     * writeBytes result, or false if encoding fails.
     */
    public static boolean writeString(String field, String fileName) {
        if (TextUtils.isEmpty(field)) {
            return false;
        } else {
            try {
                byte[] fieldBytes = field.getBytes(StringFog.decrypt(new byte[]{}, new byte[]{}));
                return writeBytes(fieldBytes, fileName);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * With append false, an existing file is deleted so that writing starts empty; if the file is
     * absent, the path plus a decoded suffix is deleted instead. Missing parent directories are
     * created, and creation errors are only printed, so the returned File may not exist.
     */
    public static File createFile(String outFilePath, boolean append) {
        File file = new File(outFilePath);
        if (!append) {
            if (file.exists()) {
                file.delete();
            } else {
                File fileTemp = new File(outFilePath + StringFog.decrypt(new byte[]{}, new byte[]{}));
                if (fileTemp.exists()) {
                    fileTemp.delete();
                }
            }
        }

        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }

                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Returns null for an empty name, a missing file or a read error.
     */
    public static String readFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        } else {
            File file = new File(fileName);
            if (!file.exists()) {
                return null;
            } else {
                try {
                    FileInputStream is = new FileInputStream(file);
                    String field = readStream(is, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    return field;
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
    }

    public static String readStream(InputStream inputStream, String encode) throws IOException {
        if (inputStream == null) {
            return "";
        } else {
            ByteArrayOutputStream outBuffer = new ByteArrayOutputStream();

            try {
                byte[] data = new byte[1024];

                int count;
                // Stops on a count of 0 or -1; the 1024-byte chunk limits each read, not the
                // total.
                while((count = inputStream.read(data)) > 0) {
                    outBuffer.write(data, 0, count);
                }

                data = outBuffer.toByteArray();
                // A null or empty encoding falls back to a decoded default charset name.
                if (TextUtils.isEmpty(encode)) {
                    encode = StringFog.decrypt(new byte[]{}, new byte[]{});
                }

                return new String(data, encode);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                inputStream.close();
                outBuffer.close();
            }
        }
    }

    /**
     * Returns true only after the whole array is written and flushed; a null array or empty name
     * returns false and creates no file.
     */
    public static boolean writeBytes(byte[] field, String fileName) {
        boolean result = false;
        if (field != null && !TextUtils.isEmpty(fileName)) {
            try {
                File file = createFile(fileName, false);
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(field);
                fos.flush();
                fos.close();
                result = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
