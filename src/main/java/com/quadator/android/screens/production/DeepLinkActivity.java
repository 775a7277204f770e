/*
 * Entry point for deep links and notification taps that routes the user on and then finishes
 * without showing anything itself. onCreate reads the notification extras, sends analytics events
 * for alert or community notifications, and calls setupCurrentUserData. That sends signed-out
 * users to the launch screen; for signed-in users it refreshes the profile in the background while
 * afterActions routes the link. afterActions hands URIs known to DeepLinkLoader to the deep-link
 * dispatcher, sends others to QuadatorReactActivity, and falls back to the launch screen when no
 * user is cached.
 */
package com.quadator.android.screens.production;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;
import com.quadator.android.core.ApplicationHelper;
import com.quadator.android.core.BaseActivity;
import com.quadator.android.core.MyApplication;
import com.quadator.android.network.AuthHelper;
import com.quadator.android.segment.NotificationEventsKt;
import com.quadator.android.util.DeepLinkLoader;
import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.callbacks.OfflineCallBack;
import com.quadator.quadator_model.models.PrivateUser;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class DeepLinkActivity extends BaseActivity {
    public String message, url, title, notificationType;

    public boolean from_notification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();

        // Extras are read before super.onCreate so the analytics calls below already have
        // normalized values.
        from_notification = intent.getBooleanExtra("from_notification", false);
        message = intent.getStringExtra("message");
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        notificationType = intent.getStringExtra("type");

        // Missing or empty extras become "" for text fields and "NA" for the type, so the
        // analytics calls never receive null.
        if (message == null || message.isEmpty()) {
            message = "";
        }
        if (url == null || url.isEmpty()) {
            url = "";
        }
        if (title == null || title.isEmpty()) {
            title = "";
        }

        if (notificationType == null || notificationType.isEmpty()) {
            notificationType = "NA";
        }


        if (from_notification) {
            // The url here is the extra, not the intent's data URI; both events fire when it
            // contains both substrings.
            if (url != null && url.contains("educator/alerts-list")) {
                NotificationEventsKt.sendAlertPushNotificationClickedToSegment(
                        title, message, url);
            }

            if (url != null && url.contains("community")) {
                NotificationEventsKt.sendCommunityPushNotificationClickedToSegment(
                        title, message, url, notificationType);
            }
        }


        // finish runs straight after setup, so this activity closes whether or not routing started
        // another screen.
        super.onCreate(savedInstanceState);
        setupCurrentUserData();
        finish();
    }

    public void setupCurrentUserData() {
        MyApplication application = MyApplication.instance();
        AuthHelper authHelper = AuthHelper.instance();

        // Without an application instance, an auth helper or a signed-in user, the launch screen
        // opens as a new task and no request is made.
        if (application == null || authHelper == null || authHelper.needsSignedIn()) {
            gotoLaunchActivity(true);
        } else {
            Call<PrivateUser> call = QuadatorModelManager.getInstance().getApiService().me();
            // The profile request is asynchronous; afterActions below runs at once with whatever
            // user AuthHelper already holds.
            call.enqueue(
                    new OfflineCallBack<PrivateUser>() {
                        @Override
                        public void onResponse(Call<PrivateUser> call, Response<PrivateUser> response) {
                            boolean isSuccessful =
                                    ApplicationHelper.checkForErrorsAndProceed(getApplicationContext(), application, response);
                            if (isSuccessful) {
                                // The value returned here is discarded; the second call below is
                                // subscribed on an IO thread with main-thread delivery, and its
                                // result and errors are ignored.
                                authHelper.updateUserDetails();
                                Single<PrivateUser> single =
                                        AuthHelper.instance()
                                                .updateUserDetails()
                                                .subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread());
                                DisposableSingleObserver<PrivateUser> singleObserver =
                                        new DisposableSingleObserver<PrivateUser>() {
                                            @Override
                                            public void onError(Throwable e) {}

                                            @Override
                                            public void onSuccess(PrivateUser privateUser) {}
                                        };
                                Disposable d = single.subscribeWith(singleObserver);
                                // The subscription is registered with the activity's disposables
                                // through addDisposable.
                                addDisposable(d);
                            }
                        }

                        @Override
                        public void onFailure(Call<PrivateUser> call, Throwable t) {
                            // A failed request sends the user to the launch screen only when the
                            // device is online; offline failures leave routing to afterActions.
                            if (MyApplication.instance().isConnectedToInterNet()) {
                                gotoLaunchActivity(true);
                            }
                        }

                        // The cache-related callbacks of OfflineCallBack do nothing here.
                        @Override
                        public void sameResponse(
                                Call<PrivateUser> call, Response<PrivateUser> response) {}

                        @Override
                        public void cacheResponse(
                                Call<PrivateUser> call, PrivateUser privateUserResponse) {}
                    });
            afterActions();
        }
    }

    public void afterActions() {
        // Routing needs a cached user; without one the launch screen opens as a new task.
        if (AuthHelper.instance().getPrivateUser() != null) {
            BaseDeepLinkDelegate delegate = null;
            Boolean didSupport = null;
            try {
                List registries = new ArrayList<>();
                registries.add(DeepLinkLoader.getInstance());
                delegate = new BaseDeepLinkDelegate(registries);
                String uri = getIntent().getData().toString();
                // Any exception here, such as a null intent data URI, leaves didSupport null.
                didSupport = delegate.supportsUri(uri);
            } catch (Exception e) {
            }
            // This return skips the finish below and relies on the finish in onCreate.
            if (didSupport == null) {
                return;
            } else if (!didSupport) {
                String uri = getIntent().getData().toString();
                try {

                    // URIs not registered with DeepLinkLoader go to QuadatorReactActivity together
                    // with the notification flag.
                    Intent intent = new Intent(this, QuadatorReactActivity.class);
                    intent.putExtra("url", uri);
                    intent.putExtra("from_notification", from_notification);
                    startActivity(intent);

                } catch (ActivityNotFoundException activityNotFoundException) {
                    // Falls back to starting the same activity without extras.
                    startActivity(new Intent(this, QuadatorReactActivity.class));
                }
            } else {
                // The launch activity comes up first in the existing task, then the delegate
                // dispatches the URI from this activity's intent.
                gotoLaunchActivity(false);
                delegate.dispatchFrom(this);
            }
        } else {
            gotoLaunchActivity(true);
        }
        finish();
    }

    /**
     * Starts the app's launch intent. With isNewTask it starts a fresh task that clears existing
     * activities; otherwise it reuses the top activity and clears those above it, started from this
     * activity since it opens no new task. Any exception is swallowed, and the activity finishes
     * regardless.
     */
    public void gotoLaunchActivity(boolean isNewTask) {
        try {
            MyApplication application = MyApplication.instance();
            Intent intent =
                    application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // and then nothing is started.
            if (intent != null) {
                if (isNewTask) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                startActivity(intent);
            }
        } catch (Exception e) {
        }
        finish();
    }
}
