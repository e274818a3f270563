/*
 * Declares each backend call as a Retrofit POST whose body is built from the method's @Field
 * parameters, keyed by the names in the annotations. Calling a method only builds an rx
 * Observable; the request runs on subscribe, and Gson turns the body into a ResponseSuccess. A
 * non-2xx status or a network failure reaches the subscriber's onError instead, so callers must
 * handle both paths. Which key a value goes under depends only on its position, so swapping two
 * String arguments of the same call still compiles but sends each value under the other key.
 */
package com.ralritor.punchcard.api;

import com.ralritor.punchcard.api.apireturn.ResponseSuccess;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Retrofit endpoints of the backend. Every answer is a ResponseSuccess whose error_code decides
 * the outcome.
 */
public interface ApiInterface {

    @POST("api/merchantDesign")
    Observable<ResponseSuccess> merchantDesign();

    @FormUrlEncoded
    @POST("api/customerLogin")
    Observable<ResponseSuccess> customerLogin(@Field("mobile_no") String mobileNumber, @Field("pin") String pin, @Field("fb_id") String fbId);

    @FormUrlEncoded
    @POST("api/forgotPIN")
    Observable<ResponseSuccess> forgotPIN(@Field("mobile_no") String mobileNumber);

    /**
     * verifyMobileNumberViaOTP sends only user_id, and confirmMobileNumber sends the same user_id
     * plus the code.
     */
    @FormUrlEncoded
    @POST("api/verifyMobileNumberViaOTP")
    Observable<ResponseSuccess> verifyMobileNumberViaOTP(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("api/confirmMobileNumber")
    Observable<ResponseSuccess> confirmMobileNumber(@Field("user_id") String userId, @Field("code") String code);

    /**
     * Sends nine form fields in this parameter order; any field passed as null is dropped from the
     * body, as fb_id is at login.
     */
    @FormUrlEncoded
    @POST("api/register")
    Observable<ResponseSuccess> register(@Field("name") String fullName, @Field("email") String email, @Field("mobile_no") String mobileNumber,
                                         @Field("pin") String pin, @Field("fb_id") String fbId, @Field("photo") String photo,
                                         @Field("referral_code") String referralCode, @Field("card_no") String cardNumber,
                                         @Field("company_name") String companyName);

    @FormUrlEncoded
    @POST("api/deviceSet")
    Observable<ResponseSuccess> deviceSet(@Field("user_id") String userId, @Field("type") String type, @Field("model") String model,
                                          @Field("os") String os, @Field("os_version") String osVersion, @Field("token") String token,
                                          @Field("device_id") String deviceId);

    @POST("api/getBranches")
    Observable<ResponseSuccess> getBranches();

    @FormUrlEncoded
    @POST("api/getCard")
    Observable<ResponseSuccess> getCard(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("api/getCardRewards")
    Observable<ResponseSuccess> getCardRewards(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("api/getTransactions")
    Observable<ResponseSuccess> getTransactions(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("api/getMembershipCard")
    Observable<ResponseSuccess> getMembershipCard(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("api/getCustomerDetails")
    Observable<ResponseSuccess> getCustomerDetails(@Field("user_id") String userId);

    /**
     * These four calls look up by mobile_no rather than user_id.
     */
    @FormUrlEncoded
    @POST("api/getEvents")
    Observable<ResponseSuccess> getEvents(@Field("mobile_no") String mobileNumber);

    @FormUrlEncoded
    @POST("api/getMyTrip")
    Observable<ResponseSuccess> getMyTrip(@Field("mobile_no") String mobileNumber);

    @FormUrlEncoded
    @POST("api/getHotDeals")
    Observable<ResponseSuccess> getHotDeals(@Field("mobile_no") String mobileNumber);

    @FormUrlEncoded
    @POST("api/getGuides")
    Observable<ResponseSuccess> getGuides(@Field("mobile_no") String mobileNumber);

    @POST("api/getFAQs")
    Observable<ResponseSuccess> getFAQs();

    @POST("api/getSponsors")
    Observable<ResponseSuccess> getSponsors();

    @FormUrlEncoded
    @POST("api/getReferralCode")
    Observable<ResponseSuccess> getReferralCode(@Field("user_id") String userId);

    /**
     * earnStamps and redeemReward both send a stamp_key; redeemReward also names the reward by
     * reward_id.
     */
    @FormUrlEncoded
    @POST("api/earnStamps")
    Observable<ResponseSuccess> earnStamps(@Field("user_id") String userId, @Field("stamp_key") String stampKey);

    @FormUrlEncoded
    @POST("api/redeemReward")
    Observable<ResponseSuccess> redeemReward(@Field("user_id") String userId, @Field("reward_id") String rewardId, @Field("stamp_key") String stampKey);

    /**
     * mobile_numbers is a single string field, so the caller must already have joined several
     * numbers into it.
     */
    @FormUrlEncoded
    @POST("api/inviteFriends")
    Observable<ResponseSuccess> inviteFriends(@Field("user_id") String userId, @Field("mobile_numbers") String mobileNumbers);

    @FormUrlEncoded
    @POST("api/verifyEmail")
    Observable<ResponseSuccess> verifyEmail(@Field("user_id") String userId);

    @FormUrlEncoded
    @POST("api/confirmEmail")
    Observable<ResponseSuccess> confirmEmail(@Field("user_id") String userId, @Field("code") String code);

    /**
     * The photo travels as text inside a form field, URL-encoded along with the rest of the body.
     */
    @FormUrlEncoded
    @POST("api/uploadCustomerPhoto")
    Observable<ResponseSuccess> uploadCustomerPhoto(@Field("user_id") String userId, @Field("photo_base64") String photoBase64);

    @FormUrlEncoded
    @POST("api/updateProfile")
    Observable<ResponseSuccess> updateProfile(@Field("user_id") String userId, @Field("name") String fullName,
                                              @Field("gender") String gender, @Field("birthdate") String birthDate);

    /**
     * old_pin and new_pin go in one call, while verifyPIN below checks a single pin on its own.
     */
    @FormUrlEncoded
    @POST("api/updatePIN")
    Observable<ResponseSuccess> updatePIN(@Field("user_id") String userId, @Field("old_pin") String oldPin, @Field("new_pin") String newPin);

    @FormUrlEncoded
    @POST("api/verifyPIN")
    Observable<ResponseSuccess> verifyPIN(@Field("user_id") String userId, @Field("pin") String pin);

    @FormUrlEncoded
    @POST("api/updateMobileNumber")
    Observable<ResponseSuccess> updateMobileNumber(@Field("user_id") String userId, @Field("mobile_no") String mobileNumber);

    @FormUrlEncoded
    @POST("api/updateEmailAddress")
    Observable<ResponseSuccess> updateEmailAddress(@Field("user_id") String userId, @Field("email") String email);

    @FormUrlEncoded
    @POST("api/sendReport")
    Observable<ResponseSuccess> sendReport(@Field("user_id") String userId, @Field("message") String message);

    @FormUrlEncoded
    @POST("api/membershipCardLink")
    Observable<ResponseSuccess> membershipCardLink(@Field("user_id") String userId, @Field("card_no") String cardNumber, @Field("qr") String qr);

    /**
     * Only user_id is sent; no achievement name goes with it.
     */
    @FormUrlEncoded
    @POST("api/merchantAchievementLikeOnFB")
    Observable<ResponseSuccess> merchantAchievementLikeOnFB(@Field("user_id") String userId);
}
