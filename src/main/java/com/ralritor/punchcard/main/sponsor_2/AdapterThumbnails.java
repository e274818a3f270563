/*
 * Shows a list of sponsors as grid cells, each with a title and a thumbnail image. The list passed
 * in is kept by reference, so the owner edits it in place and calls notifyDataSetChanged to
 * redraw. Each bind sets the title, loads the image from its URL through Utils, and colors the
 * title with the color stored in shared preferences.
 */
package com.ralritor.punchcard.main.sponsor_2;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Sponsors;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;

import java.util.List;

public class AdapterThumbnails extends RecyclerView.Adapter<AdapterThumbnails.RecyclerViewHolder> {

    private Context context;
    private List<Sponsors> sponsors;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Utils utils;
    private ThumbnailClick thumbnailClick;

    public AdapterThumbnails(Context context, List<Sponsors> sponsors, ThumbnailClick click) {
        this.context = context;
        this.sponsors = sponsors;
        sharedPreferencesUtil 	= SharedPreferencesUtil.getInstance();
        utils 					= new Utils(context);
    }

    @Override
    public int getItemCount() {
        // Read live from the shared list, so clearing it in the owner yields zero cells.
        return sponsors.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {

        final Sponsors sponsor = sponsors.get(position);

        holder.tvTitle.setText(sponsor.getTitle());
        utils.getImageFromURL(holder.imgThumbnail, sponsor.getThumbnailUrl());
        // The stored color must be a string that Color.parseColor accepts, such as "#FF0000";
        // otherwise it throws IllegalArgumentException.
        holder.tvTitle.setTextColor(Color.parseColor(sharedPreferencesUtil.getDefaultColor()));

    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is reused only for the same position.
        return position;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.item_thumbnail, parent, false);

        return new RecyclerViewHolder(itemView);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_thumbnail)
        ImageView imgThumbnail;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            // Fills tvTitle and imgThumbnail through the binding, which is why those fields are
            // not private.
            ButterKnife.bind(this, itemView);
        }
    }
    public interface ThumbnailClick
    {
        void onClick(int position);
    }
}
