/*
 * Gson model for an API error reply, mapping the JSON keys "message" and "error_code" onto
 * read-only fields; the success reply extends it.
 */
package com.ralritor.punchcard.api.apireturn;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseError {

    @SerializedName("message")
    @Expose
    private String errorMessage;
    @SerializedName("error_code")
    @Expose
    private String errorCode;

    public String getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }
}
