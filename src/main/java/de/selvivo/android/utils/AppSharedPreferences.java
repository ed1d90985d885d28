/*
 * Writes boolean and int values under a caller's key to the application's default
 * SharedPreferences, opened once in the injected constructor; apply makes each value readable at
 * once and saves it in the background.
 */
package de.selvivo.android.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.selvivo.android.SelvivoApplication;

import javax.inject.Inject;

public class AppSharedPreferences {

    private final SharedPreferences preferences;

    @Inject
    public AppSharedPreferences(SelvivoApplication application) {
        preferences = PreferenceManager.getDefaultSharedPreferences(application);
    }

    public void writePreference(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void writePreference(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
