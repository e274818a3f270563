/*
 * Builds the binding that fills a DialogSelectGender's view fields from the given source; the
 * returned Unbinder clears them again.
 */
package com.ralritor.punchcard.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialogSelectGender_ViewBinder implements ViewBinder<DialogSelectGender> {
    @Override
    public Unbinder bind(Finder finder, DialogSelectGender target, Object source) {
        return new DialogSelectGender_ViewBinding<>(target, finder, source);
    }
}
