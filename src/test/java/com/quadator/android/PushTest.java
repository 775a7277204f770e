/*
 * Tests the app's push handling by building GCM-style intents and starting the real services
 * through Robolectric, then checking what each message type produced. Each test depends on setUp
 * signing in "fay" first, and on the shared stub server in TestApplication for posts, devices,
 * failures and the request log. The notification manager shadow, the Intercom client's
 * handled-push list and the analytics tracker are the observable side effects. The registration
 * test steps through an order: a failed send, a retried send, a skipped start once both sent flags
 * are true, and a restart on token refresh.
 */
package com.quadator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonParser;
import com.quadator.android.core.MyApplication;
import com.quadator.android.screens.production.DeepLinkActivity;
import com.quadator.android.services.MyGcmListenerService;
import com.quadator.android.services.MyInstanceIDListenerService;
import com.quadator.android.services.RegistrationIntentService;
import com.quadator.quadator_model.models.CourseCollection;
import com.quadator.quadator_model.models.PostItemValue;
import com.segment.analytics.Analytics;

import io.intercom.android.sdk.push.IntercomPushClient;
import io.realm.Realm;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Push messages and push registration, through the services as Android starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class PushTest {
    /**
     * The application's notification manager; its Robolectric shadow lists every notification
     * posted during the test.
     */
    NotificationManager notifications;

    @Before
    public void setUp() {
        // The services act for a signed-in user; the registration test later expects "fay" as the
        // user on the stored device record.
        AppStartTest.signIn("fay");
        notifications = (NotificationManager) MyApplication.instance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** A push as GCM delivers it: the sender and the data as the intent's extras. */
    static void push(String... keysAndValues) {
        // The "from" extra gives the intent a sender like a real GCM delivery; the remaining
        // extras are the message data.
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "000000000000");
        // Arguments are read in pairs, so an odd count would throw on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        // Creating the service and starting one command runs the listener synchronously, as
        // Android does when the message arrives.
        Robolectric.buildService(MyGcmListenerService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void messagesAreRoutedByTheirType() {
        // The handled-push list persists across calls, so the check counts from its size before
        // this push.
        int intercomBefore = IntercomPushClient.handledPushes.size();
        // A "receiver" of "intercom_sdk" goes to the Intercom client instead of the app's own type
        // handling.
        push("receiver", "intercom_sdk", "title", "Hi", "message", "From support");
        assertEquals(intercomBefore + 1, IntercomPushClient.handledPushes.size());
        // "application" messages and alerts with an empty title are expected to post nothing,
        // which the check after the silent push confirms.
        push("type", "application", "title", "Update", "message", "New version");
        push("type", "alert", "title", "", "message", "No title");
        // Built by hand because push() only adds String extras, while "is_silent" must be a
        // boolean.
        Intent silent = new Intent().putExtra("from", "1").putExtra("type", "alert").putExtra("title", "T").putExtra("message", "M").putExtra("is_silent", true);
        Robolectric.buildService(MyGcmListenerService.class, silent).create().startCommand(0, 1);
        // None of the three app-handled messages so far posted a notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        String url = "https://educator.learning.example/educator/alerts-list";
        push("type", "alert", "title", "Class soon", "message", "Starts in 10 minutes", "url", url);
        // Only the alert with a title and URL posts, so exactly one notification is expected.
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Class soon", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        // Tapping opens DeepLinkActivity carrying the URL, the type and a from_notification flag,
        // so the activity can tell a notification launch apart.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(DeepLinkActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("from_notification", false));
        assertEquals(url, tap.getStringExtra("url"));
        assertEquals("alert", tap.getStringExtra("type"));
        // Delivery is tracked once the alert is shown; it is the first event tracked in this test,
        // with the URL as a field.
        Analytics.Event delivered = Analytics.with(MyApplication.instance()).tracked.get(0);
        assertEquals("Alert Notification Track - Push Notification Delivered", delivered.name);
        assertEquals(url, delivered.fields.get("notification_url"));
    }

    @Test
    public void postMessageSavesTheFetchedPostLinkedToTheLocallyStoredCollection() {
        Realm realm = Realm.getDefaultInstance();
        CourseCollection local = new CourseCollection();
        local.uid = "col-1";
        local.name = "Stored here";
        // The collection is stored before any push so the saved post can link to this local copy.
        realm.executeTransaction(r -> r.copyToRealmOrUpdate(local));
        // The server copy of col-1 has a different name, so a stored name of "Stored here" shows
        // the local object was kept.
        TestApplication.server.posts.put("p-1", JsonParser.parseString("{\"uid\":\"p-1\",\"collection\":{\"uid\":\"col-1\",\"name\":\"From server\"}}").getAsJsonObject());
        // col-2 is never stored locally, so this post must not be saved.
        TestApplication.server.posts.put("p-2", JsonParser.parseString("{\"uid\":\"p-2\",\"collection\":{\"uid\":\"col-2\"}}").getAsJsonObject());

        // Three pushes: p-2 with status true, then p-1 with false, then p-1 with true. Only the
        // two status-true pushes fetch, which gives the count of 2 GET requests checked below.
        push("type", "post", "content", "{\"post\":{\"uid\":\"p-2\"},\"status\":true}");
        push("type", "post", "content", "{\"post\":{\"uid\":\"p-1\"},\"status\":false}");
        push("type", "post", "content", "{\"post\":{\"uid\":\"p-1\"},\"status\":true}");

        // Fetching and saving happen off the calling thread, so the test polls until p-1 appears.
        AppStartTest.waitFor(() -> Realm.getDefaultInstance().where(PostItemValue.class).equalTo("uid", "p-1").findFirst() != null);
        PostItemValue saved = realm.where(PostItemValue.class).equalTo("uid", "p-1").findFirst();
        assertEquals("Stored here", saved.realmGet$collection().name);
        assertNull(realm.where(PostItemValue.class).equalTo("uid", "p-2").findFirst());
        assertEquals(2, TestApplication.server.requests.stream().filter(r -> r.startsWith("GET /v1/post/")).count());
        // Post messages update data only and post no notification.
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    @Test
    public void registrationSendsTheTokenOnceAndATokenRefreshStartsItAgain() {
        com.quadator.android.core.PreferencesStore store = MyApplication.instance().getPreferencesStore();
        // Robolectric records the started service without running it, so the next line can read
        // the intent back.
        RegistrationIntentService.startIfNeeded();
        Intent start = shadowOf(MyApplication.instance()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), start.getComponent().getClassName());

        // The stub server answers the next request with 500, so this first registration attempt
        // fails.
        TestApplication.server.failNextWith = 500;
        RegistrationIntentService service = Robolectric.buildService(RegistrationIntentService.class, start).create().get();
        // onHandleIntent is called directly on the created service; the request finishes
        // asynchronously, hence the wait on the request log.
        service.onHandleIntent(start);
        AppStartTest.waitFor(() -> TestApplication.server.requests.contains("POST /v1/user/device/"));
        // After the failed send the flag stays false, so a later start retries.
        assertFalse(store.gcmSentToServer().get(false));

        service.onHandleIntent(start);
        // The second attempt succeeds and sets the flag, and the last device the server recorded
        // belongs to the signed-in user.
        AppStartTest.waitFor(() -> store.gcmSentToServer().get(false));
        assertEquals("fay", TestApplication.server.devices.get(TestApplication.server.devices.size() - 1).get("user").getAsString());

        // With both the GCM and Intercom flags true, startIfNeeded starts nothing.
        store.interComGcmSent().put(true);
        RegistrationIntentService.startIfNeeded();
        assertNull(shadowOf(MyApplication.instance()).getNextStartedService());

        // A token refresh starts registration again even though both flags are already true.
        Robolectric.buildService(MyInstanceIDListenerService.class, new Intent("com.google.android.gms.iid.InstanceID")).create().startCommand(0, 1);
        assertEquals(RegistrationIntentService.class.getName(), shadowOf(MyApplication.instance()).getNextStartedService().getComponent().getClassName());
    }
}
