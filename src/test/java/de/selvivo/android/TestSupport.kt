package de.selvivo.android

import android.os.Looper
import android.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import de.selvivo.android.service.api.ApiService
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowViewGroup
import android.widget.TabHost

val app get() = RuntimeEnvironment.getApplication() as SelvivoApplication

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Points the app's API client at the server, as the api_base_url preference does. */
fun MockWebServer.serveApp(): MockWebServer {
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", url("/").toString()).commit()
    return this
}

/** Delivers the main thread's work until the condition holds, while answers arrive on other threads. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        idle()
    }
}

/** Robolectric only records started services: hands each started intent to ApiService, as Android would. */
fun runStartedServices() {
    while (true) {
        val intent = shadowOf(app).nextStartedService ?: break
        Robolectric.setupService(ApiService::class.java).onHandleIntent(intent)
        idle()
    }
}

/** Robolectric's own TabHost shadows keep tabs in a list of their own and add no indicators: these let the real TabHost run. */
@Implements(TabHost::class)
class RealTabHost : ShadowViewGroup()

@Implements(TabHost.TabSpec::class)
class RealTabSpec
