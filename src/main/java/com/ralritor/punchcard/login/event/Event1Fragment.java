/*
 * Builds a page fragment whose background color is picked from an integer position. newInstance
 * stores the position in the arguments bundle under "pos", and onCreateView reads it back before
 * it inflates and colors the layout.
 */
package com.ralritor.punchcard.login.event;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralritor.punchcard.R;

public class Event1Fragment extends Fragment {

    private View view;

    private int position;

    public static Event1Fragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("pos", position);
        Event1Fragment fragment = new Event1Fragment();
        fragment.setArguments(args);
        Log.i("--tag", "position: " + position);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Position comes from the arguments set in newInstance
        if (getArguments() != null)
            position = getArguments().getInt("pos");
        view = inflater.inflate(R.layout.fragment_event_1, container, false);
        // Odd positions get the dark color and even ones get red. Position 3 gives 3 % 2 == 1, so
        // it is dark, and 0 gives red. Java keeps the sign here, so -1 % 2 is -1 and falls to red.
        if (position % 2 == 1)
            view.setBackgroundColor(Color.parseColor("#222222"));
        else
            view.setBackgroundColor(Color.parseColor("#F44336"));

        return view;
    }


}
