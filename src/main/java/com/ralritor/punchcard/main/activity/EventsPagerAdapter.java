/*
 * Pages a list of Sponsors, FAQs or Experience items as EventFragments, and reload supplies the
 * list. Only the first item decides the element type, so the list must hold a single type.
 * getItemId and getItemPosition together make notifyDataSetChanged rebuild the pages from the new
 * list.
 */
package com.ralritor.punchcard.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ralritor.punchcard.api.objects.Experience;
import com.ralritor.punchcard.api.objects.FAQs;
import com.ralritor.punchcard.api.objects.Sponsors;

import java.util.ArrayList;
import java.util.List;

public class EventsPagerAdapter extends FragmentPagerAdapter {

  private PagerType pagerType;

  private ViewPager viewPager;
  /**
   * reload replaces this list rather than changing it. getCount treats null as zero pages, though
   * reload never stores null.
   */
  private List objects = new ArrayList();

  public EventsPagerAdapter (FragmentManager fragmentManager, PagerType pagerType) {
    super(fragmentManager);
    this.pagerType = pagerType;
  }

  @Override
  public Fragment getItem(int position) {
    // The first element's type picks the cast for every position, so a mixed list fails with a
    // ClassCastException at the first element of another type.
    if (objects.get(0) instanceof Sponsors) {
      Sponsors object = (Sponsors) objects.get(position);
      return EventFragment.newInstance(object.getContent(),
          object.getThumbnailUrl(), object.getTitle(), false, 4);
    } else if (objects.get(0) instanceof FAQs) {
      FAQs object = (FAQs) objects.get(position);
      // FAQs are the only type whose page shows the close button; all three types limit the
      // description to 4 lines.
      return EventFragment.newInstance(object.getContent(),
          object.getThumbnailUrl(), object.getTitle(), true, 4);
    } else if (objects.get(0) instanceof Experience) {
      Experience object = (Experience) objects.get(position);
      return EventFragment.newInstance(object.getContent(),
          object.getThumbnailUrl(), object.getTitle(), false, 4);
    } else {
      // Reached when the first item is none of the three types. An empty list never gets here,
      // because objects.get(0) throws IndexOutOfBoundsException first.
      throw new NullPointerException("No object null");
    }
  }

  @Override
  public int getCount() {
    return objects == null ? 0 : objects.size();
  }

  /**
   * Names each page after its element, so after reload the pager builds pages for new elements
   * instead of reattaching the fragments it holds for the old ones at the same positions.
   */
  @Override
  public long getItemId(int position) {
    return System.identityHashCode(objects.get(position));
  }

  @Override
  public int getItemPosition(Object object) {
    // POSITION_NONE makes notifyDataSetChanged look every page up again by its element.
    return POSITION_NONE;
  }

  public enum PagerType {
    IMAGE_SLIDER,
    IMAGE_SLIDER_WITH_CONTENTS,
  }

  public void reload(List<?> list) {
    // reload builds a fresh list from the caller's, so later changes to the caller's list do not
    // reach the pager until the next reload.
    this.objects = new ArrayList();
    this.objects.addAll(list);
    notifyDataSetChanged();
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    // FragmentPagerAdapter reuses a fragment already held by the FragmentManager for this
    // position's element, and calls getItem only when none exists.
    Object ret = super.instantiateItem(container, position);

    if (objects.get(0) instanceof Sponsors) {
      Sponsors object = (Sponsors) objects.get(position);
      EventFragment frag = (EventFragment) ret;
      frag = EventFragment.newInstance(object.getContent(),
          object.getThumbnailUrl(), object.getTitle(), false, 4);
    } else if (objects.get(0) instanceof FAQs) {
      FAQs object = (FAQs) objects.get(position);
      EventFragment frag = (EventFragment) ret;
      frag = EventFragment.newInstance(object.getContent(),
          object.getThumbnailUrl(), object.getTitle(), false, 4);
    } else if (objects.get(0) instanceof Experience) {
      Experience object = (Experience) objects.get(position);
      EventFragment frag = (EventFragment) ret;
      frag = EventFragment.newInstance(object.getContent(),
          object.getThumbnailUrl(), object.getTitle(), false, 4);
    }

    // Returns the fragment from super, either created by getItem or kept by the FragmentManager.
    return ret;
  }
}
