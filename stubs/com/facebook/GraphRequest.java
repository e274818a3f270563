package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a Facebook Graph `/me` request. It contacts nothing: the answer is the JSON in the
 * Java system property `facebook.me`, e.g. {"id":"1234","name":"Ann Lee","email":"ann@example.com"},
 * handed to the callback at once.
 */
public class GraphRequest {

    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        JSONObject me = null;
        try {
            me = new JSONObject(System.getProperty("facebook.me"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onCompleted(me, new GraphResponse(me));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
