package com.dallerio.basic.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Base of the app's screens: the title bar views and the signed-in user.
 */
public class ActivitySupport extends Activity {
    protected TextView title;
    protected ImageButton backImg;

    /** The user whose id is stored in "userInfo"; the id is null when nobody is signed in. */
    public UserInfo getUserInfo() {
        return new UserInfo(getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("id", null));
    }

    public static class UserInfo {
        private final String id;

        UserInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
