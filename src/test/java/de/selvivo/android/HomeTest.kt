package de.selvivo.android

import android.content.Intent
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.module.home.HomeMedActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTest {

    private fun open(tab: Int? = null): HomeMedActivity {
        val intent = Intent(app, HomeMedActivity::class.java)
        if (tab != null) intent.putExtra("Extra_tab", tab)
        return Robolectric.buildActivity(HomeMedActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun HomeMedActivity.shown() = supportFragmentManager.findFragmentById(R.id.home_container)!!.requireView()

    @Test
    fun opensOnLibraryTabOrTheTabItIsGiven() {
        val home = open()
        val tabs = home.findViewById<TabHost>(android.R.id.tabhost).tabWidget
        assertEquals(listOf("Library", "Exam preparation", "Spaced repetition", "More"),
                (0 until tabs.tabCount).map { tabs.getChildTabViewAt(it).findViewById<TextView>(R.id.title).text.toString() })
        assertEquals("Library", (home.shown() as TextView).text)

        assertEquals("Exam preparation", (open(HomeMedActivity.BOTTOM_TAB_EXAM_PREP).shown() as TextView).text)
    }

    @Test
    fun moreListsTheFeaturesWithoutTabAndOpensThem() {
        val home = open(HomeMedActivity.BOTTOM_TAB_MORE)
        val list = home.shown() as RecyclerView
        assertEquals(2, list.childCount)
        val bookmarks = list.getChildAt(0)
        assertEquals("Bookmarks", bookmarks.findViewById<TextView>(R.id.name_text_view).text)
        assertEquals(R.drawable.ic_bookmark, shadowOf(bookmarks.findViewById<ImageView>(R.id.icon_image_view).drawable).createdFromResId)
        assertEquals("Notes", list.getChildAt(1).findViewById<TextView>(R.id.name_text_view).text)

        list.getChildAt(1).performClick()
        idle()
        assertEquals("NotesFragment", home.supportFragmentManager.findFragmentById(R.id.home_container)!!.javaClass.simpleName)
        home.onBackPressed()
        idle()
        assertEquals(2, (home.shown() as RecyclerView).childCount)
    }
}
