/*
 * Locks activities that extend it to portrait: onCreate requests portrait orientation right after
 * the superclass call, so subclasses calling super.onCreate get it.
 */
package de.selvivo.android.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that keep to portrait.
 */
public class RequestedOrientationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
