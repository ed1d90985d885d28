package de.selvivo.android

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.preference.PreferenceManager
import android.widget.TabHost
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.service.api.ApiService
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowViewGroup

val app get() = RuntimeEnvironment.getApplication() as SelvivoApplication

/**
 * Runs the main looper's queued work now; tests call this after each click or start.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Points the app's API client at the server, as the api_base_url preference does. */
fun MockWebServer.serveApp(): MockWebServer {
    // commit writes synchronously, so the address is stored before this returns.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("api_base_url", url("/").toString()).commit()
    return this
}

/** Delivers the main thread's work until the condition holds, while answers arrive on other threads. */
fun waitFor(condition: () -> Boolean) {
    // Five seconds at most, polling every 10 ms; past that the check fails with "timed out".
    val end = System.currentTimeMillis() + 5000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        idle()
    }
}

/**
 * -2 means no tab: the extra is left out and home picks its own default.
 */
fun openHome(tab: Int = -2): HomeMedActivity {
    val intent = Intent(app, HomeMedActivity::class.java)
    if (tab != -2) intent.putExtra("Extra_tab", tab)
    return Robolectric.buildActivity(HomeMedActivity::class.java, intent).setup().get().also { idle() }
}

fun HomeMedActivity.shown() = supportFragmentManager.findFragmentById(R.id.home_container)!!

/** Opens the More tab and taps its entry at the index; answers the screen that opens. */
fun openFromMore(index: Int): Fragment {
    val home = openHome(HomeMedActivity.BOTTOM_TAB_MORE)
    (home.shown().requireView() as RecyclerView).getChildAt(index).performClick()
    idle()
    return home.shown()
}

/**
 * True when the action bar shows the up arrow.
 */
fun Fragment.showsBackArrow() = (activity as AppCompatActivity).supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0

fun assertHomeOpensOnLibraryAsNewTask() {
    val home = shadowOf(app).nextStartedActivity
    assertEquals(HomeMedActivity::class.java.name, home.component!!.className)
    assertEquals(HomeMedActivity.BOTTOM_TAB_LIBRARY, home.getIntExtra("Extra_tab", -1))
    // Exact flags: a new task that clears the old one, and nothing else.
    assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK, home.flags)
}

/** Takes the device off line or back on, and tells the app as Android does. */
fun setOnline(online: Boolean) {
    // A Wi-Fi network that reports connected; going offline sets no active network at all.
    val network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
    shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(if (online) network else null)
    // The broadcast makes registered receivers see the new state now.
    app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    idle()
}

/** Robolectric only records started services: hands each started intent to ApiService, as Android would. */
fun runStartedServices() {
    while (true) {
        val intent = shadowOf(app).nextStartedService ?: break
        // A fresh service for each intent; onHandleIntent runs here, on the test thread.
        Robolectric.setupService(ApiService::class.java).onHandleIntent(intent)
        idle()
    }
}

/** Robolectric's own TabHost shadows keep tabs in a list of their own and add no indicators: these let the real TabHost run. */
@Implements(TabHost::class)
class RealTabHost : ShadowViewGroup()

@Implements(TabHost.TabSpec::class)
class RealTabSpec
