/*
 * Robolectric tests of the routes that the module mediator starts, of SubscriptionActivity hosting
 * one fragment with its extras, and of the plan cards built from BillingClient's plans. Each route
 * is checked through the next started activity's class and flags. The cards' texts follow each
 * plan's period and price, and a purchase is reported as not gone through.
 */
package de.selvivo.android

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.app.presentation.billing.SubscriptionActivity
import de.selvivo.android.app.presentation.home.notes.NotesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentWallTest {

    /**
     * Takes the next started activity, checks its class and FLAG_ACTIVITY_NEW_TASK, and hands the
     * intent back for its extras.
     */
    private fun started(screen: String): Intent {
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("de.selvivo.android.$screen", intent.component!!.className)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        return intent
    }

    @Test
    fun mediatorRoutesStartTheirScreens() {
        // Injecting a NotesFragment through the app component yields the mediator without showing
        // any screen.
        val mediator = NotesFragment().also { app.component().inject(it) }.moduleMediator
        val extras = Bundle()
        extras.putString("title", "Sepsis")
        mediator.showSlider(Bundle())
        started("stubs.VideoSliderActivity")
        mediator.openPaymentWall(null)
        // Null extras still give the intent an extras bundle, but an empty one.
        assertTrue(started("app.presentation.billing.SubscriptionActivity").extras!!.isEmpty)
        mediator.openPaymentWall(extras)
        assertEquals("Sepsis", started("app.presentation.billing.SubscriptionActivity").getStringExtra("title"))
        mediator.showOnbording(extras)
        val registration = started("stubs.RegistrationActivity")
        // Onboarding adds a product id and a user type id to the registration intent.
        assertEquals("194", registration.getStringExtra("product_id"))
        assertEquals(3, registration.getIntExtra("user_type_id", 0))
        mediator.openLecture(extras)
        assertEquals("Sepsis", started("stubs.LecturePlayerActivity").getStringExtra("title"))
    }

    @Test
    fun paymentWallHostsOneFragmentWithTheExtras() {
        val controller = Robolectric.buildActivity(SubscriptionActivity::class.java,
                Intent(app, SubscriptionActivity::class.java).putExtra("title", "Sepsis")).setup()
        val toolbar = controller.get().findViewById<Toolbar>(R.id.toolbar)
        assertEquals(R.drawable.ic_close_white_24dp, shadowOf(toolbar.navigationIcon).createdFromResId)
        assertEquals("Sepsis", controller.get().supportFragmentManager.findFragmentById(R.id.container)!!.requireArguments().getString("title"))
        controller.pause()
        // Pausing stores check_offline as true in the default preferences.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("check_offline", false))

        controller.resume().recreate()
        // Recreating keeps one fragment instead of adding a second.
        assertEquals(1, controller.get().supportFragmentManager.fragments.size)
        controller.get().onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun planCardsFollowTheirPeriodAndAPurchaseIsToldUnpaid() {
        val activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        val cards = activity.supportFragmentManager.findFragmentById(R.id.container)!!.view as RecyclerView
        // Per card: title, per-month subtitle or null when hidden, and badge. Per month is price
        // over the period's months: 49.99/3 gives 16.66, 89.99/6 gives 15.00, 149.99/12 gives
        // 12.50.
        listOf(listOf("Monthly for 19.99 USD", null, "Flexible"),
                listOf("Quarterly for 49.99 USD", "only 16.66 USD per month", "Best value"),
                listOf("Half-yearly for 89.99 USD", "only 15.00 USD per month", "Best value"),
                listOf("Annually for 149.99 USD", "only 12.50 USD per month", "Best price")).forEachIndexed { i, card ->
            val view = cards.getChildAt(i)
            assertEquals(card[0], view.findViewById<TextView>(R.id.title_text_view).text)
            val subtitle = view.findViewById<TextView>(R.id.subtitle_text_view)
            // A null subtitle is checked as the view being GONE, any other as its text.
            assertEquals(card[1] ?: View.GONE, if (card[1] == null) subtitle.visibility else subtitle.text)
            assertEquals(card[2], view.findViewById<TextView>(R.id.best_seller_text_view).text)
        }
        // BillingClient.paid stays false, so purchasing the half-yearly plan fails and the toast
        // reports it.
        cards.getChildAt(2).performClick()
        assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast())
    }
}
