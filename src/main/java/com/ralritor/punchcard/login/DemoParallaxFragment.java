/*
 * Fragment showing a single image, loaded with Glide, for a parallax pager page. The image value
 * comes from an EventsObject and is also copied into the fragment arguments, so a fragment rebuilt
 * through the empty constructor can still load it.
 */
package com.ralritor.punchcard.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.application.GlideApp;

public class DemoParallaxFragment extends Fragment {
    private EventsObject eventsObject;
    private DemoParallaxAdapter mAdapter;

    /**
     * The framework recreates fragments through this no-argument constructor, which leaves
     * eventsObject null until onCreateView.
     */
    public DemoParallaxFragment() {
        // Required empty public constructor
    }

    public DemoParallaxFragment(EventsObject eventsObject) {
        this.eventsObject = eventsObject;
        // The image is kept in the arguments too, which a fragment recreated by the framework gets
        // back.
        Bundle args = new Bundle();
        args.putInt("image", eventsObject.getImage());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_parallax, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        // After recreation eventsObject is null, so a minimal EventsObject is rebuilt from the
        // "image" argument saved by the other constructor.
        if (eventsObject == null) eventsObject = new EventsObject(getArguments().getInt("image"));
        GlideApp.with(getContext())
                .load(eventsObject.getImage())
                .into(imageView);
        return view;
    }

    public void setAdapter(DemoParallaxAdapter adapter) {
        mAdapter = adapter;
    }

}
