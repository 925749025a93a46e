/*
 * Helpers for files on external storage: creating a directory and file, resolving a directory
 * under the storage root, naming an image by time and writing a Bitmap as PNG.
 */
package com.fennotix.lxt.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /**
     * 拍照/头像目录，相对于SD卡根目录，以"/"结尾
     */
    public static final String PATH_PHOTOGRAPH = "LXTS/photo/";

    /**
     * 创建目录和文件（已存在则直接返回）
     */
    public static File createFile(String dirPath, String fileName) throws IOException {
        File dir = new File(dirPath);
        // Throws only when the directory is missing and cannot be made; an existing file is
        // returned untouched.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dirPath);
        }
        File file = new File(dir, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * SD卡上的目录，没有SD卡时返回null
     */
    public static File getBaseFile(String path) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        // path is relative to the external storage root, as in PATH_PHOTOGRAPH; the method also
        // returns null when the directory cannot be made.
        File dir = new File(Environment.getExternalStorageDirectory(), path);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }

    public static String getFileName() {
        return System.currentTimeMillis() + ".png";
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        FileOutputStream fos = new FileOutputStream(path);
        try {
            // PNG is lossless, so the quality value 100 has no effect; the stream is closed in
            // finally even if compress throws.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
