/*
 * Lets the user draw a closed line over the photo in AppState.editBitmap. On Done, it cuts out the
 * area inside that line and passes it to DripEditor through AppState.sourceBitmap. Done first
 * checks the DrawerView's isClosed flag, and only then does cutOut read its closedPath. Reset
 * clears the drawer and redraws it.
 */
package com.lornevex.DripEdit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lornevex.dripeffectphotoeditor.AppState;
import com.lornevex.dripeffectphotoeditor.R;

public class FreeCropActivity extends Activity {
    /**
     * Static, and the same object as AppState.editBitmap rather than a copy, so the Done handler
     * cuts from the photo shown here.
     */
    public static Bitmap cropBitmap;
    DrawerView drawerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.freecrop);

        cropBitmap = AppState.editBitmap;
        ((ImageView) findViewById(R.id.img_crop)).setImageBitmap(cropBitmap);
        drawerView = findViewById(R.id.drawer_view);

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerView.resetCanvas(FreeCropActivity.this);
                drawerView.invalidate();
            }
        });

        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the line is closed, Done only shows a hint and starts nothing.
                if (!drawerView.isClosed) {
                    Toast.makeText(FreeCropActivity.this, "Draw around the part to cut out", Toast.LENGTH_SHORT).show();
                    return;
                }
                AppState.sourceBitmap = cutOut(cropBitmap, drawerView);
                startActivity(new Intent(FreeCropActivity.this, DripEditor.class));
            }
        });
    }

    /** The photo inside the closed line, transparent outside, trimmed to the line's bounds. */
    static Bitmap cutOut(Bitmap photo, DrawerView drawerView) {
        // The path is drawn opaque into a clear bitmap the size of the photo. SRC_IN then keeps
        // the photo only where that mask has alpha, so pixels outside the line stay transparent
        // and anti-aliased edges come out partly see-through.
        Bitmap cut = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(drawerView.closedPath, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(photo, 0, 0, paint);

        RectF bounds = new RectF();
        drawerView.closedPath.computeBounds(bounds, true);
        Rect area = new Rect();
        // roundOut widens the bounds to whole pixels, and intersect clips them to the bitmap. For
        // example, a triangle at (50,40), (150,40), (50,120) gives 50..150 by 40..120, a 100 x 80
        // result. A path wholly off the bitmap returns the full-size cut, which is all clear.
        bounds.roundOut(area);
        if (!area.intersect(0, 0, cut.getWidth(), cut.getHeight())) {
            return cut;
        }
        return Bitmap.createBitmap(cut, area.left, area.top, area.width(), area.height());
    }
}
