/*
 * Tests the editor's save flow under Robolectric. A save that cannot write must show a toast and
 * start nothing. Once writing works, the save puts a JPEG into a folder named after the app on
 * external storage, records it in AppState and starts SaveImg. SaveImg shows the edited bitmap,
 * shares the file and deletes it only after the dialog is confirmed. The failing save must run
 * first, and the blocker must be removed before the second click.
 */
package com.lornevex.dripeffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.lornevex.DripEdit.DripEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * Clicks a button in the newest dialog, so it must follow the click that opens that dialog.
     */
    static void pressInDialog(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
    }

    /** The activity started a chooser of ACTION_SEND with the file's provider uri. */
    static void assertSharedFile(Activity activity, File file) {
        // getNextStartedActivity consumes the queued intent; the chooser carries the real send
        // intent in EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.lornevex.dripeffectphotoeditor.provider", stream.getAuthority());
        // Only the end of the path is checked, since the path before the file name is the
        // provider's choice.
        assertTrue(stream.getPath().endsWith(file.getName()));
    }

    @Test
    public void saveWritesTheEditedPictureThenShareAndDelete() throws Exception {
        DripEditor editor = DripEditorTest.openEditor();
        // a file where the app's folder goes: nothing can be written
        File blocker = new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name));
        // A plain file with the folder's name stops the app from creating that directory.
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());
        editor.findViewById(R.id.save).performClick();
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertTrue(blocker.delete());

        editor.findViewById(R.id.save).performClick();

        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveImg.class.getName(), next.getComponent().getClassName());
        File saved = AppState.savedFile;
        assertEquals(new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)), saved.getParentFile());
        // For example, Image-123.jpg matches.
        assertTrue(saved.getName().matches("Image-\\d+\\.jpg"));
        Bitmap onDisk = BitmapFactory.decodeFile(saved.getAbsolutePath());
        assertEquals(AppState.editedBitmap.getWidth(), onDisk.getWidth());
        assertEquals(AppState.editedBitmap.getHeight(), onDisk.getHeight());
        // Loose thresholds allow for lossy JPEG compression instead of demanding exact pixel
        // values.
        assertTrue(Color.red(onDisk.getPixel(50, 50)) > 230 && Color.green(onDisk.getPixel(50, 50)) < 30);

        // SaveImg is built from the very intent the editor started.
        SaveImg saveImg = Robolectric.buildActivity(SaveImg.class, next).setup().get();
        ImageView shown = saveImg.findViewById(R.id.img_final);
        assertEquals(AppState.editedBitmap, ((BitmapDrawable) shown.getDrawable()).getBitmap());

        saveImg.findViewById(R.id.btn_share).performClick();
        assertSharedFile(saveImg, saved);

        saveImg.findViewById(R.id.btn_delete).performClick();
        // Answering no must keep the file and leave the activity open.
        pressInDialog(R.id.btnno);
        assertTrue(saved.exists());
        assertFalse(saveImg.isFinishing());
        saveImg.findViewById(R.id.btn_delete).performClick();
        pressInDialog(R.id.btnyes);
        assertFalse(saved.exists());
        assertTrue(saveImg.isFinishing());
    }
}
