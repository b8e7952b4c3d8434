/*
 * Binds each thumbnail by decoding the named file from the assets bg folder, and on a tap asks the
 * hosting DripEditor to set that background by index.
 */
package com.lornevex.DripEdit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Thumbnails of the background pictures in assets bg/: a click puts that background behind the photo. */
public class BackgroundAdapter extends ThumbAdapter {
    private final String[] files;

    public BackgroundAdapter(Context context, String[] files) {
        super(context);
        this.files = files;
    }

    @Override
    public int getItemCount() {
        return files.length;
    }

    @Override
    void bind(ImageView thumb, int position) {
        // Opens the asset again on every bind and closes it with try-with-resources; a read
        // failure only prints the stack trace, and the recycled view keeps whatever image it had.
        try (InputStream in = context.getAssets().open("bg/" + files[position])) {
            thumb.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes only the position, and the context must be a DripEditor because it is cast to one.
     */
    @Override
    void onClick(int position) {
        ((DripEditor) context).setBackgroundImage(position);
    }
}
