/*
 * Robolectric test of FreeCropActivity. Done refuses to cut without a closed line. It then cuts a
 * triangle and, after Reset, a rectangle out of a gradient photo, checking the size and pixels of
 * AppState.sourceBitmap each time. touch is shared with DripEditorTest.
 */
package com.lornevex.dripeffectphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.lornevex.DripEdit.DrawerView;
import com.lornevex.DripEdit.DripEditor;
import com.lornevex.DripEdit.FreeCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FreeCropTest {

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at (x, y), timed now, with no meta keys; it is recycled once the
        // view has handled it.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void drawFrame(View view) {
        // Draws into a throwaway bitmap so the view's onDraw runs as it would for a frame on
        // screen.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** A closed line through the given corners, with a frame drawn while the finger is down and one after. */
    static void drawLine(DrawerView drawer, float... points) {
        touch(drawer, MotionEvent.ACTION_DOWN, points[0], points[1]);
        // Each corner after the first is a move followed by a frame; the line is not led back to
        // its start.
        for (int i = 2; i < points.length; i += 2) {
            touch(drawer, MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
            drawFrame(drawer);
        }
        touch(drawer, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
        drawFrame(drawer);
    }

    @Test
    public void doneCutsOutTheRegionInsideTheLine() {
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 300; x++) {
                // Red follows x and green follows y, so a matching pixel shows the cut kept the
                // photo's position.
                photo.setPixel(x, y, Color.rgb(x * 255 / 300, y, 128));
            }
        }
        AppState.editBitmap = photo;
        AppState.sourceBitmap = null;
        FreeCropActivity activity = Robolectric.buildActivity(FreeCropActivity.class).setup().get();
        DrawerView drawer = activity.findViewById(R.id.drawer_view);

        activity.findViewById(R.id.btn_done).performClick();
        assertEquals("Draw around the part to cut out", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // a triangle: its right-angle corner at the top left
        drawLine(drawer, 50, 40, 150, 40, 50, 120);
        activity.findViewById(R.id.btn_done).performClick();
        assertEquals(DripEditor.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Bitmap cut = AppState.sourceBitmap;
        // The triangle's bounds are 50..150 by 40..120, giving 100 x 80.
        assertEquals(100, cut.getWidth());
        assertEquals(80, cut.getHeight());
        // Cut pixel (10, 10) is photo pixel (60, 50), inside the triangle. Cut pixel (90, 70) is
        // photo pixel (140, 110), past the edge from (150, 40) to (50, 120), so it is clear.
        assertEquals(photo.getPixel(60, 50), cut.getPixel(10, 10));
        assertEquals(0, Color.alpha(cut.getPixel(90, 70)));

        activity.findViewById(R.id.btn_reset).performClick();
        drawLine(drawer, 200, 100, 260, 100, 260, 180, 200, 180);
        activity.findViewById(R.id.btn_done).performClick();
        cut = AppState.sourceBitmap;
        // The rectangle 200..260 by 100..180 gives 60 x 80, and cut pixel (30, 40) is photo pixel
        // (230, 140).
        assertEquals(60, cut.getWidth());
        assertEquals(80, cut.getHeight());
        assertEquals(photo.getPixel(230, 140), cut.getPixel(30, 40));
    }
}
