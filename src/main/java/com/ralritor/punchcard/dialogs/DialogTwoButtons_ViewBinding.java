/*
 * Looks up both buttons and the message view in the source and assigns them to the dialog. Clicks
 * on either button go to the same onClick, which tells them apart by view id. unbind clears the
 * fields and both listeners and throws if called again.
 */
package com.ralritor.punchcard.dialogs;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

public class DialogTwoButtons_ViewBinding<T extends DialogTwoButtons> implements Unbinder {
    protected T target;

    /**
     * Held separately so unbind can remove the listeners after the dialog's button fields are
     * nulled.
     */
    private View btn1View;
    private View btn2View;

    public DialogTwoButtons_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onClick'");
        target.btn1 = finder.castView(view, R.id.btn_1, "field 'btn1'", CustomButton.class);
        btn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The same local variable is reused for the second button once the first is fully wired.
        view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onClick'");
        target.btn2 = finder.castView(view, R.id.btn_2, "field 'btn2'", CustomButton.class);
        btn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", CustomTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so this check makes a second unbind fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btn1 = null;
        target.btn2 = null;
        target.tvMessage = null;

        btn1View.setOnClickListener(null);
        btn1View = null;
        btn2View.setOnClickListener(null);
        btn2View = null;

        this.target = null;
    }
}
