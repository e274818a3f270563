/*
 * Abstract FragmentStatePagerAdapter base that makes its FragmentManager available through
 * getFragmentManager. It also holds one optional change listener in a protected field for
 * subclasses; setOnChangeListener replaces any earlier listener.
 */
package com.ralritor.punchcard.main.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public abstract class FragmentPagerAdapterExtended extends FragmentStatePagerAdapter {
  protected FragmentAdapterChangeListener mChangeListener;
  private FragmentManager fm;

  public FragmentPagerAdapterExtended(FragmentManager fm) {
    super(fm);

    this.fm = fm;
  }

  public void setOnChangeListener(FragmentAdapterChangeListener changeListener) {
    mChangeListener = changeListener;
  }

  public FragmentManager getFragmentManager() {
    return fm;
  }

  public interface FragmentAdapterChangeListener {
    void notifyChange();
  }
}
