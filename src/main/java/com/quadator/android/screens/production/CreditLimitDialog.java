/*
 * Abstract dialog holding a credit NumberPicker, with setCredit bound to the set-credit button;
 * subclasses supply setCredit and the onDismiss callback.
 */
package com.quadator.android.screens.production;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.quadator.R;

public abstract class CreditLimitDialog extends Dialog implements DialogInterface.OnDismissListener {

    @BindView(R.id.creditPicker)
    public NumberPicker creditPicker;

    @OnClick(R.id.setCreditBtn)
    public abstract void setCredit();

    protected CreditLimitDialog(Context context) {
        super(context);
    }
}
