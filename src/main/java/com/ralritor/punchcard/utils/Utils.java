/*
 * Helpers that use the Context passed to the constructor: Glide image loading, colour lookup and
 * darkening, word casing, date reformatting, input checks, photo rotation with Base64 encoding,
 * and markdown spacing. Every image-loading method takes its RequestOptions from the static
 * getRequestOptions and then adjusts size, placeholder, timeout or transformation. imageToBase64
 * depends on rotateBitmapOrientation, which decodes the file and applies its EXIF rotation.
 */
package com.ralritor.punchcard.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.application.GlideApp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {

    Context context = null;
    /**
     * These formatters are instance state, and SimpleDateFormat is not synchronised, so one
     * instance's date methods must not run on several threads at once; MMMM prints the full month
     * name in the default locale.
     */
    private SimpleDateFormat dayMonthYearFormat = new SimpleDateFormat("dd MMMM yyyy");
    private SimpleDateFormat baseDateFormat = new SimpleDateFormat("MMMM dd, yyyy");

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * A null width or height becomes 300 and a null error drawable becomes ic_no_image_available.
     * A placeholder is set only when hasPlaceHolder is true, defaulting to ic_please_wait.
     * Example: (null, null, null, null, true) fits into 300x300 with both defaults.
     */
    public static RequestOptions getRequestOptions(Integer width, Integer height,@DrawableRes Integer error,@DrawableRes Integer placeHolder, boolean hasPlaceHolder) {
        RequestOptions requestOptions = new RequestOptions()
                .fitCenter()
                .override(width == null ? 300:width,height == null?300:height)
                .error(error == null ? R.drawable.ic_no_image_available : error);

        if (hasPlaceHolder){
            requestOptions = requestOptions.placeholder(placeHolder == null?R.drawable.ic_please_wait:placeHolder);
        }
        return requestOptions;
    }

    public void getImageFromURL(ImageView imageHolder, String imageUrl){
        RequestOptions requestOptions = Utils.getRequestOptions(null,null, null, null, true);
        GlideApp.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageHolder);
    }

    public void getImageFromURLBorder(ImageView imageHolder, String imageUrl){
        RequestOptions requestOptions = Utils.getRequestOptions(null,null, null, null, true);
        requestOptions = requestOptions.transform(new RoundedCornersTransformation(context, 18, 0));
        GlideApp.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageHolder);
    }

    public void getImageFromURL(ImageView imageHolder, String imageUrl, int noImage){
        // Uses ic_icon_no_qr as the error drawable instead of the general no-image drawable.
        RequestOptions requestOptions = Utils.getRequestOptions(null,null, R.drawable.ic_icon_no_qr, null, true);
        GlideApp.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageHolder);
    }

    public void getImageSliderFromURL(ImageView imageHolder, String imageUrl, int placeholder){
        // 640x640 target, a 30000 ms timeout and the default placeholder, with a
        // RoundedCornersTransformation.
        RequestOptions requestOptions = Utils.getRequestOptions(640,640,null, null, true);
        requestOptions = requestOptions.timeout(30000);
        requestOptions = requestOptions.transform(new RoundedCornersTransformation(context, 10, 0));
        GlideApp.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageHolder);
    }

    public void getImageSliderFromURL(ImageView imageHolder, String imageUrl, int placeholder, RoundedCornersTransformation.CornerType cornerType){
        // Like the overload above, but the caller's placeholder and corner type are used.
        RequestOptions requestOptions = Utils.getRequestOptions(640,640,null, placeholder, true);
        requestOptions = requestOptions.timeout(30000);
        requestOptions = requestOptions.transform(new RoundedCornersTransformation(context, 10, 0, cornerType));
        GlideApp.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageHolder);
    }

    public void getImageFromURL(ImageView imageHolder, String imageUrl, int placeholder, RoundedCornersTransformation.CornerType cornerType){
        RequestOptions requestOptions = Utils.getRequestOptions(500,500,null, placeholder, true);
        requestOptions = requestOptions.transform(new RoundedCornersTransformation(context, 10, 0,cornerType));
        GlideApp.with(context)
                .load(imageUrl)
                .apply(requestOptions)
                .into(imageHolder);
    }

    public int getColor(Context context, int id) {
        // Uses ContextCompat from API 23; older versions read the colour through
        // Resources.getColor(int).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

    /**
     * Lower-cases each space-separated word and upper-cases its first letter, so "hELLO wORLD"
     * becomes "Hello World". Null or empty input returns null. Double spaces survive because empty
     * words keep their separator. Input that starts with a space returns "" because the first word
     * is empty.
     */
    public String stringToCaseValue(String content){
        String text = null;
        if(!TextUtils.isEmpty(content)){
            String[] arr = content.split(" ");
            StringBuilder sb = new StringBuilder();
            if(arr[0].length()>0) {
                sb.append(Character.toUpperCase(arr[0].charAt(0)) + arr[0].subSequence(1, arr[0].length()).toString().toLowerCase());
                for (int i = 1; i < arr.length; i++) {
                    sb.append(" ");
                    if (arr[i].length() > 0) {
                        sb.append(Character.toUpperCase(arr[i].charAt(0)) + arr[i].subSequence(1, arr[i].length()).toString().toLowerCase());
                    }
                }
            }
            text = sb.toString();
        }

        return text;
    }

    /**
     * True whenever any active network exists, Wi-Fi or mobile; reachability is not checked.
     */
    public Boolean isWifiAndDataEnabled() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        }
        return true;
    }

    public Boolean isEmailValid(String email){
        // The local part allows word characters, dot, plus and hyphen; the domain needs at least
        // one dotted label and a 2 to 4 letter ending, matched case-insensitively.
        String regex = "^[+\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        Matcher matcher = Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(email);
        return matcher.matches();
    }

    public Boolean validateEditTextOnEmpty(EditText editText, String errorMessage){
        // Empty text sets errorMessage on the field and returns false; text of only spaces counts
        // as filled, and an earlier error is not cleared.
        if (TextUtils.isEmpty(editText.getText().toString())){
            editText.setError(errorMessage);
            return false;
        } else {
            return true;
        }
    }

    public String formatStringDate(String strOldDate){
        String strNewDate = "";
        // Reads year-month-day input, with the day in one or more digits, and reprints it as full
        // month, two-digit day and year; unparseable input returns null.
        SimpleDateFormat formatDateFrom = new SimpleDateFormat("yyyy-MM-d");
        try {
            Date oldDate = formatDateFrom.parse(strOldDate);
            strNewDate = baseDateFormat.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return strNewDate;
    }

    public String formatStringDatewithTime(String strOldDate){
        String strNewDate = "";
        // Keeps only the day, full month name and year of a date-time string; the time is dropped,
        // and unparseable input returns null.
        SimpleDateFormat formatDateFrom = new SimpleDateFormat("yyyy-MM-d HH:mm:ss");
        try {
            Date oldDate = formatDateFrom.parse(strOldDate);
            strNewDate = dayMonthYearFormat.format(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return strNewDate;
    }

    public String imageToBase64(String imagePath) {

        Bitmap imgBitmap = rotateBitmapOrientation(imagePath);
        ByteArrayOutputStream byteArrayBitmapStream = new ByteArrayOutputStream();
        String encodedImage = null;
        if(imgBitmap != null){
            // Compresses to JPEG at quality 60; NO_WRAP keeps the Base64 text free of line breaks.
            imgBitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayBitmapStream);
            byte[] b = byteArrayBitmapStream.toByteArray();
            encodedImage = Base64.encodeToString(b, Base64.NO_WRAP);
        } else {
            encodedImage = null;
        }
        return encodedImage;
    }

    public Bitmap rotateBitmapOrientation(String photoFilePath) {

        // Create and configure BitmapFactory
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This decode only fills bounds.outWidth and outHeight without loading pixels; they become
        // the crop size below.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoFilePath, bounds);
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // opts sets no sample size, so this decodes at full size; a file that can't be decoded
        // returns null.
        Bitmap bm = BitmapFactory.decodeFile(photoFilePath, opts);
        if (bm == null) return null;
        // Read EXIF Data
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(photoFilePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String orientString = exif != null ? exif.getAttribute(ExifInterface.TAG_ORIENTATION) : null;
        // A missing orientation tag, or EXIF data that can't be read, counts as normal.
        int orientation = orientString != null ? Integer.parseInt(orientString) :  ExifInterface.ORIENTATION_NORMAL;
        int rotationAngle = 0;
        // Only the three rotation tags set an angle; mirrored and other orientations stay
        // unrotated.
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;
        // Rotate Bitmap
        Matrix matrix = new Matrix();
        matrix.setRotate(rotationAngle, (float) bm.getWidth() / 2, (float) bm.getHeight() / 2);
        // Without sampling the bitmap is exactly bounds.outWidth by outHeight, so the whole image
        // is kept, and the rotation swaps width and height for 90 or 270.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bm, 0, 0, bounds.outWidth, bounds.outHeight, matrix, true);
        // Return result
        Log.i("--bounds:width", String.valueOf(bounds.outWidth));
        Log.i("--bounds:height", String.valueOf(bounds.outHeight));

        return rotatedBitmap;
    }

    public String darkenColor(int color)
    {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Cuts HSV brightness to 80%: pure red has value 1.0, which becomes 0.8 and gives #CC0000.
        hsv[2] *= 0.80f; // value component
        color = Color.HSVToColor(hsv);
        // Masking drops alpha so the result is always six hex digits after '#'.
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * Adds a space after each '#' or '*' not followed by a space or the same character, and a CRLF
     * before a '*' that is not at the start and not already after CRLF. Example: "#Title*item"
     * becomes "# Title\r\n* item".
     */
    public String fixMarkDownFormat(String markdownString){
        String newMarkdown = markdownString;
        int start = -1;
        // start begins at -1, which indexOf treats as 0; each pass handles whichever marker comes
        // first at or after start.
        while (newMarkdown.indexOf('#', start) >= 0 || newMarkdown.indexOf('*', start) >= 0){
            int indexHash = newMarkdown.indexOf('#', start);
            int indexStar = newMarkdown.indexOf('*', start);
            if ((indexHash < indexStar || indexStar == -1) && (indexHash > -1)){
                start = indexHash + 1;
                // A marker at the very end has nothing after it, so the loop stops.
                if (start != newMarkdown.length()) {
                    if (newMarkdown.charAt(start) != ' ' && newMarkdown.charAt(start) != '#') {
                        newMarkdown = new StringBuilder(newMarkdown).insert(start, " ").toString();
                    }
                } else {
                    break;
                }

            } else if ((indexStar > -1)){
                start = indexStar + 1;
                if (start != newMarkdown.length()) {
                    if (newMarkdown.charAt(start) != ' ' && newMarkdown.charAt(start) != '*') {
                        newMarkdown = new StringBuilder(newMarkdown).insert(start, " ").toString();
                    }
                    // Start the item on a new line unless it already follows a CRLF
                    if (indexStar > 0) {
                        if (indexStar < 2 || newMarkdown.charAt(indexStar - 2) != '\r' || newMarkdown.charAt(indexStar - 1) != '\n') {
                            // The insert moves the star two places right, so the next pass finds
                            // it again; it now follows CRLF and has its space, so nothing more is
                            // added.
                            newMarkdown = new StringBuilder(newMarkdown).insert(indexStar, "\r\n").toString();
                        }
                    }
                } else {
                    break;
                }

            } else {
                break;
            }
        }

        return newMarkdown;
    }
}
