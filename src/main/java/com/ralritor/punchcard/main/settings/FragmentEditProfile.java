/*
 * Lets the signed-in user edit name, birth date and gender, and change the profile picture. init
 * fills the form from the profile in SharedPreferencesUtil and puts placeholder texts where birth
 * date or gender is blank. Clicks on the camera icon, birthday and gender open pickers that write
 * back into the text views, and the save click checks those texts and sends the edited User
 * through the presenter. The presenter answers through the SettingsCallback methods, and a picture
 * path chosen elsewhere comes in through setProfilePicture.
 */
package com.ralritor.punchcard.main.settings;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.RequestOptions;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.GlideApp;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.dialogs.DialogSelectGender;
import com.ralritor.punchcard.interfaces.ProfilePictureCallback;
import com.ralritor.punchcard.interfaces.SetProfilePictureCallback;
import com.ralritor.punchcard.interfaces.SettingsCallback;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.views.CustomEdittext;
import com.ralritor.punchcard.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentEditProfile extends Fragment implements DialogSelectGender.GenderCallback, SettingsCallback, SetProfilePictureCallback {
    private View view;
    private MyApplication application;
    @BindView(R.id.img_profile_picture)
    CircleImageView imgProfilePicture;
    @BindView(R.id.img_camera)
    CircleImageView imgCamera;
    @BindView(R.id.et_name)
    CustomEdittext etName;
    @BindView(R.id.tv_birthday)
    CustomTextView tvBirthday;
    @BindView(R.id.tv_gender)
    CustomTextView tvGender;
    private DatePickerDialog datePickerDialog;
    /**
     * Starts as today's date and then holds the last picked date, so the picker opens there; it is
     * not seeded from the saved birth date.
     */
    private Calendar dateSelected;
    /**
     * Display format of the birthday text, e.g. March 07, 1990 with an English default locale;
     * save parses the text back with this same pattern.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
    /**
     * Storage format of User birth dates, e.g. 03/07/1990; init and save convert between it and
     * the display format.
     */
    private SimpleDateFormat sdfRaw = new SimpleDateFormat("MM/dd/yyyy");
    private User user;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Presenter presenter;
    private DialogProgress pDialog;
    /**
     * Static hook that receives the gallery or camera choice; it must be assigned elsewhere before
     * the picture dialog's buttons are tapped.
     */
    public static ProfilePictureCallback profilePictureCallback;
    /**
     * Path handed to setProfilePicture, held until the upload succeeds so onSuccess can show and
     * store it.
     */
    private String picturePathFromCallback;
    private Utils utils;
    /**
     * Image source for setUpProfilePicture: a stored URL, the Facebook Graph picture for linked
     * accounts, or a local path after an upload.
     */
    private String profilePicturePath;

    public FragmentEditProfile() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        ButterKnife.bind(this, view);
        // Registers this fragment in MainActivity's static field, so code there can hand a picked
        // picture path to setProfilePicture.
        MainActivity.setProfilePictureCallback = this;
        // The form is filled from the saved profile once per view, so unsaved edits stay when
        // the fragment comes back to the foreground, for instance after another activity closes.
        init();
        return view;
    }

    private void setUpProfilePicture() {
        // Glide loads the path into the round image, and dontAnimate turns off the load animation.
        GlideApp.with(this)
                .load(profilePicturePath)
                .apply(new RequestOptions().dontAnimate())
                .into(imgProfilePicture);
    }
    private void init() {
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance();
        application = (MyApplication) getActivity().getApplication();
        utils = new Utils(getContext());

        presenter = new PresenterImpl(this);

        user = sharedPreferencesUtil.getUserProfile();
        // Accounts with a Facebook ID show the Graph picture and hide the camera icon, so the
        // picture can't be changed here; INVISIBLE keeps the icon's space in the layout.
        if (TextUtils.isEmpty(user.getFacebookID())) {
            profilePicturePath = sharedPreferencesUtil.getProfilePictureUrl();
        } else {
            profilePicturePath = "https://graph.facebook.com/"+user.getFacebookID()+"/picture?type=large";
            imgCamera.setVisibility(View.INVISIBLE);
        }
        setUpProfilePicture();

        dateSelected = Calendar.getInstance();

        // A blank birth date shows the placeholder Birthdate in light gray. Save spots the
        // placeholder by that text, so the two strings must stay in step.
        if (TextUtils.isEmpty(user.getBirthDate())) {
            tvBirthday.setText("Birthdate");
            tvBirthday.setTextColor(Color.parseColor("#eeeeee"));
        } else {
            try {
                Date date = sdfRaw.parse(user.getBirthDate());
                tvBirthday.setText(sdf.format(date));
                // Taking the name field's colors makes a filled value look like typed text rather
                // than a placeholder.
                tvBirthday.setTextColor(etName.getTextColors());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Gender follows the same placeholder rule as the birthday, with Gender as the marker
        // text.
        if (TextUtils.isEmpty(user.getGender())) {
            tvGender.setText("Gender");
            tvGender.setTextColor(Color.parseColor("#eeeeee"));
        } else {
            tvGender.setText(user.getGender());
            tvGender.setTextColor(etName.getTextColors());
        }

        etName.setText(user.getFullName());
    }

    private void setDateTimeField() {
        Calendar newCalendar = dateSelected;
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar's, so the values go in unchanged;
                // hour and minute are zeroed, but only the date is shown.
                dateSelected.set(year, monthOfYear, dayOfMonth, 0, 0);
                tvBirthday.setText(sdf.format(dateSelected.getTime()));
                tvBirthday.setTextColor(etName.getTextColors());
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }

    @OnClick({R.id.img_camera, R.id.tv_birthday, R.id.tv_gender, R.id.tv_profile_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_camera:
                showChangeProfilePicture();
                break;
            case R.id.tv_birthday:
                setDateTimeField();
                break;
            case R.id.tv_gender:
                // The gender dialog gets the current text, which may still be the Gender
                // placeholder, and answers through onGenderSelect.
                new DialogSelectGender(getActivity(), "OK", tvGender.getText().toString(), this).show();
                break;
            case R.id.tv_profile_save:

                // A field counts as missing when the name is empty or a text view still shows its
                // placeholder; labels are collected in the order Name, Birthdate, Gender.
                Boolean hasEmpty = false;
                List<String> label = new ArrayList<>();
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    label.add("Name");
                    hasEmpty = true;
                }
                if (tvBirthday.getText().toString().equalsIgnoreCase("birthdate")) {
                    label.add("Birthdate");
                    hasEmpty = true;
                }
                if (tvGender.getText().toString().equalsIgnoreCase("gender")) {
                    label.add("Gender");
                    hasEmpty = true;
                }

                Log.i("--onClick", hasEmpty +" n "+ etName.getText().toString() +" b "+ tvBirthday.getText().toString() +" g "+ tvGender.getText().toString() );
                if (!hasEmpty) {
                    user.setFullName(etName.getText().toString());
                    // If the display text fails to parse, the old birth date stays on the user and
                    // the update is still sent.
                    try {
                        Date date = sdf.parse(tvBirthday.getText().toString());
                        user.setBirthDate(sdfRaw.format(date));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    user.setGender(tvGender.getText().toString());
                    // Name, birth date and gender are written onto the user object read in init
                    // before the request; the stored profile is replaced only in onSuccess.
                    presenter.updateProfile(getContext(), user);
                } else {
                    // Joins the labels with commas and a final "and", then lowercases all but the
                    // first letter: Name and Gender become "Name and gender are required", and
                    // Birthdate alone gives "Birthdate is required".
                    String message = "";
                    for (String s : label) {
                        // indexOf finds each label's position, which works because each label is
                        // added at most once.
                        if (label.indexOf(s) == 0) {
                            message += s;
                        } else if (label.indexOf(s) == label.size() -1) {
                            message += " and "+ s;
                        } else {
                            message += ", "+ s;
                        }
                    }
                    message += label.size() > 1 ? " are required" : " is required";
                    message = message.substring(0, 1).toUpperCase() + message.substring(1, message.length()).toLowerCase();
                    showDialog(message);
                }
                break;
        }
    }

    @Override
    public void onGenderSelect(String gender) {
        tvGender.setText(gender);
        tvGender.setTextColor(etName.getTextColors());
    }

    @Override
    public void showProgress() {
        // Each call makes a new progress dialog; hideProgress dismisses the latest one.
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
        // A User result is the saved profile. It replaces the stored one, and the Runnable given
        // to the success dialog pops this screen off the back stack.
        if (data instanceof User) {
            sharedPreferencesUtil.saveProfile((User) data);

            new DialogOneButton(getContext(), "You have successfully updated your profile!", new Runnable() {
                @Override
                public void run() {
                    getFragmentManager().popBackStack();
                }
            }).show();
        } else {
            // Any other result is taken as the photo upload's answer, so the picked path becomes
            // the shown and stored picture.
            profilePicturePath = picturePathFromCallback;
            sharedPreferencesUtil.saveProfilePictureURL(picturePathFromCallback);
            setUpProfilePicture();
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
    public void updateView() {
    }

    private void showChangeProfilePicture() {
        // Builds a chooser with no title and a see-through background; each button dismisses it
        // before passing the choice to profilePictureCallback.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_profile_picture);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(true);

        TextView tvDialogHeader = (TextView) dialog.findViewById(R.id.tv_dialog_header);
        Button btnGallery = (Button) dialog.findViewById(R.id.btn_gallery);
        Button btnCamera = (Button) dialog.findViewById(R.id.btn_camera);
        ImageView imgDialogClose = (ImageView) dialog.findViewById(R.id.img_dialog_close);

        imgDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tvDialogHeader.setBackgroundColor(application.getDefaultColor());

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                profilePictureCallback.fromGallery();
            }
        });
        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                profilePictureCallback.fromCamera();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void setProfilePicture(String picturePath) {
        // The path is kept for onSuccess, and the image goes to the presenter as Base64 along with
        // the user's ID.
        this.picturePathFromCallback = picturePath;
        presenter.uploadCustomerPhoto(getContext(), user.getUserID(), utils.imageToBase64(picturePath));
    }

    @Override
    public void onDestroy() {
        // presenter is created in init, which runs in onCreateView, so it is null if the view was
        // never created.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
