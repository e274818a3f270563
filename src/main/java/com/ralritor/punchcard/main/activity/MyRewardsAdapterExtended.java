/*
 * Pager adapter that turns a list of Sponsors into one EventFragment page per item, built from the
 * item's content, thumbnail URL and title. reloadRewards replaces the list, then notifies both the
 * inherited change listener and the pager.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralritor.punchcard.api.objects.Sponsors;

import java.util.ArrayList;

public class MyRewardsAdapterExtended extends FragmentPagerAdapterExtended
{
    private Context mContext;
    private OnRewardClickListener listener;

    private ArrayList<Sponsors> myRewards = new ArrayList<>();

    FragmentManager fragmentManager;

    public MyRewardsAdapterExtended(Context context, FragmentManager fragmentManager, OnRewardClickListener listener) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.mContext = context;
        this.listener = listener;
    }

    /**
     * Copies into the adapter's own list. Passing the list returned by getRewardList empties it,
     * because clear runs before addAll reads it.
     */
    public void reloadRewards(ArrayList<Sponsors> rewards){
        myRewards.clear();
        myRewards.addAll(rewards);
        mChangeListener.notifyChange();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; direct changes reach the pager only after
     * notifyDataSetChanged.
     */
    public ArrayList<Sponsors> getRewardList(){
        return myRewards;
    }

    @Override
    public Fragment getItem(int position)
    {
        // position must be below getCount(), otherwise ArrayList.get throws.
        Sponsors rewards = myRewards.get(position);
        return EventFragment.newInstance(rewards.getContent(), rewards.getThumbnailUrl(), rewards.getTitle(), 1);
    }

    @Override
    public int getCount() {
        return myRewards.size();
    }

    interface OnRewardClickListener{
        /**
         * Called when a reward is selected.
         *
         * @param position - position of the reward
         */
        void onRewardSelected(int position, Sponsors rewards);
    }

}
