/*
 * Keeps app-wide settings and the signed-in user's profile in one private SharedPreferences file
 * named after the package. One instance is created by init and then reached through getInstance,
 * which throws if init has not run. Every setter writes through one shared Editor and calls
 * commit, so the write is stored synchronously before the method returns. Getters read straight
 * from the preferences and fall back to per-key defaults. saveProfile stores a User field by
 * field, getUserProfile rebuilds a new User from the same keys, and saveButtonStyle derives a
 * pressed colour through Utils.darkenColor.
 */
package com.ralritor.punchcard.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.MerchantDesign;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;

import java.util.HashMap;

public class SharedPreferencesUtil {
    private SharedPreferences sharedPreferences;
    /**
     * One Editor is reused by all setters; puts made by a method are stored by the commit at its
     * end, and any uncommitted puts would be stored by the next commit.
     */
    private SharedPreferences.Editor editor;
    private static SharedPreferencesUtil instance;
    /**
     * Preference keys; each setter and its getter must use the same key, and saveProfile,
     * removeProfile and getUserProfile share the USER_* keys.
     */
    private static String USER_ID = "id";
    private static String USER_PROFILE_ID = "profile_id";
    private static String USER_FULL_NAME = "name";
    private static String USER_EMAIL = "email";
    private static String USER_MOBILE_NO = "mobile_no";
    private static String USER_BIRTH_DATE = "birthdate";
    private static String USER_GENDER = "gender";
    private static String USER_QR = "qr";
    private static String USER_QR_BASE64 = "qr_base64";
    private static String USER_PHOTO = "photo";
    private static String USER_PHOTO_BASE64 = "photo_base64";
    private static String USER_FB_ID = "fb_id";
    private static String USER_EMAIL_VERIFIED = "email_verified";
    private static String USER_MOBILE_VERIFIED = "mobile_verified";
    private static String USER_REGISTRATION_DATE = "registration_date";
    private static String LOGO_URL = "LogoURL";
    private static String BACKGROUND_URL = "BackgroundURL";
    private static String APP_TITLE = "app_title";
    private static String PROFILE_PICTURE_URL = "ProfilePictureURL";
    private static String DEVICE_ID = "device_id";
    private static String DEVICE_TOKEN = "device_token";
    /**
     * Public so callers can look up entries in the map returned by getButtonStyle.
     */
    public static String BUTTON_BACKGROUND_COLOR_DEFAULT = "ButtonBackgroundColorDefault";
    public static String BUTTON_BACKGROUND_COLOR_PRESSED = "ButtonBackgroundColorPressed";
    public static String TEXT_COLOR_DEFAULT = "TextColorDefault";
    public static String HAS_EMAIL_ON_FB = "has_email_on_fb";
    private static String KEY_EVENT_NAME = "event_name";
    private static String STAMP_URL = "stamp_url";
    private static String STAMP_GRAY_URL = "stamp_gray_url";
    /**
     * Application context, used to build Utils for colour darkening and to read the default title
     * string resource.
     */
    private Application context;

    private SharedPreferencesUtil(MyApplication context) {
        // MODE_PRIVATE with the package name as the file name gives one file that every caller
        // shares through the singleton.
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        this.context = context;
    }

    public static void init(final MyApplication context) {
        // Locking on the class stops two concurrent first calls from creating two instances; later
        // calls keep the first instance and ignore their argument.
        synchronized (SharedPreferencesUtil.class) {
            if (instance == null) {
                instance = new SharedPreferencesUtil(context);
            }
        }
    }

    public static SharedPreferencesUtil getInstance() {
        // init must have run before any access; otherwise this throws instead of returning null.
        if (instance == null) {
            throw new NullPointerException("Initialized first by calling init()");
        }
        return instance;
    }

    public void saveButtonStyle(String background, String textColorDefault) {
        // Color.parseColor throws IllegalArgumentException for an unparseable string, and because
        // it runs first nothing is written then. Example: background "#FF0000" stores "#CC0000" as
        // the pressed colour.
        String darker = new Utils(context).darkenColor(Color.parseColor(background));
        editor.putString(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT, background);
        editor.putString(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_PRESSED, darker);
        editor.putString(SharedPreferencesUtil.TEXT_COLOR_DEFAULT, textColorDefault);
        editor.commit();
    }

    public String getDeviceID() {
        // An empty string means no device ID has been saved.
        return sharedPreferences.getString(DEVICE_ID, "");
    }

    public void setDeviceID(String deviceID) {
        editor.putString(DEVICE_ID, deviceID);
        editor.commit();
    }

    public String getDeviceToken() {
        return sharedPreferences.getString(DEVICE_TOKEN, "");
    }

    public void setDeviceToken(String deviceToken) {
        editor.putString(DEVICE_TOKEN, deviceToken);
        editor.commit();
    }

    public String getDefaultColor() {
        // Falls back to "#cccccc" when no style was saved; SnackbarUtil parses this value for its
        // background.
        return sharedPreferences.getString(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT, "#cccccc");
    }

    public String getDefaultTextColor() {
        // Returns null rather than a colour when no text colour was saved, so callers must handle
        // null.
        return sharedPreferences.getString(SharedPreferencesUtil.TEXT_COLOR_DEFAULT, null);
    }

    public void saveLogoURL(String logoURL) {
        editor.putString(SharedPreferencesUtil.LOGO_URL, logoURL);
        editor.commit();
    }

    public void saveBackgroundURL(String backgroundURL) {
        editor.putString(SharedPreferencesUtil.BACKGROUND_URL, backgroundURL);
        editor.commit();
    }

    public void saveProfilePictureURL(String profilePictureURL) {
        editor.putString(SharedPreferencesUtil.PROFILE_PICTURE_URL, profilePictureURL);
        editor.commit();
    }

    public String getAppTitle() {
        // The default comes from the label_punch_card string resource until a title is saved.
        return sharedPreferences.getString(APP_TITLE, context.getResources().getString(R.string.label_punch_card));
    }

    public void setAppTitle(String title) {
        editor.putString(APP_TITLE, title);
        editor.commit();
    }

    public String getLogoURL() {
        return sharedPreferences.getString(SharedPreferencesUtil.LOGO_URL, "");
    }

    public String getBackgroundURL() {
        return sharedPreferences.getString(SharedPreferencesUtil.BACKGROUND_URL, "");
    }

    public String getProfilePictureUrl() {
        return sharedPreferences.getString(SharedPreferencesUtil.PROFILE_PICTURE_URL, "");
    }

    public void setEventName(String eventName) {
        editor.putString(KEY_EVENT_NAME, eventName);
        editor.commit();
    }

    public String getEventName() {
        // Null when no event name has been stored.
        return sharedPreferences.getString(KEY_EVENT_NAME, null);
    }

    /**
     * Builds a new map keyed by the public constants, with fallbacks #EEEEEE, #BDBDBD and #000000;
     * the background fallback differs from the "#cccccc" used by getDefaultColor.
     */
    public HashMap<String,String> getButtonStyle() {
        HashMap<String,String> style = new HashMap<>();
        style.put(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT, sharedPreferences.getString(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_DEFAULT, "#EEEEEE"));
        style.put(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_PRESSED, sharedPreferences.getString(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_PRESSED, "#BDBDBD"));
        style.put(SharedPreferencesUtil.TEXT_COLOR_DEFAULT, sharedPreferences.getString(SharedPreferencesUtil.TEXT_COLOR_DEFAULT, "#000000"));
        return style;
    }

    /**
     * All profile fields go into one commit; adding a field needs matching changes in saveProfile,
     * removeProfile and getUserProfile.
     */
    public void saveProfile(User profile) {
        editor.putString(USER_ID, profile.getUserID());
        editor.putString(USER_PROFILE_ID, profile.getProfileID());
        editor.putString(USER_FULL_NAME, profile.getFullName());
        editor.putString(USER_EMAIL, profile.getEmailAddress());
        editor.putString(USER_MOBILE_NO, profile.getMobileNumber());
        editor.putString(USER_BIRTH_DATE, profile.getBirthDate());
        editor.putString(USER_GENDER, profile.getGender());
        editor.putString(USER_QR, profile.getQr());
        editor.putString(USER_QR_BASE64, profile.getQrBase64());
        editor.putString(USER_PHOTO, profile.getPhoto());
        editor.putString(USER_PHOTO_BASE64, profile.getPhotoBase64());
        editor.putString(USER_FB_ID, profile.getFacebookID());
        editor.putBoolean(USER_EMAIL_VERIFIED, profile.getEmailVerified());
        editor.putBoolean(USER_MOBILE_VERIFIED, profile.getMobileVerified());
        editor.putString(USER_REGISTRATION_DATE, profile.getRegistrationDate());
        editor.commit();
    }

    /**
     * Overwrites the keys instead of removing them, using the same empty strings and false that
     * getUserProfile uses as defaults, so a cleared profile reads back like one never saved. It
     * also clears the profile picture URL, while device, style, title and stamp settings stay.
     */
    public void removeProfile() {
        editor.putString(USER_ID, "");
        editor.putString(USER_PROFILE_ID, "");
        editor.putString(USER_FULL_NAME, "");
        editor.putString(USER_EMAIL, "");
        editor.putString(USER_MOBILE_NO, "");
        editor.putString(USER_BIRTH_DATE, "");
        editor.putString(USER_GENDER, "");
        editor.putString(USER_QR, "");
        editor.putString(USER_QR_BASE64, "");
        editor.putString(USER_PHOTO, "");
        editor.putString(USER_PHOTO_BASE64, "");
        editor.putString(USER_FB_ID, "");
        editor.putBoolean(USER_EMAIL_VERIFIED, false);
        editor.putBoolean(USER_MOBILE_VERIFIED, false);
        editor.putString(USER_REGISTRATION_DATE, "");
        editor.putString(PROFILE_PICTURE_URL, "");
        editor.commit();
    }

    /**
     * Always returns a new User. A null saved through putString removes its key, so the getters
     * here fall back to empty strings and false.
     */
    public User getUserProfile() {
        User user = new User();
        user.setUserID(sharedPreferences.getString(USER_ID, ""));
        user.setProfileID(sharedPreferences.getString(USER_PROFILE_ID, ""));
        user.setFullName(sharedPreferences.getString(USER_FULL_NAME, ""));
        user.setEmailAddress(sharedPreferences.getString(USER_EMAIL, ""));
        user.setMobileNumber(sharedPreferences.getString(USER_MOBILE_NO, ""));
        user.setBirthDate(sharedPreferences.getString(USER_BIRTH_DATE, ""));
        user.setGender(sharedPreferences.getString(USER_GENDER, ""));
        user.setQr(sharedPreferences.getString(USER_QR, ""));
        user.setQrBase64(sharedPreferences.getString(USER_QR_BASE64, ""));
        user.setPhoto(sharedPreferences.getString(USER_PHOTO, ""));
        user.setPhotoBase64(sharedPreferences.getString(USER_PHOTO_BASE64, ""));
        user.setFacebookID(sharedPreferences.getString(USER_FB_ID, ""));
        user.setEmailVerified(sharedPreferences.getBoolean(USER_EMAIL_VERIFIED, false));
        user.setMobileVerified(sharedPreferences.getBoolean(USER_MOBILE_VERIFIED, false));
        user.setRegistrationDate(sharedPreferences.getString(USER_REGISTRATION_DATE, ""));
        return user;
    }

    /**
     * Both stamp values are stored in one commit, and getStampDesign returns them in the same
     * order.
     */
    public void setStamp(MerchantDesign.Customer customer) {
        editor.putString(STAMP_URL, customer.getStampURL());
        editor.putString(STAMP_GRAY_URL, customer.getStampGrayURL());
        editor.commit();
    }

    public String[] getStampDesign() {
        // Returns {stamp, gray stamp}; when nothing is saved the entries fall back to the colour
        // strings "#ce1a1b" and "#FF80AB".
        return new String[]{sharedPreferences.getString(STAMP_URL, "#ce1a1b"), sharedPreferences.getString(STAMP_GRAY_URL, "#FF80AB")};
    }
}
