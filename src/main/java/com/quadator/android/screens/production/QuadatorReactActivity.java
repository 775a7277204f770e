/*
 * Picks the start URL on creation, from either a deep link's data or a "url" extra, packs it with
 * the signed-in user's fields into initial properties, and starts the React root view. Later
 * intents reach the running app through onNewIntent as "onUrlChange" events. The stored url is
 * cleared two seconds after each one so the same link can be sent again. A connectivity receiver
 * is registered in onCreate and unregistered in onDestroy, and online events arriving through the
 * event bus are emitted as "onNetworkChange". Message credits and the messaging flag are fetched
 * in the background and stored in preferences.
 */
package com.quadator.android.screens.production;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.content.ContextCompat;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.mibezo.openhouse.OpenHouseExitProvider;
import com.mibezo.openhouse.OpenHouseSessionManager;
import com.quadator.R;
import com.quadator.android.core.BaseActivity;
import com.quadator.android.core.MyApplication;
import com.quadator.android.events.NetworkChangeEvent;
import com.quadator.android.network.AuthHelper;
import com.quadator.android.receivers.NetworkChangeReceiver;
import com.quadator.android.util.RxSchedulerHelper;
import com.quadator.android.util.functions.AndroidUtils;
import com.quadator.android.views.OpenHouseExitConfirmBs;
import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.models.PrivateUser;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts the React app "QuadatorEducate". It forwards lifecycle, back, menu key, permission and
 * activity-result events to the React instance manager.
 */
public class QuadatorReactActivity extends BaseActivity implements
        DefaultHardwareBackBtnHandler, PermissionAwareActivity, OpenHouseExitProvider {

    /**
     * Created in onCreate and set as the whole content view.
     */
    public ReactRootView mReactRootView;
    /**
     * A new manager obtained from the application for this activity, through which all events
     * reach JavaScript.
     */
    public ReactInstanceManager mReactInstanceManager;
    public NetworkChangeReceiver networkChangeReceiver;
    /**
     * Sent to React at start, and again with each new URL accepted by onNewIntent.
     */
    public boolean from_notification = false;
    /**
     * Last URL sent to React. onNewIntent ignores a URL equal to it, ignoring case, and it is
     * reset to "" two seconds after each new one.
     */
    public String url;
    /**
     * True when the start URL came from the "url" extra, false for deep links.
     */
    public boolean replace_current_screen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Checking if Url is passed
        Intent intent = getIntent();

        // Either flag marks a deep link, whose URI is the intent data, or "" when there is none.
        // Otherwise url comes from the extra and may be null.
        if (intent.getBooleanExtra("is_deep_link", false) || intent.getBooleanExtra("is_deep_link_flag", false)) {
            Uri deep_link = intent.getData();
            url = deep_link != null ? deep_link.toString() : "";
            replace_current_screen = false;
        } else {
            url = intent.getStringExtra("url");
            from_notification = intent.getBooleanExtra("from_notification", false);
            replace_current_screen = true;
        }

        registerNetworkBroadcastReceiver();
        mReactRootView = new ReactRootView(this);

        AuthHelper.instance().getPrivateUser();


        setTransparentStatusBar(ContextCompat.getColor(this, R.color.status_bar_color));
        mReactInstanceManager = MyApplication.instance().getNewReactInstanceManager(this);

        loadOpenHouseBundle();

        PrivateUser privateUser = QuadatorModelManager.getInstance().getAuthInterface().getPrivateUser();
        Bundle initialProperties = new Bundle();
        initialProperties.putString("url", this.url);
        initialProperties.putBoolean("from_notification", this.from_notification);
        initialProperties.putBoolean("replace_current_screen", this.replace_current_screen);
        initialProperties.putString("base_url", QuadatorModelManager.getInstance().getBaseWebUrl());

        // User fields are only added when someone is signed in; without a user, React gets just
        // the URL, the flags, the base URL and the saved range below.
        if (privateUser != null) {
            initialProperties.putBoolean("readonly", AuthHelper.instance().getPrivateUser().readonly);
            initialProperties.putString("uid", privateUser.uid);
            initialProperties.putString("username", privateUser.username);
            initialProperties.putString("first_name", privateUser.first_name);
            initialProperties.putString("last_name", privateUser.last_name);
            initialProperties.putString("email", privateUser.email);
            initialProperties.putBoolean("is_educator", privateUser.is_educator);
            initialProperties.putBoolean("isKycCompleted", privateUser.is_kyc_completed);
            initialProperties.putString("avatar", privateUser.avatar);
            initialProperties.putInt("credits", privateUser.credits);
            //INFO: channel.uid is being passed as channelId
            if (privateUser.channels != null && privateUser.channels.size() > 0 &&
                    privateUser.channels.get(0) != null && privateUser.channels.get(0).uid != null)
                initialProperties.putString("channelId", privateUser.channels.get(0).uid);
        }

        String selectedRangeType = MyApplication.instance().getPreferencesStore().getSelectedInsightsRangeType().get("");
        initialProperties.putString("savedStatsRange", selectedRangeType);

        // The module name must match the component the JavaScript bundle registers, or the root
        // view has nothing to render.
        mReactRootView.startReactApplication(mReactInstanceManager, "QuadatorEducate", initialProperties);
        setContentView(mReactRootView);
        AndroidUtils.checkForSupport();
        addTripleTap();

        fetchCreditDetails();

        // After one second, unless the activity is finishing, the manager is cycled through pause
        // and resume for this activity.
        mReactRootView.postDelayed(() -> {
            if ((!QuadatorReactActivity.this.isFinishing())) {
                if (QuadatorReactActivity.this.mReactInstanceManager != null) {
                    QuadatorReactActivity.this.mReactInstanceManager.onHostPause(QuadatorReactActivity.this);
                    QuadatorReactActivity.this.mReactInstanceManager.onHostResume(QuadatorReactActivity.this, QuadatorReactActivity.this);
                }
            }
        }, 1000);
    }

    /**
     * Builds the open house React instance whenever the application class's simple name lacks
     * "DebugApplication".
     */
    public final void loadOpenHouseBundle() {
        // If it is not debug app
        Application currentAppInstance = getApplication();
        if (!(currentAppInstance.getClass().getSimpleName().contains("DebugApplication"))) {
            OpenHouseSessionManager.INSTANCE.buildRnInstance(getApplication());
        }
    }

    /**
     * Does nothing without a signed-in user who has a username. The response is held for three
     * seconds, then delivered on the main thread, where message credits and the direct messaging
     * flag are written to preferences; errors are only printed.
     */
    public void fetchCreditDetails() {
        PrivateUser privateUser = QuadatorModelManager.getInstance().getAuthInterface().getPrivateUser();
        if (privateUser != null && privateUser.username != null)
            QuadatorModelManager.getInstance()
                    .fetchUserApi()
                    .fetchUserDetailsByUsername(privateUser.username)
                    .delay(3, TimeUnit.SECONDS)
                    .compose(RxSchedulerHelper.applyIoToMainObservableSchedulers())
                    .doOnError(Throwable::printStackTrace)
                    .subscribe(
                            user -> {
                                MyApplication.instance().getPreferencesStore().getCreditLimit().put(user.message_credits);
                                MyApplication.instance().getPreferencesStore().isDmAvailable().put(user.direct_messaging);
                            },
                            Throwable::printStackTrace
                    );
    }

    /**
     * After 2000 ms, url becomes "". For example, link A arrives and is sent; the same A within
     * two seconds is dropped by onNewIntent, but after the reset it is sent again.
     */
    public final void setUrlAsEmptyAfterDelay() {
        try {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        QuadatorReactActivity.this.url = "";
                    } catch (Exception ignored) {

                    }
                }
            }, 2000L);
        } catch (Exception ignored) {
        }
    }

    /**
     * Listens for connectivity broadcasts; the receiver is kept in a field so onDestroy can
     * unregister it.
     */
    public final void registerNetworkBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        this.networkChangeReceiver = new NetworkChangeReceiver();
        this.registerReceiver(this.networkChangeReceiver, intentFilter);
    }

    /**
     * Called on the main thread. Only switches to online are forwarded; offline events are
     * dropped.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void OnNetworkChange(NetworkChangeEvent event) {
        if (event != null && event.isOnline) {
            this.sendNetworkChangeEventToReact(true);
        }

    }

    /**
     * Emits nothing while React has no current context, and any failure is printed rather than
     * thrown.
     */
    public final void sendNetworkChangeEventToReact(boolean isOnline) {
        try {
            WritableMap param = Arguments.createMap();
            param.putBoolean("isOnline", isOnline);
            ReactContext reactContext = this.mReactInstanceManager.getCurrentReactContext();
            if (reactContext != null) {
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onNetworkChange", param);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The "url" extra wins; the intent data is used only when that extra is absent.
        String tempUrl = intent.getStringExtra("url");
        if (tempUrl == null && intent.getData() != null) {
            tempUrl = intent.getData().toString();
        }

        boolean tempFromNotification = intent.getBooleanExtra("from_notification", false);
        // An intent is forwarded only when it has a URL that differs from the current one and the
        // manager exists; otherwise resetIntent clears it.
        if (tempUrl != null && !tempUrl.equalsIgnoreCase(this.url) && this.mReactInstanceManager != null) {
            try {
                // setIntent makes later getIntent calls return this intent.
                this.setIntent(intent);
                WritableMap param = Arguments.createMap();
                this.url = tempUrl;
                this.from_notification = tempFromNotification;
                param.putString("url", tempUrl);
                param.putBoolean("from_notification", this.from_notification);
                this.setUrlAsEmptyAfterDelay();
                ReactContext reactContext = this.mReactInstanceManager.getCurrentReactContext();
                if (reactContext != null) {
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onUrlChange", param);
                } else {
                    (new Handler()).postDelayed(() -> {
                        ReactContext reactContext1 = this.mReactInstanceManager.getCurrentReactContext();
                        if (reactContext1 != null) {
                            reactContext1.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onUrlChange", param);
                        }

                    }, 2000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.resetIntent(intent);
        }

    }

    /**
     * Empties the action, the data and the "url" extra before storing the intent, so a later
     * getIntent does not hand out a link that was already handled.
     */
    public void resetIntent(Intent intent) {
        intent.setAction("");
        intent.setData(null);
        intent.removeExtra("url");
        this.setIntent(intent);
    }

    public final void unregisterReceiver() {
        if (this.networkChangeReceiver != null) {
            this.unregisterReceiver(this.networkChangeReceiver);
        }

    }

    /**
     * Counts quick taps on the content view and opens the React dev options on the third.
     */
    public void addTripleTap() {
        findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            public Handler handler = new Handler();
            public int numberOfTaps = 0;
            public long lastTapTimeMs = 0;
            public long touchDownMs = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownMs = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        handler.removeCallbacksAndMessages(null);
                        // A press held longer than the tap timeout is not a tap, so the count
                        // restarts.
                        if (System.currentTimeMillis() - touchDownMs > ViewConfiguration.getTapTimeout()) {
                            //it was not a tap
                            numberOfTaps = 0;
                            lastTapTimeMs = 0;
                            break;
                        }

                        // A tap within the double-tap timeout of the last one adds to the count,
                        // while a slower one starts over at 1. With a 300 ms timeout, taps at 0,
                        // 200 and 400 ms give 1, 2, 3 and open the dialog; a fourth quick tap
                        // makes 4 and does not open it again.
                        if (numberOfTaps > 0
                                && (System.currentTimeMillis() - lastTapTimeMs) < ViewConfiguration.getDoubleTapTimeout()) {
                            numberOfTaps += 1;
                        } else {
                            numberOfTaps = 1;
                        }

                        lastTapTimeMs = System.currentTimeMillis();

                        if (numberOfTaps == 3) {
                            mReactInstanceManager.showDevOptionsDialog();
                        }
                        break;
                }
                // Returning true claims every touch that reaches the content view.
                return true;
            }
        });
    }

    /**
     * Asks before leaving a running open house session: onConfirm runs after the session ends,
     * onCancel when the sheet closes otherwise.
     */
    @Override
    public void showOpenHouseAbandonDialog(Function0<Unit> onConfirm, Function0<Unit> onCancel) {
        OpenHouseExitConfirmBs.Companion.show(getSupportFragmentManager(), onConfirm, onCancel);
    }

    /**
     * React calls this when JavaScript does not handle a back press, so it falls through to the
     * normal activity back handling.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.mReactInstanceManager != null) {
            this.mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.mReactInstanceManager != null) {
            this.mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    public void onDestroy() {
        // Ends the React host for this activity and removes the receiver registered in onCreate.
        super.onDestroy();
        if (this.mReactInstanceManager != null) {
            this.mReactInstanceManager.onHostDestroy(this);
        }
        this.unregisterReceiver();
    }

    @Override
    public void onBackPressed() {
        // Back presses go to React first, which hands them back through invokeDefaultOnBackPressed
        // when JavaScript leaves them unhandled.
        if (this.mReactInstanceManager != null) {
            this.mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React dev menu.
        if (keyCode == KeyEvent.KEYCODE_MENU && this.mReactInstanceManager != null) {
            this.mReactInstanceManager.showDevOptionsDialog();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Listener from the latest React permission request; a newer request replaces it.
     */
    public PermissionListener permissionListener;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Stores the listener before asking, so the reply can be routed back to it.
        this.permissionListener = listener;
        this.requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The listener is dropped only once it reports the result as handled; otherwise it stays
        // for the next reply.
        if (this.permissionListener != null && this.permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            this.permissionListener = null;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentResults) {
        super.onActivityResult(requestCode, resultCode, intentResults);
        // Passes every result on to React, so modules that started activities get their replies.
        this.mReactInstanceManager.onActivityResult(this, requestCode, resultCode, intentResults);
    }

}
