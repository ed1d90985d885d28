/*
 * Hosts the subscription screen: a toolbar whose up button shows a close icon, and one
 * SubscriptionFragment that receives the activity's intent extras as its arguments. Dependencies
 * are injected in onCreate, and onPause later uses the injected preferences to store a
 * check_offline flag of true whenever the screen pauses.
 */
package de.selvivo.android.app.presentation.billing

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.R
import de.selvivo.android.ui.RequestedOrientationActivity
import de.selvivo.android.utils.AppSharedPreferences
import javax.inject.Inject

class SubscriptionActivity : RequestedOrientationActivity() {

    @Inject
    lateinit var preferences: AppSharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)

        (applicationContext as SelvivoApplication).component().inject(this)
        val toolbar = findViewById<Toolbar>(de.selvivo.android.westcoastuniversityaprn.R.id.toolbar)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)

        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the existing one, and a second replace would drop its state.
        if (savedInstanceState == null) {
            val subscriptionFragment = SubscriptionFragment().also { fragment ->
                fragment.arguments = intent.extras
            }

            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, subscriptionFragment, "fragment_course")
                .commit()
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up calls onBackPressed and then still returns whatever the base implementation returns
        // for the item.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // This runs on every pause, including when another screen only covers this one, and it is
        // written before super.onPause.
        preferences.writePreference("check_offline", true)
        super.onPause()
    }
}
