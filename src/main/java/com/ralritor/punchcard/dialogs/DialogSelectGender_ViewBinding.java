/*
 * Looks up the confirm button, the radio group and both radio buttons in the source, assigns them
 * to the dialog and routes button clicks to its onClick. unbind clears the fields and the listener
 * and may be called only once.
 */
package com.ralritor.punchcard.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;

public class DialogSelectGender_ViewBinding<T extends DialogSelectGender> implements Unbinder {
    protected T target;

    private View btn2View;

    public DialogSelectGender_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // The description names the field and the click method, for the error raised when the
        // required view is missing.
        View view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onClick'");
        target.btn2 = finder.castView(view, R.id.btn_2, "field 'btn2'", CustomButton.class);
        btn2View = view;
        // Debounced, so quick repeated taps reach onClick, and thus the callback, only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.radioGroup = finder.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.rbtMale = finder.findRequiredViewAsType(source, R.id.rbt_male, "field 'rbtMale'", RadioButton.class);
        target.rbtFemale = finder.findRequiredViewAsType(source, R.id.rbt_female, "field 'rbtFemale'", RadioButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.btn2 = null;
        target.radioGroup = null;
        target.rbtMale = null;
        target.rbtFemale = null;

        // The saved view reference is needed here because target.btn2 has already been cleared.
        btn2View.setOnClickListener(null);
        btn2View = null;

        this.target = null;
    }
}
