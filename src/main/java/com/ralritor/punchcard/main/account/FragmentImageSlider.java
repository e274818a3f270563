package com.ralritor.punchcard.main.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.utils.Utils;

/**
 * One page of the events slider. It shows a single image and reports its position when tapped.
 */
public class FragmentImageSlider extends Fragment {

    @BindView(R.id.img_event)
    ImageView imgEvent;

    private Utils utils;
    /**
     * This is static, so every existing page calls the listener passed to the most recent
     * newInstance.
     */
    private static EventClickListener eventClickListener;

    public interface EventClickListener {
        void onClick(int position);
    }

    /**
     * The URL and position go into the arguments and survive recreation of the fragment. The
     * listener does not; a recreated page uses its parent fragment instead.
     */
    public static FragmentImageSlider newInstance(String imageURL, int position, EventClickListener eventClickListener) {
        FragmentImageSlider.eventClickListener = eventClickListener;

        Bundle args = new Bundle();
        args.putString("image_url", imageURL);
        args.putInt("position", position);
        FragmentImageSlider fragmentImageSlider = new FragmentImageSlider();
        fragmentImageSlider.setArguments(args);
        return fragmentImageSlider;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_event_image, container, false);
        ButterKnife.bind(this, view);

        utils = new Utils(getContext());
        utils.getImageSliderFromURL(imgEvent,
                getArguments().getString("image_url"), R.drawable.ic_no_image_available);

        imgEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read from the arguments at click time, so it is the value given
                // to newInstance. A page recreated by the fragment manager was not given a
                // listener, so it reports to the fragment whose pager holds it.
                if (eventClickListener == null)
                    eventClickListener = (EventClickListener) getParentFragment();
                eventClickListener.onClick(getArguments().getInt("position"));

            }
        });

        return view;
    }
}
