/*
 * Supplies a BaseAdapter grid with one thumbnail per file path and decodes that file at full size
 * each time a cell is bound. paths and names are parallel arrays indexed by position. A tap stores
 * the position in the static MyCreation.imageCount and only then starts DisplayImage, so the field
 * is written before that activity starts.
 */
package com.lornevex.DripEdit;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lornevex.dripeffectphotoeditor.DisplayImage;
import com.lornevex.dripeffectphotoeditor.MyCreation;
import com.lornevex.dripeffectphotoeditor.R;

/** The saved pictures in MyCreation's grid: a click opens that picture in DisplayImage. */
public class GridImageAdapter extends BaseAdapter {
    private final Context context;
    private final String[] paths;
    /**
     * Read at the same index as paths, so it needs at least as many entries; each entry becomes
     * the cell's content description.
     */
    private final String[] names;

    public GridImageAdapter(Context context, String[] paths, String[] names) {
        this.context = context;
        this.paths = paths;
        this.names = names;
    }

    @Override
    public int getCount() {
        return paths.length;
    }

    @Override
    public Object getItem(int position) {
        return paths[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Reuses the recycled cell when the grid passes one in, which works because every cell is
        // an item_thumb whose root is cast to ImageView.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false);
        }
        imageView.setImageBitmap(BitmapFactory.decodeFile(paths[position]));
        imageView.setContentDescription(names[position]);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared static state, written before the activity is started.
                MyCreation.imageCount = position;
                context.startActivity(new Intent(context, DisplayImage.class));
            }
        });
        return imageView;
    }
}
