/*
 * Scans QR codes with the camera and sends each decoded value to the server, either to earn stamps
 * or to redeem a reward depending on the mode in the arguments. onAttach takes the host
 * MainActivity as its callbacks, and onCreateView sets up a CaptureManager over a continuously
 * decoding DecoratedBarcodeView. A decoded code pauses capture and goes to the presenter, which
 * answers through showProgress, hideProgress, onSuccess or showDialog. A success hands the result
 * to the activity and pops this screen, while a message dialog's button resumes scanning.
 */
package com.ralritor.punchcard.main.scanqr;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.PunchCardCallback;
import com.ralritor.punchcard.interfaces.ScanQRCallback;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.punchcard.FragmentPunchCard;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.eventbus.MainPagerPageChangedEvent;
import com.ralritor.punchcard.utils.eventbus.UpdateToolbarTitleEvent;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FragmentScanQRCode extends Fragment implements DecoratedBarcodeView.TorchListener, Callback, FragmentLifecycle {

    private View view;
    private PunchCardCallback punchCardCallback;
    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;
    private ScanQRCallback scanQRCallback;
    /**
     * Progress dialog opened by showProgress; each call replaces this reference, and hideProgress
     * only closes the one held here.
     */
    private DialogProgress pDialog;
    private FragmentCallbacks fragmentCallbacks;
    private User user;
    private SharedPreferencesUtil sharedPreferencesUtil;
    // ActivityCallback.REDEEM means the scan redeems a reward, anything else earns stamps
    public int mode = 0;
    private Presenter presenter;
    /**
     * Last message dialog shown, kept so onPause can dismiss it while it is still on screen.
     */
    private Dialog dialog;
    private String qrValue;
    private MyApplication application;

    @BindView(R.id.tv_message)
    CustomTextView tvMessage;

    public FragmentScanQRCode() {
    }

    /**
     * The mode and the reward id go into the arguments, so a recreated screen keeps them.
     */
    public static FragmentScanQRCode newInstance(int mode, String rewardId) {
        Bundle args = new Bundle();
        args.putString("reward_id", rewardId);
        args.putInt("code", mode);
        FragmentScanQRCode fragment = new FragmentScanQRCode();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_scan_qr, container, false);

        ButterKnife.bind(this, view);

        application = (MyApplication) getActivity().getApplication();
        // The mode is read from the arguments under "code", so the fragment must be built through
        // newInstance; getArguments() is null otherwise and this line throws.
        mode = getArguments().getInt("code");

        EventBus.getDefault().post(new UpdateToolbarTitleEvent(SharedPreferencesUtil.getInstance().getEventName()));

        if (mode == ActivityCallback.REDEEM) {
            tvMessage.setText(getResources().getString(R.string.label_visit_boot_scan_qr_redeem));
        }

        // fragmentCallbacks is set in onAttach, which the framework runs before onCreateView, so
        // it is ready here.
        fragmentCallbacks.hideQRButton();

        presenter = new PresenterImpl(this);

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();

        user = sharedPreferencesUtil.getUserProfile();

        barcodeScannerView = (DecoratedBarcodeView) view.findViewById(R.id.zxing_barcode_scanner);
        barcodeScannerView.setTorchListener(this);
        capture = new CaptureManager(getActivity(), barcodeScannerView);
        capture.initializeFromIntent(getActivity().getIntent(), savedInstanceState);
        CaptureManager.setCameraPermissionReqCode(MainActivity.QR_REQUEST_CODE);
        barcodeScannerView.decodeContinuous(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // Capture is paused first so the continuous decoder does not report the same code
                // again while the request runs; the button of the dialog from showDialog resumes
                // it.
                capture.onPause();
                qrValue = result.toString();
                if (mode == ActivityCallback.REDEEM) {
                    presenter.redeemReward(getContext(), user.getUserID(), getArguments().getString("reward_id"), qrValue);
                } else {
                    presenter.earnStamps(getContext(), user.getUserID(), qrValue);
                }
            }

            @Override
            public void possibleResultPoints(List<ResultPoint> resultPoints) {
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity, which serves as all three callbacks; any other host makes
        // this cast throw a ClassCastException.
        MainActivity mainActivity = (MainActivity) context;
        punchCardCallback = mainActivity;
        scanQRCallback = mainActivity;
        fragmentCallbacks = mainActivity;
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        capture.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);

        capture.onPause();

        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Subscribe
    public void onPagerChangedEvent(MainPagerPageChangedEvent event) {
        // Leaving this page of the main pager runs the same steps as a real pause: scanning stops
        // and any open dialog closes.
        onPause();
    }

    @Override
    public void onDestroy() {
        if (capture != null) {
            capture.onDestroy();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onTorchOn() {

    }

    @Override
    public void onTorchOff() {
    }

    @Override
    public void updateView() {

    }

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog != null) {
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }

    @Override
    public void onSuccess(Object result) {

        // The result is either the response data or an error message string, since InteractorImpl
        // delivers both through onSuccess.
        fragmentCallbacks.showQRButton();

        hideProgress();

        Boolean isBranch = false;

        // A result equal to a branch id counts as success, e.g. with branch ids "A1" and "B2" a
        // result of "B2" sets isBranch, while "Invalid code" leaves it false.
        for (Branches branches : application.getBranchList()) {
            if (branches.getId().equals(result.toString())) {
                isBranch = true;
                break;
            }
        }

        // Non-string results also count as success; only a string matching no branch is shown as a
        // message, and capture stays paused until the dialog's button resumes it.
        if (result instanceof String && !isBranch) {
            showDialog((String) result);
            return;
        }

        // The parent's showRedeemDialog flag is cleared before the activity hears of the success;
        // an IllegalStateException from these steps is printed and the screen stays open.
        try {

            ((FragmentPunchCard) getParentFragment()).showRedeemDialog = false;

            // The transaction type follows the mode the screen was opened with, not anything in
            // the result.
            ScanQRCallback.Transaction transaction = mode == ActivityCallback.REDEEM ? ScanQRCallback.Transaction.REDEEM : ScanQRCallback.Transaction.EARN;

            scanQRCallback.scanQRSuccess((String) result, transaction);

            getFragmentManager().popBackStack();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDialog(String msg) {
        // The button callback resumes the scanner view, so the user can try another code after an
        // error.
        dialog = new DialogOneButton(getContext(), msg, new Runnable() {
            @Override
            public void run() {
                barcodeScannerView.resume();
            }
        });

        fragmentCallbacks.showQRButton();
        dialog.show();
    }

    @Override
    public void onPauseFragment() {
        try {
            // Called when the pager leaves this page; it pops the scanner off the back stack, and
            // a NullPointerException when there is no fragment manager is printed and ignored.
            getFragmentManager().popBackStack();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResumeFragment() {

    }
}
