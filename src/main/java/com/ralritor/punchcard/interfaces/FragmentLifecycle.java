/*
 * Pause and resume notifications for fragments managed without normal lifecycle calls.
 */
package com.ralritor.punchcard.interfaces;

public interface FragmentLifecycle {
    void onPauseFragment();
    void onResumeFragment();
}
