/*
 * Shows the application's branch list in a pull-to-refresh RecyclerView and can push a QR scanner
 * screen on top of it as a child fragment. A refresh request goes to the host activity through
 * BranchesCallback, and the new list comes back as an event-bus MessageEvent. That event refills
 * the list in place, stores it in the application and redraws the adapter. The inner adapter reads
 * the fragment's branchList and utils fields directly, so init must set both before any rows are
 * bound. The host must be a MainActivity, because onAttach casts to it for both callbacks.
 */
package com.ralritor.punchcard.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.BranchesCallback;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.scanqr.FragmentScanQRCode;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ResourceType")
public class FragmentBranches extends Fragment implements ActivityCallback, SwipeRefreshLayout.OnRefreshListener, FragmentLifecycle {

    private BranchesCallback branchesCallback;
    private FragmentCallbacks fragmentCallbacks;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_branches)
    SwipeRefreshLayout swipeRefreshBranches;
    private Utils utils;
    private List<Branches> branchList;
    private MyApplication application;
    /**
     * Set to the QR scanner while it is on the child back stack, and cleared when the stack
     * empties; onPauseFragment forwards to it only when it is non-null.
     */
    private FragmentLifecycle fragmentLifecycle;
    /**
     * Static, so it is shared across every instance; set to "Booth" when a view is created and to
     * "BRANCHES" when the child stack empties on page index 4.
     */
    public static String backStackTitle;


    private BranchesAdapter adapter;
    private FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        backStackTitle = "Booth";
        View view = inflater.inflate(R.layout.fragment_merchants, container, false);
        ButterKnife.bind(this, view);


        // Keeps list state in step with the child stack. When it is empty, refresh is enabled, the
        // back button is hidden and pause forwarding stops. While a child is shown, refresh is
        // disabled. Removed again in onDestroyView, so a recreated view adds only its own.
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                FragmentManager fm = getChildFragmentManager();

                if (fm.getBackStackEntryCount() == 0) {
                    swipeRefreshBranches.setEnabled(true);
                    fragmentCallbacks.hideBackButton();
                    fragmentLifecycle = null;
                    // The toolbar is reset only when the selected page index is 4, so leaving the
                    // scanner while another page is showing leaves the toolbar text alone.
                    if(MainActivity.selectedPageIndex==4){
                        fragmentCallbacks.changeToolbarText("BRANCHES");
                        FragmentBranches.backStackTitle = "BRANCHES";
                    }
                } else {
                    swipeRefreshBranches.setEnabled(false);
                    fragmentCallbacks.changeToolbarText("BOOTHS");
                }
            }
        });

        swipeRefreshBranches.setOnRefreshListener(this);
        swipeRefreshBranches.setColorSchemeColors(
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light));

        return view;

    }

    @Override
    public void onDestroyView() {
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner here because a refresh reply that arrives after onStop, when the bus
        // registration is gone, would never reach onMessageEvent to stop it.
        swipeRefreshBranches.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so each time the fragment returns to the foreground the list is
        // re-read from the application and a fresh adapter is set.
        init();
    }

    @Override
    public void onPauseFragment() {
        Log.i("--branch", "onPauseFragment");
        if (fragmentLifecycle != null) {
            fragmentLifecycle.onPauseFragment();
        }
    }

    @Override
    public void onResumeFragment() {
        Log.i("--branch", "onResumeFragment");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a MainActivity; the same activity serves as
        // both callback interfaces.
        MainActivity mainActivity = (MainActivity) context;
        fragmentCallbacks = mainActivity;
        branchesCallback = mainActivity;
    }

    /**
     * Reloads branchList from the application and attaches a new adapter; the ArrayList created
     * first is replaced at once by the application's list.
     */
    private void init() {
        application = (MyApplication) getActivity().getApplication();
        branchList = new ArrayList<>();
        utils = new Utils(getContext());
        branchList = application.getBranchList();
        filterBranch();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new BranchesAdapter();
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onQRMenuClick(int position, String id) {
        // Swaps the scanner into the child container and records it on the back stack, so a back
        // press pops it and the back-stack listener then restores the list state.
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        FragmentScanQRCode fragmentScanQRCode = new FragmentScanQRCode();
        childFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.rel_fragment_container, fragmentScanQRCode);
        fragmentTransaction.addToBackStack(FragmentScanQRCode.class.getSimpleName());
        // Commits even after instance state is saved instead of throwing, but in that case the
        // transaction can be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        fragmentCallbacks.showBackButton();
        // Stored so that later onPauseFragment calls reach the scanner.
        fragmentLifecycle = fragmentScanQRCode;
    }

    private void filterBranch() {
        if (branchList == null) return;
    }

    /**
     * Receives branch list updates from the event bus and refreshes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        // Events for other types only stop the spinner. For branch events the existing list object
        // is emptied and refilled rather than replaced, so the adapter, which reads branchList,
        // shows the new rows after notifyDataSetChanged.
        if (messageEvent.list_class == Branches.class) {
            // Put the incoming list into branch list
            if (branchList == null) {
                branchList = new ArrayList<>();
            }
            branchList.clear();
            // Relies on message being a Collection whenever list_class is Branches.class; any
            // other payload throws ClassCastException at this cast.
            branchList.addAll((Collection<Branches>) messageEvent.message);
            filterBranch();
            // Writes the refreshed list back so that the next init, on resume, shows it.
            application.setBranchList(branchList);
            adapter.notifyDataSetChanged();
        }
        // Runs for every MessageEvent, including those for other list classes, so any event ends
        // the refresh animation.
        swipeRefreshBranches.setRefreshing(false);

    }

    @Override
    public void onRefresh() {
        // Only forwards the request; the spinner keeps going until onMessageEvent or onPause turns
        // it off.
        branchesCallback.onBranchRefresh();
    }

    @Override
    public void onRefreshedError() {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events posted while the fragment is
        // stopped are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
    @Override
    public void onSettingsClick() {

    }

    /**
     * Reads the enclosing fragment's branchList and utils, so it only works after init; it holds
     * no data of its own.
     */
    class BranchesAdapter extends RecyclerView.Adapter<BranchesAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_branch, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.tvBranchName.setText(branchList.get(position).getBranchName());
            holder.tvBranchAddress.setText(branchList.get(position).getBranchAddress());
            utils.getImageFromURL(holder.imgBranchLogo, branchList.get(position).getBranchLogoUrl());
        }


        @Override
        public int getItemCount() {
            // Returns 0 while branchList is null, so a list that has not loaded yet shows no rows
            // instead of throwing.
            return branchList == null ? 0 : branchList.size();
        }


        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_branch_name)
            TextView tvBranchName;
            @BindView(R.id.tv_branch_address)
            TextView tvBranchAddress;
            @BindView(R.id.img_branch_logo)
            ImageView imgBranchLogo;

            public ViewHolder(View itemView) {
                super(itemView);
                // Fills the three annotated fields through the generated ViewHolder binding; the
                // row layout must contain all three ids.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
