/*
 * A settings screen that shows the user's membership QR image and lets them scan a new code to
 * link. onCreateView loads the image from the "qr" argument and stores this fragment in
 * MainActivity's static callback field. The button starts a ZXing scan, and the scanned text
 * arrives in onSuccessQr, which asks the presenter to link it with an empty card number. Results
 * return through the SettingsCallback methods. onSuccess shows the new image, replaces the
 * application-wide card, and shows a dialog that leads back through the static backtoSettings.
 */
package com.ralritor.punchcard.main.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.MembershipCard;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.BacktoSettings;
import com.ralritor.punchcard.interfaces.MembershipQRScanSuccessCallback;
import com.ralritor.punchcard.interfaces.SettingsCallback;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.views.CustomButton;

public class FragmentMyQRCode extends Fragment implements MembershipQRScanSuccessCallback, SettingsCallback {

    /**
     * Static and shared by every instance. The success dialogs call back() on it, so it must be
     * set before their button runs.
     */
    public static BacktoSettings backtoSettings;
    private View view;
    private Presenter presenter;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Utils utils;
    private DialogProgress pDialog;
    private MyApplication application;

    @BindView(R.id.img_qr)
    ImageView imgQr;
    @BindView(R.id.btn_update_qr)
    CustomButton btnUpdateQr;

    /**
     * Stores the QR value under "qr". A null or empty value switches the button to the scan label
     * in onCreateView.
     */
    public static FragmentMyQRCode newInstance(String qr) {

        Bundle args = new Bundle();
        args.putString("qr", qr);
        FragmentMyQRCode fragment = new FragmentMyQRCode();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_my_qr_code, container, false);
        ButterKnife.bind(this, view);
        // The scan is started with the activity, so its result reaches the activity rather than
        // this fragment. Storing this fragment here gives the activity a
        // MembershipQRScanSuccessCallback to pass the value to. The field holds whichever instance
        // created its view last.
        MainActivity.membershipQRScanSuccessCallback = this;
        presenter = new PresenterImpl(this);
        application = (MyApplication) getActivity().getApplication();
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        // Needs a Context, and onSuccess reuses it to load the image of the newly linked card.
        utils = new Utils(getContext());
        String qr = getArguments().getString("qr");
        // Passes the image view, the QR argument and the ic_icon_no_qr drawable to
        // Utils.getImageFromURL.
        utils.getImageFromURL(imgQr, qr, R.drawable.ic_icon_no_qr);
        // An empty or null QR means nothing is linked yet, so the button offers a scan instead of
        // an update.
        if(TextUtils.isEmpty(qr)){
            btnUpdateQr.setText(getResources().getString(R.string.button_scan_qr));
        }
        return view;
    }

    @OnClick(R.id.btn_update_qr)
    public void onClick() {
        // Locks the scanner's orientation and gives it an empty prompt before starting the scan
        // for the activity.
        new IntentIntegrator(getActivity())
                .setOrientationLocked(true)
                .setPrompt("")
                .initiateScan();
    }

    @Override
    public void onSuccessQr(String qr) {
        // Mirror of the card-number screen: the card number slot is empty and the QR slot holds
        // the scanned text.
        presenter.membershipCardLink(getContext(), sharedPreferencesUtil.getUserProfile().getUserID(), "", qr);
    }

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // pDialog exists only after showProgress, so that call must come first.
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof MembershipCard){
            MembershipCard membershipCard = (MembershipCard) object;
            // Refreshes the image from the QR of the returned card before any dialog appears.
            utils.getImageFromURL(imgQr, membershipCard.getQr(), R.drawable.ic_icon_no_qr);
            // The choice depends on the card stored before this result. None stored gives
            // "linked", and a stored card with a non-empty id gives "updated". A stored card with
            // an empty id gets no dialog.
            if(application.getMembershipCard() == null){
                new DialogOneButton(getContext(), getResources().getString(R.string.message_membership_successfully_linked), new Runnable() {
                    @Override
                    public void run() {
                        backtoSettings.back();
                    }
                }).show();
            }else if(!TextUtils.isEmpty(application.getMembershipCard().getId())){
                new DialogOneButton(getContext(), getResources().getString(R.string.message_membership_successfully_updated), new Runnable() {
                    @Override
                    public void run() {
                        backtoSettings.back();
                    }
                }).show();
            }
            // Must stay after the check above, or the null branch and its "linked" message could
            // never run.
            application.setMembershipCard(membershipCard);
        }
    }

    @Override
    public void isLikeOnFbEnabledSuccess() {

    }

    @Override
    public void showDialog(String message) {
        new DialogOneButton(getContext(), message).show();
    }

    @Override
    public void onDestroy() {
        // The null test covers destruction before onCreateView has created the presenter.
        if (presenter != null) { presenter.onDestroy(); }
        super.onDestroy();
    }

    @Override
    public void updateView() {

    }
}
