/*
 * Shows each unclaimed reward as a single image loaded from its URL, and reports a tap on that
 * image to the PunchCardClick listener with the reward at that position.
 */
package com.ralritor.punchcard.main.punchcard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.interfaces.PunchCardClick;
import com.ralritor.punchcard.utils.Utils;

import java.util.List;

public class UnClaimedRewardsAdapter extends RecyclerView.Adapter<UnClaimedRewardsAdapter.RecyclerViewHolder> {

    private List<Card.Reward> rewards;
    private Context context;
    private Utils utils;
    private PunchCardClick punchCardClick;

    public UnClaimedRewardsAdapter(Context context, List<Card.Reward> rewards, PunchCardClick punchCardClick) {
        this.context = context;
        this.rewards = rewards;
        utils = new Utils(context);
        this.punchCardClick = punchCardClick;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null rewards list shows no rows instead of failing,
        // and onBindViewHolder is then never called.
        return rewards != null ? rewards.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        utils.getImageFromURL(holder.imageview, rewards.get(position).getImageUrl());

        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reward is looked up when the tap happens, using the position captured at
                // bind time.
                punchCardClick.onItemClick(rewards.get(position));
            }
        });
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout's root must itself be an ImageView, since it is cast directly and serves as
        // the holder's only view.
        ImageView imageView = (ImageView) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.imageview_unclaimed_rewards, viewGroup, false);
        return new RecyclerViewHolder(imageView);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageview;

        public RecyclerViewHolder(ImageView v) {
            super(v);
            imageview = v;
        }
    }
}
