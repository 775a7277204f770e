/*
 * Lets the model layer trigger app-level actions: logging, signing out through MyApplication, and
 * restarting at the launch activity.
 */
package com.quadator.android.modelInterfaceImpl;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quadator.android.core.MyApplication;
import com.quadator.quadator_model.interfaces.ActionHandlingInterface;

public class ActionHandlingInterfaceImpl implements ActionHandlingInterface {
    @Override
    public void sendServerNotAvailableBroadcast() {
        Log.e("ActionHandlingImpl", "sendServerNotAvailableBroadcast");
    }

    @Override
    public void logout() {
        MyApplication.instance().signOut(true);
    }

    @Override
    public void goToLaunchActivity() {
        Context context = MyApplication.instance();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The intent is started from the application context, not an Activity, so NEW_TASK is
        // required, and CLEAR_TASK with it clears the existing task so the launch activity becomes
        // its root.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(launchIntent);
    }
}
