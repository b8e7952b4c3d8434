/*
 * Base for the editor's thumbnail rows. It inflates item_thumb for every cell and wraps it in a
 * holder that caches nothing. On bind it hands the cell's ImageView to the subclass's bind, then
 * routes taps to the subclass's onClick with the holder's current position. Subclasses supply
 * getItemCount, bind and onClick.
 */
package com.lornevex.DripEdit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornevex.dripeffectphotoeditor.R;

/** A row of DripEditor's thumbnails: each adapter shows its own and handles a click on one. */
abstract class ThumbAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-visible so subclasses can open assets and resources through it and cast it to
     * DripEditor.
     */
    final Context context;

    ThumbAdapter(Context context) {
        this.context = context;
    }

    abstract void bind(ImageView thumb, int position);

    abstract void onClick(int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_thumb, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // This cast works only because item_thumb's root is an ImageView.
        bind((ImageView) holder.itemView, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThumbAdapter.this.onClick(holder.getAdapterPosition());
            }
        });
    }
}
