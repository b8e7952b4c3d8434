/*
 * Robolectric test of My Creation and DisplayImage. The grid lists the saved photos in the app's
 * folder, and a tap shows one, which can be shared and deleted. While AppState.showRateDialog is
 * set, back from DisplayImage asks for a rating first.
 */
package com.lornevex.dripeffectphotoeditor;

import static com.lornevex.dripeffectphotoeditor.SaveTest.pressInDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    private static GridView openGrid() {
        // A new activity each call, so the grid reflects the folder as it is at that moment.
        return Robolectric.buildActivity(MyCreation.class).setup().get().findViewById(R.id.gridView1);
    }

    private static String startedClass(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void browseViewShareDeleteAndRateOnce() throws Exception {
        // The folder is on external storage, which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppState.showRateDialog = true;
        File folder = new File(Environment.getExternalStorageDirectory(), "Drip Effect Photo Editor");
        folder.mkdirs();
        assertEquals(0, openGrid().getAdapter().getCount());
        // The two photos have different widths, 40 and 60, so the shown bitmap's width tells which
        // file opened.
        PhotoPickTest.writePhoto(new File(folder, "Image-1.jpg"), 40, 40);
        PhotoPickTest.writePhoto(new File(folder, "Image-2.jpg"), 60, 40);

        GridView grid = openGrid();
        assertEquals(2, grid.getAdapter().getCount());
        File[] listed = folder.listFiles();
        // The expected order is listFiles' order reversed, taking whatever order listFiles gives.
        assertArrayEquals(new String[]{listed[1].getAbsolutePath(), listed[0].getAbsolutePath()}, MyCreation.imagePaths);

        MyCreation myCreation = (MyCreation) grid.getContext();
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent open = shadowOf(myCreation).getNextStartedActivity();
        assertEquals(DisplayImage.class.getName(), open.getComponent().getClassName());
        DisplayImage display = Robolectric.buildActivity(DisplayImage.class, open).setup().get();
        File second = new File(MyCreation.imagePaths[1]);
        ImageView shown = display.findViewById(R.id.img_final);
        // Position 1 may be either file, so the expected width follows its name.
        assertEquals(second.getName().equals("Image-2.jpg") ? 60 : 40, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        display.findViewById(R.id.imgShare).performClick();
        SaveTest.assertSharedFile(display, second);

        display.findViewById(R.id.imgDelete).performClick();
        // Confirming the delete removes the file and returns to My Creation, whose grid then lists
        // one photo.
        pressInDialog(R.id.btnyes);
        assertFalse(second.exists());
        assertEquals(MyCreation.class.getName(), startedClass(display));
        assertEquals(1, openGrid().getAdapter().getCount());

        // back: the rating dialog the first time, straight to My Creation after that
        MyCreation.imageCount = 0;
        // Built without an intent, as only its back handling is checked here.
        display = Robolectric.buildActivity(DisplayImage.class).setup().get();
        display.onBackPressed();
        // Yes in the rating dialog opens this app's market page.
        pressInDialog(R.id.btnyes1);
        Intent market = shadowOf(display).getNextStartedActivity();
        assertEquals("market://details?id=com.lornevex.dripeffectphotoeditor", market.getDataString());
        // The dialog does not come back: this back goes straight to My Creation and finishes.
        display.onBackPressed();
        assertEquals(MyCreation.class.getName(), startedClass(display));
        assertTrue(display.isFinishing());

        // Setting the flag again brings the dialog back, and No leads to My Creation.
        AppState.showRateDialog = true;
        display = Robolectric.buildActivity(DisplayImage.class).setup().get();
        display.onBackPressed();
        pressInDialog(R.id.btnno1);
        assertEquals(MyCreation.class.getName(), startedClass(display));
    }
}
