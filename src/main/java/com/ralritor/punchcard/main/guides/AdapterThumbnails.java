/*
 * Binds a list of Guides to grid cells. onCreateViewHolder inflates a row and the holder binds its
 * title and image views. onBindViewHolder fills them in: the title text, a thumbnail loaded from
 * the guide's URL through Utils, and a title colour read from stored preferences.
 */
package com.ralritor.punchcard.main.guides;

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
import com.ralritor.punchcard.api.objects.Guides;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;

import java.util.List;

public class AdapterThumbnails extends RecyclerView.Adapter<AdapterThumbnails.RecyclerViewHolder>{

    /**
     * Held by reference: the caller changes this list in place and then calls a notify method so
     * the grid reloads it.
     */
    private List<Guides> guides;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Context context;
    private Utils utils;
    private ThumbnailClick thumbnailClick;

    public AdapterThumbnails(Context context, List<Guides> guides, ThumbnailClick thumbnailClick){
        this.context = context;
        this.guides = guides;
        this.sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        this.utils = new Utils(context);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.img_thumbnail) ImageView imgThumbnail;

        public RecyclerViewHolder(View view){
            super(view);
            // Fills tvTitle and imgThumbnail through the matching ViewBinding. Those fields are
            // package-private so the binding can assign them.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemCount() {
        return guides.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Guides guide = guides.get(position);
        holder.tvTitle.setText(guide.getTitle());
        // Image loading goes through Utils. The URL comes straight from the guide.
        utils.getImageFromURL(holder.imgThumbnail, guide.getThumbnailUrl());
        // The colour is read again on every bind, so a changed default shows once rows rebind.
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        holder.tvTitle.setTextColor(Color.parseColor(sharedPreferencesUtil.getDefaultColor()));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the row gets the right layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_thumbnail, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position returns its own view type, so a recycled holder is reused only for the
        // position it was made for.
        return position;
    }

    public interface ThumbnailClick{
        void onClick(int pos);
    }

}
