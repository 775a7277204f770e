/*
 * Wraps a failed Retrofit call as one unchecked exception tagged by Kind. The three factories set
 * the kind, and QuadatorNetworkException.handleError branches on it.
 */
package com.quadator.quadator_model.exceptions;

import java.io.IOException;

import retrofit2.Response;

public class RetrofitException extends RuntimeException {
    public final Response response;
    public final Kind kind;

    /**
     * The message is the status code and the reason, so 404 with reason Not Found gives "404 Not
     * Found".
     */
    public static RetrofitException httpError(String url, Response response) {
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null);
    }

    /**
     * response stays null for NETWORK and UNEXPECTED, so only HTTP exceptions built by these
     * factories carry one. The original exception is kept as the cause.
     */
    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception);
    }

    public RetrofitException(String message, String url, Response response, Kind kind,
                              Throwable exception) {
        super(message, exception);
        this.response = response;
        this.kind = kind;
    }

    public Response getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    public enum Kind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }
}
