/*
 * Activity-level hooks for settings, QR menu clicks and refresh errors.
 */
package com.ralritor.punchcard.interfaces;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface ActivityCallback {
    /**
     * TransactionType restricts onQRMenuClick's type to EARN (0) or REDEEM (1), checked at source
     * level only.
     */
    @IntDef({EARN,REDEEM})
    @Retention(RetentionPolicy.SOURCE)
    @interface TransactionType {}
    int EARN = 0;
    int REDEEM = 1;
    void onSettingsClick();
    void onQRMenuClick(@TransactionType int type, String name);
    void onRefreshedError();
}
