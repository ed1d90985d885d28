package de.selvivo.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The start example (README): Robolectric plays the device. It launches the manifest's launcher
 * activity through SelvivoApplication and prints the texts that the home screen shows. Not a test.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        // Starts whatever the manifest names as launcher, so it follows the manifest rather than
        // naming a class.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activity = Class.forName(launch.component!!.className) as Class<out Activity>
        val home = Robolectric.buildActivity(activity, launch).setup().get()
        idle()
        printTexts(home.window.decorView)
    }

    private fun printTexts(view: View) {
        // Only visible, non-empty texts print; views of hidden screens are skipped.
        if (view is TextView && view.isShown && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
