/*
 * Builds the binding that fills a DialogVerifyPIN's view fields from the given source; the
 * returned Unbinder clears them again.
 */
package com.ralritor.punchcard.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialogVerifyPIN_ViewBinder implements ViewBinder<DialogVerifyPIN> {
    @Override
    public Unbinder bind(Finder finder, DialogVerifyPIN target, Object source) {
        return new DialogVerifyPIN_ViewBinding<>(target, finder, source);
    }
}
