/*
 * Lets a view request a reward redemption and detach itself when it is destroyed.
 */
package com.ralritor.punchcard.main.punchcard;

import android.content.Context;

import com.ralritor.punchcard.api.objects.Card;

public interface Presenter {

    void redeemReward(Context mContext, String customerId, String appId, final Card.Reward reward);

    void onDestroy();
}
