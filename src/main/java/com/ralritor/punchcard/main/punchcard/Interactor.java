/*
 * Declares the one operation the punch-card screen needs from its data layer: redeeming a reward
 * and reporting the outcome through an OnRequestListener.
 */
package com.ralritor.punchcard.main.punchcard;

import android.content.Context;

import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {

    void redeemReward(Context context, String customerId, String appId, Card.Reward reward,
                      OnRequestListener onRequestListener);
}
