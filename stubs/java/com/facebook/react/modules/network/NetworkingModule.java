// Stand-in for React Native (com.facebook.react), whose JavaScript engine and bridge are native.
// JavaScript's fetch/XMLHttpRequest: sendRequest performs the request with the module's
// OkHttpClient and reports it to JavaScript as React Native does, through the device events
// didReceiveNetworkResponse [id, status, headers, url], didReceiveNetworkData [id, text] and
// didCompleteNetworkResponse [id, error or null, timed out].
package com.facebook.react.modules.network;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@ReactModule(name = NetworkingModule.NAME)
public class NetworkingModule extends ReactContextBaseJavaModule {
    public static final String NAME = "Networking";
    public final OkHttpClient client;
    final String defaultUserAgent;

    public NetworkingModule(ReactApplicationContext reactContext) {
        this(reactContext, null, OkHttpClientProvider.createClient());
    }

    public NetworkingModule(ReactApplicationContext reactContext, String defaultUserAgent, OkHttpClient client) {
        super(reactContext);
        this.defaultUserAgent = defaultUserAgent;
        this.client = client;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void sendRequest(String method, String url, double requestIdAsDouble, ReadableArray headers, ReadableMap data,
                            String responseType, boolean useIncrementalUpdates, double timeoutAsDouble, boolean withCredentials) {
        // The timeout, responseType, incremental-update and credentials arguments are ignored
        // here; React Native applies the timeout, decodes by responseType and uses withCredentials
        // for cookies.
        final int requestId = (int) requestIdAsDouble;
        // A malformed url makes the builder throw to the caller here; React Native catches the
        // error and reports it through didCompleteNetworkResponse.
        Request.Builder request = new Request.Builder().url(url);
        if (defaultUserAgent != null) request.header("User-Agent", defaultUserAgent);
        String contentType = null;
        for (int i = 0; headers != null && i < headers.size(); i++) {
            ReadableArray header = headers.getArray(i);
            if (header.getString(0).equalsIgnoreCase("content-type")) contentType = header.getString(1);
            request.addHeader(header.getString(0), header.getString(1));
        }
        RequestBody body = null;
        if (data != null && data.hasKey("string")) {
            body = RequestBody.create(contentType == null ? null : MediaType.parse(contentType), data.getString("string"));
        } else if (!method.equals("GET") && !method.equals("HEAD")) {
            body = RequestBody.create(null, new byte[0]);
        }
        request.method(method, body);
        client.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                emit("didCompleteNetworkResponse", requestId, e.getMessage(), e instanceof SocketTimeoutException);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                WritableMap responseHeaders = Arguments.createMap();
                Headers h = response.headers();
                // Only the last value of a repeated header name is kept here; React Native joins
                // the repeated values with a comma.
                for (int i = 0; i < h.size(); i++) responseHeaders.putString(h.name(i), h.value(i));
                emit("didReceiveNetworkResponse", requestId, response.code(), responseHeaders, response.request().url().toString());
                emit("didReceiveNetworkData", requestId, response.body() == null ? "" : response.body().string());
                emit("didCompleteNetworkResponse", requestId, null, false);
            }
        });
    }

    void emit(String eventName, Object... args) {
        WritableArray array = Arguments.createArray();
        for (Object arg : args) {
            if (arg == null) array.pushNull();
            else if (arg instanceof Integer) array.pushInt((Integer) arg);
            else if (arg instanceof Boolean) array.pushBoolean((Boolean) arg);
            else if (arg instanceof WritableMap) array.pushMap((WritableMap) arg);
            else array.pushString(arg.toString());
        }
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, array);
    }
}
