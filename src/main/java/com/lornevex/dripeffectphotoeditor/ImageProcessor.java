/*
 * Reads the EXIF orientation tag from the file and returns a rotated copy of the bitmap for 90,
 * 180 or 270 degrees. Any other value, including the mirrored ones, or an unreadable file returns
 * the bitmap as it was.
 */
package com.lornevex.dripeffectphotoeditor;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;

/** Turns a camera photo upright by the orientation recorded in its EXIF data. */
public class ImageProcessor {
    public static Bitmap process(File file, Bitmap bitmap) {
        int orientation;
        try {
            orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            // A file whose EXIF data can't be read is treated as already upright.
            return bitmap;
        }
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Makes a new bitmap whose width and height swap for 90 and 270 degrees (for example,
        // 4000x3000 becomes 3000x4000), with filtering to smooth the rotated pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
