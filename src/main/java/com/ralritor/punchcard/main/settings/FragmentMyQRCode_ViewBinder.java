/*
 * Hands ButterKnife.bind a FragmentMyQRCode_ViewBinding. Its constructor finds the views and wires
 * the click, and it is returned as the Unbinder.
 */
package com.ralritor.punchcard.main.settings;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentMyQRCode_ViewBinder implements ViewBinder<FragmentMyQRCode> {
  @Override public Unbinder bind(Finder finder, FragmentMyQRCode target, Object source) {
    return new FragmentMyQRCode_ViewBinding<>(target, finder, source);
  }
}
