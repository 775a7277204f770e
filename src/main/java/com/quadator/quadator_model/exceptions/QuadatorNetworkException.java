/*
 * Turns a RetrofitException into a QuadatorNetworkException that carries a category, an HTTP
 * status, a user-facing message and a per-field error map. handleError picks the category from the
 * failure kind. Network failures are split by the device's current connectivity. HTTP failures
 * read the error body, and 4xx bodies are parsed as JSON for a server message or for form field
 * errors. Any failure while parsing falls back to a generic message instead of propagating.
 */
package com.quadator.quadator_model.exceptions;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quadator.quadator_model.QuadatorModelManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import retrofit2.Response;

/**
 * Extends Throwable directly, so it is a checked exception that callers must catch or declare.
 */
public class QuadatorNetworkException extends Throwable {
    public Type type;
    public int status;
    /**
     * Maps a form field name to its joined error text. handleError always passes a map, which is
     * empty unless a 4xx body held form_errors.
     */
    public HashMap<String, String> mErrorFieldsMap;

    public QuadatorNetworkException(Type type, int status, String message, HashMap<String, String> errorFieldsMap) {
        super(message);
        this.type = type;
        this.status = status;
        mErrorFieldsMap = errorFieldsMap;
    }

    /**
     * Starts from UNKNOWN, status -1 and a generic message, and each branch overwrites only what
     * it learns. UNEXPECTED, and any other kind, returns those defaults unchanged.
     */
    public static QuadatorNetworkException handleError(RetrofitException retrofitException) {
        Type type = Type.UNKNOWN;
        String message = "Something went wrong! Please try again later.";
        HashMap<String, String> fieldToErrorMap = new HashMap<>();

        // -1 stands for no HTTP status; only the HTTP branch replaces it.
        int statusCode = -1;

        switch (retrofitException.getKind()) {
            case NETWORK:
                // Needs the application context from QuadatorModelManager, so this runs only
                // after that manager is set up.
                ConnectivityManager cm = (ConnectivityManager) QuadatorModelManager.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
                // A device that still reports a connected or connecting network gets TRY_LATER;
                // with no active network it gets NO_INTERNET. Both cases share the same message.
                type = isConnected ? Type.TRY_LATER : Type.NO_INTERNET;

                message = "Please check your internet connection.";
                break;
            case HTTP:
                Response response = retrofitException.getResponse();
                Log.i("call", response.toString());
                if (response != null) {
                    statusCode = response.code();

                    // Any HTTP error is typed API, including 5xx. Those keep the generic message
                    // but report their real status, for example 503.
                    type = Type.API;
                    String responseBody = null;
                    try {
                        // If reading the body throws, responseBody stays null. Gson returns null
                        // for null input, so the default message is kept.
                        responseBody = response.errorBody().string();
                    } catch (IOException ie) {
                        ie.printStackTrace();
                    }


                    try {
                        if (statusCode >= 400 && statusCode < 500) {
                            JsonObject responseError = new Gson().fromJson(responseBody, JsonObject.class);
                            if (responseError != null) {
                                // A body without a message key makes get return null, and
                                // getAsString then throws. The catch below keeps the default
                                // message in that case, so form_errors are read only when message
                                // is present and empty.
                                String errorMessageTemp = responseError.get("message").getAsString();
                                StringBuilder messageBuilder = new StringBuilder();
                                boolean isFirstError = true;
                                if (errorMessageTemp == null || errorMessageTemp.isEmpty()) {
                                    JsonObject formErrors = responseError.get("form_errors").getAsJsonObject();
                                    Set<Map.Entry<String, JsonElement>> entries = formErrors.entrySet();
                                    for (Map.Entry<String, JsonElement> entry : entries) {
                                        // If a field's value is not an array, the catch ends the
                                        // loop early. Earlier fields stay in the map, but the
                                        // message stays at its default.
                                        JsonArray value = entry.getValue().getAsJsonArray();
                                        Iterator<JsonElement> errors = value.iterator();
                                        if (!isFirstError) {
                                            messageBuilder.append("\n");
                                        }
                                        isFirstError = false;
                                        String key = entry.getKey();
                                        messageBuilder.append(key);
                                        messageBuilder.append(":");
                                        StringBuilder messageBuilderTemp = new StringBuilder();
                                        while (errors.hasNext()) {
                                            // Appends each element's JSON text, so strings keep
                                            // their quotes and several errors run together:
                                            // ["a","b"] gives "a""b".
                                            messageBuilderTemp.append(errors.next());
                                        }
                                        messageBuilder.append(messageBuilderTemp);
                                        // Example:
                                        // {"message":"","form_errors":{"email":["Invalid"]}} puts
                                        // email -> "Invalid" (quotes included) in the map and
                                        // email:"Invalid" in the message. Later fields are joined
                                        // with a newline.
                                        fieldToErrorMap.put(key, messageBuilderTemp.toString());
                                    }
                                    message = messageBuilder.toString();
                                    if (message.isEmpty()) {
                                        message = "Something went wrong! Please try again later.";
                                    }


                                } else {
                                    message = errorMessageTemp;
                                }
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                }
                break;
            case UNEXPECTED:
            default:
                break;
        }

        return new QuadatorNetworkException(type, statusCode, message, fieldToErrorMap);
    }

    /**
     * handleError sets only NO_INTERNET, TRY_LATER, API and UNKNOWN; the other values are not
     * produced in this class.
     */
    public enum Type {
        NO_INTERNET,
        TRY_LATER,
        TRY_NOW,
        SIGN_OUT,
        API,
        SERVER_NOT_AVAILABLE,
        UNKNOWN,
        SUCCESS
    }
}
