/*
 * Exposes native actions tied to the hosting activity to JavaScript under the module name
 * "Activity": screen navigation, a logout confirmation dialog, opening URLs, plain-text sharing,
 * the Intercom messenger, Segment analytics events and shared-preference strings. Most actions
 * work through the BaseActivity given to the constructor and do nothing when it is null.
 * getConstants reads layout and build values from the application singleton and hands them to the
 * JS side. gotoScreen and openInBrowser both start VIEW intents, but gotoScreen first tries a
 * fixed package and falls back to any handler.
 */
package com.quadator.android.modules;

import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.segment.analytics.Properties;
import com.quadator.android.core.ApplicationHelper;
import com.quadator.android.core.BaseActivity;
import com.quadator.android.core.MyApplication;
import com.quadator.android.network.AuthHelper;
import com.quadator.android.screens.production.NothingEmpty;
import com.quadator.android.segment.AnalyticsHelper;
import com.quadator.android.util.NavigationHelper;
import com.quadator.android.util.functions.BuildUtils;

import io.intercom.android.sdk.Intercom;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActivityModule extends ReactContextBaseJavaModule {
    /**
     * Activity used for navigation, dialogs and starting intents; it may be null, and most methods
     * check for that before using it, though share and shareCourse do not.
     */
    public BaseActivity mActivity;
    public static final String PACKAGE_WHATSAPP = "com.whatsapp";
    public static final String PACKAGE_TWITTER = "com.twitter.android";
    public static final String PACKAGE_INSTAGRAM = "com.instagram.android";

    public ActivityModule(ReactApplicationContext reactContext, BaseActivity baseActivity) {
        super(reactContext);
        this.mActivity = baseActivity;
    }

    @Override
    public String getName() {
        // JavaScript reaches this module by this name through NativeModules.
        return "Activity";
    }

    @ReactMethod
    public void gotoMyBillingInfoScreen() {
        if (mActivity != null) {
            NavigationHelper.gotoBillingInfoActivity(mActivity);
        }
    }

    @ReactMethod
    public void gotoEditProfileDetailsScreen() {
    }

    @ReactMethod
    public void gotoMyInvoicesScreen() {
    }

    @ReactMethod
    public void handleLogout() {
        if (mActivity != null) {
            // A read-only session cannot log out from here; the check runs before the dialog is
            // built, so such users only see the toast telling them to clear app data.
            if (AuthHelper.instance().getPrivateUser() != null && AuthHelper.instance().getPrivateUser().readonly) {
                Toast.makeText(mActivity, "Client has read only access. Clear App Data to logout.", Toast.LENGTH_SHORT).show();
                return;
            }

            AlertDialog.Builder builder;
            // The Material light dialog theme is applied only on API 21 and above; older devices
            // get the default dialog theme.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(mActivity, android.R.style.Theme_Material_Light_Dialog_NoActionBar);
            } else {
                builder = new AlertDialog.Builder(mActivity);
            }
            builder.setTitle("Logout")
                    .setMessage("Are you sure you want to logout from app?")
                    .setPositiveButton("Logout", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sign-out runs first and only then is the host activity closed; the
                            // Cancel button has a null listener, so it just dismisses the dialog.
                            MyApplication.instance().signOut(true);
                            mActivity.finish();
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        // These values are read when React Native collects the module constants, so JS sees a
        // snapshot rather than live values.
        constants.put("hasNavBar", MyApplication.instance().getHasNavBar());
        constants.put("softMenuHeightInPixels", MyApplication.instance().getSoftMenuBarHeightInPixels());
        constants.put("density", MyApplication.instance().getDensity());
        constants.put("allowChangingUrl", BuildUtils.ALLOW_CHANGING_URL);
        // Yields an empty string when the url_change_test preference was never set.
        constants.put("changedUrlTest", MyApplication.instance().getGlobalPreference("url_change_test", ""));
        constants.put("allowChangingAccessToken", BuildUtils.ALLOW_CHANGING_ACCESS_TOKEN);
        return constants;
    }
    @ReactMethod
    public void openInBrowser(String url) {
        if (mActivity != null) {
            // Unlike gotoScreen, there is no package preference, fallback or catch here.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

    @ReactMethod
    public void gotoScreen(String url) {
        handleUrl(url);
    }

    @ReactMethod
    public void saveSelectedInsightsRangeType(String rangeType) {
        // Persists the chosen range type in the preference store so it can be read back on a later
        // visit.
        MyApplication.instance().getPreferencesStore().getSelectedInsightsRangeType().put(rangeType);
    }

    @ReactMethod
    public void gotoChatWithUsScreen() {
        try {
            // The messenger opens only when an Intercom digest is stored and Intercom is
            // initialized; otherwise nothing happens, and any exception is swallowed, so JS never
            // receives an error.
            if (MyApplication.instance().getPreferencesStore().intercomDigest().get() != null) {
                if(ApplicationHelper.isInterComInitialized()) {
                    Intercom.client().displayMessenger();
                }
            }
        } catch (Exception e) {
            // Ignore failures to open the messenger
        }
    }

    @ReactMethod
    public void sendFollowEvent(String from, boolean is_follow) {
    }

    @ReactMethod
    public void gotoApiChangeScreen(Promise promise) {
        // Uses the application context instead of mActivity, so this works even when no
        // BaseActivity was supplied.
        ContextWrapper context = getReactApplicationContext();
        Intent intent = new Intent(context, NothingEmpty.class);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Starting an activity from a non-activity context can throw, so the second attempt
            // adds NEW_TASK before retrying.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        promise.resolve(null);
    }

    @ReactMethod
    public void share(String title, String text, String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        // Example: text "Join" with url "abc" gives "Join\nabc"; a null or empty url leaves just
        // "Join".
        shareIntent.putExtra(Intent.EXTRA_TEXT, url == null || url.isEmpty() ? text : text + "\n" + url);
        mActivity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @ReactMethod
    public void shareOnMessenger(String title) {
    }

    @ReactMethod
    public void shareCourse(String title) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, title);
        mActivity.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @ReactMethod
    public void sendSegmentAnalytics(String eventName, ReadableMap params) {
        // Each entry of the JS map is copied into a Segment Properties object, keeping the keys
        // and values exactly as toHashMap produced them.
        HashMap<String, Object> map = params.toHashMap();
        Iterator<String> iter = map.keySet().iterator();
        Properties properties = new Properties();
        while (iter.hasNext()) {
            String key = iter.next();
            properties.put(key, map.get(key));
        }
        AnalyticsHelper.sendSegmentEvent(getReactApplicationContext(), eventName, properties);
    }

    /**
     * Opens a URL, preferring a fixed package; every failure is swallowed, so the caller gets no
     * signal when nothing can open the URL.
     */
    private void handleUrl(String url) {
        try {
            if (mActivity != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));

                // Attempts to open the url inside the app first.
                // If that fails, it opens with any other app that can handle it.

                intent.setPackage("com.unacademyapp");
                // Any Throwable from the package-restricted attempt, such as no matching app being
                // installed, leads to a second intent with no package so any handler can open it.
                try {
                    mActivity.startActivity(intent);
                } catch (Throwable t) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                    mActivity.startActivity(intent1);
                }
            }
        } catch (Exception e) {
            // Avoid crash
        }
    }
    @ReactMethod
    private void getSharedPrefString(String key,String defaultValue ,Promise promise) {
        try {

            promise.resolve(MyApplication.instance().getSharedPrefString(key,defaultValue));
        } catch (Exception e) {
            promise.reject(e);
        }
    }
    @ReactMethod
    private void setSharedPrefString(String key,String value ,Promise promise) {
        try {

            // Resolves with null only after the write call has returned.
            MyApplication.instance().setSharedPrefString(key,value);
            promise.resolve(null);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

}
