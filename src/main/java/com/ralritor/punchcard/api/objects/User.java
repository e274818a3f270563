/*
 * Holds a customer as Gson reads it from the answer keys in the annotations, with a getter and
 * setter for each field so the same object can also be filled by hand. Every field is a String
 * except the two verification flags, which are boxed Booleans that the getters turn into plain
 * booleans. No field is checked or normalised here.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a customer. The keys match the ones SharedPreferencesUtil stores.
 */
public class User {
    /**
     * The id key maps to userID, and FragmentChangeEmailAddress sends this value as user_id.
     */
    @SerializedName("id")
    private String userID;
    @SerializedName("profile_id")
    private String profileID;
    @SerializedName("name")
    private String fullName;
    @SerializedName("email")
    private String emailAddress;
    @SerializedName("mobile_no")
    private String mobileNumber;
    @SerializedName("birthdate")
    private String birthDate;
    @SerializedName("gender")
    private String gender;
    @SerializedName("qr")
    private String qr;
    /**
     * qr and qr_base64 are separate keys, and this class keeps no link between them; the same goes
     * for photo and photo_base64.
     */
    @SerializedName("qr_base64")
    private String qrBase64;
    @SerializedName("photo")
    private String photo;
    @SerializedName("photo_base64")
    private String photoBase64;
    @SerializedName("fb_id")
    private String facebookID;
    /**
     * Boxed, so a missing key stays null, which getEmailVerified reports as false.
     */
    @SerializedName("email_verified")
    private Boolean emailVerified;
    @SerializedName("mobile_verified")
    private Boolean mobileVerified;
    /**
     * Dates stay raw strings; neither birthdate nor registration_date is parsed.
     */
    @SerializedName("registration_date")
    private String registrationDate;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getProfileID() {
        return profileID;
    }

    public void setProfileID(String profileID) {
        this.profileID = profileID;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getQr() {
        return qr;
    }

    public void setQr(String qr) {
        this.qr = qr;
    }

    public String getQrBase64() {
        return qrBase64;
    }

    public void setQrBase64(String qrBase64) {
        this.qrBase64 = qrBase64;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhotoBase64() {
        return photoBase64;
    }

    public void setPhotoBase64(String photoBase64) {
        this.photoBase64 = photoBase64;
    }

    public String getFacebookID() {
        return facebookID;
    }

    public void setFacebookID(String facebookID) {
        this.facebookID = facebookID;
    }

    /**
     * Both null and false give false, so a missing email_verified reads as not verified.
     */
    public boolean getEmailVerified() {
        return emailVerified != null && emailVerified;
    }

    /**
     * Autoboxes the argument, so once this setter has run the field is never null again.
     */
    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    /**
     * Follows the same null-to-false rule as getEmailVerified.
     */
    public boolean getMobileVerified() {
        return mobileVerified != null && mobileVerified;
    }

    public void setMobileVerified(boolean mobileVerified) {
        this.mobileVerified = mobileVerified;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }
}
