/*
 * Declares the FAQ request and the hook that detaches the view.
 */
package com.ralritor.punchcard.main.faqs;

import android.content.Context;

public interface Presenter {
    void getFAQs(Context context);

    void onDestroy();
}
