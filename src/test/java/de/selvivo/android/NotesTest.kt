/*
 * Robolectric tests of the Notes screen, opened from More's second entry, against a MockWebServer
 * serving 23 notes in pages of ten, filtered by the query. Each answer is delayed 100 ms, so the
 * progress view shows and settle waits for it to hide. The tests check paging, search, the empty
 * view, the offline banner and opening a note's lecture.
 */
package de.selvivo.android

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.app.presentation.home.notes.NotesFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotesTest {

    private val server = MockWebServer()
    /**
     * Note n has position n*10 and lecture id 4 followed by n, e.g. note 2 has position 20 and
     * lecture 42.
     */
    private var notes = (1..23).map { """{"id":$it,"text":"note $it","position":${it * 10},"lecture":{"id":4$it,"title":"Lecture $it"}}""" }
    private lateinit var notesView: View
    private val list get() = notesView.findViewById<RecyclerView>(R.id.items_recycler)

    @Before
    fun serve() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                // Matches the query inside the raw JSON; with no query parameter every note
                // passes.
                val found = notes.filter { it.contains(url.queryParameter("query") ?: "") }
                val page = url.queryParameter("page")!!.toInt()
                // Page p skips (p-1)*10 notes, e.g. page 3 skips 20 and returns the last 3.
                return MockResponse().setBody(found.drop(page * 10 - 10).take(10).joinToString(",", "[", "]")).setBodyDelay(100, TimeUnit.MILLISECONDS)
            }
        }
        server.serveApp()
    }

    @After
    fun stop() = server.shutdown()

    private fun open(): NotesFragment = (openFromMore(1) as NotesFragment).also { notesView = it.requireView() }

    private fun shows(id: Int) = notesView.findViewById<View>(id).visibility == View.VISIBLE

    private fun settle() = waitFor { !shows(R.id.progress) }

    private fun text(id: Int) = notesView.findViewById<TextView>(id).text.toString()

    @Test
    fun loadsPagesWhileTheyComeBackFull() {
        assertEquals(true, open().showsBackArrow())
        // Scrolling to the end loads the next page: 10, 20, then 23. The third page came back
        // short with 3, so the last scroll requests nothing, giving 3 requests.
        for (count in listOf(10, 20, 23, 23)) {
            settle()
            assertEquals(count, list.adapter!!.itemCount)
            list.scrollToPosition(count - 1)
            idle()
        }
        assertEquals(false, shows(R.id.progress))
        assertEquals(3, server.requestCount)
    }

    @Test
    fun searchReloadsWithTheQueryAndClosingReloadsAll() {
        open()
        settle()
        val search = notesView.findViewById<SearchView>(R.id.search_view)
        search.setQuery("note 2", false)
        settle()
        // "note 2" matches notes 2 and 20 to 23, five in all.
        assertEquals(5, list.adapter!!.itemCount)
        search.setQuery("nothing", false)
        settle()
        assertEquals(true, shows(R.id.no_notes_view))
        assertEquals("No notes found for \"nothing\".", text(R.id.no_content_subtitle))
        // With a query, the empty view hides its title and button but keeps the search view.
        assertEquals(listOf(false, false, true), listOf(R.id.no_content_title, R.id.no_content_button, R.id.search_view).map(::shows))
        search.setQuery("", false)
        settle()
        search.isIconified = true
        settle()
        assertEquals(10, list.adapter!!.itemCount)
        assertEquals(false, shows(R.id.no_notes_view))
        assertEquals("/notes?page=1", server.takeRequest().path)
        // Clearing the query sends "nothing" again; only closing the search drops the query and
        // loads page 1 of all notes.
        assertEquals(listOf("/notes?page=1&query=note%202", "/notes?page=1&query=nothing", "/notes?page=1&query=nothing", "/notes?page=1"),
                (1..4).map { server.takeRequest().path })
    }

    @Test
    fun noNotesShowsTheEmptyViewWhoseButtonOpensTheLibrary() {
        notes = emptyList()
        open()
        settle()
        // With no query, the empty view shows title and button and hides the search view.
        assertEquals(listOf(true, true, false), listOf(R.id.no_content_title, R.id.no_content_button, R.id.search_view).map(::shows))
        assertEquals(app.getString(R.string.no_notes_available_subtitle), text(R.id.no_content_subtitle))
        notesView.findViewById<View>(R.id.no_content_button).performClick()
        assertHomeOpensOnLibraryAsNewTask()
    }

    @Test
    fun showsProgressWhileLoadingAndABannerWhileOffline() {
        open()
        // The 100 ms delay keeps the first page pending, so progress shows.
        assertEquals(true, shows(R.id.progress))
        settle()
        setOnline(false)
        assertEquals(true, shows(R.id.no_internet_connection))
        setOnline(true)
        assertEquals(false, shows(R.id.no_internet_connection))
    }

    @Test
    fun aTapOpensTheLectureAtTheNote() {
        open()
        settle()
        // Child 1 is note 2: lecture uid l_42, title Lecture 2, position 20.
        list.getChildAt(1).performClick()
        val lecture = shadowOf(app).nextStartedActivity
        assertEquals("l_42", lecture.getStringExtra("arg_lecture_uid"))
        assertEquals("Lecture 2", lecture.getStringExtra("title"))
        assertEquals(20, lecture.getIntExtra("last_player_position", 0))
    }
}
