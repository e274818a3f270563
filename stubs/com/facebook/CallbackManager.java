package com.facebook;

import android.content.Intent;

/** Stand-in for Facebook's CallbackManager: the sign-in stand-in opens no activity to hear from. */
public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
