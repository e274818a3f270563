/*
 * Declares the data requests a screen's presenter serves, each taking a Context and most a user
 * ID, plus onDestroy for when the screen goes away.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;

public interface Presenter {
    void init(Context context, String userID);
    void getCard(Context context, String userID);
    void getTransactions(Context context,String userID);
    void getBranches(Context context);
    void getCardAndCardRewards(Context context, String userID);
    void getReferralCode(Context context, String userID);
    void onDestroy();
}
