package de.selvivo.android.app.modules.module_mediators

import android.os.Bundle

/**
 * The routes from a screen to the screens of other modules.
 */
interface ModuleMediator {

    fun openLecture(options: Bundle)

    fun showSlider(bundle: Bundle)

    /**
     * The payment wall and onboarding routes accept a null bundle.
     */
    fun openPaymentWall(bundle: Bundle?)

    fun showOnbording(bundle: Bundle?)
}
