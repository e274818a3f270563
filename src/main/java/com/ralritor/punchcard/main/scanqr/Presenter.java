/*
 * Contract the scanner screen uses to start earn or redeem requests and to detach itself.
 */
package com.ralritor.punchcard.main.scanqr;

import android.content.Context;

public interface Presenter {
    void earnStamps(Context context,String userId, String stampKey);
    void redeemReward(Context context,String userId, String rewardId, String stampKey);
    void onDestroy();
}
