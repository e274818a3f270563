/*
 * Connects FragmentMyQRCode to its layout. The constructor finds the QR image and the update
 * button by id, casts the button to CustomButton, and sends its clicks to target.onClick. unbind
 * clears all of this once.
 */
package com.ralritor.punchcard.main.settings;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;

public class FragmentMyQRCode_ViewBinding<T extends FragmentMyQRCode> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same button.
   */
  private View view2131296328;

  public FragmentMyQRCode_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout lacks the id, so missing views show up at
    // bind time.
    target.imgQr = finder.findRequiredViewAsType(source, R.id.img_qr, "field 'imgQr'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_update_qr, "field 'btnUpdateQr' and method 'onClick'");
    target.btnUpdateQr = finder.castView(view, R.id.btn_update_qr, "field 'btnUpdateQr'", CustomButton.class);
    view2131296328 = view;
    // Debouncing drops clicks in quick succession, so a double tap launches the scanner once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgQr = null;
    target.btnUpdateQr = null;

    view2131296328.setOnClickListener(null);
    view2131296328 = null;

    this.target = null;
  }
}
