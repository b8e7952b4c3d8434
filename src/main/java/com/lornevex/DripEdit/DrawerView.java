/*
 * Lets the user trace a freehand outline over a bitmap and turns it into a closed Path. Touch
 * events go to startStroke and extendStroke, which add to path and to the parallel xPoints/yPoints
 * lists while isRecording is true. While a finger is down, onDraw draws the strokes and a 1.5x
 * magnifier of FreeCropActivity.cropBitmap and the backing bitmap at the top-left. After the
 * finger lifts, onDraw builds closedPath from the recorded points and sets isClosed. The first
 * lift ends recording: onDraw copies path into pathCopy once and clears isRecording, so later
 * strokes add no points until resetCanvas restores the flags and clears both paths and point
 * lists.
 */
package com.lornevex.DripEdit;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lornevex.dripeffectphotoeditor.R;

import java.util.ArrayList;

public class DrawerView extends View {
    Bitmap bitmap;
    boolean isTouching = false;
    boolean pendingReset = false;
    boolean isClosed = false;
    /**
     * Gates every point append in startStroke/extendStroke; onDraw clears it after the first
     * finished stroke, and only resetCanvas sets it back.
     */
    boolean isRecording = true;
    /**
     * Makes onDraw copy path into pathCopy only once per drawing session, on the first frame after
     * the stroke ends.
     */
    boolean needsCopy = true;
    Canvas canvas;
    Context context;
    boolean isDrawingStroke = true;
    public boolean isFinished = false;
    private float lastX;
    private float lastY;
    float prevX = 0.0f;
    float prevY = 0.0f;
    public Path path;
    public Path pathCopy;
    /**
     * xPoints and yPoints hold matching entries at each index, so each index pair is one recorded
     * vertex; onDraw reads the first and last entries to close the shape.
     */
    public ArrayList<Float> xPoints = new ArrayList();
    public ArrayList<Float> yPoints = new ArrayList();
    /**
     * Rebuilt on every onDraw frame while isFinished is true; it holds the outline closed back to
     * its first point.
     */
    public Path closedPath;
    int height;
    Paint bitmapPaint;
    private BitmapShader backgroundShader;
    private BitmapShader bitmapShader;
    private Paint bitmapPaintDefault;
    Paint shaderPaint;
    Paint strokePaint;
    int width;
    /**
     * Latest touch coordinates, stored by onTouchEvent before dispatch so onDraw can centre the
     * magnifier on them.
     */
    float touchX;
    float touchY;

    public DrawerView(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.context = c;

        path = new Path();
        pathCopy = new Path();
        bitmapPaintDefault = new Paint(Paint.DITHER_FLAG);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.parseColor("#ffffff"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.MITER);
        strokePaint.setStrokeWidth(dpToPx(c, 3));
    }


    /**
     * The context argument is not read; density comes from the system display metrics, e.g. 3 dp
     * at density 2.75 gives 8.25, truncated to 8 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }


    /**
     * Ending the stroke only lowers isDrawingStroke; onDraw sees that flag on its next pass and
     * freezes the path into pathCopy.
     */
    private void finishStroke() {
        if (this.isRecording) {
            invalidate();
        }
        this.isDrawingStroke = false;
    }

    /**
     * Records the stroke start both as a Path moveTo and as the first entries of xPoints/yPoints,
     * and seeds lastX/lastY for the movement threshold in extendStroke.
     */
    private void startStroke(float inx, float iny) {
        if (this.isRecording) {
            path.moveTo(inx, iny);

            lastX = inx;
            lastY = iny;
            xPoints.add(inx);
            yPoints.add(iny);
        }

    }

    /**
     * The anchor moves only when either axis changes by 14 px or more, yet a vertex is appended on
     * every call: from (100,100), a move to (110,105) appends (100,100) again, while a move to
     * (115,100) updates the anchor and appends (115,100).
     */
    private void extendStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        if (dx >= 14 || dy >= 14) { // if movement is significant
            lastX = x;
            lastY = y;
        }

        if (this.isRecording) {
            path.lineTo(lastX, lastY);
            xPoints.add(lastX);
            yPoints.add(lastY);
        }
    }

    /**
     * Restores every flag to its start state and replaces the bitmap with a fresh transparent one
     * 110 dp shorter than the view; Bitmap.createBitmap throws if that height is zero or negative,
     * so the view must be taller than 110 dp and already measured.
     */
    public boolean resetCanvas(Context context) {
        this.pendingReset = false;
        this.isDrawingStroke = true;
        this.isRecording = true;
        this.needsCopy = true;
        this.isFinished = false;
        this.isTouching = false;
        this.isClosed = false;
        this.path.reset();
        this.pathCopy.reset();
        this.xPoints.clear();
        this.yPoints.clear();
        this.bitmap = Bitmap.createBitmap(this.width, this.height - dpToPx(context, 110), Bitmap.Config.ARGB_8888);
        return true;
    }

    /**
     * Paints the backing bitmap and both paths, then runs one of two modes: closing the outline
     * after a lift, or the magnifier while touching. The tail of the method freezes the finished
     * stroke.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(this.bitmap, 0.0f, 0.0f, this.bitmapPaintDefault);
        canvas.drawPath(path, strokePaint);
        canvas.drawPath(pathCopy, strokePaint);

        // Needs at least one recorded point, which ACTION_DOWN supplies before ACTION_UP sets
        // isFinished; with empty lists the get(0) calls would throw.
        if (this.isFinished) {
            float x0 = xPoints.get(0);
            float y0 = yPoints.get(0);
            float lastX = xPoints.get(xPoints.size() - 1);
            float lastY = yPoints.get(yPoints.size() - 1);
            canvas.drawLine(x0, y0, lastX, lastY, strokePaint);

            // Create a path using points
            closedPath = new Path();
            closedPath.moveTo(x0, y0);
            for (int i = 0; i < xPoints.size(); i++) {
                closedPath.lineTo(xPoints.get(i), yPoints.get(i));
            }
            // The extra segment back to the first vertex closes the outline even though the loop
            // already starts at that vertex.
            closedPath.lineTo(xPoints.get(0), yPoints.get(0));

            isClosed = true;
        } else if (isTouching) {
            // Burns the current strokes into the backing bitmap on each frame, so the bitmapShader
            // created below shows the stroke inside the magnifier.
            this.canvas = new Canvas(this.bitmap);
            this.canvas.drawPath(path, strokePaint);
            this.canvas.drawPath(pathCopy, strokePaint);

            Bitmap originalMagnifier = BitmapFactory.decodeResource(getResources(), R.drawable.circle);
            Bitmap originalMagnifier1 = BitmapFactory.decodeResource(getResources(), R.drawable.circle1);
            Bitmap scaledMagnifier = BitmapScaler.scaleBitmap(originalMagnifier, width / 4, width / 4);
            Bitmap scaledMagnifier1 = BitmapScaler.scaleBitmap(originalMagnifier1, width / 4, width / 4);

            backgroundShader = new BitmapShader(FreeCropActivity.cropBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapShader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            shaderPaint = new Paint();
            bitmapPaint = new Paint();

            shaderPaint.setShader(backgroundShader);
            bitmapPaint.setShader(bitmapShader);

            // Calculate offset to center the magnified area
            Matrix matrix = new Matrix();
            matrix.reset();

            // Scale (zoom)
            float scaleFactor = 1.5f;
            // Scaling about the touch point keeps that point fixed while the surrounding image
            // grows by 1.5x.
            matrix.postScale(scaleFactor, scaleFactor, touchX, touchY);

            // Translate to center around touch point
            matrix.postTranslate(-(touchX - width / 8), -(touchY - width / 8));

            // Apply to both shaders
            shaderPaint.getShader().setLocalMatrix(matrix);
            bitmapPaint.getShader().setLocalMatrix(matrix);

            // Draw using the shader
            canvas.drawBitmap(scaledMagnifier, 0, 0, shaderPaint);
            // Drawing order matters: the frame image, then the cropped photo circle, then the
            // stroke bitmap circle over it, then the second frame image on top.
            canvas.drawCircle(width / 8, width / 8, width / 8, shaderPaint);

            canvas.drawCircle(width / 8, width / 8, width / 8, bitmapPaint);

            canvas.drawBitmap(scaledMagnifier1, 0, 0, shaderPaint);
        }


        // Once the stroke has ended, the first pass copies it into pathCopy and stops recording,
        // so later touches neither extend path nor add points.
        if (this.isDrawingStroke) {
            canvas.drawPath(path, strokePaint);
        } else {
            if (this.needsCopy) {
                pathCopy = new Path(path);
                needsCopy = false;
            }
            this.isRecording = false;
        }


        // === Calculate bounds of drawn path (border area) ===
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
    }


    @Override
    protected void onSizeChanged(int neww, int newh, int oldw, int oldh) {
        super.onSizeChanged(neww, newh, oldw, oldh);
        this.width = neww;
        this.height = newh;
        // Replaces the backing bitmap with one matching the new view size, which discards anything
        // already burned into it.
        bitmap = Bitmap.createBitmap(neww, newh, Bitmap.Config.ARGB_8888);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Coordinates are stored before dispatch so both the stroke helpers and onDraw's magnifier
        // use the same point.
        touchX = ev.getX();
        touchY = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(touchX, touchY);
                isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
                finishStroke();
                this.pendingReset = false;
                isFinished = true;
                isTouching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(touchX, touchY);
                // When pendingReset is set, each move clears path and re-enables stroke drawing,
                // so only fresh input shows.
                if (this.pendingReset) {
                    isDrawingStroke = true;
                    path.reset();

                    prevX = touchX;
                    prevY = touchY;
                    invalidate();
                    break;
                }
                break;
            default:
                // Unhandled actions are consumed without a redraw; the handled ones fall through
                // to the single invalidate below.
                return true;
        }
        invalidate();
        return true;
    }
}
