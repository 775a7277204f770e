/*
 * Converts a throwable from a network call into an Err that carries a Type, an HTTP code, a
 * message and per-field errors. processThrowable looks at the throwable and its immediate cause,
 * first for UnknownHostException and then for retrofit's HttpException. For an HttpException it
 * reads the error body to choose the type and message, and a 401 may trigger a token refresh
 * through QuadatorModelManager. Null input yields null, and throwables that match neither check
 * come back wrapped in a plain Exception.
 */
package com.quadator.quadator_model.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quadator.quadator_model.QuadatorModelManager;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import retrofit2.HttpException;

public class MyErrorHandler {

    public static Exception processThrowable(Throwable throwable) {
        if (throwable == null) {
            return null;
        }
        // An existing Err comes back unchanged, so passing a result through this method again has
        // no further effect.
        if (throwable instanceof Err) {
            return (Err) throwable;
        }

        // Only the 401 branch reassigns errType, so every other HTTP result also carries
        // NO_INTERNET. errMsg keeps this default unless a 4xx body or a 5xx code replaces it.
        Type errType = Type.NO_INTERNET;
        String errMsg = "Some error occurred..";
        HashMap<String, String> errFieldsMap = new HashMap<>();
        // Only the immediate cause is checked, not deeper causes in the chain.
        if (throwable instanceof UnknownHostException
                || (throwable.getCause() != null && throwable.getCause() instanceof UnknownHostException)) {
            return new Err(errType, -1, "No internet connectivity", errFieldsMap);
        }

        if (throwable instanceof HttpException
                || (throwable.getCause() != null && throwable.getCause() instanceof HttpException)) {
            HttpException httpException = throwable instanceof HttpException ? (HttpException) throwable : (HttpException) throwable.getCause();

            int code = httpException.code();
            try {
                // The body is read into a string once and reused by every branch, because an
                // OkHttp response body can only be consumed once.
                String errorBodyString = httpException.response().errorBody().string();
                if (code == 401) {
                    if (errorBodyString.contains("Authentication credentials were not provided")) { //try refreshing the access token
                        // The token refresh is started before the Err is returned, and TRY_NOW
                        // signals that the request can be retried. A 401 body that matches neither
                        // string keeps the default type and message.
                        QuadatorModelManager.getInstance().getAuthInterface().refreshToken();
                        errType = Type.TRY_NOW;
                    } else if (errorBodyString.contains("invalid_grant")) {
                        errType = Type.SIGN_OUT;
                    }
                } else if (code >= 400 && code < 500) {
                    // The body must parse as a JSON object. Non-JSON or array bodies throw here,
                    // and the catch below returns that exception.
                    JsonObject errJson = new JsonParser().parse(errorBodyString).getAsJsonObject();
                    String message;
                    if (errJson != null) {
                        // If the message key is absent, get returns null and this call throws,
                        // which also ends in the catch.
                        message = errJson.get("message").getAsString();
                        StringBuilder errorString = new StringBuilder();
                        if (message != null && !(message.isEmpty())) {
                            errorString.append(message);
                        } else {
                            // Example:
                            // {"message":"","form_errors":{"email":["Invalid."],"name":["Required."]}}
                            // becomes email:"Invalid." and name:"Required." on separate lines. The
                            // map stores email -> "Invalid." with the quotes kept, because each
                            // element's JSON text is appended.
                            JsonObject formErrors = errJson.get("form_errors").getAsJsonObject();
                            boolean firstIteration = true;
                            for (Map.Entry<String, JsonElement> entry : formErrors.entrySet()) {
                                String key = entry.getKey();
                                JsonArray value = entry.getValue().getAsJsonArray();
                                Iterator<JsonElement> iterator = value.iterator();
                                if (!firstIteration) {
                                    errorString.append("\n");
                                } else {
                                    firstIteration = false;
                                }
                                errorString.append(key);
                                errorString.append(":");
                                StringBuilder s = new StringBuilder();
                                while (iterator.hasNext()) {
                                    // When one field has several messages, they are joined with no
                                    // separator.
                                    s.append(iterator.next());
                                }
                                errorString.append(s);
                                errFieldsMap.put(key, s.toString());
                            }
                            message = errorString.toString();
                        }
                        if (!message.isEmpty()) {
                            errMsg = message;
                        }
                    }
                } else if (code >= 500) {
                    errMsg = "Server error occurred. Please Try again";
                }
                return new Err(errType, code, errMsg, errFieldsMap);
            } catch (Exception e) {
                // Any failure while reading or parsing the body is returned as-is, so callers
                // cannot assume the result is an Err.
                return e;
            }
        }
        return new Exception(throwable);
    }


    /**
     * The message is both the public field and getMessage(); type and code tell callers how to go
     * on.
     */
    public static class Err extends RuntimeException {
        public String message;
        public Type type;
        public int code;
        /**
         * Maps each field name to its joined error text. It stays empty unless a 4xx body had an
         * empty message and used form_errors.
         */
        public HashMap<String, String> mErrorFieldsMap;

        public Err(Type type, int code, String message, HashMap<String, String> errorFieldsMap) {
            super(message);
            this.type = type;
            this.code = code;
            this.message = message;
            mErrorFieldsMap = errorFieldsMap;
        }
    }

    public enum Type {
        NO_INTERNET,
        TRY_LATER,
        TRY_NOW,
        SIGN_OUT,
        API,
        UNKNOWN,
    }
}
