/*
 * Writes image bytes to files in the context's cache directory and reads them back as bitmaps,
 * naming each file by its URL-encoded key. storeImage keys on the photo's label, so loadBitmap
 * finds a stored image only when given that same label string.
 */
package melvevo.com.guiadeskate.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import melvevo.com.guiadeskate.model.PhotoData;
import melvevo.com.guiadeskate.utils.logging.AppLog;

/**
 * Keeps downloaded images as files in the app's cache folder, one file per URL.
 */
public class BitmapCache {
    private final File folder;

    public BitmapCache(Context context) {
        this.folder = context.getCacheDir();
    }

    private File fileFor(String url) {
        try {
            // URL encoding turns slashes and spaces into a single flat file name, so "a/b c"
            // becomes "a%2Fb+c".
            return new File(folder, URLEncoder.encode(url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public void storeImage(PhotoData photo) {
        try (FileOutputStream out = new FileOutputStream(fileFor(photo.getLabel()))) {
            out.write(photo.getData());
        } catch (IOException e) {
            AppLog.error("GDSkate", "Can not cache " + photo.getLabel() + ": " + e.getMessage());
        }
    }

    /**
     * Returns null when nothing is cached under url.
     */
    public Bitmap loadBitmap(String url) {
        File file = fileFor(url);
        // decodeFile itself returns null when the file cannot be decoded, so null covers both a
        // miss and an unreadable file.
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
