/*
 * Lets a fragment ask its host to add another fragment.
 */
package com.ralritor.punchcard.interfaces;

import android.support.v4.app.Fragment;

public interface AddFragmentToFragment {
    void addFragment(Fragment fragment);
}
