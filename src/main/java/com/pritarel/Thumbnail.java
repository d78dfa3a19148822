/*
 * Static helpers over the "thumbnail" library: one returns a scaled Bitmap of a file, one grabs a
 * frame at a given time into an image path and returns an int status, and one returns a file's
 * total time.
 */
package com.pritarel;

import android.graphics.Bitmap;

public class Thumbnail {
    static {
        try {
            System.loadLibrary("thumbnail");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("loadLibrary thumbnail: " + e.getMessage());
        }
    }

    public static Bitmap getThumbnail(String filePath, int width, int height) {
        // RGB_565 stores 2 bytes per pixel with no alpha, so a 320 x 240 thumbnail takes 153,600
        // bytes.
        return native_getThumbnail(filePath, width, height, Bitmap.Config.RGB_565);
    }

    public static int getThumbnail(String videofile, String grabimage, int grabtime, int width) {
        return native_getThumbnail2(videofile, grabimage, grabtime, width);
    }

    public static long getVideoFileTotalTime(String filePath) {
        return native_getVideoFileTotalTime(filePath);
    }

    public static native Bitmap native_getThumbnail(String filePath, int width, int height, Bitmap.Config config);

    public static native int native_getThumbnail2(String videofile, String grabimage, int grabtime, int width);

    public static native long native_getVideoFileTotalTime(String filePath);
}
