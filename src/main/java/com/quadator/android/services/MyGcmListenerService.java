/*
 * Handles each incoming push message. Intercom pushes go to the Intercom client and nothing else
 * runs; all others are dispatched on their "type" value. A "post" message carries a JSON payload
 * naming a post, which is fetched from the API and upserted into the local Realm store with its
 * collection swapped for the stored copy. Any type other than "post" or "application", including a
 * missing type, becomes a user notification unless it is marked silent or lacks text.
 */
package com.quadator.android.services;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.quadator.android.core.NotificationsManager;
import com.quadator.android.segment.NotificationEventsKt;
import com.quadator.android.util.RxSchedulerHelper;
import com.quadator.android.util.functions.StringUtils;
import com.quadator.app.models.PostFromGcm;
import com.quadator.quadator_model.QuadatorModelManager;
import com.quadator.quadator_model.models.CourseCollection;
import com.quadator.quadator_model.models.PostItemValue;

import io.intercom.android.sdk.push.IntercomPushClient;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

public class MyGcmListenerService extends GcmListenerService {
    /**
     * One client per service instance, used only to recognise and hand off Intercom pushes.
     */
    public final IntercomPushClient intercomPushClient = new IntercomPushClient();

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param data Data bundle containing message data as key/value pairs.
     *             For Set of keys use data.keySet().
     */

    @Override
    public void onMessageReceived(String from, Bundle data) {
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(getApplication(), data);
            return;
        }
        // Bundle.getString returns null when a key is absent, so message, title and url may each
        // be null from here on.
        final String message = data.getString("message");
        String title = data.getString("title");
        String url = data.getString("url");
        String type = "N/A";
        boolean is_silent = false;
        if (data.containsKey("type")) {
            type = data.getString("type");
        }
        if (data.containsKey("is_silent")) {
            is_silent = data.getBoolean("is_silent");
        }
        // A switch on a null String throws, so a "type" key whose value is null or not a string
        // falls back to "N/A" and lands in default.
        switch (type != null ? type : "N/A") {
            case "post":
                String content = data.getString("content");
                Gson gson = new Gson();
                PostFromGcm postFromGcm = gson.fromJson(content, PostFromGcm.class);
                // Only payloads whose status flag is true trigger a fetch; others end the post
                // case with no effect.
                if (postFromGcm.status) {
                    // The fetch is subscribed and observed on IO schedulers, so the Realm work
                    // below runs off the main thread, and onMessageReceived returns before the
                    // post arrives.
                    QuadatorModelManager.getInstance().fetchUserApi().fetchPost(postFromGcm.post.uid)
                            .compose(RxSchedulerHelper.<PostItemValue>applyIoToIoObservableSchedulers())
                            .subscribe(new Consumer<PostItemValue>() {
                                @Override
                                public void accept(PostItemValue postItemMain) throws Exception {
                                    // Posts without a collection are not stored.
                                    if (postItemMain.realmGet$collection() != null) {
                                        Realm realm = Realm.getDefaultInstance();
                                        try {
                                            realm.executeTransaction(new Realm.Transaction() {
                                                @Override
                                                public void execute(Realm realm) {
                                                    // Replaces the fetched post's collection with a
                                                    // detached copy of the stored collection with the
                                                    // same uid, so the upsert writes back the stored
                                                    // collection rather than the fetched one; that
                                                    // collection is expected to be stored already.
                                                    CourseCollection courseCollectionNew = realm.copyFromRealm(realm.where(CourseCollection.class).equalTo("uid", postItemMain.realmGet$collection().realmGet$uid()).findFirst());
                                                    postItemMain.realmSet$collection(courseCollectionNew);
                                                    realm.copyToRealmOrUpdate(postItemMain);
                                                }
                                            });
                                        } finally {
                                            // The instance from getDefaultInstance must be closed on
                                            // the same thread that opened it, also when the
                                            // transaction throws.
                                            realm.close();
                                        }
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                // A failed fetch is dropped: there is no retry and no
                                // notification.
                                @Override
                                public void accept(Throwable throwable) throws Exception {}
                            });
                }

                break;
            case "application":
                // Application messages show no notification.
                break;
            default:
                // All three must hold: a non-empty message, a non-empty title and not silent.
                // Example: title "Reminder" with an empty message shows nothing.
                if (!StringUtils.isNullOrEmpty(message) && !StringUtils.isNullOrEmpty(title) && !is_silent) {
                    NotificationsManager.onNotification(this, title, message, url, type != null ? type : "N/A");
                    // Alert-list links are also reported as an event through the alert event
                    // helper, after the notification is shown.
                    if (url != null && url.contains("educator/alerts-list")) {
                        NotificationEventsKt.sendAlertPushNotificationReceivedToSegment(title, message, url);
                    }
                }
        }
    }

}
