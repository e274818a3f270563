/*
 * Shows the user's transaction history as a list, or a text message in its place when there is
 * nothing to show. The first list comes from the application object when the view is created.
 * Later lists arrive as EventBus messages while the fragment is started, and each accepted one
 * gets a new adapter. A refresh asks the hosting MainActivity to fetch again, and the spinner
 * stops on the next matching event or when the host calls onRefreshedError.
 */
package com.ralritor.punchcard.main.transactions;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Transactions;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.TransactionCallback;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentTransactions extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ActivityCallback,
		FragmentLifecycle {

	/**
	 * Same reference the current adapter was built with, so clearing it here changes what the
	 * adapter shows.
	 */
	private List<Transactions> transactions;
	/**
	 * Static, so every instance shares it; it is set again each time the view is created.
	 */
	public static String backStackTitle;
	private TransactionsAdapter adapter;
	private MyApplication application;
	private TransactionCallback transactionCallback;

	@BindView(R.id.rv_transactions)
	RecyclerView rvTransactions;
	@BindView(R.id.sr_transactions)
	SwipeRefreshLayout srTransactions;
	@BindView(R.id.tv_no_transactions)
	CustomTextView tvNoTransactions;

	public FragmentTransactions() {
		// Required empty public constructor
	}

	@Override
	public void onSettingsClick() {

	}

	@Override
	public void onQRMenuClick(int id, String data) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		backStackTitle = "Transactions";
		View view = inflater.inflate(R.layout.fragment_transactions, container, false);
		// Fills the three annotated view fields, which init and every later method use, so it must
		// run before them.
		ButterKnife.bind(this, view);

		srTransactions.setOnRefreshListener(this);
		srTransactions.setColorSchemeColors(ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
				ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
				ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
				ContextCompat.getColor(getContext(), android.R.color.holo_red_light));
		init();
		return view;
	}

	private void init() {
		this.application = (MyApplication) getActivity().getApplication();
		transactions = new ArrayList<>();
		transactions = application.getTransactions();
		rvTransactions.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		adapter = new TransactionsAdapter(getContext(), transactions, application.getDefaultColor());
		rvTransactions.setAdapter(adapter);

		// The empty message is shown first and swapped for the list only when at least one item
		// exists; a null or empty list keeps the message.
		tvNoTransactions.setVisibility(View.VISIBLE);
		rvTransactions.setVisibility(View.GONE);

		if (transactions != null && transactions.size() > 0) {
			tvNoTransactions.setVisibility(View.GONE);
			rvTransactions.setVisibility(View.VISIBLE);
		}
		// Turns off the pull gesture, so swiping does not start onRefresh while the layout stays
		// disabled.
		srTransactions.setEnabled(false);
	}

	/**
	 * Runs on the main thread because it changes views, and ignores events for other list classes.
	 * A non-empty list whose first item is a Transactions is copied into a new list with a new
	 * adapter; for example, three items show the list and log 3. An empty list or any other
	 * payload leaves the empty message showing. In every case the spinner stops.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		if (event.list_class != Transactions.class) return;

		tvNoTransactions.setVisibility(View.VISIBLE);
		rvTransactions.setVisibility(View.GONE);

		if (event.message instanceof List) {
			List temp_list = (List) event.message;
			if (temp_list.size() > 0 && temp_list.get(0) instanceof Transactions) {
				transactions = new ArrayList<>();
				transactions.clear();
				transactions.addAll((List<Transactions>) event.message);
				rvTransactions.setVisibility(View.VISIBLE);
				tvNoTransactions.setVisibility(View.GONE);
				adapter = new TransactionsAdapter(getContext(), transactions, application.getDefaultColor());
				rvTransactions.setAdapter(adapter);
				Log.i("--onMessageEvent", String.valueOf(transactions.size()));
			}
		}
		Log.i("--onMessageEvent", "transaction received");
		srTransactions.setRefreshing(false);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Events arrive only between onStart and onStop. Unregistering in onStop keeps the next
		// onStart from registering twice, which EventBus rejects.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onRefresh() {
		srTransactions.setRefreshing(true);
		transactionCallback.onTransactionRefresh();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be MainActivity; any other context throws ClassCastException.
		transactionCallback = (MainActivity) context;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops a spinner still running from a refresh whose reply has not come back.
		srTransactions.setRefreshing(false);
	}

	@Override
	public void onRefreshedError() {
		srTransactions.setRefreshing(false);

		if (transactions != null) {
			transactions.clear();
		}
		tvNoTransactions.setVisibility(View.VISIBLE);
		rvTransactions.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPauseFragment() {

	}

	@Override
	public void onResumeFragment() {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
