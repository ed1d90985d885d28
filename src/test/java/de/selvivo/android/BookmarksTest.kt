/*
 * Robolectric tests of the bookmark screens against a MockWebServer that answers the lists, list
 * 1, a rename of it and its deletion. The tests open the More tab's first entry and run the
 * ApiService intents the screens start, since Robolectric only records them. They check the lists,
 * the empty state, pull to refresh, a list's tabs, and renaming and deleting online, offline and
 * before the list has loaded.
 */
package de.selvivo.android

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TabHost
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import de.selvivo.android.model.Bookmark
import de.selvivo.android.module.bookmarks.BookmarkListActivity
import de.selvivo.android.module.bookmarks.BookmarkListFragment
import io.realm.Realm
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BookmarksTest {

    private val server = MockWebServer()
    /**
     * A var so a test can set "[]" before opening the screen; JUnit builds a new instance per
     * test, so every other test sees the two lists.
     */
    private var lists = """[{"id":1,"title":"Cardiology"},{"id":2,"title":"Pharmacology"}]"""
    /**
     * A key and its array without braces, spliced into each list-1 body so the GET and PUT answers
     * carry the same three items, one per type.
     */
    private val items = """"items":[{"title":"Heart failure","type":"video"},{"title":"Loop diuretics","type":"question"},{"title":"Cardiac output","type":"article"}]"""

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            // Keys on method and path, e.g. "PUT /bookmarks/1"; anything else gets 404. The PUT
            // answer strips the braces off the request body and splices it between the id and the
            // items, so a body such as {"title":"Heart"} comes back as the list's new title.
            override fun dispatch(request: RecordedRequest) = when (request.method + " " + request.path) {
                "GET /bookmarks" -> MockResponse().setBody(lists)
                "GET /bookmarks/1" -> MockResponse().setBody("""{"id":1,"title":"Cardiology",$items}""")
                "PUT /bookmarks/1" -> MockResponse().setBody("""{"id":1,${request.body.readUtf8().trim('{', '}')},$items}""")
                "DELETE /bookmarks/1" -> MockResponse().setResponseCode(204)
                else -> MockResponse().setResponseCode(404)
            }
        }
        // Must come before any screen opens, so the app's client calls this server.
        server.serveApp()
    }

    @After
    fun stop() = server.shutdown()

    private fun openBookmarks(): RecyclerView {
        val screen = openFromMore(0)
        assertTrue(screen.showsBackArrow())
        // Without this the list request is only recorded and the recycler stays empty.
        runStartedServices()
        return screen.requireView().findViewById(R.id.items_recycler)
    }

    /**
     * Assumes each row view is a TextView.
     */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }

    private fun openList(): BookmarkListFragment {
        // The first row is Cardiology, id 1; its click only records the started intent, which
        // showList then builds into an activity.
        openBookmarks().getChildAt(0).performClick()
        return showList(shadowOf(app).nextStartedActivity).also { runStartedServices() }
    }

    /**
     * setup takes the activity through create, start and resume, so the fragment in R.id.container
     * has its view.
     */
    private fun showList(intent: Intent) =
            Robolectric.buildActivity(BookmarkListActivity::class.java, intent).setup().get().supportFragmentManager.findFragmentById(R.id.container) as BookmarkListFragment

    /**
     * Child fragment index equals tab index; each page's view is a ListView, read through
     * getItemAtPosition.
     */
    private fun BookmarkListFragment.titles(tab: Int) =
            (childFragmentManager.fragments[tab].view as ListView).let { list -> (0 until list.count).map { list.getItemAtPosition(it) } }

    private fun dialog() = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    private fun clickOk() {
        // The idle runs what the button's click posted to the main thread.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /**
     * The name field is the first child of the dialog's custom view.
     */
    private fun nameField() = (shadowOf(dialog()).view as ViewGroup).getChildAt(0) as EditText

    @Test
    fun showsTheListsFromTheServer() {
        val list = openBookmarks()
        assertEquals(listOf("Cardiology", "Pharmacology"), rows(list))
        assertEquals(RecyclerView.VISIBLE, list.visibility)
    }

    @Test
    fun noListsShowTheEmptyViewWhoseButtonOpensTheLibrary() {
        // Set before opening, because the dispatcher reads it on each request.
        lists = "[]"
        val list = openBookmarks()
        val root = list.rootView
        assertEquals(RecyclerView.GONE, list.visibility)
        assertEquals(RecyclerView.VISIBLE, root.findViewById<View>(R.id.no_content_view).visibility)
        assertEquals("No bookmarks yet", root.findViewById<TextView>(R.id.header_no_bookmars).text)
        root.findViewById<TextView>(R.id.action_button).performClick()
        assertHomeOpensOnLibraryAsNewTask()
    }

    @Test
    fun pullToRefreshRedrawsAndEndsTheIndicator() {
        val list = openBookmarks()
        val adapter = list.adapter
        val swipe = list.rootView.findViewById<SwipeRefreshLayout>(R.id.swipe_layout)
        // Set first so the end of the indicator can be seen. The listener is read from
        // SwipeRefreshLayout's private mListener field and called as a pull would call it.
        swipe.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(false, swipe.isRefreshing)
        // A new adapter shows the list was redrawn.
        assertNotSame(adapter, list.adapter)
    }

    @Test
    fun aListOpensWithItsTabsInStep() {
        val screen = openList()
        val view = screen.requireView()
        assertEquals("Cardiology", view.findViewById<Toolbar>(R.id.toolbar).title)
        // One item per type: video goes to tab 0, question to 1, article to 2.
        assertEquals(listOf(listOf("Heart failure"), listOf("Loop diuretics"), listOf("Cardiac output")), (0..2).map { screen.titles(it) })
        val tabs = view.findViewById<TabHost>(android.R.id.tabhost)
        val pager = view.findViewById<ViewPager>(R.id.pager_tabs_search)
        assertEquals(listOf("Videos", "Questions", "Topic reviews"), (0..2).map { tabs.tabWidget.getChildTabViewAt(it).findViewById<TextView>(R.id.title).text })
        tabs.currentTab = 2
        // Selecting a tab moves the pager; the lines below check the other direction.
        assertEquals(2, pager.currentItem)

        // Writes list 1 straight into Realm with only a question, so the assertion below shows the
        // page reloads from Realm when selected.
        Realm.getDefaultInstance().insertOrUpdate(Gson().fromJson("""{"id":1,"items":[{"title":"New question","type":"question"}]}""", Bookmark::class.java))
        pager.currentItem = 1
        assertEquals(1, tabs.currentTab)
        // The default of -1 makes the check fail if no selection was stored.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("selected_tab", -1))
        assertEquals(listOf("New question"), screen.titles(1))
    }

    @Test
    fun renameSendsANewNameOnlyAndOnlyOnline() {
        val screen = openList()
        screen.onOptionsItemSelected(RoboMenuItem(R.id.rename))
        assertEquals("Cardiology", nameField().text.toString())
        // A name of spaces only is refused: an "Empty name" dialog appears and no service is
        // started.
        nameField().setText("  ")
        clickOk()
        assertEquals("Empty name", shadowOf(dialog()).title)
        assertNull(shadowOf(app).nextStartedService)

        screen.onOptionsItemSelected(RoboMenuItem(R.id.rename))
        nameField().setText("Heart")
        clickOk()
        // Runs the PUT, whose answer echoes the new title.
        runStartedServices()
        assertEquals("Heart", screen.requireView().findViewById<Toolbar>(R.id.toolbar).title)

        // Offline, rename shows the no-connection dialog instead of the name dialog.
        setOnline(false)
        screen.onOptionsItemSelected(RoboMenuItem(R.id.rename))
        assertEquals("No internet connection", shadowOf(dialog()).title)
    }

    @Test
    fun deleteRemovesTheListAndClosesTheScreenOnlyOnline() {
        val screen = openList()
        setOnline(false)
        screen.onOptionsItemSelected(RoboMenuItem(R.id.delete))
        assertEquals("No internet connection", shadowOf(dialog()).title)
        setOnline(true)
        screen.onOptionsItemSelected(RoboMenuItem(R.id.delete))
        clickOk()
        runStartedServices()
        // After the DELETE answer of 204, list 1 is gone from Realm, a toast confirms and the
        // screen finishes.
        assertNull(Bookmark.getBookmark(Realm.getDefaultInstance(), 1))
        assertEquals("Bookmark list deleted", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.requireActivity().isFinishing)
    }

    @Test
    fun renameAndDeleteWorkBeforeTheListArrives() {
        // Empties Realm so the screen opens with no list known.
        Realm.getDefaultInstance().delete(Bookmark::class.java)
        // Started straight with the list id, and no intent is run before renaming, so no list has
        // arrived.
        val screen = showList(Intent(app, BookmarkListActivity::class.java).putExtra("bookmark", 1))
        screen.onOptionsItemSelected(RoboMenuItem(R.id.rename))
        // With no title known, the name field starts empty.
        assertEquals("", nameField().text.toString())
        nameField().setText("Heart")
        clickOk()
        screen.onOptionsItemSelected(RoboMenuItem(R.id.delete))
        clickOk()
        // Runs every intent queued so far, in the order they were started.
        runStartedServices()
        assertEquals("Heart", screen.requireView().findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals("Bookmark list deleted", ShadowToast.getTextOfLatestToast())
    }
}
