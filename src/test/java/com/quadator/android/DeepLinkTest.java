/*
 * Robolectric tests of the deep-link trampoline: each case builds DeepLinkActivity for a VIEW
 * intent, requires it to finish during setup, and inspects the activities it asked to start.
 * Signed out, a link is expected to open the main React screen with the task cleared, and
 * notification taps record analytics events named by link kind. Signed in, a link triggers a
 * profile request and is routed by path to the main screen, a community entry, the open house
 * redirect, or a URL extra for anything else. open() drains the started-activity queue, so each
 * call sees only its own launches.
 */
package com.quadator.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.quadator.android.core.MyApplication;
import com.quadator.android.screens.production.DeepLinkActivity;
import com.quadator.android.screens.production.OHRedirectionActivity;
import com.quadator.android.screens.production.QuadatorReactActivity;
import com.segment.analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** DeepLinkActivity as Android starts it for a link or a notification tap. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class DeepLinkTest {
    /** Opens a link; returns the activities the trampoline had started, in order, when it finished. */
    static List<Intent> open(Intent link) {
        // Makes the intent explicit, naming the trampoline as its component.
        link.setClass(MyApplication.instance(), DeepLinkActivity.class);
        DeepLinkActivity trampoline = Robolectric.buildActivity(DeepLinkActivity.class, link).setup().get();
        // The trampoline must finish within setup, so everything it starts is already queued when
        // the loop below runs.
        assertTrue(trampoline.isFinishing());
        List<Intent> started = new ArrayList<>();
        // Each intent is inserted at index 0, reversing the order the shadow hands them back;
        // draining the queue also keeps later open() calls from seeing these launches.
        for (Intent i; (i = shadowOf(MyApplication.instance()).getNextStartedActivity()) != null; ) started.add(0, i);
        return started;
    }

    static Intent view(String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }

    @Test
    public void signedOutUsersGoToTheLauncherAsANewTaskAndNotificationTapsAreRecorded() {
        String alerts = "https://educator.learning.example/educator/alerts-list";
        // No one is signed in yet, so one launch is expected: the main React screen with
        // CLEAR_TASK set.
        List<Intent> started = open(view(alerts).putExtra("from_notification", true).putExtra("url", alerts).putExtra("title", "T"));
        assertEquals(1, started.size());
        assertEquals(QuadatorReactActivity.class.getName(), started.get(0).getComponent().getClassName());
        assertTrue((started.get(0).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        String community = "https://educator.learning.example/community/c-7";
        // The launches are discarded here; only the analytics this tap records are checked.
        open(view(community).putExtra("from_notification", true).putExtra("url", community).putExtra("type", "reply"));
        // Events are read in the order recorded, so index 0 is the alerts tap and index 1 the
        // community tap, whose type extra is expected as notification_id.
        List<Analytics.Event> tracked = Analytics.with(MyApplication.instance()).tracked;
        assertEquals("Alert Notification Track - Push Notification Clicked", tracked.get(0).name);
        assertEquals("Community - Push Notification Clicked", tracked.get(1).name);
        assertEquals("reply", tracked.get(1).fields.get("notification_id"));
    }

    @Test
    public void signedInLinksRefreshTheProfileAndGoWhereTheyBelong() {
        // The request log is cleared after sign-in so the profile request awaited below is the one
        // the link caused.
        AppStartTest.signIn("gus");
        TestApplication.server.requests.clear();

        List<Intent> registry = open(view("https://educator.learning.example/educator/alerts-list"));
        // The profile refresh happens asynchronously, so the test polls for its request.
        AppStartTest.waitFor(() -> TestApplication.server.requests.contains("GET /v1/user/me/"));
        // Two launches: first one flagged SINGLE_TOP, then the main React screen marked as a deep
        // link and carrying the link as its data.
        assertEquals(2, registry.size());
        assertTrue((registry.get(0).getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        assertEquals(QuadatorReactActivity.class.getName(), registry.get(1).getComponent().getClassName());
        assertTrue(registry.get(1).getBooleanExtra("is_deep_link_flag", false));
        assertEquals("https://educator.learning.example/educator/alerts-list", registry.get(1).getDataString());

        List<Intent> community = open(view("https://educator.learning.example/community/grp-5"));
        assertEquals(2, community.size());
        // The last path segment becomes communityUid.
        assertEquals("grp-5", community.get(1).getStringExtra("communityUid"));

        List<Intent> openHouse = open(view("https://educator.learning.example/openhouse/optics/oh-42"));
        // Open house paths go to the redirect activity with the last segment as uid.
        assertEquals(OHRedirectionActivity.class.getName(), openHouse.get(1).getComponent().getClassName());
        assertEquals("oh-42", openHouse.get(1).getStringExtra("uid"));

        List<Intent> other = open(view("https://educator.learning.example/courses/c-1"));
        // Any other path gives a single launch of the main screen, with the URL as an extra rather
        // than as data.
        assertEquals(1, other.size());
        assertEquals(QuadatorReactActivity.class.getName(), other.get(0).getComponent().getClassName());
        assertEquals("https://educator.learning.example/courses/c-1", other.get(0).getStringExtra("url"));
    }
}
