/*
 * An empty activity, which evaluating starts when no one is signed in.
 */
package com.dallerio.basic.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
