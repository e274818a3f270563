/*
 * Shows the FAQs in a RecyclerView backed by the items list, which it shares with AdapterFAQs; the
 * SELECTED entry uses the expanded layout. Lists arrive in two ways: EventBus MessageEvents tagged
 * with FAQs.class while the fragment is started, and presenter replies after a swipe-to-refresh.
 * Row taps move the selection to the tapped entry, and the no-FAQs text is shown or hidden to
 * match the incoming data. Settings clicks reveal the frame holding the settings child fragment
 * and adjust the host activity's toolbar through FragmentCallbacks.
 */
package com.ralritor.punchcard.main.invite;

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

public class FragmentFAQs extends Fragment implements ActivityCallback,
        FragmentLifecycle, Callback, AdapterFAQs.ThumbnailClick {

    @BindView(R.id.rv_faqs)
    RecyclerView rvFaqs;

    private AdapterFAQs adapterFAQs;
    /**
     * This is the same list object the adapter holds, so it is only changed in place (clear,
     * addAll, set) and followed by a notify call. Assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<FAQs> items = new ArrayList<>();

    @BindView(R.id.frame_layout_settings_faqs)
    FrameLayout frameLayoutSettingsFaqs;

    @BindView(R.id.swipe_refresh_faqs)
    CustomSwipeToRefresh swipeRefreshFaqs;

    @BindView(R.id.tv_no_faqs)
    CustomTextView tvNoFaqs;

    private FragmentSettings fragmentSettings;
    private FragmentCallbacks fragmentCallbacks;

    private DialogProgress pDialog;
    private Presenter presenter;
    /**
     * Static, so the value is shared by every instance; onSettingsClick sets it and passes it to
     * the toolbar.
     */
    public static String backStackTitle = "";

    public FragmentFAQs() {

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_faqs, container, false);
        ButterKnife.bind(this, v);
        // The settings screen is a child fragment inside this layout, kept here for
        // getFragmentSettings.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_faqs);
        presenter = new PresenterImpl(this);
        // Passing this registers the fragment as the thumbnail click handler for selected rows.
        adapterFAQs = new AdapterFAQs(getContext(), items, FragmentFAQs.this);
        rvFaqs.setLayoutManager(new LinearLayoutManager(getContext()));
        SlideInUpAnimator slideInAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        // Change animations run for 1.5 seconds; these cover rows switching between the DEFAULT
        // and SELECTED layouts after notifyItemChanged.
        slideInAnimator.setChangeDuration(1500);
        rvFaqs.setItemAnimator(slideInAnimator);
        rvFaqs.setAdapter(adapterFAQs);

        rvFaqs.addOnItemTouchListener(new RecyclerTouchListener(getContext(), rvFaqs, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Example with statuses [SELECTED, DEFAULT, DEFAULT] and a tap at 2: entry 0 is
                // notified and set to DEFAULT, entry 1 stays DEFAULT, and entry 2 becomes SELECTED
                // and is notified. The result is [DEFAULT, DEFAULT, SELECTED]. Notifying entry 0
                // before changing its status still works because the rebind happens on a later
                // layout pass, after this handler returns.
                FAQs tempFAQ = items.get(position);
                // Tapping the row that is already selected does nothing, so no rebind happens.
                if (tempFAQ.getStatus() == FAQs.Status.SELECTED) {
                    return;
                }
                // The tapped entry becomes the only SELECTED one; every other entry is set to
                // DEFAULT, and the one that was SELECTED is rebound.
                tempFAQ.setStatus(FAQs.Status.SELECTED);
                int i = 0;
                for (FAQs current : items) {
                    if (i == position) {
                        items.set(position, tempFAQ);
                    } else {
                        if (current.getStatus() == FAQs.Status.SELECTED)
                            adapterFAQs.notifyItemChanged(i);
                        current.setStatus(FAQs.Status.DEFAULT);
                        items.set(i, current);
                    }
                    i++;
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
        swipeRefreshFaqs.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped again by onSuccess or showDialog, whichever the presenter
                // calls, including the no-internet case.
                swipeRefreshFaqs.setRefreshing(true);
                presenter.getFAQs(getContext());
            }
        });
        // Starts visible and is hidden once a non-empty FAQs list arrives.
        tvNoFaqs.setVisibility(View.VISIBLE);
        return v;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The bus carries lists of several classes; only those tagged with FAQs.class are handled
        // here.
        if (event.list_class != FAQs.class) {
            return;
        }
        // Stays visible unless the payload turns out to be a non-empty FAQs list; in that case
        // items also keeps its old contents.
        tvNoFaqs.setVisibility(View.VISIBLE);
        if (event.message instanceof List) {
            List<?> l = (List<?>) event.message;
            // Only the first element's type is checked before the unchecked cast that follows.
            if (l.size() > 0 && l.get(0) instanceof FAQs) {
                tvNoFaqs.setVisibility(View.GONE);
                items.clear();
                items.addAll((List<FAQs>) event.message);
                // A pushed list always opens with its first entry selected; a refresh instead
                // keeps the previously selected position.
                items.get(0).setStatus(FAQs.Status.SELECTED);
                adapterFAQs.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void updateView() {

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
        // The host must be MainActivity; any other activity makes this cast throw
        // ClassCastException.
        fragmentCallbacks = (MainActivity) context;
    }

    @Override
    public void onSettingsClick() {
        // Shows the settings frame over the list, sets the toolbar text to SETTINGS, shows the
        // back button and calls hideSettings on the host.
        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        frameLayoutSettingsFaqs.setVisibility(View.VISIBLE);
        fragmentCallbacks.showBackButton();
        fragmentCallbacks.hideSettings();
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog and drops any earlier reference, so hideProgress can only
        // dismiss the latest one.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onSuccess(Object o) {

        // Non-success API replies also arrive here as a String. They leave the list and the
        // "no FAQs" text untouched; an empty list clears the list.
        tvNoFaqs.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        if (o instanceof List) {
            List<?> l = (List<?>) o;
            if (l.size() > 0) {
                if (l.get(0) instanceof FAQs) {
                    tvNoFaqs.setVisibility(View.GONE);

                    // Records where the current selection sits so the same position can be
                    // reselected in the new data. The scan covers the whole list, so the last
                    // SELECTED entry wins. Example: entry 3 is selected and the new list has 6
                    // entries, so entry 3 of the new list becomes selected.
                    int index = -1;
                    for (FAQs f : items) {
                        if (f.getStatus().equals(FAQs.Status.SELECTED)) {
                            index = items.indexOf(f);
                        }
                    }

                    items.clear();
                    // After addAll refills items, the list is handed to the application through
                    // setFaqs before the selection is restored.
                    items.addAll((List<FAQs>) o);

                    ((MyApplication) getActivity().getApplication()).setFaqs(items);
                    // the refreshed list may be shorter than the previous one
                    if (index > -1 && index < items.size())
                        items.get(index).setStatus(FAQs.Status.SELECTED);
                    adapterFAQs.notifyDataSetChanged();
                }
            } else {
                tvNoFaqs.setVisibility(View.VISIBLE);
                items.clear();
                adapterFAQs.notifyDataSetChanged();
            }
        }
        // Reached for every reply, including String messages, so the refresh spinner always stops.
        swipeRefreshFaqs.setRefreshing(false);
    }

    @Override
    public void showDialog(String errorMessage) {
        // Errors such as no connection or a failed request appear in a one-button dialog, and the
        // refresh spinner stops.
        new DialogOneButton(getContext(), errorMessage).show();
        swipeRefreshFaqs.setRefreshing(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is subscribed only between onStart and onStop, so onMessageEvent runs only
        // while it is started.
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
        // Detaches this fragment from the presenter, so replies that arrive later are dropped by
        // the presenter's null checks.
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onQRMenuClick(int menuType, String linkType) {

    }

    public FragmentSettings getFragmentSettings() {
        return fragmentSettings;
    }

    public FrameLayout getFrameLayoutSettingsFaqs() {
        return frameLayoutSettingsFaqs;
    }

    @Override
    public void onRefreshedError() {

    }

    @Override
    public void onClick(int position) {

    }
}
