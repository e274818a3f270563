/*
 * Builds the binding that fills a DialogOneButton's view fields from the given source; the
 * returned Unbinder clears them again.
 */
package com.ralritor.punchcard.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialogOneButton_ViewBinder implements ViewBinder<DialogOneButton> {
    @Override
    public Unbinder bind(Finder finder, DialogOneButton target, Object source) {
        return new DialogOneButton_ViewBinding<>(target, finder, source);
    }
}
