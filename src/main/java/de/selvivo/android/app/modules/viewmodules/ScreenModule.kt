package de.selvivo.android.app.modules.viewmodules

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.presentation.billing.SubscriptionActivity
import de.selvivo.android.stubs.RegistrationActivity
import de.selvivo.android.stubs.VideoSliderActivity
import javax.inject.Inject

/**
 * Builds the intent that opens one screen with the given extras. It is started from the
 * application context, so it opens in a new task.
 */
open class ScreenModule(private val application: SelvivoApplication, private val screen: Class<out Activity>) {

    /**
     * NEW_TASK is needed because the intent is started from the application context and not from
     * an activity; without it, startActivity throws.
     */
    fun buildIntent(extras: Bundle = Bundle()): Intent =
            Intent(application, screen).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

/**
 * Each subclass fixes its screen, so Dagger can build it from the application alone.
 */
class NursingSubscriptionModule @Inject constructor(application: SelvivoApplication) :
        ScreenModule(application, SubscriptionActivity::class.java)

class RegistrationModule @Inject constructor(application: SelvivoApplication) :
        ScreenModule(application, RegistrationActivity::class.java)

class VideoSliderModule @Inject constructor(application: SelvivoApplication) :
        ScreenModule(application, VideoSliderActivity::class.java)
