/*
 * Declares the requests behind the activity screens. Each reports through an OnRequestListener
 * instead of returning a value, and getBranches is the only one that takes no id.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
  void init(Context context, String id, final OnRequestListener onRequestListener);

  void getCard(Context context, String id, OnRequestListener onRequestListener);

  void getCardAndCardRewards(Context context, String id, OnRequestListener onRequestListener);

  void getReferralCode(Context context, String id, OnRequestListener onRequestListener);

  void getTransactions(Context context, String id, OnRequestListener onRequestListener);

  void getBranches(Context context, OnRequestListener onRequestListener);
}
