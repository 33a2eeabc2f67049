/*
 * Static conversions: stored bytes to a decoded Bitmap, a Bitmap to PNG bytes, and a URL to a
 * Bitmap over HttpURLConnection.
 */
package common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Converts house-ad pictures between stored bytes and bitmaps, and downloads them.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Null when there are no bytes or they are no picture. */
    public static Bitmap bytesToBitmap(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored and the bytes decode back to the
        // same pixels.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Null when the download fails. Runs on a worker thread. */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                // decodeStream returns null when the data is no picture, so the method returns
                // null in that case too.
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            return null;
        } finally {
            // The connection is released whether decoding succeeded, failed or threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
