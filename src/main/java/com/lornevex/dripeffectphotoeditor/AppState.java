/*
 * Holds static bitmaps, a file, a mode string and a flag that screens read and write directly, so
 * values last only as long as the process. The width helpers read the system display metrics.
 */
package com.lornevex.dripeffectphotoeditor;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.io.File;

/** The state that the screens hand each other. */
public class AppState {
    public static Bitmap editBitmap;
    public static Bitmap currentBitmap;
    public static Bitmap sourceBitmap;
    public static Bitmap editedBitmap;
    /**
     * Both arrays have exactly 20 slots, so an index outside 0 to 19 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Bitmap[] layerBitmaps = new Bitmap[20];
    public static Bitmap[] layerBitmapCopies = new Bitmap[20];
    public static File savedFile;
    public static String mode = "drip";
    public static boolean showRateDialog = true;

    public static int getScreenWidth() {
        // Reads the system Resources rather than an activity's to get the display width in pixels.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getDialogWidth() {
        return getScreenWidth();
    }
}
