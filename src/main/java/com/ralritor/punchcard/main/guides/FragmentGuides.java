/*
 * Shows the guides in a two-column grid and fills it from two sources. One is pull-to-refresh,
 * which asks the presenter for guides; the presenter answers through onSuccess or showDialog. The
 * other is event bus messages that arrive while the fragment is started. The adapter reads the
 * items list itself, so each update clears and refills that list in place and then notifies the
 * adapter. A tap on a cell passes its position to the hosting activity. The settings click shows
 * an embedded settings panel and changes the activity's toolbar through FragmentCallbacks.
 */
package com.ralritor.punchcard.main.guides;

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
import com.ralritor.punchcard.api.objects.Guides;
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
 * Shows guides in a grid. Presenter results in onSuccess and event bus messages replace the
 * items.
 */
public class FragmentGuides extends Fragment implements ActivityCallback, FragmentLifecycle,
        Callback, AdapterThumbnails.ThumbnailClick{

    @BindView(R.id.rv_guides) RecyclerView rvGuides;
    @BindView(R.id.tv_no_guides) CustomTextView tvNoGuides;
    @BindView(R.id.swipe_refresh_guides) CustomSwipeToRefresh swipeRefreshGuides;
    @BindView(R.id.frame_layout_settings_guides) FrameLayout frameLayoutSettingsGuides;
    private FragmentCallbacks fragmentCallbacks;
    private AdapterThumbnails adapterThumbnails;
    private Presenter presenter;
    /**
     * The adapter is given this same instance, so it must only be changed in place. Assigning a
     * new list here would leave the grid showing the old one.
     */
    private List<Guides> items = new ArrayList<>();
    private FragmentSettings fragmentSettings;
    private DialogProgress pDialog;
    /**
     * Static, so all instances share it. onSettingsClick sets it to "SETTINGS" before passing it
     * to the toolbar.
     */
    public static String backStackTitle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guides, container, false);
        ButterKnife.bind(this, view);
        // The settings panel is a child fragment declared in the layout. findFragmentById returns
        // null if no fragment has that id.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_guides);
        // The presenter reports back through this fragment as its Callback. onDestroy detaches it.
        presenter = new PresenterImpl(this);
        adapterThumbnails = new AdapterThumbnails(getContext(), items, this);
        // Two columns. For example, five guides fill three rows, and the last row holds one cell.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        rvGuides.setLayoutManager(manager);
        rvGuides.setHasFixedSize(true);
        rvGuides.setAdapter(adapterThumbnails);

        swipeRefreshGuides.setColorSchemeColors(ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light));

        swipeRefreshGuides.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until onSuccess or showDialog turns it off, because one of
                // those answers every request.
                swipeRefreshGuides.setRefreshing(true);
                // With no connection the presenter calls onError at once, which reaches showDialog
                // here before this returns.
                presenter.getGuides(getContext());
            }
        });

        // The empty text starts visible and is hidden only once a non-empty list of guides
        // arrives.
        tvNoGuides.setVisibility(View.VISIBLE);

        // Cell taps are found by this touch listener and go to onClick(int) below, which forwards
        // the position to the activity.
        rvGuides.addOnItemTouchListener(new RecyclerTouchListener(getContext(), rvGuides,
                new ClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        FragmentGuides.this.onClick(position);
                    }

                    // Long presses do nothing.
                    @Override
                    public void onLongClick(View view, int position) {
                    }
                }));

        return view;
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {
    }

    @Override
    public void onQRMenuClick(int type, String scanResult) {

    }

    @Override
    public void updateView() {
    }

    @Override
    public void onRefreshedError() {

    }

    /**
     * Runs on the main thread because it touches views. Messages reach it only between onStart and
     * onStop, while the fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Class identity is compared, so messages for any other list type are ignored.
        if(event.list_class != Guides.class)
            return;
        // The text is shown first and hidden again only for a non-empty Guides list. An empty list
        // or another element type shows the text but leaves the current items in the grid.
        tvNoGuides.setVisibility(View.VISIBLE);
        if(event.message instanceof List && ((List) event.message).size() > 0){
            // Only the first element is checked. The whole list is then added as Guides without
            // further checks.
            if(((List) event.message).get(0) instanceof Guides){
                tvNoGuides.setVisibility(View.GONE);
                // Replaces the guides already shown.
                items.clear();
                // Unlike onSuccess, a list from the event bus is not passed to the application.
                items.addAll((List<Guides>)event.message);
                adapterThumbnails.notifyDataSetChanged();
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
        // The cast fails with ClassCastException if the host activity is not a MainActivity.
        fragmentCallbacks = (MainActivity)context;
    }

    /**
     * Shows the settings frame and has the activity retitle the toolbar, show its back button and
     * hide its settings control.
     */
    @Override
    public void onSettingsClick() {
        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        frameLayoutSettingsGuides.setVisibility(View.VISIBLE);
        fragmentCallbacks.showBackButton();
        fragmentCallbacks.hideSettings();
    }

    @Override
    public void showProgress() {
        // Each call makes a new dialog, and only the latest one is kept for hideProgress to
        // dismiss.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // The presenter calls hideProgress on every result, even when no dialog was shown, so a
        // null dialog must be allowed.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // An empty list clears the grid. A non-list result, such as an error string, leaves items
        // and the empty text as they were.
        tvNoGuides.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        // Only a non-empty list whose first element is a Guides replaces the items. Only an empty
        // list clears the grid.
        if(object instanceof List<?>){
            if(((List) object).size() > 0){
                if(((List) object).get(0) instanceof Guides){
                    tvNoGuides.setVisibility(View.GONE);
                    items.clear();
                    items.addAll((List<Guides>)object);
                    ((MyApplication)getActivity().getApplication()).setGuides(items);
                    adapterThumbnails.notifyDataSetChanged();
                }
            }else{
                tvNoGuides.setVisibility(View.VISIBLE);
                items.clear();
                adapterThumbnails.notifyDataSetChanged();
            }
        }
        // Every result stops the spinner, whether it is a list or not.
        swipeRefreshGuides.setRefreshing(false);
    }

    @Override
    public void showDialog(String message) {
        DialogOneButton dialogOneButton = new DialogOneButton(getContext(), message);
        dialogOneButton.show();
        // Errors do not pass through onSuccess, so the spinner must also be stopped here.
        swipeRefreshGuides.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events only update the views while the fragment
        // is started.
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
        // Detaching the presenter makes results that arrive after destruction get dropped instead
        // of reaching this fragment.
        presenter.onDestroy();
    }

    public FragmentSettings getFragmentSettings() {
        // The embedded settings fragment found in onCreateView; null if the layout has none.
        return fragmentSettings;
    }

    public FrameLayout getFrameLayoutSettingsGuides() {
        return frameLayoutSettingsGuides;
    }

    @Override
    public void onClick(int pos) {
        // pos is the tapped cell's adapter position, which is also the index into items.
        fragmentCallbacks.showGuides(pos);
    }
}
