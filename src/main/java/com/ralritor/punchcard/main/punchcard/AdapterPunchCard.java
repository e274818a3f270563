/*
 * Renders a list of rewards as punch-card stamps in a RecyclerView. Each holder's fields are
 * filled by ButterKnife when it is created. onBindViewHolder then picks a background for each
 * position from the activity list, a matching branch logo or the stored stamp design. It also dims
 * reached rewards and shows a redeemed or unredeemed star for rewards that have an id. Taps on
 * such rewards go to the PunchCardClick listener.
 */
package com.ralritor.punchcard.main.punchcard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.interfaces.PunchCardClick;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AdapterPunchCard extends RecyclerView.Adapter<AdapterPunchCard.RecyclerViewHolder> {

    private List<Card.Reward> rewards;
    private String[] stampDesign;
    private Context mContext;
    private Utils utils;
    public static int stamps;
    private PunchCardClick punchCardClick;
    private ArrayList<Card.Activities> activities;
    private List<Branches> branches;

    public AdapterPunchCard(Context context, List<Card.Reward> rewards, PunchCardClick punchCardClick, List<Branches> branches, ArrayList<Card.Activities> activities) {
        this.mContext = context;
        this.rewards = rewards;
        utils = new Utils(mContext);
        // stampDesign is read once, at construction; index 1 is the fallback background, so the
        // stored array needs at least two entries whenever activities has no entry for some
        // position.
        stampDesign = SharedPreferencesUtil.getInstance().getStampDesign();
        this.punchCardClick = punchCardClick;
        this.activities = activities;
        this.branches = branches;
    }

    @Override
    public int getItemCount() {
        // The item count follows rewards only; activities may be shorter, and positions beyond its
        // end use the fallback design.
        return rewards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // The reward is stored as the container's tag and read back, so the final local captured
        // by the click listener is the reward bound at this position.
        holder.relPunchCardContainer.setTag(rewards.get(position));
        final Card.Reward reward = (Card.Reward) holder.relPunchCardContainer.getTag();

        // With a null activities list the background is not set at all, so the view keeps whatever
        // it already shows.
        if (activities != null) {
            if (activities.size() > 0 && activities.size() > position) {
                Card.Activities activity = activities.get(position);
                String activityThumbUrl = activity.getLogoURL();
                // A matching branch logo overrides the activity logo
                for (Branches branch : branches) {
                    String activityId = activity.getId();
                    // Every branch is checked without breaking, so when several branches share the
                    // activity id the last one's logo wins; branches must be non-null to iterate.
                    if (branch.getId().equals(activityId)) {
                        activityThumbUrl = branch.getBranchLogoUrl();
                        Log.i("--tag", "1");
                    }
                }
                utils.getImageFromURLBorder(holder.imgBackground, activityThumbUrl);
            } else {
                // Example: with three activities and five rewards, positions 3 and 4 take
                // stampDesign[1].
                utils.getImageFromURL(holder.imgBackground, stampDesign[1]);
                Log.i("--tag", "2");
            }
        }

        // Reached rewards draw at 40% opacity; alpha is set back to 1 otherwise because a holder
        // may be rebound.
        if (reward.getReached()) {
            holder.imgBackground.setAlpha(.4f);
        } else {
            holder.imgBackground.setAlpha(1.0f);
        }

        // Visibility is restored first, since an earlier bind may have hidden the star.
        holder.imgPunchStar.setVisibility(View.VISIBLE);

        // A null or empty id marks a slot with no reward attached: no star is drawn and the click
        // listener ignores taps on it.
        if (TextUtils.isEmpty(reward.getId())) {
            holder.imgPunchStar.setVisibility(View.GONE);
        } else {
            if (reward.getRedeemed()) {
                holder.imgPunchStar.setImageResource(R.drawable.ic_star_redeemed);
            } else {
                holder.imgPunchStar.setImageResource(R.drawable.ic_star_unredeemed);
            }
        }

        holder.imgBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (reward != null && punchCardClick != null
                        && !TextUtils.isEmpty(reward.getId())) {
                    punchCardClick.onItemClick(reward);
                }
            }
        });

    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_punch_card, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so RecyclerView only reuses a
        // holder for the same position.
        return position;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_punch_card)
        TextView tvPunchCard;
        @BindView(R.id.img_punch_star)
        ImageView imgPunchStar;
        @BindView(R.id.img_background)
        ImageView imgBackground;
        @BindView(R.id.rel_punch_card_container)
        RelativeLayout relPunchCardContainer;

        public RecyclerViewHolder(View v) {
            super(v);
            // Binding here fills the four annotated fields before onBindViewHolder reads them.
            ButterKnife.bind(this, v);
        }
    }
}
