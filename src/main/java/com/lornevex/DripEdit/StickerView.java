/*
 * Draws a bitmap through its own Matrix, so moving and scaling change only the matrix and never
 * the view or the bitmap. onSizeChanged centres the bitmap once, on the first layout. onTouchEvent
 * turns a press inside the mapped bounds into a drag and a second finger into pinch scaling about
 * the fingers' midpoint. A press on the top-left handle asks the listener to remove the sticker.
 * While inEdit is set, onDraw also draws a white frame and the handle; the selection flag itself
 * is set from outside through setInEdit.
 */
package com.lornevex.DripEdit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The drip sticker laid over the photo: tap to select, drag to move, two fingers to scale, the handle to remove.
 * It draws its own bitmap (already tinted by DripEditor); ImageView's own drawable and colour filter stay unused.
 */
public class StickerView extends ImageView {

    public interface StickerListener {
        void onRemove();

        void onSelect(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 12dp in pixels, used both as the drawn handle's radius and as its touch radius.
     */
    private final float handleRadius;
    /**
     * Changed only through setInEdit; it turns on the frame, the handle and the remove check.
     */
    private boolean inEdit;
    /**
     * True from an accepted press until up or cancel, and moves are ignored while it is false.
     */
    private boolean dragging;
    private StickerListener listener;
    private float lastX;
    private float lastY;
    /**
     * Finger distance at the last second-finger press or scale step; each scale step multiplies by
     * the ratio of the new distance to this one.
     */
    private float lastSpan;

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Bypasses ImageView's drawable: the bitmap is kept here and drawn in onDraw.
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    /** The sticker's picture as it stands on the view. */
    private RectF stickerBounds() {
        // Maps the bitmap's own rectangle through the matrix, and since only translate and scale
        // are ever applied, the result is exactly the drawn rectangle.
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres only on the first layout, when the old size is 0x0; for example, a 100x60 bitmap
        // in a 300x200 view moves by (100, 70). A bitmap set after the first layout stays at the
        // origin, and later size changes keep the user's placement.
        if (bitmap != null && oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (inEdit) {
            RectF bounds = stickerBounds();
            canvas.drawRect(bounds, framePaint);
            // The handle sits on the bounds' top-left corner, the same point the press test
            // measures from.
            canvas.drawCircle(bounds.left, bounds.top, handleRadius, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            // Without a bitmap, returning false lets touches pass to the views beneath.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF bounds = stickerBounds();
                float x = event.getX();
                float y = event.getY();
                // Tested before the bounds check because most of the handle circle lies outside
                // the sticker rectangle.
                if (inEdit && Math.hypot(x - bounds.left, y - bounds.top) <= handleRadius) {
                    if (listener != null) {
                        listener.onRemove();
                    }
                    return true;
                }
                if (!bounds.contains(x, y)) {
                    // Returning false for a press outside the picture lets the rest of that
                    // gesture go to other views.
                    return false;
                }
                if (listener != null) {
                    listener.onBringToFront(this);
                    // Bring-to-front fires on every accepted press, but onSelect fires only for a
                    // sticker not already in edit.
                    if (!inEdit) {
                        listener.onSelect(this);
                    }
                }
                dragging = true;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The pinch baseline always uses pointer indexes 0 and 1, so any later finger
                // pressing down resets it.
                lastSpan = span(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    return false;
                }
                if (event.getPointerCount() > 1) {
                    float newSpan = span(event);
                    // Skips scaling when the baseline is zero to avoid an infinite ratio; for
                    // example, a span going from 100 to 150 scales by 1.5 about the midpoint.
                    if (lastSpan > 0) {
                        float scale = newSpan / lastSpan;
                        matrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    }
                    lastSpan = newSpan;
                } else {
                    // With one finger, the sticker moves by the change since the last event.
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // With two fingers, this re-bases the drag on the finger that stays (index 1 if
                // index 0 lifted, otherwise index 0), so the next one-finger move does not jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                // Other actions are consumed only while a drag is under way.
                return dragging;
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
