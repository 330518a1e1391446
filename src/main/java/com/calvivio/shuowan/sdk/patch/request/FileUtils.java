/*
 * Provides small file helpers on top of java.io and Android's external storage API. They create a
 * directory under the external storage root, copy a file through FileChannel, write and read text,
 * and close streams. readFile opens a stream and hands it to readStream, which reads it line by
 * line and closes it. copyFile and writeFile close their own streams through closeQuietly.
 * Failures are handled differently per method: copyFile rethrows them as RuntimeException,
 * writeFile prints and ignores them, and readFile returns an empty string.
 */
package com.calvivio.shuowan.sdk.patch.request;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.FileChannel;

public final class FileUtils {
    /**
     * The path is external root, separator, dir, separator; the result of mkdirs is not checked,
     * so the returned File may not exist.
     */
    public static File getOrCreateExternalDir(String dir) {
        File file = new File(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()) + File.separator + dir + File.separator);
        file.mkdirs();
        return file;
    }

    /**
     * Line breaks are dropped, so lines "a" and "b" come back as "ab". Returns null for a null
     * stream, and a read error returns the text gathered so far. The stream is closed in every
     * case, and InputStreamReader uses the platform default charset.
     */
    private static String readStream(InputStream is) {
        StringBuilder sb = null;
        if (is != null) {
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                sb = new StringBuilder();
                while (true) {
                    String line = br.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
            } catch (Exception e) {
                // whatever was read before the failure is returned
            } finally {
                closeQuietly(is);
            }
        }
        return sb != null ? sb.toString() : null;
    }

    /**
     * Does nothing when src is null or missing or when dest is null. Parent directories are
     * created first, and an existing dest is overwritten because FileOutputStream opens it without
     * append.
     */
    public static void copyFile(File src, File dest) {
        if (src != null && src.exists() && dest != null) {
            File destDir = dest.getParentFile();
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            FileInputStream is = null;
            FileOutputStream os = null;
            try {
                is = new FileInputStream(src);
                if (!dest.exists()) {
                    dest.createNewFile();
                }
                os = new FileOutputStream(dest);
                FileChannel in = is.getChannel();
                FileChannel out = os.getChannel();
                // The copy is one transferTo call over the full source size, starting at offset 0.
                in.transferTo(0, in.size(), out);
            } catch (Exception e) {
                throw new RuntimeException(FileUtils.class.getClass().getName(), e);
            } finally {
                closeQuietly(is, os);
            }
        }
    }

    /**
     * append true adds to the end of the file and false replaces its contents. Text is encoded
     * with the platform default charset, and any error is printed and swallowed, so callers cannot
     * tell whether the write happened.
     */
    public static void writeFile(String content, String fileName, boolean append) {
        FileOutputStream writer = null;
        try {
            writer = new FileOutputStream(fileName, append);
            writer.write(content.getBytes());
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * A null array and null entries are skipped. An IOException from close is rethrown as a
     * RuntimeException, which also stops the remaining entries from being closed.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables != null && closeables.length > 0) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        throw new RuntimeException(FileUtils.class.getClass().getName(), e);
                    }
                }
            }
        }
    }

    /**
     * "mounted" is the value of Environment.MEDIA_MOUNTED, so this is true only for storage
     * mounted for reading and writing.
     */
    public static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    /**
     * Returns an empty string when the file cannot be opened, otherwise readStream's text with
     * line breaks removed.
     */
    public static String readFile(String path) {
        String result = "";
        FileInputStream stream;
        try {
            stream = new FileInputStream(path);
        } catch (Exception e) {
            return result;
        }
        result = readStream(stream);
        return result;
    }
}
