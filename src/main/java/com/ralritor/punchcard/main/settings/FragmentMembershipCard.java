/*
 * Shows the user's membership card as two tabs, a QR code page and a card number page.
 * onCreateView binds the views and colors the tabs with the app's default color. It then asks the
 * presenter for the card of the stored user's ID and registers itself as the back hook of both
 * page fragments. When the presenter answers through onSuccess, the pager gets its pages and the
 * tabs are linked to it; this code sets no adapter before then. back, reached through the hooks,
 * pops this screen off the back stack.
 */
package com.ralritor.punchcard.main.settings;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.MembershipCard;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.BacktoSettings;
import com.ralritor.punchcard.interfaces.SettingsCallback;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentMembershipCard extends Fragment implements SettingsCallback, BacktoSettings {
    private View view;
    private Presenter presenter;
    private DialogProgress pDialog;
    private MembershipCard membershipCard;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    private MyApplication application;
    private SharedPreferencesUtil sharedPreferencesUtil;

    public FragmentMembershipCard() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_membership_card, container, false);
        ButterKnife.bind(this, view);

        application = (MyApplication) getActivity().getApplication();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        presenter = new PresenterImpl(this);

        // Selected tab text and the indicator use the app color, while unselected text is gray.
        tabs.setSelectedTabIndicatorColor(application.getDefaultColor());
        tabs.setTabTextColors(ContextCompat.getColor(getContext(), R.color.text_color_gray), application.getDefaultColor());

        presenter.getMembershipCard(getContext(), sharedPreferencesUtil.getUserProfile().getUserID());

        // Static hooks through which the QR and card number pages can call back; onDestroy clears
        // them.
        FragmentMyQRCode.backtoSettings = this;
        FragmentMyCardNumber.backtoSettings = this;

        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager because the pages live inside this fragment.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        // A missing QR or card number becomes an empty string before it reaches the pages.
        String qr = TextUtils.isEmpty(membershipCard.getQr()) ? "" : membershipCard.getQr();
        String cardNumber = TextUtils.isEmpty(membershipCard.getCardNumber()) ? "" : membershipCard.getCardNumber();
        // The order sets the tabs: QR code first, then card number, with titles from string
        // resources.
        adapter.addFragment(FragmentMyQRCode.newInstance(qr), getResources().getString(R.string.label_my_qr_code));
        adapter.addFragment(FragmentMyCardNumber.newInstance(cardNumber), getResources().getString(R.string.label_my_card_number));
        viewPager.setAdapter(adapter);
    }

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Data of any other type leaves an empty card, so the pager is still built and both pages
        // get empty values.
        membershipCard = new MembershipCard();
        if (data instanceof MembershipCard) {
            membershipCard = (MembershipCard) data;
        }
        setupViewPager(pager);
        // Linking after the adapter is set lets the tabs take their titles from getPageTitle.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public void isLikeOnFbEnabledSuccess() {

    }

    @Override
    public void showDialog(String message) {
        new DialogOneButton(getContext(), message).show();
    }

    @Override
    public void updateView() {
    }

    @Override
    public void back() {
        getFragmentManager().popBackStack();
    }

    @Override
    public void onDestroy() {
        // presenter is set in onCreateView, so it is null if no view was ever created.
        if (presenter != null) {
            presenter.onDestroy();
        }
        // The static hooks would otherwise keep this destroyed screen alive.
        if (FragmentMyQRCode.backtoSettings == this) FragmentMyQRCode.backtoSettings = null;
        if (FragmentMyCardNumber.backtoSettings == this) FragmentMyCardNumber.backtoSettings = null;
        super.onDestroy();
    }

    class ViewPagerAdapter extends FragmentPagerAdapter {
        /**
         * Pages and titles are kept in two parallel lists; addFragment appends to both, so one
         * position points to the same page in each.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

}
