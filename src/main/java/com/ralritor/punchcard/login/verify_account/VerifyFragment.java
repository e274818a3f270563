/*
 * Shows the four-field code entry for verifying a mobile number and links it to PresenterImpl
 * through the VerifyOtpCallBack methods it implements. onResume reads the arguments set by
 * newInstance and builds a presenter; button clicks then send a confirm or resend request, and the
 * presenter answers through showProgress, hideProgress, showDialog, onSuccess or onOtpSuccess. An
 * SmsEvent from the event bus can fill the code fields automatically while the view exists.
 */
package com.ralritor.punchcard.login.verify_account;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.VerifyOtpCallBack;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.BusUtil;
import com.ralritor.punchcard.utils.DialogUtils;
import com.ralritor.punchcard.utils.EditTextUtils;
import com.ralritor.punchcard.utils.PinKeyListener;
import com.ralritor.punchcard.utils.PinTextWatcher;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.eventbus.SmsEvent;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VerifyFragment extends Fragment implements VerifyOtpCallBack {
    @BindView(R.id.et_mobile_number)
    CustomTextView etMobileNumber;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.et_code_1)
    EditText etCode1;
    @BindView(R.id.et_code_2)
    EditText etCode2;
    @BindView(R.id.et_code_3)
    EditText etCode3;
    @BindView(R.id.et_code_4)
    EditText etCode4;
    @BindView(R.id.btn_create_my_account)
    CustomButton btnCreateMyAccount;
    private View view;
    private String id;
    private String fbID;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private String mobileNumber;
    private DialogProgress pDialog;
    private Presenter presenter;
    /**
     * The four code fields in entry order; its length sets how many digits onSmsReceived needs and
     * copies.
     */
    private EditText[] pinEditTextArray;
    private MyApplication application;

    /**
     * Stores the three values as fragment arguments so they survive re-creation; onResume reads
     * back only id and mobileNumber.
     */
    public static VerifyFragment newInstance(String id, String fbID, String mobileNumber) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("mobileNumber", mobileNumber);
        args.putString("fbID", fbID);
        VerifyFragment fragment = new VerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_verify_account, container, false);
        ButterKnife.bind(this, view);
        // Asks for the soft keyboard to show so the code can be typed at once.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        setupEditText();
        // Paired with the unregister call in onDestroyView, so bus registration follows the view's
        // lifetime.
        BusUtil.registerBus(this);
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSmsReceived(SmsEvent smsEvent) {
        // Every digit in the message is kept in order, and the first four fill the fields, one
        // each. For example, "Code 1234" gives 1, 2, 3, 4. A message with fewer than four digits
        // holds no code and is ignored.
        String digits = extractDigits(smsEvent.getMessage());
        if (digits.length() < pinEditTextArray.length) return;
        for (int i = 0; i < pinEditTextArray.length; i++) {
            pinEditTextArray[i].setText(digits.substring(i, i + 1));
        }
    }

    private void setupEditText() {
        pinEditTextArray = new EditText[]{etCode1, etCode2, etCode3, etCode4};

        // Each pin field moves focus forward on input and back on delete
        for (int i = 0; i < pinEditTextArray.length; i++) {
            if (i != pinEditTextArray.length - 1)
                pinEditTextArray[i].addTextChangedListener(new PinTextWatcher(pinEditTextArray[i + 1]));
            if (i != 0)
                EditTextUtils.setKeyListener(new PinKeyListener(pinEditTextArray[i - 1]), pinEditTextArray[i]);
        }
        pinEditTextArray[0].requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter is built on every resume and replaces any earlier one in this field.
        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        id = getArguments().getString("id");
        mobileNumber = getArguments().getString("mobileNumber");
        etMobileNumber.setText(mobileNumber);
    }

    @OnClick({R.id.img_back, R.id.btn_create_my_account, R.id.btn_resend_pin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_create_my_account:
                // Joins the four fields' text; a joined length other than 4 shows the invalid-code
                // dialog instead of sending a request.
                String code = EditTextUtils.concatenateArrayText(pinEditTextArray);
                if (code.length() == 4)
                    presenter.confirmMobileNumber(getContext(), id, code);
                else
                    showDialog(getResources().getString(R.string.error_message_invalid_code));
                break;
            case R.id.btn_resend_pin:
                // Resend uses the same id argument as confirmation; its success path ends in
                // onOtpSuccess.
                presenter.verifyMobileNumberViaOTP(getContext(), id);
                break;
            case R.id.img_back:
                // Back pops the fragment back stack instead of finishing the activity.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void showProgress() {
        // A new dialog is built on each call and kept in pDialog so hideProgress can dismiss it.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();

    }

    @Override
    public void hideProgress() {
        // Dismisses only while showing, so a second hideProgress after the dialog is gone does
        // nothing.
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onSuccess(Object object) {
        // Confirmation delivers a User; with null nothing is saved and the screen stays.
        if (object != null) {
            User data = (User) object;
            // When a Facebook ID is present, the photo is replaced with the Graph API picture
            // address built from that ID before the profile is saved.
            if(!TextUtils.isEmpty(data.getFacebookID())){
                data.setPhoto("https://graph.facebook.com/" + data.getFacebookID() + "/picture?type=large");
            }
            sharedPreferencesUtil.saveProfile(data);
            // After the profile is saved, MainActivity starts and this activity finishes, so back
            // does not return to verification.
            startActivity(new Intent(getActivity(), MainActivity.class));
            getActivity().finish();
        }
    }

    @Override
    public void showDialog(String error) {
        new DialogOneButton(getContext(), error).show();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onDestroy() {
        // presenter is null if onResume never ran; otherwise its view reference is cleared so late
        // responses are dropped.
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }


    /**
     * Keeps, in order, every character for which Character.isDigit is true, which includes
     * non-ASCII digits; a message with no digits gives an empty string.
     */
    public String extractDigits(final String input) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isDigit(c))
                sb.append(c);
        }
        return sb.toString();
    }

    @Override
    public void onDestroyView() {
        // Unregistered along with the view, since onSmsReceived writes into views bound in
        // onCreateView.
        BusUtil.unregisterBus(this);
        super.onDestroyView();
    }

    @Override
    public void onOtpSuccess() {
        DialogUtils.showDialogOne(getActivity(), getString(R.string.resend_message));

    }
}
