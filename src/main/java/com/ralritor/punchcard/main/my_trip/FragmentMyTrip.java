/*
 * Runs the trip screen. It builds a two-column grid over its own items list, and on a
 * swipe-to-refresh it asks the presenter for trips. Results come back through the Callback methods
 * the presenter calls. Trip lists also arrive over EventBus while the fragment is started. Both
 * paths clear and refill the same list the adapter holds, notify the adapter and toggle an
 * empty-state text. Cell taps and the settings action are passed to the hosting MainActivity
 * through FragmentCallbacks.
 */
package com.ralritor.punchcard.main.my_trip;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.MyTrip;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ClickListener;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.RecyclerTouchListener;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomSwipeToRefresh;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the user's trips in a grid. onSuccess and MyTrip events from EventBus replace the items.
 */
public class FragmentMyTrip extends Fragment implements ActivityCallback, FragmentLifecycle, Callback, AdapterThumbnails.ThumbnailClick {

    @BindView(R.id.tv_no_my_trip)
    CustomTextView tvNoMyTrip;

    @BindView(R.id.rv_my_trip)
    RecyclerView rvMyTrip;

    @BindView(R.id.swipe_refresh_my_trip)
    CustomSwipeToRefresh swipeRefreshMyTrip;

    @BindView(R.id.frame_layout_settings_my_trip)
    FrameLayout frameLayoutSettingsMyTrip;

    private FragmentCallbacks fragmentCallbacks;
    private DialogProgress pDialog;
    private Presenter presenter;
    private AdapterThumbnails adapterThumbnails;
    /**
     * Shared with the adapter by reference, so it is refilled in place with clear then addAll;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<MyTrip> items = new ArrayList<>();
    private FragmentSettings fragmentSettings;

    /**
     * Static, so the title set in onSettingsClick is seen through every instance and by any class
     * that reads it.
     */
    public static String backStackTitle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_trip, container, false);
        ButterKnife.bind(this, view);

        // Looked up through the child fragment manager, and getFragmentSettings returns it as
        // found here.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_my_trip);

        // The presenter keeps this fragment as its Callback until onDestroy detaches it.
        presenter = new PresenterImpl(this);

        adapterThumbnails = new AdapterThumbnails(getContext(), items,this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        rvMyTrip.setLayoutManager(gridLayoutManager);
        rvMyTrip.setHasFixedSize(true);
        rvMyTrip.setAdapter(adapterThumbnails);

        swipeRefreshMyTrip.setColorSchemeColors(ContextCompat.getColor(getContext(),android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(),android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(),android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(),android.R.color.holo_red_light));
        swipeRefreshMyTrip.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
@Override
public void onRefresh() {
            // The spinner is stopped again in onSuccess or in showDialog, whichever the presenter
            // calls.
            swipeRefreshMyTrip.setRefreshing(true);
            presenter.getMyTrips(getContext());
        }
});

        // The empty-state text starts visible and is hidden only once a non-empty trip list
        // arrives.
        tvNoMyTrip.setVisibility(View.VISIBLE);
        // Taps on a grid cell go to onClick(position) below, where the position indexes items.
        rvMyTrip.addOnItemTouchListener(new RecyclerTouchListener(getContext(), rvMyTrip, new ClickListener() {
@Override
public void onClick(View view, int position) {
            FragmentMyTrip.this.onClick(position);
        }

@Override
public void onLongClick(View view, int position) {

        }
}));


        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Only events tagged with MyTrip.class are handled. The text is shown first, so an empty
        // list, or one whose first element is not a MyTrip, shows it while the grid keeps its old
        // items. A list of three trips hides it and replaces the items, but unlike onSuccess this
        // path does not store them in MyApplication.
        if (messageEvent.list_class == MyTrip.class) {
            tvNoMyTrip.setVisibility(View.VISIBLE);
            if (messageEvent.message instanceof List) {
                List mylist = (List) messageEvent.message;
                if (mylist.size() > 0 && mylist.get(0) instanceof MyTrip) {
                    tvNoMyTrip.setVisibility(View.GONE);

                    // Replaces the current items, as onSuccess does.
                    items.clear();
                    items.addAll((List<MyTrip>) messageEvent.message);
                    adapterThumbnails.notifyDataSetChanged();

                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not MainActivity, and every FragmentCallbacks
        // call below depends on this assignment.
        fragmentCallbacks = (MainActivity) context;
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {
    }

    @Override
    public void onQRMenuClick(int position, String mRef) {
    }

    @Override
    public void onSettingsClick() {
        // Sets the toolbar title, makes the settings frame visible, and asks the activity to show
        // its back button and hide the settings action.
        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        frameLayoutSettingsMyTrip.setVisibility(View.VISIBLE);
        fragmentCallbacks.showBackButton();
        fragmentCallbacks.hideSettings();
    }

    @Override
    public void updateView() {
    }

    @Override
    public void showProgress() {
        // A new dialog is created on each call, and hideProgress dismisses only the one now held
        // in pDialog.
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
    public void onSuccess(Object object) {
        // Traced cases: two trips hide the text, replace items, store them in MyApplication and
        // refresh the grid. An empty list shows the text and clears the grid. A non-list, or a
        // list whose first element is not a MyTrip, keeps the visibility set here from the current
        // items.
        tvNoMyTrip.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // A String error from the interactor arrives here too. It leaves the grid and the
        // empty-state text unchanged.
        if (object instanceof List) {
            List myList = (List) object;
            if (myList.size() > 0) {
                if(myList.get(0) instanceof MyTrip) {
                    tvNoMyTrip.setVisibility(View.GONE);
                    items.clear();
                    items.addAll((List<MyTrip>) object);
                    ((MyApplication) getActivity().getApplication()).setMyTrips(items);
                    adapterThumbnails.notifyDataSetChanged();
                }
            }else{
                tvNoMyTrip.setVisibility(View.VISIBLE);
                items.clear();
                adapterThumbnails.notifyDataSetChanged();
            }
        }
        // Runs for every reply that reaches this method, so a pull-to-refresh spinner stops.
        swipeRefreshMyTrip.setRefreshing(false);
    }

    @Override
    public void showDialog(String message) {
        new DialogOneButton(getContext(),message).show();
        swipeRefreshMyTrip.setRefreshing(false);
    }

    @Override
    public void onRefreshedError() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events posted while the fragment is
        // stopped are missed. ThreadMode.MAIN delivers them on the UI thread, which the view
        // updates need.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this fragment from the presenter, so replies after destruction do not reach it.
        presenter.onDestroy();
    }

    public FragmentSettings getFragmentSettings() {
        return fragmentSettings;
    }

    public FrameLayout getFrameLayoutSettingsMyTrip() {
        return frameLayoutSettingsMyTrip;
    }

    @Override
    public void onClick(int position) {
        // Passes the grid position unchanged to the activity.
        fragmentCallbacks.showMyTrip(position);
    }
}
