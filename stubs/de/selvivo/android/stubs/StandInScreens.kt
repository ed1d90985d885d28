/*
 * Stand-ins for three screens of the larger app that this project does not hold: registration
 * (sign-in), the video slider and the lecture player. Each shows its name and the extras it was
 * started with, and nothing else.
 */
package de.selvivo.android.stubs

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

open class StandInScreen : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        val text = TextView(this)
        text.text = javaClass.simpleName + extras?.keySet()?.joinToString("") { "\n$it: ${extras.get(it)}" }.orEmpty()
        setContentView(text)
    }
}

class RegistrationActivity : StandInScreen()

class VideoSliderActivity : StandInScreen()

class LecturePlayerActivity : StandInScreen()
