package com.ralritor.punchcard.main.activity;

import android.content.Context;

/**
 * Main-screen requests; onDestroy detaches the view so results arriving later are dropped.
 */
public interface Presenter {
    void init(Context context, String deviceTUID);
    void getCard(Context context, String cardTUID);
    void getTransactions(Context context,String cardTUID);
    void getBranches(Context context);
    void getCardAndCardRewards(Context context, String cardTUID);
    void getReferralCode(Context context, String deviceTUID);
    void onDestroy();
}
