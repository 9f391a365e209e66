package com.dallerio.basic.activity;

import android.app.Activity;

/** Screen for evaluating a doctor. */
public class DocEvaluateActivity extends Activity {
}
