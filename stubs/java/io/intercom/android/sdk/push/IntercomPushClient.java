// Stand-in for Intercom's push client (a customer messaging service): a push is Intercom's when
// its "receiver" is "intercom_sdk"; handled pushes and sent tokens are recorded.
package io.intercom.android.sdk.push;

import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntercomPushClient {
    public static final List<Bundle> handledPushes = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> sentTokens = Collections.synchronizedList(new ArrayList<>());

    public boolean isIntercomPush(Bundle data) {
        return data != null && "intercom_sdk".equals(data.getString("receiver"));
    }

    public void handlePush(Application application, Bundle data) {
        handledPushes.add(data);
    }

    public void sendTokenToIntercom(Application application, String token) {
        sentTokens.add(token);
    }
}
