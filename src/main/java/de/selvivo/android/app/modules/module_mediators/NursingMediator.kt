/*
 * Opens nursing screens by starting activities on the application inherited from MedAppMediator,
 * with intents built by three injected modules. The module fields are field-injected lateinit
 * properties, so each override can run only after injection has filled them.
 */
package de.selvivo.android.app.modules.module_mediators

import android.content.Intent
import android.os.Bundle
import de.selvivo.android.app.modules.viewmodules.NursingSubscriptionModule
import de.selvivo.android.app.modules.viewmodules.RegistrationModule
import de.selvivo.android.app.modules.viewmodules.VideoSliderModule
import javax.inject.Inject

class NursingMediator @Inject constructor() : MedAppMediator() {

    @Inject
    lateinit var nursingSubscriptionModule: NursingSubscriptionModule
    @Inject
    lateinit var registerModule: RegistrationModule
    @Inject
    lateinit var videoSliderModule: VideoSliderModule

    override fun showSlider(bundle: Bundle) {
        // The bundle argument is not used here, so the slider intent never carries extras.
        application.startActivity(videoSliderModule.buildIntent())
    }

    override fun openPaymentWall(bundle: Bundle?) {
        // the default intent is built first and replaced when extras are given
        var paymentWallIntent: Intent = nursingSubscriptionModule.buildIntent()
        if (bundle != null) {
            paymentWallIntent = nursingSubscriptionModule.buildIntent(bundle)
        }
        application.startActivity(paymentWallIntent)
    }

    override fun showOnbording(bundle: Bundle?) {
        // The incoming bundle is ignored, and the registration screen always gets the same fixed
        // product_id string and user_type_id int.
        val nursingExtras = Bundle()
        nursingExtras.putString("product_id", "194")
        nursingExtras.putInt("user_type_id", 3)
        application.startActivity(registerModule.buildIntent(nursingExtras))
    }
}
