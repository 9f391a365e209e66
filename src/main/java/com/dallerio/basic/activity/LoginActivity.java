package com.dallerio.basic.activity;

import android.app.Activity;

/** Sign-in screen. */
public class LoginActivity extends Activity {
}
