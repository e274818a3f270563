package com.facebook.login;

/** Stand-in for Facebook's LoginManager: the stand-in keeps no session, so log out has nothing to end. */
public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
