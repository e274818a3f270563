/*
 * Factory ButterKnife calls to bind FragmentScanQRCode; each call creates a
 * FragmentScanQRCode_ViewBinding for the given target and source.
 */
package com.ralritor.punchcard.main.scanqr;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentScanQRCode_ViewBinder implements ViewBinder<FragmentScanQRCode> {
  @Override public Unbinder bind(Finder finder, FragmentScanQRCode target, Object source) {
    return new FragmentScanQRCode_ViewBinding<>(target, finder, source);
  }
}
