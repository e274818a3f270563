/*
 * Contract for requesting FAQs and for detaching the view on destroy.
 */
package com.ralritor.punchcard.main.invite;

import android.content.Context;

public interface Presenter {
    void getFAQs(Context context);
    void onDestroy();
}
