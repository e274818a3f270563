/*
 * Turns each transaction into a list row with an icon, a details line, an optional second line and
 * a date line. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder, which picks
 * text and icon by transaction type and then overrides them for voided entries. The highlight
 * color in the HTML text comes from the button style stored in shared preferences and is read
 * again on every bind.
 */
package com.ralritor.punchcard.main.transactions;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.AchievementEnum;
import com.ralritor.punchcard.api.objects.Transactions;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.views.CustomTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.ViewHolder> {
	private Context context;
	/**
	 * Held by reference, not copied, so changes the caller makes show after notifyDataSetChanged.
	 */
	private List<Transactions> transactions;
	private int defaultColor;

	/**
	 * Reads each item's date string; the next two formats split it into a day line and a 12-hour
	 * clock, so 14:05:00 becomes 02:05 PM.
	 */
	private SimpleDateFormat baseDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat dateOnlyFormat = new SimpleDateFormat("dd MMMM yyyy");
	private SimpleDateFormat hourOnlyFormat = new SimpleDateFormat("hh:mm a");
	private Date transactionDate;
	private SharedPreferencesUtil sharedPreferencesUtil;
	private HashMap<String, String> hashMap;


	public TransactionsAdapter(Context context, List<Transactions> transactions, int defaultColor) {
		this.transactions = transactions;
		this.defaultColor = defaultColor;
		this.context = context;
		sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_promo_name)
		TextView tvPromoName;
		@BindView(R.id.img_transaction_icon)
		ImageView imgTransactionIcon;
		@BindView(R.id.tv_transaction_details)
		CustomTextView tvTransactionDetails;
		@BindView(R.id.tv_transaction_date)
		CustomTextView tvTransactionDate;

		public ViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final ViewGroup itemView = (ViewGroup) LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_transaction, parent, false);

		return new ViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		hashMap = new HashMap<>();
		hashMap = sharedPreferencesUtil.getButtonStyle();
		Transactions transactions_item = transactions.get(position);
		// Reset on every bind because the earn branch hides it and holders are recycled.
		holder.tvPromoName.setVisibility(View.VISIBLE);
		String dateOnly = null;
		String hourOnly = null;
		// On a ParseException the trace is printed and both parts stay null, so the date line
		// reads "null | null".
		try {
			transactionDate = baseDateFormat.parse(transactions_item.getDate());
			dateOnly = dateOnlyFormat.format(transactionDate);
			hourOnly = hourOnlyFormat.format(transactionDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Type 1 hides the second line and shows the stamp count and branch in highlighted bold.
		// Types other than 1, 2 and 3 set no text or icon, so a recycled holder keeps what it last
		// showed.
		if (transactions_item.getType() == 1) { //EARN
			holder.tvPromoName.setTextColor(defaultColor);
			holder.imgTransactionIcon.setImageResource(R.drawable.ic_earned);
			String msg = "Congratulations! You've earned <font color=" + hashMap.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT) + "><b>" +
					transactions_item.getStamps() + " Stamp(s)</b></font> at <font color=" + hashMap.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT) +
					"><b>" + transactions_item.getBranch() + "</b></font>";
			holder.tvTransactionDetails.setText(Html.fromHtml(msg));
			holder.tvPromoName.setVisibility(View.GONE);

		} else if (transactions_item.getType() == 2) { //Redeem
			holder.tvPromoName.setTextColor(defaultColor);
			holder.imgTransactionIcon.setImageResource(R.drawable.ic_redeemed);
			holder.tvTransactionDetails.setText("You have successfully redeemed this reward:");
			holder.tvPromoName.setText(transactions_item.getReward());
		} else if (transactions_item.getType() == 3) { //Achievement
			// Gets the achievement's display name from AchievementEnum, using the name stored on
			// the item.
			String msg = "Achievement: " + "<font color=" + hashMap.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT) + "><b>" +
					AchievementEnum.getAchievement(transactions_item.getAchievement().getName()).getAchievementName() + "</b></font>";
			String msg2 = "Congratulations! You've earned <font color=" + hashMap.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT) + "><b>" +
					transactions_item.getStamps() + " Stamp(s)</b></font>";

			holder.imgTransactionIcon.setImageResource(R.drawable.ic_redeemed);

			// The two-argument fromHtml exists only from Android N, so older versions use the
			// single-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				holder.tvTransactionDetails.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
				holder.tvPromoName.setText(Html.fromHtml(msg2, Html.FROM_HTML_MODE_LEGACY));

			} else {
				holder.tvTransactionDetails.setText(Html.fromHtml(msg));
				holder.tvPromoName.setText(Html.fromHtml(msg2));
			}
		}

		// Runs after the type branch, so a voided item keeps its second line but gets this details
		// text and the void icon. The amount is added only when stamps is above zero.
		if (transactions_item.getStampVoid()) {
			String msg = "System voided this erroneous transaction";
			if (transactions_item.getStamps() > 0) {
				msg += " <font color=" + hashMap.get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT) + "><b>(" +
						transactions_item.getAmount() + " Php)</b></font>";
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				holder.tvTransactionDetails.setText(Html.fromHtml(msg, Html.FROM_HTML_MODE_LEGACY));
			} else {
				holder.tvTransactionDetails.setText(Html.fromHtml(msg));
			}
			holder.imgTransactionIcon.setImageResource(R.drawable.ic_void);
		}
		holder.tvTransactionDate.setText(dateOnly + " | " + hourOnly);
	}


	@Override
	public int getItemCount() {
		// Counts the shared list, so it follows any clear the fragment makes.
		return transactions.size();
	}
}
