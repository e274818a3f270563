/*
 * Callback adding a hook fired when OTP verification succeeds.
 */
package com.ralritor.punchcard.interfaces;

public interface VerifyOtpCallBack  extends Callback{
    void onOtpSuccess();
}
