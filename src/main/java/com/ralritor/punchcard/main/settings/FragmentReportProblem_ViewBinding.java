/*
 * Connects FragmentReportProblem to its layout. The message field is bound to etReportMessage. The
 * submit button is found only so its clicks can reach target.onClick, so the fragment keeps no
 * field for it.
 */
package com.ralritor.punchcard.main.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomEditTextNew;

public class FragmentReportProblem_ViewBinding<T extends FragmentReportProblem> implements Unbinder {
  protected T target;

  /**
   * The only reference to the submit button, kept so unbind can remove its listener.
   */
  private View view2131296326;

  public FragmentReportProblem_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.etReportMessage = finder.findRequiredViewAsType(source, R.id.et_report_message, "field 'etReportMessage'", CustomEditTextNew.class);
    // The description names only the method, because no field receives this view.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etReportMessage = null;

    view2131296326.setOnClickListener(null);
    view2131296326 = null;

    this.target = null;
  }
}
