/*
 * Measures the soft keyboard height in landscape with an invisible popup: zero wide, full height,
 * transparent, in ADJUST_RESIZE mode, so its visible frame shrinks when the keyboard opens. After
 * init shows it, each global layout compares the frame's bottom with the largest bottom seen and
 * passes that gap, plus the navigation bar height, to the listener, or 0 when there is no gap.
 */
package com.mibezo;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * The keyboard height provider, this class uses a PopupWindow to calculate the window height when the floating keyboard is opened and closed
 */
public class HeightProvider extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
  public Activity mActivity;
  public HeightListener listener;
  public View rootView;
  public int heightMax;

  /**
   * Keyboard height provider constructor
   *  @param activity The parent activity
   */
  public HeightProvider(Activity activity) {
    super(activity);
    this.mActivity = activity;
    this.rootView = new View(activity);
    setContentView(rootView);
    setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    setWidth(0);
    setHeight(WindowManager.LayoutParams.MATCH_PARENT);

    setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    setInputMethodMode(INPUT_METHOD_NEEDED);
  }

  public void init() {
    // Reset so the first layout records the baseline bottom as the keyboard-closed height.
    heightMax = Integer.MIN_VALUE;
    if (mActivity.isFinishing()) {
      return;
    }
    View view = mActivity.getWindow().getDecorView();
    // Posted so the popup is shown against the decor view only after it can host it; failures are
    // swallowed.
    view.post(new Runnable() {
      @Override
      public void run() {
        // Guards against showing twice and registering the layout listener twice.
        if (!isShowing()) {
          try {
            showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
            addGlobalLayoutListener();
            // Reports the current height at once instead of waiting for the next layout change.
            onGlobalLayout();
          } catch (Exception e) {
          }
        }
      }
    });
  }

  public int getNavigationBarHeight() {
    WindowManager windowManager = mActivity.getWindowManager();
    if(windowManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return 0;
    }

    Display display = windowManager.getDefaultDisplay();
    DisplayMetrics realDisplayMetrics = new DisplayMetrics();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getRealMetrics(realDisplayMetrics);
    display.getMetrics(displayMetrics);
    // Difference between the full display height and the height usable by the app, e.g. 1080 real
    // minus 1000 usable gives 80; before API 17 this is 0.
    return Math.abs(realDisplayMetrics.heightPixels - displayMetrics.heightPixels);
  }

  public void addGlobalLayoutListener () {
    rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
  }

  public void removeGlobalLayoutListener () {
    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
  }

  public void setHeightListener(HeightListener h) {
    this.listener = h;
  }

  public interface HeightListener {
    void onHeightChanged(int height);
  }

  @Override
  public void onGlobalLayout() {
    if (mActivity == null || mActivity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
      return;
    }
    Rect r = new Rect();
    rootView.getWindowVisibleDisplayFrame(r);
    // heightMax only grows, so e.g. with a baseline of 1080 and a bottom of 700 the keyboard
    // height is 380; once the keyboard closes the bottom is 1080 again and 0 is reported.
    if (r.bottom > heightMax) {
      heightMax = r.bottom;
    }
    int keyboardHeight = heightMax - r.bottom;

    final int navigationBarHeight = getNavigationBarHeight();

    if (listener != null) {
      int height = 0;
      if (keyboardHeight > 0) {
        height = keyboardHeight + navigationBarHeight;
      }
      listener.onHeightChanged(height);
    }
  }
}
