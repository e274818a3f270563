/*
 * Feeds the trip grid with one row per MyTrip in the list it was given. Each row shows the trip
 * title and a thumbnail loaded from the trip's URL. The list is the caller's own object, so the
 * caller changes it in place and then notifies the adapter. Rows are inflated in
 * onCreateViewHolder, their views are found by Butter Knife in the holder constructor, and
 * onBindViewHolder fills them.
 */
package com.ralritor.punchcard.main.my_trip;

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
import com.ralritor.punchcard.api.objects.MyTrip;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;

import java.util.List;

public class AdapterThumbnails extends RecyclerView.Adapter<AdapterThumbnails.RecyclerViewHolder> {
	private Context context;
	/**
	 * Same list object the caller passed in; getItemCount and onBindViewHolder read it on every
	 * layout pass.
	 */
	private List<MyTrip> myTrips;
	private SharedPreferencesUtil sharedPreferencesUtil;
	private Utils utils;
	private ThumbnailClick thumbnailClick;

	public AdapterThumbnails(Context context, List<MyTrip> items, ThumbnailClick thumbnailClick) {
		this.context = context;
		this.myTrips = items;
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
		utils = new Utils(context);
	}

    @Override
    public int getItemCount() {
        return myTrips.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
		MyTrip myTrip = myTrips.get(position);
		holder.tvTitle.setText(myTrip.getTitle());

		utils.getImageFromURL(holder.imgThumbnail, myTrip.getThumbnailUrl());
		// The colour is read as a stored string on every bind, and Color.parseColor throws if that
		// string is not a colour such as "#FF0000".
		holder.tvTitle.setTextColor(Color.parseColor(sharedPreferencesUtil.getDefaultColor()));
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.img_thumbnail)
        ImageView imgThumbnail;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemContact = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_thumbnail, parent, false);
        return new RecyclerViewHolder( itemContact );
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface ThumbnailClick{
        public void onClick(int position);
    }

}
