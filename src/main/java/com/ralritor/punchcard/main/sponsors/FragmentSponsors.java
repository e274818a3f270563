/*
 * Shows sponsors in a swipeable pager, filled first from the application-wide sponsor cache and
 * later from two sources: pull-to-refresh calls Presenter.getSponsors, whose result comes back
 * through onSuccess or showDialog, and EventBus MessageEvents carrying a Sponsors list. Both paths
 * rewrite the shared sponsors list and write it back to the application, then refresh the pager or
 * show the no-sponsors placeholder. The fragment also drives the host toolbar through
 * FragmentCallbacks, switching between the sponsors and settings titles as the child back stack
 * changes. onAttach must run before any back stack or settings callback, because those use
 * fragmentCallbacks.
 */
package com.ralritor.punchcard.main.sponsors;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Sponsors;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.main.account.FragmentImageSlider;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.activity.SliderPagerAdapter;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.PagerContainer;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomSwipeToRefresh;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSponsors extends Fragment implements FragmentImageSlider.EventClickListener, FragmentLifecycle, ActivityCallback, Callback {

    @BindView(R.id.view_pager_events_sponsors)
    ViewPager viewPagerEventsSponsors;
    @BindView(R.id.pager_container_sponsors)
    PagerContainer pagerContainerSponsors;
    @BindView(R.id.frame_layout_settings_sponsors)
    FrameLayout frameLayoutSettingsSponsors;
    @BindView(R.id.swipe_refresh_sponsors)
    CustomSwipeToRefresh swipeRefreshSponsors;
    @BindView(R.id.lin_no_sponsors)
    LinearLayout linNoSponsors;


    /**
     * Root view inflated in onCreateView and used as the ButterKnife binding source.
     */
    private View view;
    private FragmentCallbacks fragmentCallbacks;
    private FragmentSettings fragmentSettings;
    private SliderPagerAdapter adapter;

    private MyApplication application;

    /**
     * Static, so every instance shares the last toolbar title set here ("SPONSORS" or "SETTINGS").
     */
    public static String backStackTitle = "";

    /**
     * Backing list for the pager: refresh and event handlers clear and refill this same list
     * instead of replacing it.
     */
    private ArrayList<Sponsors> sponsors;

    private Presenter presenter;

    private DialogProgress pDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_sponsors, container, false);
        // Must run before any @BindView field is used below, since binding is what assigns them.
        ButterKnife.bind(this, view);

        presenter = new PresenterImpl(this);
        // Looks up the settings fragment declared inside this fragment's layout, so it is found
        // through the child fragment manager.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_sponsors);
        application = (MyApplication) getActivity().getApplication();

        sponsors = new ArrayList<>();

        // The placeholder is shown only when the cache is null; an empty cached list leaves it
        // hidden with an empty pager.
        if (application.getSponsors() != null) {
            sponsors.addAll(application.getSponsors());
        } else
            linNoSponsors.setVisibility(View.VISIBLE);

        adapter = new SliderPagerAdapter(getContext(), sponsors, SliderPagerAdapter.PagerType.IMAGE_SLIDER_WITH_CONTENTS);
        ViewPager viewPager = pagerContainerSponsors.getViewPager();
        viewPager.setAdapter(adapter);
        // Unclipped children let neighbouring pages draw outside the pager bounds, and an
        // offscreen limit of 2 keeps two pages on each side alive.
        viewPager.setClipChildren(false);
        viewPager.setOffscreenPageLimit(2);

        // An empty child back stack means the settings overlay was popped. The title is reset to
        // SPONSORS only when page 3 is the selected main page, so another tab's title is not
        // overwritten; a non-empty stack means settings is still showing.
        getChildFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                    fragmentCallbacks.hideBackButton();
                    if (MainActivity.selectedPageIndex == 3) {
                        backStackTitle = "SPONSORS";
                        fragmentCallbacks.changeToolbarText(backStackTitle);
                    }
                } else {
                    backStackTitle = "SETTINGS";
                    fragmentCallbacks.changeToolbarText(backStackTitle);
                }
            }
        });

        // Colours the refresh spinner cycles through while loading.
        swipeRefreshSponsors.setColorSchemeColors(
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light)
        );

        swipeRefreshSponsors.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every outcome reaches onSuccess or showDialog, and both of these turn the
                // spinner off again.
                swipeRefreshSponsors.setRefreshing(true);
                presenter.getSponsors(getContext());
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentCallbacks, otherwise this cast throws
        // ClassCastException.
        fragmentCallbacks = (FragmentCallbacks) context;
    }

    /**
     * Delivered on the main thread, and only while the fragment is registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // Events for other list types are posted on the same bus and are ignored here.
        if (event.list_class != Sponsors.class)
            return;

        if (event.message instanceof List && event.list_class == Sponsors.class) {
            List<Object> items = (List<Object>) event.message;

            linNoSponsors.setVisibility(View.GONE);

            // For example, an event with 3 sponsors clears the list, adds the 3, caches them and
            // notifies the pager. An empty list clears the pager and shows the placeholder. A
            // non-empty list whose first item is not a Sponsors leaves the list unchanged, with
            // the placeholder hidden.
            if (items.size()>0){
                if (items.get(0) instanceof Sponsors){
                    List<Sponsors> newSponsors = (List<Sponsors>) event.message;
                    sponsors.clear();
                    sponsors.addAll(newSponsors);

                    // Keeps the application cache in step, so a recreated view starts from this
                    // list.
                    application.setSponsors(sponsors);

                    if (application.getSponsors() != null)
                        adapter.notifyDataSetChanged();
                }
            } else {
                sponsors.clear();
                adapter.notifyDataSetChanged();
                linNoSponsors.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onQRMenuClick(int position, String title) {

    }

    @Override
    public void onSettingsClick() {
        // Opens the settings overlay: it shows the container, sets the title, shows the back
        // button and hides the host's settings entry.
        frameLayoutSettingsSponsors.setVisibility(View.VISIBLE);
        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        fragmentCallbacks.showBackButton();
        fragmentCallbacks.hideSettings();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events are never delivered to a stopped
        // fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public FragmentSettings getFragmentSettings() {
        return fragmentSettings;
    }

    public FrameLayout getFrameLayoutSettingsSponsors() {
        return frameLayoutSettingsSponsors;
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void showProgress() {
        // A new dialog is created on each call, and hideProgress dismisses only the most recent
        // one.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object response) {
        // The presenter passes on the interactor's List<Sponsors>. Unlike the event path, this
        // path installs a fresh adapter instead of calling notifyDataSetChanged.
        List<Sponsors> data = (List<Sponsors>) response;

        linNoSponsors.setVisibility(View.GONE);

        if (data.size()>0){
            if (data.get(0) instanceof Sponsors){
                sponsors.clear();
                sponsors.addAll(data);
                application.setSponsors(sponsors);

                if (application.getSponsors() != null) {
                    adapter = new SliderPagerAdapter(getContext(), sponsors, SliderPagerAdapter.PagerType.IMAGE_SLIDER_WITH_CONTENTS);
                    pagerContainerSponsors.getViewPager().setAdapter(adapter);
                }
            }
        } else {
            // An empty result also replaces the cache with an empty list, so a recreated view does
            // not bring back stale sponsors.
            application.setSponsors(new ArrayList<Sponsors>());
            sponsors.clear();
            adapter.notifyDataSetChanged();
            linNoSponsors.setVisibility(View.VISIBLE);
        }

        // Stops the spinner after every branch above.
        swipeRefreshSponsors.setRefreshing(false);
    }

    @Override
    public void showDialog(String message) {
        // Errors from both the connectivity check and the request end here, so the spinner is
        // stopped here too.
        new DialogOneButton(getContext(), message).show();
        swipeRefreshSponsors.setRefreshing(false);
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onRefreshedError() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter drops its reference to this fragment, so a response that arrives late is
        // ignored instead of touching destroyed views.
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
