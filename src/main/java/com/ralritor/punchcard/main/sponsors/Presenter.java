/*
 * Contract for the sponsors screen: start a fetch and release the view.
 */
package com.ralritor.punchcard.main.sponsors;

import android.content.Context;

public interface Presenter {
    void getSponsors(Context context);

    void onDestroy();

}
