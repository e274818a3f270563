/*
 * Contract for sending a scanned stamp key to the server to earn stamps or redeem a reward,
 * reporting the outcome to a listener.
 */
package com.ralritor.punchcard.main.scanqr;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void earnStamps(Context context,String userId, String stampKey, OnRequestListener onRequestListener);
    void redeemReward(Context context,String userId, String rewardId, String stampKey, OnRequestListener onRequestListener);
}
