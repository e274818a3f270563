package com.facebook;

import org.json.JSONObject;

/** Stand-in for a Facebook Graph answer. */
public class GraphResponse {

    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * The SDK's response also offers getError and the request; this stub has only the JSON.
     */
    public JSONObject getJSONObject() {
        return jsonObject;
    }
}
