// Stand-in for deeplinkdispatch's base module (not served; the core jar with Parser, DeepLinkEntry
// and DeepLink is): finds the registered entry for a link and starts its activity with the link
// as data and DeepLink.IS_DEEP_LINK, DeepLink.URI and the link's template parameters as extras.
package com.airbnb.deeplinkdispatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class BaseDeepLinkDelegate {
    final List<? extends Parser> loaders;

    public BaseDeepLinkDelegate(List<? extends Parser> loaders) {
        this.loaders = loaders;
    }

    DeepLinkEntry findEntry(String uriString) {
        for (Parser loader : loaders) {
            DeepLinkEntry entry = loader.parseUri(uriString);
            if (entry != null) return entry;
        }
        return null;
    }

    public boolean supportsUri(String uriString) {
        return findEntry(uriString) != null;
    }

    public DeepLinkResult dispatchFrom(Activity activity) {
        Intent sourceIntent = activity.getIntent();
        Uri uri = sourceIntent.getData();
        if (uri == null) return new DeepLinkResult(false, null, "No Uri in given activity's intent.");
        String uriString = uri.toString();
        DeepLinkEntry entry = findEntry(uriString);
        if (entry == null) return new DeepLinkResult(false, uriString, "No registered entity to handle deep link: " + uriString);
        Bundle extras = sourceIntent.getExtras() != null ? new Bundle(sourceIntent.getExtras()) : new Bundle();
        for (Map.Entry<String, String> parameter : entry.getParameters(uriString).entrySet()) {
            extras.putString(parameter.getKey(), parameter.getValue());
        }
        Intent intent = new Intent(activity, entry.getActivityClass());
        intent.putExtras(extras);
        intent.putExtra(DeepLink.IS_DEEP_LINK, true);
        intent.putExtra(DeepLink.URI, uriString);
        intent.setAction(sourceIntent.getAction());
        intent.setData(uri);
        activity.startActivity(intent);
        return new DeepLinkResult(true, uriString, null);
    }
}
