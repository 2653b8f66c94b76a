package com.google.android.gms.iid;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for GCM's InstanceID, which no registry here serves. It hands out a token made from an
 * id of this app instance and the sender and scope asked for; no notification server is behind it.
 */
public class InstanceID {
    private static InstanceID instance;
    private final String id;

    private InstanceID(String id) {
        this.id = id;
    }

    public static synchronized InstanceID getInstance(Context context) {
        if (instance == null) {
            instance = new InstanceID(context.getPackageName() + ":" + UUID.randomUUID());
        }
        return instance;
    }

    public String getToken(String authorizedEntity, String scope, Bundle extras) throws IOException {
        // Built locally, with extras ignored; GCM's getToken instead fetches the token over the
        // network.
        return id + ":" + authorizedEntity + ":" + scope;
    }
}
