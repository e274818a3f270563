/*
 * Shows a fixed layout and holds no arguments or state of its own; the fragment only inflates its
 * view and keeps a reference to it.
 */
package com.ralritor.punchcard.login.event;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralritor.punchcard.R;

public class Event2Fragment extends Fragment {

    private View view;

    public Event2Fragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        view = inflater.inflate(R.layout.fragment_event_2, container, false);

        return view;
    }

}
