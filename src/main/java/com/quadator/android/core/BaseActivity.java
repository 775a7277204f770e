/*
 * Common base for the app's activities, providing a shared progress dialog, colored top snackbars,
 * mapping of server form errors onto fields, status bar coloring, and lifecycle hooks for EventBus
 * and Icepick. Screens and adapter items call showProgressDialog before a request and
 * dismissProgress or handleFormErrors afterwards. handleFormErrors dismisses the dialog itself
 * before reporting the error. The activity stays registered on the default EventBus from onCreate
 * to onDestroy, and Icepick saves and restores annotated state across recreation.
 */
package com.quadator.android.core;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidadvance.topsnackbar.TSnackbar;
import com.quadator.R;
import com.quadator.android.events.ReRenderEvent;
import com.quadator.android.network.AuthHelper;
import com.quadator.android.util.functions.AndroidUtils;
import com.quadator.quadator_model.utils.MyErrorHandler;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created on the first showProgressDialog call and reused for every later message, so each
     * activity has one dialog instance here.
     */
    public ProgressDialog mProgressDialog = null;
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    public Boolean isTransparentFlagSet = false;

    public void showProgressDialog(final String message) {
        runOnUiThread(() -> {
            // The check runs on the UI thread, so a show posted from a background callback after
            // the activity began finishing does nothing.
            if (isFinishing()) return;
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(BaseActivity.this);
                // Not cancelable by the back button, so code has to close it through
                // dismissProgress.
                mProgressDialog.setCancelable(false);
            }
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        });
    }

    public void dismissProgress() {
        // isShowing is checked on the UI thread, after a show posted before this call.
        runOnUiThread(() -> {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                try {
                    mProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AuthHelper.instance();
        // EventBus registration requires at least one @Subscribe method in the class, and
        // onReRender supplies one for every subclass. onDestroy unregisters.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        icepick.Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        icepick.Icepick.saveInstanceState(this, outState);
    }

    public void setTransparentStatusBar(int mStatusBarColor) {
        setTransparentStatusBar(mStatusBarColor, mStatusBarColor == Color.WHITE);
    }

    public void setTransparentStatusBar(int mStatusBarColor, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            if (window != null) {
                // The flag change happens once per activity; later calls only recolor the bar.
                if (!isTransparentFlagSet) {
                    isTransparentFlagSet = true;
                    window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.getAttributes().flags &= (~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                // finally change the color
                window.setStatusBarColor(mStatusBarColor);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The one-argument overload sets dark to true only for Color.WHITE, which gives dark
            // status icons on a white bar.
            if(dark) {
                // This replaces all system UI visibility flags.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
    }

    public void handleFormErrors(Throwable throwable) {
        dismissProgress();
        if(throwable instanceof MyErrorHandler.Err) {
            handleFormErrors((MyErrorHandler.Err) throwable);
        } else {
            // Other throwables are converted by MyErrorHandler first. Anything it cannot turn into
            // an Err gets a generic message.
            throwable = MyErrorHandler.processThrowable(throwable);
            if(throwable instanceof MyErrorHandler.Err) {
                handleFormErrors((MyErrorHandler.Err) throwable);
            } else {
                showRedSnackBar("Some error occurred please try again.");
            }
        }
    }

    public final boolean handleFormErrors(MyErrorHandler.Err err) {
        boolean snackbarRequired = false;
        if(err.mErrorFieldsMap != null) {
            for (final String key : err.mErrorFieldsMap.keySet()) {
                // Each error key is looked up as a view tag under the content view, and only
                // EditText matches get the message.
                final View v = findViewById(android.R.id.content).findViewWithTag(key);
                if (v instanceof EditText) {
                    runOnUiThread(() -> ((EditText) v).setError(err.mErrorFieldsMap.get(key)));
                    snackbarRequired = true;
                }
            }
        }
        // The returned value is true when at least one field showed an error, in which case no
        // snackbar appears; otherwise err.message is shown in red.
        if(!snackbarRequired) {
            showRedSnackBar(err.message);
        }
        return snackbarRequired;
    }

    public void showRedSnackBar(String message) {
        showSnackbar("#D8493B", "#FFFFFF", message);
    }

    public void showSnackbar(String colorBG, String colorText, String message) {
        showSnackbar(colorBG, colorText, message, TSnackbar.LENGTH_LONG);
    }

    public TSnackbar showSnackbar(String colorBG, String colorText, String message, int duration) {
        TSnackbar snackbar = TSnackbar.make(findViewById(android.R.id.content), message, duration);
        View snackBarView = snackbar.getView();
        // Color.parseColor throws IllegalArgumentException for a malformed color string, so
        // callers pass hex strings like those in showRedSnackBar.
        snackBarView.setBackgroundColor(Color.parseColor(colorBG));
        snackBarView.setMinimumHeight(AndroidUtils.dpToPixels(60));
        TextView textView = snackBarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.parseColor(colorText));
        // The snackbar is built even when the activity is finishing, and in that case it is
        // returned without being shown.
        if (!isFinishing()){
            runOnUiThread(() -> snackbar.show());
        }
        return snackbar;
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void addDisposable(Disposable disposable) {
        // Null disposables are ignored.
        if(disposable!=null)
            compositeDisposable.add(disposable);
    }

    /**
     * Receives ReRenderEvent posts and does nothing here; subclasses can override it.
     */
    @Subscribe
    public void onReRender (ReRenderEvent event) {
    }
}
