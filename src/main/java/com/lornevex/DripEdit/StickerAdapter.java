/*
 * Shows drip thumbnails from drawable resource ids. A tap decodes the full resource into the
 * static DripEditor.editBitmap and then asks the hosting DripEditor to tint it by index.
 */
package com.lornevex.DripEdit;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** The drip thumbnails: a click lays that drip, tinted, over the photo. */
public class StickerAdapter extends ThumbAdapter {
    private final int[] thumbnails;

    public StickerAdapter(Context context, int[] thumbnails) {
        super(context);
        this.thumbnails = thumbnails;
    }

    @Override
    public int getItemCount() {
        return thumbnails.length;
    }

    @Override
    void bind(ImageView thumb, int position) {
        thumb.setImageResource(thumbnails[position]);
    }

    @Override
    void onClick(int position) {
        // Must come before applyTint, because that call is given only the index.
        DripEditor.editBitmap = BitmapFactory.decodeResource(context.getResources(), thumbnails[position]);
        ((DripEditor) context).applyTint(position);
    }
}
