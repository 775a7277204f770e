// Stand-in for topsnackbar (not served): a message bar shown at the top of the given parent,
// its text in the snackbar_text view of its own layout; one is shown at a time, a new one
// replacing the shown one. A duration of -2 (indefinite) keeps it until dismissed; -1 (short)
// hides it after 1500 ms, 0 (long) after 2750 ms, and any other value is its time in milliseconds.
package com.androidadvance.topsnackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quadator.R;

public class TSnackbar {
    public static final int LENGTH_INDEFINITE = -2;
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

    final ViewGroup parent;
    final View view;
    final int duration;
    final Handler handler = new Handler(Looper.getMainLooper());
    static TSnackbar shown;

    TSnackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tsnackbar_layout, parent, false);
        ((TextView) view.findViewById(R.id.snackbar_text)).setText(text);
    }

    public static TSnackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = view instanceof ViewGroup ? (ViewGroup) view : (ViewGroup) view.getParent();
        return new TSnackbar(parent, text, duration);
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (shown != null && shown != this) shown.dismiss();
        shown = this;
        if (view.getParent() == null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP);
            parent.addView(view, params);
        }
        handler.removeCallbacksAndMessages(null);
        if (duration == LENGTH_SHORT) handler.postDelayed(this::dismiss, 1500);
        else if (duration == LENGTH_LONG) handler.postDelayed(this::dismiss, 2750);
        else if (duration > 0) handler.postDelayed(this::dismiss, duration);
    }

    public void dismiss() {
        handler.removeCallbacksAndMessages(null);
        if (view.getParent() != null) parent.removeView(view);
    }

    public boolean isShown() {
        return view.getParent() != null && view.isShown();
    }
}
