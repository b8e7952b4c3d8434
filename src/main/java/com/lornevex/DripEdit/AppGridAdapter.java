/*
 * Fills a RecyclerView grid from three parallel lists, with one cell per link. Each cell shows the
 * icon and title at its position. A tap sends an ACTION_VIEW intent for that position's link
 * string through the context, so the system picks whatever handles the link. The constructor keeps
 * the lists it is given rather than copies, and only the links list sets the count.
 */
package com.lornevex.DripEdit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornevex.dripeffectphotoeditor.R;

import java.util.ArrayList;

/** The maker's other apps on the exit screen: a click opens that app's link. */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.ViewHolder> {
    private final Context context;
    /**
     * Sets the item count, and titles and icons are read at the same index, so each needs at least
     * as many entries as this list.
     */
    private final ArrayList<String> links;
    private final ArrayList<String> titles;
    private final ArrayList<Integer> icons;

    /**
     * Looks up the icon and title views once per inflated cell, so binding only sets their
     * contents.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.app_icon);
            title = itemView.findViewById(R.id.app_title);
        }
    }

    public AppGridAdapter(Context context, ArrayList<String> links, ArrayList<String> titles, ArrayList<Integer> icons) {
        this.context = context;
        this.links = links;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.icon.setImageResource(icons.get(position));
        holder.title.setText(titles.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time rather than the bound position, so the
                // link still matches the cell if items shift after binding.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links.get(holder.getAdapterPosition()))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return links.size();
    }
}
