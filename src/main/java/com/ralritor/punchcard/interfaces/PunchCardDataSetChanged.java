/*
 * Receives the new array after a punch card data change.
 */
package com.ralritor.punchcard.interfaces;

public interface PunchCardDataSetChanged {
    void onDataSetChanged(Object array[]);
}
