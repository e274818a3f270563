/*
 * Builds the binding that fills a DialogTwoButtons' view fields from the given source; the
 * returned Unbinder clears them again.
 */
package com.ralritor.punchcard.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DialogTwoButtons_ViewBinder implements ViewBinder<DialogTwoButtons> {
    @Override
    public Unbinder bind(Finder finder, DialogTwoButtons target, Object source) {
        return new DialogTwoButtons_ViewBinding<>(target, finder, source);
    }
}
