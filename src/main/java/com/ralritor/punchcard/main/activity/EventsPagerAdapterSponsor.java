/*
 * Pages a list of Sponsors as either image-slider pages or content pages, chosen once by the
 * PagerType given at construction. reload or invalidate must run before the pager is used. Each
 * sets the sponsors, builds one fragment per sponsor, hands the list to the PagerContainer, then
 * refreshes or reattaches the pager. getItem and destroyItem rebuild the fragment list from the
 * sponsors, and the id and position overrides make every refresh look the pages up again.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ralritor.punchcard.api.objects.Sponsors;
import com.ralritor.punchcard.main.account.FragmentImageSlider;

import java.util.ArrayList;
import java.util.List;

public class EventsPagerAdapterSponsor extends FragmentPagerAdapter {
    /**
     * getCount reads this list, so the pager shows no pages until reload or invalidate fills it.
     */
    private List<Fragment> fragments;
    private List<Sponsors> sponsors;
    private Context context;
    /**
     * Passed to each image-slider page; it stays null with the first constructor.
     */
    private FragmentImageSlider.EventClickListener eventClickListener;
    private com.ralritor.punchcard.utils.PagerContainer pagerContainer;
    private ViewPager viewPager;
    private PagerType pagerType;

    public EventsPagerAdapterSponsor(Context context, FragmentManager fragmentManager, com.ralritor.punchcard.utils.PagerContainer pagerContainer, ViewPager viewPager, PagerType pagerType) {
        super(fragmentManager);
        this.context = context;
        this.fragments = new ArrayList<>();
        this.pagerType = pagerType;
        this.pagerContainer = pagerContainer;
        this.viewPager = viewPager;
    }

    public EventsPagerAdapterSponsor(Context context, FragmentManager fragmentManager, com.ralritor.punchcard.utils.PagerContainer pagerContainer, ViewPager viewPager, PagerType pagerType, FragmentImageSlider.EventClickListener eventClickListener) {
        super(fragmentManager);
        this.context = context;
        this.fragments = new ArrayList<>();
        this.pagerType = pagerType;
        this.eventClickListener = eventClickListener;
        this.pagerContainer = pagerContainer;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        // Content pages built on this path hide the close button, while newPage shows it. Image
        // pages are numbered by position either way.
        if (fragments.size() == 0) {
            int j = 0;
            for (Sponsors sponsors: sponsors) {
                if (pagerType == PagerType.IMAGE_SLIDER_WITH_CONTENTS) {
                    fragments.add(EventFragment.newInstance(sponsors.getContent(), sponsors.getThumbnailUrl(),
                            sponsors.getTitle(), false, 4));
                } else {
                    fragments.add(FragmentImageSlider.newInstance(sponsors.getThumbnailUrl(), j, eventClickListener));
                    j++;
                }
            }
        } else {
            // Otherwise every fragment is replaced with a new page of the pager type (content
            // pages with dismiss shown) on each call. set() is not a structural change, so the
            // for-each loop keeps running.
            int j = 0;
            for (Fragment fragment: fragments) {
                Sponsors sponsors = this.sponsors.get(j);
                fragment = newPage(sponsors, j);
                fragments.set(j, fragment);
                j++;
            }
        }
        // The page for i comes from the list just rebuilt, so each call returns a new fragment
        // instance.
        return fragments.get(i);
    }

    public enum PagerType {
        IMAGE_SLIDER,
        IMAGE_SLIDER_WITH_CONTENTS,
    }

    public void reload(List<Sponsors> list) {
        this.sponsors = list;
        // The same list object is cleared and refilled, so any holder of a reference to it sees
        // the new pages.
        fragments.clear();
        for (Sponsors sponsors: list) {
            fragments.add(newPage(sponsors, fragments.size()));
        }
        this.pagerContainer.setFragments(fragments);

        // Combined with POSITION_NONE and the identity-based ids, this makes the pager drop its
        // current pages and ask for pages for the new sponsors.
        notifyDataSetChanged();
    }

    public void invalidate(List<Sponsors> list, ViewPager viewPager) {
        this.sponsors = list;
        // Unlike reload, this creates a new list and gives the pager this adapter again instead of
        // calling notifyDataSetChanged.
        fragments = new ArrayList<>();

        for (Sponsors sponsors: list) {
            fragments.add(newPage(sponsors, fragments.size()));
        }
        this.pagerContainer.setFragments(fragments);

        // Uses the viewPager argument, not the field set in the constructor.
        viewPager.setAdapter(this);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After the base class removes the page, the fragment list is rebuilt from the sponsors,
        // with a new page in every entry.
        super.destroyItem(container, position, object);
        if (fragments.size() == 0) {
            for (Sponsors sponsors: sponsors) {
                fragments.add(newPage(sponsors, fragments.size()));
            }
        } else {
            int j = 0;
            for (Fragment fragment: fragments) {
                try {
                    Sponsors sponsors = this.sponsors.get(j);
                    fragment = newPage(sponsors, j);
                    fragments.set(j, fragment);
                    j++;
                } catch (IndexOutOfBoundsException ioe) {
                    ioe.printStackTrace();
                }
            }
        }
    }

    /**
     * A page of the pager type: an image-slider page numbered by its position, or a content page
     * with dismiss shown.
     */
    private Fragment newPage(Sponsors sponsors, int position) {
        // For example, sponsor 2 in an IMAGE_SLIDER pager becomes
        // FragmentImageSlider.newInstance(url, 2, listener); the other type gives an EventFragment
        // limited to 4 lines.
        return pagerType == PagerType.IMAGE_SLIDER ? FragmentImageSlider.newInstance(sponsors.getThumbnailUrl(), position, eventClickListener)
                : EventFragment.newInstance(sponsors.getContent(), sponsors.getThumbnailUrl(), sponsors.getTitle(), 4);
    }

    /**
     * Names each page after its sponsor, so after reload the pager asks getItem for new sponsors
     * instead of reattaching the fragment it holds under the old position's tag.
     */
    @Override
    public long getItemId(int position) {
        // Uses the sponsor object's identity hash, so an equal but distinct object from a new list
        // still counts as a new page.
        return System.identityHashCode(sponsors.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
