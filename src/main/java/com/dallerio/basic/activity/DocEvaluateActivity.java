/*
 * An empty activity, which the doctor page starts to evaluate.
 */
package com.dallerio.basic.activity;

import android.app.Activity;

public class DocEvaluateActivity extends Activity {
}
