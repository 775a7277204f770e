package com.quadator.quadator_model.websocket;

import com.google.gson.GsonBuilder;
import com.quadator.quadator_model.interfaces.LoggingInterface;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;

public class WsSubscriptionManager {

    public WsSubscriptionManager(LoggingInterface loggingInterface) {
        new HashMap<>();
        PublishSubject.create();
        new GsonBuilder()
                .create();
    }

}
