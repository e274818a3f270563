/*
 * Contract the sponsor screen calls to load sponsors and to detach itself.
 */
package com.ralritor.punchcard.main.sponsor_2;

import android.content.Context;

public interface Presenter {

    void getSponsor(Context context);
    void onDestroy();
}
