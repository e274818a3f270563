/*
 * Gson model for a successful API reply: it inherits the error fields and adds an untyped "data"
 * payload and a "version" string, so one parse target serves either outcome.
 */
package com.ralritor.punchcard.api.apireturn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseSuccess extends ResponseError {

    @SerializedName("data")
    @Expose
    private Object data;
    @SerializedName("version")
    @Expose
    private String versionNumber;

    public Object getData() {
        return this.data;
    }

    public void setData(Object obj) {
        this.data = obj;
    }

    public String getVersionNumber() {
        return this.versionNumber;
    }

    @Override
    public String toString() {
        // Prints only the payload; the version and inherited error fields are left out.
        return "ResponseSuccess{data=" + this.data + '}';
    }
}
