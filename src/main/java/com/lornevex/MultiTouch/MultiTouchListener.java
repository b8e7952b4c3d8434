package com.lornevex.MultiTouch;

import android.view.MotionEvent;
import android.view.View;

/** Moves the touched view with one finger; scales and turns it with two. */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastRawX;
    private float lastRawY;
    private float lastSpan;
    private float lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(view, event);
                lastAngle = angle(view, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left may not be pointer 0: the next move only takes its place
                lastRawX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float newSpan = span(view, event);
                    float newAngle = angle(view, event);
                    if (lastSpan > 0) {
                        view.setScaleX(view.getScaleX() * newSpan / lastSpan);
                        view.setScaleY(view.getScaleY() * newSpan / lastSpan);
                    }
                    view.setRotation(view.getRotation() + newAngle - lastAngle);
                    lastSpan = newSpan;
                    lastAngle = newAngle;
                } else {
                    if (!Float.isNaN(lastRawX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastRawX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastRawY);
                    }
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                }
                break;
        }
        return true;
    }

    /** The fingers' distance in the parent's space (the event's points are in the scaled view's own). */
    private static float span(View view, MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1)) * view.getScaleX();
    }

    /** The fingers' angle in the parent's space (the event's points are in the turned view's own). */
    private static float angle(View view, MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0))) + view.getRotation();
    }
}
