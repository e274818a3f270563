/*
 * Looks up tv_message in the source and assigns it to the fragment's tvMessage, failing if the
 * view is absent; unbind clears it once.
 */
package com.ralritor.punchcard.main.scanqr;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentScanQRCode_ViewBinding<T extends FragmentScanQRCode> implements Unbinder {
  protected T target;

  public FragmentScanQRCode_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", CustomTextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMessage = null;

    this.target = null;
  }
}
