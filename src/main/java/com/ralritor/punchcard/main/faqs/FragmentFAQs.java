/*
 * Hosts the FAQ list by owning the items list shared with AdapterFAQs and filling it from two
 * sources. Swipe-to-refresh asks the presenter for data, and the presenter answers through the
 * Callback methods hideProgress, onSuccess and showDialog; the last two stop the refresh spinner.
 * While started, the fragment is also registered on the EventBus and accepts FAQ lists posted as
 * MessageEvents. A row tap moves the SELECTED status so the adapter redraws that row expanded.
 * onSettingsClick reveals an embedded settings fragment and updates the host's toolbar through the
 * MainActivity callbacks.
 */
package com.ralritor.punchcard.main.faqs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.FAQs;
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
import com.ralritor.punchcard.utils.recyclerview_item_animators.animators.SlideInUpAnimator;
import com.ralritor.punchcard.views.CustomSwipeToRefresh;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentFAQs extends Fragment implements ActivityCallback, FragmentLifecycle, Callback,
        AdapterFAQs.ThumbnailClick {

    /**
     * Static, so the value is shared by every instance; onSettingsClick sets it before passing it
     * to the toolbar.
     */
    public static String backStackTitle = "";

    @BindView(R.id.rv_faqs) RecyclerView rvFaqs;
    @BindView(R.id.frame_layout_settings_faqs) FrameLayout frameLayoutSettingsFaqs;
    @BindView(R.id.swipe_refresh_faqs) CustomSwipeToRefresh swipeRefreshFaqs;
    @BindView(R.id.tv_no_faqs) CustomTextView tvNoFaqs;

    private FragmentCallbacks fragmentCallbacks;
    private FragmentSettings fragmentSettings;
    private DialogProgress pDialog;
    private Presenter presenter;

    private AdapterFAQs adapterFAQs;
    /**
     * The same list object is given to the adapter, so each update below mutates it in place and
     * then notifies the adapter rather than replacing it.
     */
    private List<FAQs> items = new ArrayList<>();

    public FragmentFAQs() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_faqs, container, false);
        ButterKnife.bind(this, view);
        // The settings screen is a child fragment declared in the layout; onSettingsClick makes
        // its container frame visible.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_faqs);
        presenter = new PresenterImpl(this);

        adapterFAQs = new AdapterFAQs(getContext(), items, this);
        rvFaqs.setLayoutManager(new LinearLayoutManager(getContext()));
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        animator.setChangeDuration(1500);
        rvFaqs.setItemAnimator(animator);
        rvFaqs.setAdapter(adapterFAQs);

        rvFaqs.addOnItemTouchListener(new RecyclerTouchListener(getContext(), rvFaqs, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Moves the selection to the tapped row. Example: A is selected and C is tapped at
                // position 2. C becomes SELECTED. The loop finds A still SELECTED at 0, notifies
                // row 0 and resets A to DEFAULT, then resets B. Row 2 is notified last. Row 0 is
                // notified before A's status changes; this works because RecyclerView rebinds on
                // its next layout pass, after this handler returns.
                FAQs item = items.get(position);
                // Tapping the row that is already selected changes nothing and triggers no rebind.
                if (item.getStatus() == FAQs.Status.SELECTED)
                    return;
                item.setStatus(FAQs.Status.SELECTED);

                int pos = 0;
                for (FAQs faq : items) {
                    if (pos == position) {
                        items.set(position, item);
                    } else {
                        if (faq.getStatus() == FAQs.Status.SELECTED)
                            adapterFAQs.notifyItemChanged(pos);
                        faq.setStatus(FAQs.Status.DEFAULT);
                        items.set(pos, faq);
                    }
                    pos++;
                }

                adapterFAQs.notifyItemChanged(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        swipeRefreshFaqs.setColorSchemeColors(ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light));
        // The presenter's answer arrives through onSuccess or showDialog, and both turn the
        // spinner off.
        swipeRefreshFaqs.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshFaqs.setRefreshing(true);
                presenter.getFAQs(getContext());
            }
        });

        // Stays visible until a non-empty FAQs list arrives through the bus or the presenter.
        tvNoFaqs.setVisibility(View.VISIBLE);

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events tagged with FAQs.class are handled.
        if (event.list_class != FAQs.class)
            return;

        tvNoFaqs.setVisibility(View.VISIBLE);
        if (event.message instanceof List) {
            List aList = (List) event.message;
            if (aList.size() > 0) {
                // Only the first element's type is checked before the whole list is copied in. An
                // empty list keeps the empty message visible and leaves the old items untouched.
                if (aList.get(0) instanceof FAQs) {
                    tvNoFaqs.setVisibility(View.GONE);

                    items.clear();
                    items.addAll((List) event.message);
                    // A list delivered through the bus starts with its first entry expanded,
                    // whatever was selected before.
                    items.get(0).setStatus(FAQs.Status.SELECTED);
                    adapterFAQs.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void updateView() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be MainActivity, or this cast throws ClassCastException.
        fragmentCallbacks = (MainActivity) context;
    }

    @Override
    public void onSettingsClick() {
        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        frameLayoutSettingsFaqs.setVisibility(View.VISIBLE);
        fragmentCallbacks.showBackButton();
        fragmentCallbacks.hideSettings();
    }

    @Override
    public void onRefreshedError() {

    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog, and hideProgress dismisses only the latest one.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog != null)
            if (pDialog.isShowing())
                pDialog.dismiss();
    }

    @Override
    public void onSuccess(Object data) {
        // A non-list result, such as an error string, leaves the list and the empty message as
        // they were; an empty list clears the list.
        tvNoFaqs.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (data instanceof List) {
            List dataList = (List) data;
            if (dataList.size() > 0) {
                if (dataList.get(0) instanceof FAQs) {
                    tvNoFaqs.setVisibility(View.GONE);
                    // The old selection is kept by position, not by identity. If row 2 was
                    // selected and the new list has 5 entries, row 2 of the new list is selected;
                    // with only 2 entries, nothing is.
                    int selectedIndex = -1;
                    for (FAQs faq : items) {
                        if (faq.getStatus().equals(FAQs.Status.SELECTED))
                            selectedIndex = items.indexOf(faq);
                    }
                    items.clear();
                    items.addAll(dataList);
                    ((MyApplication) getActivity().getApplication()).setFaqs(items);
                    if (selectedIndex > -1 && selectedIndex < items.size())
                        items.get(selectedIndex).setStatus(FAQs.Status.SELECTED);
                    adapterFAQs.notifyDataSetChanged();
                }
            } else {
                tvNoFaqs.setVisibility(View.VISIBLE);
                items.clear();
                adapterFAQs.notifyDataSetChanged();
            }
        }

        // Runs for every result, including the non-list error message from the interactor, so the
        // spinner stops in each case.
        swipeRefreshFaqs.setRefreshing(false);
    }

    @Override
    public void showDialog(String message) {
        new DialogOneButton(getContext(), message).show();

        swipeRefreshFaqs.setRefreshing(false);
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the fragment is
        // stopped do not reach onMessageEvent.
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
        // Detaches this fragment from the presenter so that a response arriving later is dropped.
        presenter.onDestroy();
    }

    @Override
    public void onQRMenuClick(int position, String qrCode) {
    }

    public FragmentSettings getFragmentSettings() {
        return fragmentSettings;
    }

    public FrameLayout getFrameLayoutSettingsFaqs() {
        return frameLayoutSettingsFaqs;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
