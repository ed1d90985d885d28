/*
 * Robolectric tests of the home activity: its four bottom tabs, which one opens by default or from
 * the Extra_tab extra, and the More tab's list of feature entries and the way back from one.
 */
package de.selvivo.android

import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.app.presentation.home.notes.NotesFragment
import de.selvivo.android.module.home.HomeMedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Test
    fun opensOnLibraryTabOrTheTabItIsGiven() {
        val home = openHome()
        val tabs = home.findViewById<TabHost>(android.R.id.tabhost).tabWidget
        assertEquals(listOf("Library", "Exam preparation", "Spaced repetition", "More"),
                (0 until tabs.tabCount).map { tabs.getChildTabViewAt(it).findViewById<TextView>(R.id.title).text.toString() })
        // shown() is the fragment in home_container; the Library tab's view here is a TextView.
        assertEquals("Library", (home.shown().view as TextView).text)
        assertEquals("Exam preparation", (openHome(HomeMedActivity.BOTTOM_TAB_EXAM_PREP).shown().view as TextView).text)
    }

    @Test
    fun moreListsTheFeaturesWithoutTabAndOpensThem() {
        val home = openHome(HomeMedActivity.BOTTOM_TAB_MORE)
        val list = home.shown().view as RecyclerView
        // More lists two entries, Bookmarks first and Notes second.
        assertEquals(2, list.childCount)
        assertEquals("Bookmarks", list.getChildAt(0).findViewById<TextView>(R.id.name_text_view).text)
        assertEquals(R.drawable.ic_bookmark, shadowOf(list.getChildAt(0).findViewById<ImageView>(R.id.icon_image_view).drawable).createdFromResId)
        assertEquals("Notes", list.getChildAt(1).findViewById<TextView>(R.id.name_text_view).text)

        list.getChildAt(1).performClick()
        idle()
        assertTrue(home.shown() is NotesFragment)
        // The Up item brings home back from Notes to the More list.
        home.onOptionsItemSelected(org.robolectric.fakes.RoboMenuItem(android.R.id.home))
        idle()
        assertEquals(2, (home.shown().view as RecyclerView).childCount)
    }
}
