package de.selvivo.android.app.modules.module_mediators

import android.os.Bundle
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.app.modules.viewmodules.ScreenModule
import de.selvivo.android.stubs.LecturePlayerActivity
import javax.inject.Inject

/**
 * Base of the flavour mediators, with the routes that every flavour shares.
 */
abstract class MedAppMediator : ModuleMediator {

    /**
     * Must be injected before openLecture is called.
     */
    @Inject
    lateinit var application: SelvivoApplication

    /**
     * Started from the application, so the player opens in a new task; options become the intent's
     * extras.
     */
    override fun openLecture(options: Bundle) {
        application.startActivity(ScreenModule(application, LecturePlayerActivity::class.java).buildIntent(options))
    }
}
