/*
 * Shows one event card: a title, a scrollable details text tinted with the application's default
 * color, a promo image with rounded top corners and an optional close button. All of its content
 * comes from the arguments bundle written by newInstance. A close click is reported to the host
 * activity, which must implement ClickListener.
 */
package com.ralritor.punchcard.main.account;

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

public class AccountEventFragment extends Fragment {

    private View view;

    private ClickListener clickListener;

    /**
     * Same as the other factory, but with the dismiss button always shown.
     */
    public static AccountEventFragment newInstance(String details, String url, String title, int descriptionMaxLines) {
        Bundle bundle = new Bundle();
        bundle.putString("details", details);
        bundle.putString("image_url", url);
        bundle.putString("title", title);
        bundle.putBoolean("show_dismiss_button", true);
        bundle.putInt("description_max_lines", descriptionMaxLines);
        AccountEventFragment fragment = new AccountEventFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * showDismiss is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static AccountEventFragment newInstance(String details, String url, String title,Boolean showDismiss, int descriptionMaxLines) {
        Bundle bundle = new Bundle();
        bundle.putString("details", details);
        bundle.putString("image_url", url);
        bundle.putString("title", title);
        bundle.putBoolean("show_dismiss_button", showDismiss);
        bundle.putInt("description_max_lines", descriptionMaxLines);
        AccountEventFragment fragment = new AccountEventFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.item_cover, container, false);
        // Throws ClassCastException when the host activity does not implement ClickListener.
        clickListener = (ClickListener) getActivity();


        final ImageView imageDismiss = (ImageView) view.findViewById(R.id.img_event_close);
        final ImageView imageViewPromo = (ImageView) view.findViewById(R.id.img_promo);
        final TextView tvDetails = (TextView) view.findViewById(R.id.tv_details);
        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);

        // The arguments are assumed to be present, so the fragment must come from newInstance; a
        // missing description_max_lines key reads as 0.
        Bundle bundle = this.getArguments();
        tvDetails.setText(bundle.getString("details"));
        tvDetails.setMovementMethod(new ScrollingMovementMethod());
        tvDetails.setTextColor(((MyApplication) this.getActivity().getApplication()).getDefaultColor());
        tvDetails.setMaxLines(bundle.getInt("description_max_lines"));
        tvTitle.setTextColor(((MyApplication) this.getActivity().getApplication()).getDefaultColor());
        tvTitle.setText(bundle.getString("title"));

        Utils utils = new Utils(getContext());
        utils.getImageSliderFromURL(imageViewPromo,bundle.getString("image_url"),R.drawable.ic_please_wait, RoundedCornersTransformation.CornerType.TOP);

        tvDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the parent from intercepting touches on the details text, so the text's
                // own scrolling wins over a swiping parent; returning false leaves the event to
                // the TextView's normal handling.
                tvDetails.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Hiding the button leaves its click listener in place; the button simply cannot be tapped
        // while it is gone.
        if(!bundle.getBoolean("show_dismiss_button")) {
            imageDismiss.setVisibility(View.GONE);
        }

        imageDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No position is passed, so the host only learns that the card was dismissed.
                clickListener.onItemClick(null);
            }
        });

        return view;
    }

    /**
     * Implemented by the host activity; the argument is null for dismiss clicks from this
     * fragment.
     */
    public interface ClickListener {
        void onItemClick(Object position);
    }
}
