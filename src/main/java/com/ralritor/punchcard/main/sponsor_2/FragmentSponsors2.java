/*
 * Shows sponsors in a two-column grid with pull-to-refresh and an embedded settings panel. A
 * refresh asks the presenter for sponsors, and the presenter answers through onSuccess, showDialog
 * and hideProgress. Sponsor lists posted on the event bus arrive in onMessageEvent. Both paths
 * refill the single items list that the adapter reads, then notify it. The view must be created
 * before the presenter or the bound fields are used, and the host activity must be a MainActivity,
 * which receives taps and settings toolbar changes.
 */
package com.ralritor.punchcard.main.sponsor_2;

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
import com.ralritor.punchcard.api.objects.Sponsors;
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

public class FragmentSponsors2 extends Fragment implements ActivityCallback, FragmentLifecycle, Callback, AdapterThumbnails.ThumbnailClick {


    /**
     * Static, so it is shared by every instance of this class; it holds the toolbar title set when
     * settings opens.
     */
    public static String backStackTitle = "";

    @BindView(R.id.tv_no_sponsors)
    CustomTextView tvNoSponsors;
    @BindView(R.id.rv_sponsors)
    RecyclerView rvSponsors;
    @BindView(R.id.swipe_refresh_sponsors)
    CustomSwipeToRefresh swipeRefreshSponsors;
    @BindView(R.id.frame_layout_settings_sponsors)
    FrameLayout frameLayoutSettingsSponsors;


    /**
     * Handed to the adapter by reference, so it is only cleared and refilled, never replaced.
     */
    private List<Sponsors> items = new ArrayList<>();
    private Presenter presenter;
    private AdapterThumbnails adapterThumbnails;
    /**
     * Created only in showProgress, so it stays null until that runs.
     */
    private DialogProgress pDialog;
    private FragmentSettings fragmentSettings;
    private FragmentCallbacks fragmentCallbacks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sponsors_2, container, false);
        ButterKnife.bind(this, view);
        // Stays null if no fragment with this id exists among the child fragments.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_sponsors);
        presenter = new PresenterImpl(this);
        adapterThumbnails = new AdapterThumbnails(getContext(), items, this);
        // Two cells per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 2);
        rvSponsors.setLayoutManager(mLayoutManager);
        rvSponsors.setHasFixedSize(true);
        rvSponsors.setAdapter(adapterThumbnails);
        swipeRefreshSponsors.setColorSchemeColors(
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light));
        swipeRefreshSponsors.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays until onSuccess or showDialog turns it off; a missing
                // connection reaches showDialog at once through the presenter.
                swipeRefreshSponsors.setRefreshing(true);
                presenter.getSponsor(getContext());
            }
        });

        // Shown until a non-empty sponsor list arrives in onSuccess or onMessageEvent.
        tvNoSponsors.setVisibility(View.VISIBLE);

        rvSponsors.addOnItemTouchListener(new RecyclerTouchListener(getContext(), rvSponsors, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Taps on a cell go to this fragment's onClick with the cell's position.
                FragmentSponsors2.this.onClick(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return view;
    }

    /**
     * Runs on the main thread, and only between onStart and onStop, while the fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Events tagged with any other class are ignored.
        if (event.list_class != Sponsors.class)
            return;
        // Shown first, so any message that is not a non-empty Sponsors list leaves the empty
        // message showing. Only the first element's type is checked.
        tvNoSponsors.setVisibility(View.VISIBLE);
        if (event.message instanceof List) {
            List l = (List) event.message;
            if (l.size() > 0 && l.get(0) instanceof Sponsors) {

                tvNoSponsors.setVisibility(View.GONE);
                // Replaces items, as onSuccess does.
                items.clear();
                items.addAll((List<Sponsors>) event.message);
                adapterThumbnails.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        fragmentCallbacks = (MainActivity) context;
    }

    @Override
    public void onSettingsClick() {

        // Writes the shared static title before the toolbar reads it.
        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        frameLayoutSettingsSponsors.setVisibility(View.VISIBLE);
        fragmentCallbacks.showBackButton();
        fragmentCallbacks.hideSettings();
    }

    @Override
    public void onQRMenuClick(int position, String data) {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void showProgress() {

        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {

        // Guards against hideProgress arriving when showProgress never ran or the dialog is
        // already gone.
        if (pDialog!= null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onSuccess(Object o) {

        // A non-list result, such as the error string the interactor passes on a failed code,
        // leaves the grid and the empty message as they were and only stops the refresh.
        tvNoSponsors.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        if (o instanceof List)
        {
            List list = ((List) o);
            if (list.size() > 0)
            {
                if (list.get(0) instanceof Sponsors)
                {
                    tvNoSponsors.setVisibility(View.GONE);
                    items.clear();
                    // Example: a response of three sponsors clears the old cells and leaves three,
                    // and that list is also given to MyApplication.
                    items.addAll(list);
                    ((MyApplication)getActivity().getApplication()).setSponsors(items);
                    adapterThumbnails.notifyDataSetChanged();
                }
            }
            else
            {
                // An empty response clears the grid and shows the empty message.
                tvNoSponsors.setVisibility(View.VISIBLE);
                items.clear();
                adapterThumbnails.notifyDataSetChanged();
            }
        }
        // Runs on every result, list or not, so the refresh spinner always stops.
        swipeRefreshSponsors.setRefreshing(false);
    }

    @Override
    public void onRefreshedError() {

    }

    @Override
    public void showDialog(String message) {

        DialogOneButton d = new DialogOneButton(getContext(), message);
        d.show();
        // Errors stop the refresh spinner here, as onSuccess does for results.
        swipeRefreshSponsors.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not delivered to it.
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
        // Detaches this fragment from the presenter, so results arriving after destruction are
        // dropped.
        presenter.onDestroy();
    }

    @Override
    public void onClick(int position) {

        // Passes the grid position to the host activity.
        fragmentCallbacks.showHotDeals(position);

    }

    public FragmentSettings getFragmentSettings() {
        return fragmentSettings;
    }

    public FrameLayout getFrameLayoutSettingsSponsors() {
        return frameLayoutSettingsSponsors;
    }
}
