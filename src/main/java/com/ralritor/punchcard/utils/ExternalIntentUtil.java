/*
 * Opens a URL with whatever app handles ACTION_VIEW; NEW_TASK lets a non-activity context, such as
 * the application, start it.
 */
package com.ralritor.punchcard.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ExternalIntentUtil {

    public static void openUrlToExternalBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
