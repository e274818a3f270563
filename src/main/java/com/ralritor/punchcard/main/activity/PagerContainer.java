/*
 * Hosts a ViewPager inside a FrameLayout and gives it a peeking, scaled carousel look. After
 * inflation, the first child is taken as the pager, or a full-size one is created and added.
 * Builder.rebuild then injects the adapter, an optional SwipeRefreshLayout and an optional
 * CircleIndicator, and calls initializeBContainerBuilder, so that call must come after inflation.
 * As pages scroll, the root views of the adapter's fragments are looked up by tag and scaled
 * between 0.80 and 0.99, and pull-to-refresh is enabled only while the pager is idle. When the
 * adapter reports a change, notifyChange re-applies the pager setup and rebinds the indicator.
 */
package com.ralritor.punchcard.main.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.relex.circleindicator.CircleIndicator;

public class PagerContainer extends FrameLayout implements
                               ViewPager.OnPageChangeListener,
        FragmentPagerAdapterExtended.FragmentAdapterChangeListener {
    /**
     * BIG_SCALE is the scale of the centred page and SMALL_SCALE that of its neighbours;
     * DIFF_SCALE equals their difference (0.99 - 0.80), so interpolating by an offset from 0 to 1
     * moves exactly from one to the other.
     */
    public static final float BIG_SCALE = 0.99f;
    public static final float SMALL_SCALE = 0.80f;
    public static final float DIFF_SCALE = 0.19f;

    private ViewPager mPager;
    private FragmentPagerAdapterExtended pagerAdapterExtended;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CircleIndicator viewPagerCircleIndicator;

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

    /**
     * Children are left unclipped so that scaled pages, and neighbours drawn in the pager's
     * padding, stay visible beyond the pager's own bounds; drawing goes through a software layer.
     */
    private void init() {
        setClipChildren(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Needs the adapter already set, which Builder.rebuild does, and mPager already assigned by
     * onFinishInflate; registering as the adapter's change listener lets later adapter changes
     * reach notifyChange.
     */
    public void initializeBContainerBuilder(){
        pagerAdapterExtended.setOnChangeListener(this);

        setViewPager();
        setViewPagerIndicator();
    }

    public void setSelectedPosition(int position){
        mPager.setCurrentItem(position);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();

        // An inflated first child must be a ViewPager, and a failed cast becomes an
        // IllegalStateException; with no children, a pager filling this container is created and
        // added instead.
        if(getChildCount() > 0) {
            try {
                mPager = (ViewPager) getChildAt(0);
            } catch (Exception e) {
                throw new IllegalStateException("The root child of PagerContainer must be a ViewPager");
            }
        }else{

            mPager = new ViewPager(getContext());
            FrameLayout frameLayout = new FrameLayout(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            mPager.setLayoutParams(params);
            addView(mPager);
        }
    }

    public ViewPager getViewPager(){
        return mPager;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scales by positionOffset, the fraction of the swipe from page position to the next: at
        // 0.5 both pages are at 0.99 - 0.19*0.5 = 0.895, and at 1 the current page is at 0.80 and
        // the next at 0.99. Both lookups run before any scaling, so if either page has no fragment
        // under its tag, the exception is caught and nothing changes in this callback.
        if (positionOffset >= 0f && positionOffset <= 1f)
        {
            try {
                ViewGroup cur = getRootView(position);
                ViewGroup next = getRootView(position + 1);
                cur.setScaleX(BIG_SCALE - DIFF_SCALE * positionOffset);
                cur.setScaleY(BIG_SCALE - DIFF_SCALE * positionOffset);
                next.setScaleX(SMALL_SCALE + DIFF_SCALE * positionOffset);
                next.setScaleY(SMALL_SCALE + DIFF_SCALE * positionOffset);

                // Pages two away on either side are reset to the small scale, undoing scaling left
                // by an earlier swipe; only pages that have a view are touched, and for position 0
                // or 1 there is no page two back.
                if (position > 1 ){
                    ViewGroup previousRootView = getRootView(position -2);
                    if(previousRootView != null){
                        previousRootView.setScaleX(SMALL_SCALE);
                        previousRootView.setScaleY(SMALL_SCALE);
                    }
                }

                ViewGroup nextRootView = getRootView(position + 2);

                if(nextRootView != null){
                    nextRootView.setScaleX(SMALL_SCALE);
                    nextRootView.setScaleY(SMALL_SCALE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        swipeRefreshStateChange(state);
    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Finds a page's root view through the adapter's FragmentManager; it throws a
     * NullPointerException when no fragment carries the tag and returns null when the fragment
     * exists without a view.
     */
    private ViewGroup getRootView(int position)
    {
        return (ViewGroup) pagerAdapterExtended.getFragmentManager()
                .findFragmentByTag(getFragmentTag(position))
                .getView();
    }

    /**
     * Builds tags in the form the support FragmentPagerAdapter gives its fragments, from the
     * pager's view id and the page position; for example, id 42 and position 3 give
     * android:switcher:42:3.
     */
    private String getFragmentTag(int position)
    {
        return "android:switcher:" + mPager.getId() + ":" + position;
    }

    private void setViewPager(){

        // Keeping three offscreen pages on each side keeps the fragments two away alive, so the
        // scroll callback can find and reset them; the 60 px side padding, with clipping to
        // padding off, and the -70 px page margin let neighbouring pages show at both edges and
        // overlap slightly.
        mPager.setOffscreenPageLimit(3);
        mPager.setClipToPadding(false);
        mPager.setPadding(60, 0, 60, 0);
        mPager.setPageMargin(-70);
        mPager.setAdapter(pagerAdapterExtended);
        // Removes every page change listener, the indicator's too, before re-adding this one, so a
        // repeat call from notifyChange never registers it twice.
        mPager.clearOnPageChangeListeners();
        mPager.removeOnLayoutChangeListener(null);
        mPager.addOnPageChangeListener(this);

    }

    private void setViewPagerIndicator(){
        if(viewPagerCircleIndicator != null) {
            viewPagerCircleIndicator.setViewPager(mPager);
        }
    }

    /**
     * Refresh is allowed only while the pager is idle, so a horizontal drag or the settling
     * animation cannot trigger pull-to-refresh; any state not listed also leaves it disabled.
     */
    private void swipeRefreshStateChange(int state){
        if(swipeRefreshLayout != null) {
            boolean enable = false;
            switch (state){
                case ViewPager.SCROLL_STATE_IDLE:
                    enable = true;
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                case ViewPager.SCROLL_STATE_SETTLING:
                    enable = false;
                    break;
            }

            if(swipeRefreshLayout != null) {
                Log.d("toggle_refresh", Boolean.toString(enable));
                swipeRefreshLayout.setEnabled(enable);
            }
        }
    }

    @Override
    public void notifyChange() {
        setViewPager();
        // setViewPager cleared the indicator's page listener too, so it is bound again.
        setViewPagerIndicator();
    }

    /**
     * Collects collaborators through with() overloads, chosen by argument type and callable in any
     * order, and rebuild copies them into the container and sets it up; the container and the
     * adapter are required, while the refresh layout and the indicator may stay null.
     */
    public static class Builder{

        private PagerContainer pagerContainer;
        private FragmentPagerAdapterExtended pagerAdapterExtended;
        private SwipeRefreshLayout swipeRefreshLayout;
        private CircleIndicator viewPagerCircleIndicator;


        public Builder with (PagerContainer pagerContainer){
            this.pagerContainer = pagerContainer;
            return this;
        }

        public Builder with (FragmentPagerAdapterExtended pagerAdapterExtended){
            this.pagerAdapterExtended = pagerAdapterExtended;
            return this;
        }

        public Builder with (SwipeRefreshLayout swipeRefreshLayout){
            this.swipeRefreshLayout = swipeRefreshLayout;
            return this;
        }

        public Builder with (CircleIndicator viewPagerCircleIndicator){
            this.viewPagerCircleIndicator = viewPagerCircleIndicator;
            return this;
        }

        public void rebuild(){
            this.pagerContainer.pagerAdapterExtended = pagerAdapterExtended;
            this.pagerContainer.swipeRefreshLayout = swipeRefreshLayout;
            this.pagerContainer.viewPagerCircleIndicator = viewPagerCircleIndicator;
            pagerContainer.initializeBContainerBuilder();
        }
    }
}
