/*
 * Loads guides for a view and lets it be detached when destroyed.
 */
package com.ralritor.punchcard.main.guides;

import android.content.Context;

public interface Presenter {
    void getGuides(Context context);
    void onDestroy();
}
