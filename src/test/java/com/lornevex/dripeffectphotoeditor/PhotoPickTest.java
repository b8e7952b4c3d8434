/*
 * Robolectric tests of getting a photo into FreeCropActivity. A gallery photo is scaled to the
 * screen width. A camera photo is read from the file named in the capture intent, turned upright
 * and scaled to the screen height less 200. ImageProcessor.process turns a bitmap by the EXIF
 * orientation of its file. writePhoto, also used by MyCreationTest, makes two-colour JPEGs whose
 * halves show which way a photo was turned.
 */
package com.lornevex.dripeffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.lornevex.DripEdit.FreeCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickTest {

    /** A photo made for the run: its left half red, its right half blue. */
    static void writePhoto(File file, int width, int height) throws Exception {
        // The photo is blue everywhere, then red over the left width / 2 pixels. JPEG is lossy, so
        // checks compare one channel against 200 rather than exact colours.
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(photo);
        canvas.clipRect(0, 0, width / 2, height);
        canvas.drawColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    private static ShadowActivity.IntentForResult openDialogAndPress(MainActivity activity, int modeButton, int dialogButton) {
        // Clicks a mode button, presses a button in the dialog it opens, and returns the activity
        // started for a result, or null when there is none.
        activity.findViewById(modeButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(dialogButton).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void galleryPhotoIsScaledToScreenWidthIntoFreeCrop() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = openDialogAndPress(activity, R.id.btndrip, R.id.btn_editor);
        assertEquals("drip", AppState.mode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(20, pick.requestCode);

        File photo = new File(activity.getCacheDir(), "wide.jpg");
        // Clears any intent already recorded as started, so the check below sees only what the
        // result leads to.
        shadowOf(activity).clearNextStartedActivities();
        // The file is not written yet, so the result points at nothing that decodes: a toast shows
        // and nothing starts.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals("Image could not be opened", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        writePhoto(photo, 400, 200);
        // The 400 x 200 photo is scaled to the screen width, keeping its 2:1 ratio; a 320 px wide
        // screen would give 320 x 160.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals(FreeCropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(screenWidth, AppState.editBitmap.getWidth());
        assertEquals(200 * screenWidth / 400, AppState.editBitmap.getHeight());
    }

    @Test
    public void photoIsTurnedByEachExifOrientationAndKeptWithoutOne() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        writePhoto(file, 200, 100);
        Bitmap photo = BitmapFactory.decodeFile(file.getAbsolutePath());
        // With no orientation tag, the same bitmap object comes back.
        assertSame(photo, ImageProcessor.process(file, photo));

        ExifInterface exif = new ExifInterface(file.getAbsolutePath());
        // Only the file's tag changes between calls, and the same decoded bitmap is passed each
        // time, so any turn comes from the tag.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
        exif.saveAttributes();
        Bitmap turned = ImageProcessor.process(file, photo);
        assertEquals(200, turned.getWidth());
        // Turned 180 degrees, the red left half moves right, so (20, 50) is now blue and the size
        // stays 200 x 100.
        assertTrue(Color.blue(turned.getPixel(20, 50)) > 200);

        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        turned = ImageProcessor.process(file, photo);
        // Turned 270 degrees, the photo becomes 100 x 200 with the blue right half on top, so (50,
        // 20) is blue.
        assertEquals(200, turned.getHeight());
        assertTrue(Color.blue(turned.getPixel(50, 20)) > 200);
    }

    @Test
    public void cameraPhotoIsTurnedUprightIntoFreeCrop() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult capture = openDialogAndPress(activity, R.id.btnbgchange, R.id.btn_cam);
        assertEquals("bg", AppState.mode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra("output");
        // The camera is to write temp_111.jpg through the app's file provider URI.
        assertEquals("content://com.lornevex.dripeffectphotoeditor.provider/external_files/temp_111.jpg", output.toString());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the camera app writes a landscape JPEG that is to be turned 90 degrees clockwise
        File temp = new File(Environment.getExternalStorageDirectory(), "temp_111.jpg");
        writePhoto(temp, 200, 100);
        ExifInterface exif = new ExifInterface(temp.getAbsolutePath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        // The camera returns no data intent; the photo exists only in the file.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        assertEquals(FreeCropActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap upright = AppState.editBitmap;
        // Turned 90 degrees, 200 x 100 becomes 100 x 200, then it is scaled to the screen height
        // less 200 with the 1:2 ratio kept. A 470 px tall screen would give 270 tall and 135 wide.
        int height = activity.getResources().getDisplayMetrics().heightPixels - 200;
        assertEquals(height, upright.getHeight());
        assertEquals(100 * height / 200, upright.getWidth());
        // the photo's left (red) half is now on top
        assertTrue(Color.red(upright.getPixel(upright.getWidth() / 2, upright.getHeight() / 4)) > 200);
        // The right (blue) half ends up at the bottom.
        assertTrue(Color.blue(upright.getPixel(upright.getWidth() / 2, upright.getHeight() * 3 / 4)) > 200);
    }
}
