/*
 * Contract for loading the sponsor list asynchronously through an OnRequestListener.
 */
package com.ralritor.punchcard.main.sponsors;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void getSponsors(Context context, OnRequestListener listener);

}
