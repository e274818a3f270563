/*
 * Builds a page from an int type stored in its arguments, then shows the matching entries of the
 * about_titles and about_texts string arrays.
 */
package com.ralritor.punchcard.main.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

/**
 * Shows one document: 0 terms and conditions, 1 terms of use, 2 privacy policy, 3 about. The
 * caller sets the toolbar title.
 */
public class FragmentAbout extends Fragment {

    @BindView(R.id.tv_about_title)
    CustomTextView tvAboutTitle;
    @BindView(R.id.tv_about_content)
    CustomTextView tvAboutContent;

    /**
     * Keeping type in the arguments lets it survive when the system recreates the fragment.
     */
    public static FragmentAbout newInstance(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);

        FragmentAbout fragmentAbout = new FragmentAbout();
        fragmentAbout.setArguments(arguments);
        return fragmentAbout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        ButterKnife.bind(this, view);

        // type picks the same index in both arrays, so it must be below each array's length or the
        // lookup throws ArrayIndexOutOfBoundsException; for example, type 2 shows the third title
        // and the third text.
        int type = getArguments().getInt("type");
        tvAboutTitle.setText(getResources().getStringArray(R.array.about_titles)[type]);
        tvAboutContent.setText(getResources().getStringArray(R.array.about_texts)[type]);
        return view;
    }
}
