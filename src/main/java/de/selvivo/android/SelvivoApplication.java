/*
 * Application that builds the Dagger component once in onCreate and hands it out through
 * component(). It also reports whether the active network is connected.
 */
package de.selvivo.android;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SelvivoApplication extends Application {

    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        // component() returns null until this line has run.
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
    }

    public AppComponent component() {
        return component;
    }

    public boolean isConnected() {
        NetworkInfo network = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // When there is no active network the result is null, which counts as offline.
        return network != null && network.isConnected();
    }
}
