/*
 * Connects FragmentEditProfile to its layout. The constructor finds each required view in source,
 * fills the five view fields, and sends clicks on the camera icon, birthday, gender and save views
 * to the fragment's single onClick, which picks the action by view id. Each clicked view is also
 * kept here so that unbind can clear the fields, detach the four listeners and refuse a second
 * call.
 */
package com.ralritor.punchcard.main.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomEdittext;
import com.ralritor.punchcard.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentEditProfile_ViewBinding<T extends FragmentEditProfile> implements Unbinder {
  /**
   * These four hold the clickable views for unbind, including the save view, which has no field on
   * the fragment.
   */
  private View view2131296447;

  private View view2131296658;

  private View view2131296678;

  private View view2131296693;

  protected T target;

  public FragmentEditProfile_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes the lookup throw at bind time; the quoted text
    // names the field in that error.
    target.imgProfilePicture = finder.findRequiredViewAsType(source, R.id.img_profile_picture, "field 'imgProfilePicture'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.img_camera, "field 'imgCamera' and method 'onClick'");
    target.imgCamera = finder.castView(view, R.id.img_camera, "field 'imgCamera'", CircleImageView.class);
    view2131296447 = view;
    // Debouncing ignores a repeated click that arrives before the first is handled, so a double
    // tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etName = finder.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", CustomEdittext.class);
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onClick'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'", CustomTextView.class);
    view2131296658 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender' and method 'onClick'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'", CustomTextView.class);
    view2131296678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The save view is looked up only for its click, so the fragment has no field for it.
    view = finder.findRequiredView(source, R.id.tv_profile_save, "method 'onClick'");
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgProfilePicture = null;
    target.imgCamera = null;
    target.etName = null;
    target.tvBirthday = null;
    target.tvGender = null;

    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131296658.setOnClickListener(null);
    view2131296658 = null;
    view2131296678.setOnClickListener(null);
    view2131296678 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;

    this.target = null;
  }
}
