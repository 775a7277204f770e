/*
 * Binds CreditLimitDialog's picker and routes clicks on the set-credit button to its setCredit
 * method. unbind clears the picker field and removes the click listener, and may run only once.
 */
package com.quadator.android.screens.production;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quadator.R;

public class CreditLimitDialog_ViewBinding implements Unbinder {
  public CreditLimitDialog target;

  /**
   * Kept so unbind can detach the click listener from the same button.
   */
  public View view7f0902f7;

  public CreditLimitDialog_ViewBinding(final CreditLimitDialog target, View source) {
    this.target = target;

    View view;
    target.creditPicker = Utils.findRequiredViewAsType(source, R.id.creditPicker, "field 'creditPicker'", NumberPicker.class);
    view = Utils.findRequiredView(source, R.id.setCreditBtn, "method 'setCredit'");
    view7f0902f7 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling setCredit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.setCredit();
      }
    });
  }

  @Override
  public void unbind() {
    CreditLimitDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.creditPicker = null;

    view7f0902f7.setOnClickListener(null);
    view7f0902f7 = null;
  }
}
