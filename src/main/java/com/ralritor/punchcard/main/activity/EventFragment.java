/*
 * Shows one promo page with a title, a scrolling description, an image loaded from a URL and a
 * close button. newInstance stores everything in the arguments bundle, and onCreateView reads it
 * back by the same string keys, so the two sets of keys must match. The host activity must
 * implement ClickListener, which receives close taps.
 */
package com.ralritor.punchcard.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.utils.RoundedCornersTransformation;
import com.ralritor.punchcard.utils.Utils;

public class EventFragment extends Fragment {
    private ImageView imgEventClose;
    private ImageView imgPromo;
    private TextView tvDetails;
    private TextView tvTitle;
    private View view;

    /**
     * Lets the caller choose whether the close button is shown; the other overload always shows
     * it.
     */
    public static EventFragment newInstance(String content, String imageUrl, String title,
                                            Boolean dismissButton, int descriptionMaxLines) {
        Bundle args = new Bundle();
        args.putString("details", content);
        args.putString("image_url", imageUrl);
        args.putString("title", title);
        args.putBoolean("show_dismiss_button", dismissButton);
        args.putInt("description_max_lines", descriptionMaxLines);
        EventFragment fragment = new EventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static EventFragment newInstance(String content, String imageUrl, String title,
                                            int descriptionMaxLines) {
        Bundle args = new Bundle();
        args.putString("details", content);
        args.putString("image_url", imageUrl);
        args.putString("title", title);
        args.putBoolean("show_dismiss_button", true);
        args.putInt("description_max_lines", descriptionMaxLines);
        EventFragment fragment = new EventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private ClickListener clickListener;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_cover, container, false);
        // A host activity that does not implement ClickListener fails here with a
        // ClassCastException when the view is created.
        clickListener = (ClickListener) getActivity();
        imgEventClose = (ImageView) view.findViewById(R.id.img_event_close);
        imgPromo = (ImageView) view.findViewById(R.id.img_promo);
        tvDetails = (TextView) view.findViewById(R.id.tv_details);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);

        // Assumes the fragment was created through newInstance; otherwise getArguments returns
        // null and the next line throws.
        Bundle bundle = getArguments();
        tvDetails.setText(bundle.getString("details"));
        // Limits the visible lines, for example to 4 from the pager adapters. Because of
        // ScrollingMovementMethod, the rest of the text scrolls inside the view.
        tvDetails.setMaxLines(bundle.getInt("description_max_lines"));
        tvDetails.setMovementMethod(new ScrollingMovementMethod());
        // Both texts take the application's default color, so the host's application must be a
        // MyApplication.
        int color =
                ((MyApplication) getActivity().getApplication()).getDefaultColor();
        tvDetails.setTextColor(color);
        tvTitle.setTextColor(color);
        tvTitle.setText(bundle.getString("title"));

        Utils mUtils = new Utils(getContext());
        mUtils.getImageSliderFromURL(imgPromo, bundle.getString("image_url"),
                R.drawable.ic_please_wait, RoundedCornersTransformation.CornerType.TOP);

        tvDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event to the TextView itself, so its movement method
                // still scrolls the text.
                return false;
            }
        });

        // Only the visibility changes; the click listener below is attached even when the button
        // is hidden.
        if (!bundle.getBoolean("show_dismiss_button"))
            imgEventClose.setVisibility(View.GONE);

        imgEventClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No item is passed, so the host learns only that close was tapped, with a null
                // argument.
                clickListener.onItemClick(null);
            }
        });
        return view;
    }

    /**
     * The host activity implements this; onItemClick(null) signals a close tap.
     */
    public interface ClickListener {
        void onItemClick(Object o);
    }
}
