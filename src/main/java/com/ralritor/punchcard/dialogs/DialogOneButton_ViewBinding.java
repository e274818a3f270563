/*
 * Finds the message, title and button views in the source, stores them in the dialog's fields and
 * routes button clicks to its onClick. unbind reverses all of this and may run only once.
 */
package com.ralritor.punchcard.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

public class DialogOneButton_ViewBinding<T extends DialogOneButton> implements Unbinder {
    protected T target;

    private View btn1View;

    public DialogOneButton_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", CustomTextView.class);
        View view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onClick'");
        target.btn1 = finder.castView(view, R.id.btn_1, "field 'btn1'", CustomButton.class);
        // Kept so unbind can detach the click listener after the dialog's own button field has
        // been nulled.
        btn1View = view;
        // The debouncing listener drops rapid repeat clicks, so a double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvMessage = null;
        target.btn1 = null;
        target.tvTitle=null;

        btn1View.setOnClickListener(null);
        btn1View = null;

        this.target = null;
    }
}
