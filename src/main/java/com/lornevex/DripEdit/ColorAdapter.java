/*
 * Shows one swatch per colour string and, on a tap, hands the tapped index to the hosting
 * DripEditor.
 */
package com.lornevex.DripEdit;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

/** Swatches of the drip colours: a click tints the drip with that colour. */
public class ColorAdapter extends ThumbAdapter {
    private final String[] colors;

    public ColorAdapter(Context context, String[] colors) {
        super(context);
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    @Override
    void bind(ImageView thumb, int position) {
        // Each string must be in a format Color.parseColor accepts, such as #RRGGBB; any other
        // format throws IllegalArgumentException during binding.
        thumb.setBackgroundColor(Color.parseColor(colors[position]));
    }

    @Override
    void onClick(int position) {
        ((DripEditor) context).setBackgroundColorIndex(position);
    }
}
