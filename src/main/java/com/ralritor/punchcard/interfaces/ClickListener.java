/*
 * Item click and long-click handler receiving the view and list position.
 */
package com.ralritor.punchcard.interfaces;

import android.view.View;

public interface ClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
