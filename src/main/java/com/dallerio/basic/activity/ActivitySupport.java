/*
 * Base activity giving subclasses title and back-button fields, and reading the current user's id
 * from the private "userInfo" preferences.
 */
package com.dallerio.basic.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageButton;
import android.widget.TextView;

public class ActivitySupport extends Activity {
    protected TextView title;
    protected ImageButton backImg;

    /** Its id is null when nobody is signed in. */
    public UserInfo getUserInfo() {
        // Reads the preferences on each call, so an id written after the activity started is still
        // seen.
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
