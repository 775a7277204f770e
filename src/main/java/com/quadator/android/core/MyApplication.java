/*
 * Sets up the process once in onCreate: the Realm database, the model layer with the app's
 * interface implementations, auth migration, analytics, Fresco and, for educators, Intercom. The
 * order matters, because the auth migration reads the model manager and the preferences. After
 * that, the static instance gives other code the preference stores, the React instance builders
 * and sign-out. The typed preferences are a proxy over one SharedPreferences file, and the global
 * and app strings live in two other files.
 */
package com.quadator.android.core;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.common.LifecycleState;
import com.google.gson.Gson;
import com.mibezo.ClxReactPackage;
import com.mibezo.openhouse.OpenHousePackage;
import com.mibezo.openhouse.OpenHousePackageProvider;
import com.quadator.android.db.RealmMigrationClass;
import com.quadator.android.modelInterfaceImpl.ActionHandlingInterfaceImpl;
import com.quadator.android.modelInterfaceImpl.BuildUtilsImpl;
import com.quadator.android.modelInterfaceImpl.ConstantsInterfaceImpl;
import com.quadator.android.modelInterfaceImpl.DeviceDataInterfaceImpl;
import com.quadator.android.modelInterfaceImpl.LoggingInterfaceImpl;
import com.quadator.android.modules.MyMainReactPackage;
import com.quadator.android.modules.StreakReminderReactPackage;
import com.quadator.android.network.AuthHelper;
import com.quadator.android.receivers.NetworkChangeReceiver;
import com.quadator.android.util.AuthMigrationUtil;
import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.models.PrivateUser;
import com.segment.analytics.Analytics;
import com.segment.analytics.Traits;

import io.intercom.android.sdk.Intercom;
import io.realm.EducatorRealmClassesModuleMediator;
import io.realm.LearnerRealmClassesModuleMediator;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/**
 * The app's process: wires the model layer, the local database and the services on start, and
 * holds the preferences and the React instances' packages.
 */
public class MyApplication extends Application implements OpenHousePackageProvider {
    /**
     * Passed to the auth migration as the running version.
     */
    public static final int VERSION_CODE = 2373;
    /**
     * Raising this makes Realm run RealmMigrationClass on databases created with a lower version.
     */
    public static final long REALM_SCHEMA_VERSION = 11;
    public static final String PRODUCTION_SERVER_URL = "https://api.learning.example/";
    public static final String SEGMENT_WRITE_KEY = "SEGMENT_WRITE_KEY_PLACEHOLDER";
    public static final String INTERCOM_API_KEY = "INTERCOM_API_KEY_PLACEHOLDER";
    public static final String INTERCOM_APP_ID = "INTERCOM_APP_ID_PLACEHOLDER";

    /**
     * Set in onCreate; instance() returns null before that.
     */
    public static MyApplication sInstance;
    public PreferencesStore preferencesStore;

    public static MyApplication instance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Realm.init must come before setDefaultConfiguration; the learner and educator modules
        // share the one default schema.
        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .schemaVersion(REALM_SCHEMA_VERSION)
                .migration(new RealmMigrationClass())
                .modules(new LearnerRealmClassesModuleMediator(), new EducatorRealmClassesModuleMediator())
                .build());
        QuadatorModelManager.init(this, new BuildUtilsImpl(), new LoggingInterfaceImpl(), new ConstantsInterfaceImpl(),
                new DeviceDataInterfaceImpl(), new ActionHandlingInterfaceImpl());
        // Needs QuadatorModelManager.init above, since it reads the manager's migration interface,
        // and it creates the preferences store on first use.
        AuthMigrationUtil.migrateAuth(VERSION_CODE, QuadatorModelManager.getInstance().getAuthMigrationInterface(), getPreferencesStore());
        Analytics.setSingletonInstance(new Analytics.Builder(this, SEGMENT_WRITE_KEY).build());
        Fresco.initialize(this);
        PrivateUser user = AuthHelper.instance().getPrivateUser();
        // is_educator is a Boolean, and null counts as not an educator, so Intercom stays off.
        initializeInterCom(user != null && user.is_educator != null && user.is_educator);
    }

    /** The typed preferences, kept in one preference file. */
    public synchronized PreferencesStore getPreferencesStore() {
        if (preferencesStore == null) {
            // Every call on the PreferencesStore interface goes to DatastoreHandler over the
            // "PreferencesStore" file, with Gson for the values. The method is synchronized, so
            // concurrent first calls make only one proxy.
            preferencesStore = (PreferencesStore) Proxy.newProxyInstance(PreferencesStore.class.getClassLoader(),
                    new Class<?>[]{PreferencesStore.class},
                    new DatastoreHandler(getSharedPreferences("PreferencesStore", MODE_PRIVATE), new Gson()));
        }
        return preferencesStore;
    }

    /** The main screen's React instance, with the app's packages and the activity it hosts. */
    public ReactInstanceManager getNewReactInstanceManager(BaseActivity activity) {
        // Builds a new instance on every call. With developer support off, JavaScript loads from
        // the bundled index.android.bundle asset.
        return ReactInstanceManager.builder()
                .setApplication(this)
                .setCurrentActivity(activity)
                .setBundleAssetName("index.android.bundle")
                .setJSMainModulePath("index")
                .addPackage(new MyMainReactPackage())
                .addPackage(new StreakReminderReactPackage(activity))
                .addPackage(new OpenHousePackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.BEFORE_RESUME)
                .build();
    }

    /** The packages of the open house React instance. */
    @Override
    public List<ReactPackage> getReactNativeModules() {
        // Two main packages share the simple name MyMainReactPackage; this list uses the
        // com.mibezo one and adds ClxReactPackage, which the main instance lacks.
        return Arrays.asList(new com.mibezo.MyMainReactPackage(), new OpenHousePackage(), new ClxReactPackage());
    }

    /** The API server: the one saved on the API change screen, else production. */
    public String getProductionServerUrl() {
        String changed = getGlobalPreference("url_change_test", "");
        // An empty saved value, which is also the default, means production.
        return changed.isEmpty() ? PRODUCTION_SERVER_URL : changed;
    }

    /** Settings that outlive sign-out, such as the API server. */
    public SharedPreferences getGlobalPreferences() {
        // This file is separate from the "PreferencesStore" and "SharedPref.App" files.
        return getSharedPreferences("GlobalPreferences", MODE_PRIVATE);
    }

    public String getGlobalPreference(String key, String defaultValue) {
        return getGlobalPreferences().getString(key, defaultValue);
    }

    public void setGlobalPreference(String key, String value) {
        // commit writes synchronously, so the value is on disk when this returns;
        // setSharedPrefString uses apply, which writes in the background.
        getGlobalPreferences().edit().putString(key, value).commit();
    }

    public String getSharedPrefString(String key, String defaultValue) {
        return getSharedPreferences("SharedPref.App", MODE_PRIVATE).getString(key, defaultValue);
    }

    public void setSharedPrefString(String key, String value) {
        getSharedPreferences("SharedPref.App", MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public boolean isConnectedToInterNet() {
        // A new receiver is made only to call isOnline with this context.
        return new NetworkChangeReceiver().isOnline(this);
    }

    /** True when the device has on-screen navigation keys instead of hardware ones. */
    public boolean getHasNavBar() {
        // The device counts as having a nav bar only when it has neither a permanent menu key nor
        // a hardware back key.
        return !ViewConfiguration.get(this).hasPermanentMenuKey() && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    public int getSoftMenuBarHeightInPixels() {
        if (!getHasNavBar()) return 0;
        // getIdentifier returns 0 when the platform has no such dimension, and that case gives 0
        // pixels.
        int id = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }

    public float getDensity() {
        return getResources().getDisplayMetrics().density;
    }

    /** Marks the stored user read-only, so the API accepts only GET requests from it. */
    public void makeReadonly() {
        PrivateUser user = AuthHelper.instance().getPrivateUser();
        if (user != null) {
            // Saved through updateUserDetails; nothing happens when no user is stored.
            user.readonly = true;
            AuthHelper.instance().updateUserDetails(user);
        }
    }

    /**
     * Clears the credentials, the per-user flags and the services' user, then, when asked, opens
     * the launch screen as a new task.
     */
    public void signOut(boolean goToLaunchScreen) {
        // blockingGet waits on the calling thread for sign-out to finish before the flags are
        // reset.
        AuthHelper.instance().signOut().blockingGet();
        PreferencesStore store = getPreferencesStore();
        // Reset so that the next user registers again for push messages and Intercom.
        store.gcmSentToServer().put(false);
        store.interComGcmSent().put(false);
        store.registeredOnInterCom().put(false);
        store.intercomDigest().put(null);
        // Intercom.client() is used only once Intercom was initialised, and initializeInterCom
        // starts it only for educators.
        if (ApplicationHelper.isInterComInitialized()) Intercom.client().logout();
        Analytics.with(this).reset();
        if (goToLaunchScreen) {
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // with it removes the existing activities.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launchIntent);
        }
    }

    /** Identifies the signed-in user to analytics. */
    public void updateAnalyticsUserProfile() {
        PrivateUser user = AuthHelper.instance().getPrivateUser();
        if (user != null) {
            // Identifies the user by uid, with name, email and username as traits.
            Analytics.with(this).identify(user.uid, new Traits().putName(user.first_name + " " + user.last_name)
                    .putEmail(user.email).putUsername(user.username), null);
        }
    }

    /** Starts the Intercom client, which only educators use. */
    public void initializeInterCom(boolean isEducator) {
        // Non-educators never start Intercom, so signOut skips its logout for them.
        if (isEducator) Intercom.initialize(this, INTERCOM_API_KEY, INTERCOM_APP_ID);
    }
}
