/*
 * Plain holder with no Gson annotations, so its three fields are filled only through the setters
 * and stay null until set.
 */
package com.ralritor.punchcard.api.apireturn;

/**
 * The id, name and email read from the Facebook Graph "/me" answer.
 */
public class FacebookResponse {
    private String faceBookID;
    private String fullName;
    private String email;

    public String getFaceBookID() {
        return faceBookID;
    }

    public void setFaceBookID(String faceBookID) {
        this.faceBookID = faceBookID;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
