/*
 * Downloads an image from a URL and decodes it into a Bitmap, closing the stream either way; any
 * exception is logged and turned into null.
 */
package com.rallanex.accelerator.client;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class RemoteImageTool {
    public static Bitmap loadRemoteImg(String url) {
        try (InputStream is = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            Log.e("RemoteImageTool", "load remote image error", e);
            return null;
        }
    }
}
