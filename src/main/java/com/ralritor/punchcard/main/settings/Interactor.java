/*
 * Declares the requests behind the settings screens. Every method takes a Context and an
 * OnRequestListener and returns nothing, so results come back only through the listener. Every
 * method except updateProfile identifies the account by a user id string; updateProfile sends a
 * whole User object instead.
 */
package com.ralritor.punchcard.main.settings;

import android.content.Context;

import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor
{
  void getMembershipCard(Context context, String userId, OnRequestListener listener);
  
  /**
   * Links a membership card to the account; both the card number and QR are passed.
   */
  void membershipCardLink(Context context, String userId, String cardNumber, String qr, OnRequestListener listener);
  
  void merchantAchievementLikeOnFB(Context context, String userId, OnRequestListener listener);
  
  void sendReport(Context context, String userId, String message, OnRequestListener listener);
  
  void updateEmailAddress(Context context, String userId, String email, OnRequestListener listener);
  
  void updateMobileNumber(Context context, String userId, String mobileNumber, OnRequestListener listener);
  
  void updatePIN(Context context, String userId, String oldPin, String newPin, OnRequestListener listener);
  
  void updateProfile(Context context, User user, OnRequestListener listener);
  
  void uploadCustomerPhoto(Context context, String userId, String photo, OnRequestListener listener);
  
  void verifyEmail(Context context, String userId, String tag, OnRequestListener listener);
  
  void verifyPIN(Context context, String userId, String pin, OnRequestListener listener);
}
