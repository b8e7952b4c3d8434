/*
 * Robolectric tests of DripEditor. One checks that two fingers scale and then turn the photo. The
 * other walks through drip colour, drip shape and background choices, then drags the photo, moves
 * the drip and removes it by its handle. Each test starts the editor with a plain red cut-out and
 * sends touches straight to the canvas view. Results are read back by rendering that view into a
 * bitmap and sampling pixels.
 */
package com.lornevex.dripeffectphotoeditor;

import static com.lornevex.dripeffectphotoeditor.FreeCropTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornevex.DripEdit.DripEditor;
import com.lornevex.DripEdit.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DripEditorTest {

    /**
     * Seeds AppState.sourceBitmap, the field FreeCropActivity fills before starting the editor,
     * with a 100 x 100 red bitmap, then runs the editor through create, start and resume.
     */
    static DripEditor openEditor() {
        Bitmap cutOut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.RED);
        AppState.sourceBitmap = cutOut;
        return Robolectric.buildActivity(DripEditor.class).setup().get();
    }

    private static void clickItem(DripEditor editor, int list, int position) {
        RecyclerView recycler = editor.findViewById(list);
        // A hidden RecyclerView lays out no items, and findViewHolderForAdapterPosition returns
        // null for an item that is not laid out. So the list is shown and the looper idled before
        // the lookup. The second idle runs whatever the click posted.
        recycler.setVisibility(View.VISIBLE);
        ShadowLooper.idleMainLooper();
        recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int backgroundPixel(DripEditor editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgbg)).getDrawable()).getBitmap().getPixel(1, 1);
    }

    private static StickerView sticker(ViewGroup canvas) {
        // Scans from the last child down, so the topmost StickerView is returned; returns null
        // when the canvas holds none.
        for (int i = canvas.getChildCount() - 1; i >= 0; i--) {
            if (canvas.getChildAt(i) instanceof StickerView) {
                return (StickerView) canvas.getChildAt(i);
            }
        }
        return null;
    }

    private static int pixel(View view, int x, int y) {
        // Drawing the whole view renders its children with their translation, scale and rotation,
        // so the sample is what shows at (x, y).
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    private static void touches(View view, int action, float... points) {
        // points holds x, y pairs, one pair per finger, and each pointer's id is its index.
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0,
                InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void twoFingersScaleThenTurnThePhoto() {
        ViewGroup canvas = openEditor().findViewById(R.id.sn_main_rl);
        View photo = canvas.getChildAt(1);
        touches(canvas, MotionEvent.ACTION_DOWN, 20, 50);
        // The second finger goes down: pointer index 1 is packed into the action above
        // ACTION_POINTER_INDEX_SHIFT.
        touches(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 50, 70, 50);
        // The span between the fingers grows from 50 to 100 px, a factor of 2, while they stay
        // level, so the angle does not change.
        touches(canvas, MotionEvent.ACTION_MOVE, 20, 50, 120, 50);
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(0f, photo.getRotation(), 0.01f);
        // the fingers as far apart as before, now one above the other: the photo turns and keeps its size
        touches(canvas, MotionEvent.ACTION_MOVE, 20, 50, 20, 150);
        assertEquals(2f, photo.getScaleX(), 0.01f);
        assertEquals(90f, photo.getRotation(), 0.01f);
    }

    @Test
    public void dripColourBackgroundAndMoves() {
        DripEditor editor = openEditor();
        ViewGroup canvas = editor.findViewById(R.id.sn_main_rl);
        int cx = canvas.getWidth() / 2;
        // The drip sticker is taken to be 64 px square and centred. That puts its top edge at
        // stickerTop and its left edge at cx - 32.
        int stickerTop = (canvas.getHeight() - 64) / 2;
        // the drip (a band along its top) tinted with the first colour, over background 1
        assertEquals(Color.parseColor("#ffcb74"), pixel(canvas, cx, stickerTop + 5));
        assertEquals(Color.rgb(33, 150, 243), backgroundPixel(editor));

        clickItem(editor, R.id.recycler_view, 3);
        assertEquals(Color.parseColor("#01a9b4"), pixel(canvas, cx, stickerTop + 5));
        // th01 has a drip below its band at x 0..4; th05's drips differ in length there
        int below = stickerTop + 30;
        int dripBefore = pixel(canvas, cx - 32 + 2, below);
        clickItem(editor, R.id.recycler_view_sticker, 4);
        assertTrue(dripBefore != pixel(canvas, cx - 32 + 2, below));
        assertEquals(Color.parseColor("#01a9b4"), pixel(canvas, cx, stickerTop + 5));

        clickItem(editor, R.id.recycler_view_bg, 2);
        assertEquals(Color.rgb(76, 175, 80), backgroundPixel(editor));

        // one finger drags the photo (at the top left, clear of the drip)
        View photo = canvas.getChildAt(1);
        // One finger moving from (20, 20) to (50, 60) shifts the photo 30 across and 40 down.
        touch(canvas, MotionEvent.ACTION_DOWN, 20, 20);
        touch(canvas, MotionEvent.ACTION_MOVE, 50, 60);
        touch(canvas, MotionEvent.ACTION_UP, 50, 60);
        assertEquals(30f, photo.getTranslationX(), 0.01f);
        assertEquals(40f, photo.getTranslationY(), 0.01f);

        // a tap selects the drip, a drag moves it, its handle removes it
        StickerView drip = sticker(canvas);
        assertEquals(Color.rgb(76, 175, 80), pixel(canvas, cx, stickerTop - 10));
        touch(canvas, MotionEvent.ACTION_DOWN, cx, stickerTop + 5);
        // The drag lifts the drip 20 px, from stickerTop + 5 to stickerTop - 15. The row 10 px
        // above its old top now falls inside its tinted band.
        touch(canvas, MotionEvent.ACTION_MOVE, cx, stickerTop - 15);
        touch(canvas, MotionEvent.ACTION_UP, cx, stickerTop - 15);
        assertEquals(Color.parseColor("#01a9b4"), pixel(canvas, cx, stickerTop - 10));
        // the remove handle sits on the drip's top left corner
        touch(canvas, MotionEvent.ACTION_DOWN, cx - 30, stickerTop - 18);
        touch(canvas, MotionEvent.ACTION_UP, cx - 30, stickerTop - 18);
        // An index of -1 means the drip view is no longer on the canvas.
        assertEquals(-1, canvas.indexOfChild(drip));

        clickItem(editor, R.id.recycler_view_bg, 2);
        assertEquals(Color.rgb(76, 175, 80), backgroundPixel(editor));
        // Item 0 leaves a BitmapDrawable holding no bitmap, so the cast still works and getBitmap
        // returns null.
        clickItem(editor, R.id.recycler_view_bg, 0);
        assertNull(((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgbg)).getDrawable()).getBitmap());
    }
}
