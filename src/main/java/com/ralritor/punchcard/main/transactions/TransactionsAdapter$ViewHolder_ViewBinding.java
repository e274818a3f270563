/*
 * Fills a transaction row holder's name text, icon, details text and date text from the row view
 * by id. Each lookup fails if the view is absent or has the wrong type. unbind nulls those four
 * fields and drops the holder, so the same binding cannot be unbound twice.
 */
package com.ralritor.punchcard.main.transactions;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

public class TransactionsAdapter$ViewHolder_ViewBinding<T extends TransactionsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TransactionsAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvPromoName = finder.findRequiredViewAsType(source, R.id.tv_promo_name, "field 'tvPromoName'", TextView.class);
    target.imgTransactionIcon = finder.findRequiredViewAsType(source, R.id.img_transaction_icon, "field 'imgTransactionIcon'", ImageView.class);
    target.tvTransactionDetails = finder.findRequiredViewAsType(source, R.id.tv_transaction_details, "field 'tvTransactionDetails'", CustomTextView.class);
    target.tvTransactionDate = finder.findRequiredViewAsType(source, R.id.tv_transaction_date, "field 'tvTransactionDate'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call ends here because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPromoName = null;
    target.imgTransactionIcon = null;
    target.tvTransactionDetails = null;
    target.tvTransactionDate = null;

    this.target = null;
  }
}
