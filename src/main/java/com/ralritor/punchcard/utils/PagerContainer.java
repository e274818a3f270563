/*
 * Wraps a ViewPager, its first child, and scales the page views as they scroll, so the current
 * page shows almost full size and its neighbours shrink. onFinishInflate fetches the pager and
 * registers this container as its page listener. Each onPageScrolled call first records where the
 * current page sits, then uses getRootView to find the views up to two positions on either side
 * and set their scales.
 */
package com.ralritor.punchcard.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralritor.punchcard.R;

import java.util.List;

import me.crosswall.lib.coverflow.core.PageItemClickListener;

public class PagerContainer extends FrameLayout implements ViewPager.OnPageChangeListener {

    /**
     * BIG_SCALE minus DIFF_SCALE equals SMALL_SCALE, so during a swipe the outgoing page falls
     * from 0.99 to 0.80 while the incoming page rises from 0.80 to 0.99, and no page jumps when
     * the current position changes.
     */
    public static final float DIFF_SCALE = 0.19f;
    public static final float BIG_SCALE = 0.99f;
    public static final float SMALL_SCALE = 0.80f;
    private ViewPager mPager;
    boolean mNeedsRedraw = false;
    boolean isOverlapEnabled = false;
    private Point mCenter = new Point();
    private Point mInitialTouch = new Point();
    private int lastPosition = -1;
    private int position = -1;
    /**
     * Anchor from the latest onPageScrolled call, read by getRootView: the position it named and
     * that page's left edge in the pager's scrolled coordinates.
     */
    private int scrolledPosition;
    private int scrolledPageLeft;
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;
    private PageItemClickListener pageItemClickListener;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setLastPosition(int position){
        lastPosition = position;
    }

    public void setFragmentManager(FragmentManager fragmentManager){
        this.fragmentManager = fragmentManager;
    }

    public void setFragments(List<Fragment> fragments){
        this.fragments = fragments;
    }

    private void init() {
        //Disable clipping of children so non-selected pages are visible
        setClipChildren(false);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }


    public void setOverlapEnabled(boolean overlapEnabled) {
        this.isOverlapEnabled = overlapEnabled;
    }

    public void setPageItemClickListener(PageItemClickListener listener) {
        pageItemClickListener = listener;
    }

    /**
     * mPager is set only here, after inflation, so the layout's first child must be a ViewPager; a
     * missing child or another view type fails as IllegalStateException.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFinishInflate() {
        try {
            mPager = (ViewPager) getChildAt(0);
            mPager.addOnPageChangeListener(this);
            // This margin is also part of the page width that getRootView steps by.
            mPager.setPageMargin(getResources().getInteger(R.integer.pager_slider_margin));
        } catch (Exception e) {
            throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
        }

    }

    public ViewPager getViewPager() {
        return mPager;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    }

    /**
     * The page view at an adapter position, or null when it has none: the ViewPager adds its
     * children in the order it creates pages, not by position, and lays each page one page width
     * (plus margin) from its neighbour, measured from the page that onPageScrolled names.
     */
    private ViewGroup getRootView(int position) {
        ViewPager pager = getViewPager();
        // Example: a pager 1000 wide, with padding 100 on each side and margin 20, gives pageWidth
        // 820; with page 2 anchored at 1740, position 4 is expected at 3380.
        int pageWidth = pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight() + pager.getPageMargin();
        int left = scrolledPageLeft + (position - scrolledPosition) * pageWidth;
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The tolerance is half a page width, so two pages a full width apart can't both match
            // the same slot.
            if (Math.abs(pager.getChildAt(i).getLeft() - left) < pageWidth / 2) return (ViewGroup) pager.getChildAt(i);
        }
        return null;
    }

    /**
     * Builds the tag FragmentPagerAdapter gives its fragments, from the pager's view id and the
     * position.
     */
    private String getFragmentTag(int position) {
        return "android:switcher:" + mPager.getId() + ":" + position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.i("--tag", "positionOffSet 1: " + positionOffset);
        scrolledPosition = position;
        // Example: position 2, scrolled 410 px toward page 3, gives scrollX 2050; 2050 plus
        // padding 100 minus 410 is 1740, page 2's left edge. This must be stored before any
        // getRootView call below.
        scrolledPageLeft = getViewPager().getScrollX() + getViewPager().getPaddingLeft() - positionOffsetPixels;
        if (positionOffset >= 0f && positionOffset <= 1f) {
            // The current and next page views are used without null checks. If either has no view,
            // as past the last page, the exception is caught below and the remaining resets are
            // skipped for this callback.
            try {
                //Setting last position's parent rootView to default small size
                if(position > 0) {
                    ViewGroup rootViewPrevSmall = getRootView(position - 1);
                    if (rootViewPrevSmall != null) {
                        rootViewPrevSmall.setScaleX(SMALL_SCALE);
                        rootViewPrevSmall.setScaleY(SMALL_SCALE);
                    }
                }

                ViewGroup rootView = getRootView(position);
                ViewGroup rootViewNext = getRootView(position + 1);
                // At offset 0.5 the current page gets 0.99 - 0.095 = 0.895 and the next page 0.80
                // + 0.095 = 0.895, so they meet halfway.
                float rootViewScale = BIG_SCALE - (positionOffset * DIFF_SCALE);
                rootView.setScaleX(rootViewScale);
                rootView.setScaleY(rootViewScale);
                rootViewNext.setScaleX(SMALL_SCALE + (positionOffset * DIFF_SCALE));
                rootViewNext.setScaleY(SMALL_SCALE + (positionOffset * DIFF_SCALE));

                //If at least two pages precede this one, set the previous neighbours to MIN scale
                if(position > 1){
                    ViewGroup rootViewPrevPrev = getRootView(position - 2);
                    if (rootViewPrevPrev != null) {
                        rootViewPrevPrev.setScaleX(SMALL_SCALE);
                        rootViewPrevPrev.setScaleY(SMALL_SCALE);
                    }

                    ViewGroup rootViewPrevPrevNext = getRootView(position - 1);
                    if (rootViewPrevPrevNext != null) {
                        rootViewPrevPrevNext.setScaleX(SMALL_SCALE);
                        rootViewPrevPrevNext.setScaleY(SMALL_SCALE);
                    }
                }

                //Set next neighbour to MIN scale
                ViewGroup rootViewPrevNextNextSmall = getRootView(position + 2);
                // Resetting the page two ahead shrinks a page left enlarged by an earlier scroll,
                // as after swiping back.
                if (rootViewPrevNextNextSmall != null) {
                    rootViewPrevNextNextSmall.setScaleX(SMALL_SCALE);
                    rootViewPrevNextNextSmall.setScaleY(SMALL_SCALE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        this.position = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mNeedsRedraw = false;
    }

    public Fragment getFragment(int position) {
        return null;
    }
}
