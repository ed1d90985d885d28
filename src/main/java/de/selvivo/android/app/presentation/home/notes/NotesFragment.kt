/*
 * Shows the user's notes as a paged, searchable list and opens the linked lecture when a note is
 * tapped. Every load goes through viewModel.getNotes(page, query) and then advances page by one,
 * so page always holds the next page to ask for. Results come back through the data LiveData,
 * where they are appended to the adapter and decide the empty-state views. A reload from page 1
 * happens on every resume, on each search text change and when the search is closed, and each one
 * clears the adapter first. Loading and connectivity only toggle overlay views.
 */
package de.selvivo.android.app.presentation.home.notes

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.util.Util
import de.selvivo.android.SelvivoApplication
import de.selvivo.android.R
import de.selvivo.android.app.core.data.home.Note
import de.selvivo.android.app.framework.network.NetworkLiveData
import de.selvivo.android.app.modules.module_mediators.ModuleMediator
import de.selvivo.android.module.discover.adapter.EndlessRecyclerOnScrollListenerLinear
import de.selvivo.android.module.home.HomeMedActivity
import de.selvivo.android.ui.image.ImageWrapper
import de.selvivo.android.utils.AppSharedPreferences
import javax.inject.Inject
import javax.inject.Named

class NotesFragment : androidx.fragment.app.Fragment() {

    @Inject
    lateinit var application: SelvivoApplication

    @Inject
    lateinit var preferences: AppSharedPreferences

    @Inject
    @field:Named("glide")
    lateinit var imageWrapper: ImageWrapper

    @Inject
    @field:Named("medicalwl")
    lateinit var moduleMediator: ModuleMediator

    private lateinit var viewModel: NotesViewModel
    /**
     * Next page to request, starting at 1; each fetch call site increments it right after calling
     * getNotes, so it is 2 once the first page has been asked for.
     */
    private var page = 1
    /**
     * Set from the size of the latest result; scroll-triggered loads are skipped while it is
     * false.
     */
    private var loadmore = true
    /**
     * Null means no filter; it is reset to null only when the search view is closed.
     */
    private var query: String? = null
    private var showBackNavigation = true
    private lateinit var notesAdapter: NoteCardViewAdapter

    /**
     * Injection runs here, before onViewCreated, because onViewCreated and the click handlers use
     * the injected moduleMediator.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.fragment_notes_overview, container, false)
        (context!!.applicationContext as SelvivoApplication).component().inject(this)

        // Without arguments, as with the no-argument newInstance, back navigation stays enabled.
        if (arguments != null) {
            showBackNavigation = arguments!!.getBoolean(SHOW_BACK_NAV)
        }
        return view
    }

    companion object {
        const val SHOW_BACK_NAV = "SHOW_BACK_NAV"

        fun newInstance(): NotesFragment {
            return NotesFragment()
        }

        @JvmStatic
        fun newInstance(showBackNavigation: Boolean): NotesFragment {
            val fragment = NotesFragment()

            val args = Bundle()
            args.putBoolean(SHOW_BACK_NAV, showBackNavigation)
            fragment.arguments = args

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = createViewModel()

        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolbar_notes))
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(showBackNavigation)

        val layoutManager = LinearLayoutManager(context)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.items_recycler)

        // The adapter starts empty; rows arrive only through appendItems in the data observer.
        val items: List<Note> = ArrayList()
        val onItemClickListener = object : NoteCardViewAdapter.OnItemClickListener {
            override fun onItemClick(data: Note) {
                val options = Bundle()
                // The lecture id gets an "l_" prefix, and the note's stored position is passed so
                // playback can resume there.
                options.putString("arg_lecture_uid", "l_${data.lecture.id}")
                options.putString("title", data.lecture.title)
                options.putInt("last_player_position", data.position)

                moduleMediator.openLecture(options);
            }

        }
        notesAdapter = NoteCardViewAdapter(recyclerView.context, items, onItemClickListener)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = notesAdapter


        requireView().findViewById<RecyclerView>(R.id.items_recycler).addOnScrollListener(object : EndlessRecyclerOnScrollListenerLinear(layoutManager) {
            // The listener's own page number is ignored; the fragment's page counter decides which
            // page is fetched.
            override fun onLoadMore(current_page: Int) {
                if (loadmore) {
                    viewModel.getNotes(page, query)
                    page++
                }
            }

        })

        requireView().findViewById<Button>(R.id.no_content_button).setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Clearing the task restarts the home activity on its library tab,
                        // dropping the current back stack.
                        val intent = Intent(this@NotesFragment.context, HomeMedActivity::class.java);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("Extra_tab", HomeMedActivity.BOTTOM_TAB_LIBRARY)
                        startActivity(intent)
                    }
                }
        )

        requireView().findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(
                object : SearchView.OnQueryTextListener {
                    override fun onQueryTextChange(newText: String?): Boolean {
                        page = 1
                        // Only non-empty text replaces query; an empty string leaves the previous
                        // query in place for this fetch.
                        if (!Util.areEqual(newText, "")) {
                            query = newText
                        }
                        notesAdapter.clearData()
                        viewModel.getNotes(page, query)
                        page++
                        return true
                    }

                    override fun onQueryTextSubmit(text: String?): Boolean {
                        return false
                    }

                }
        )

        requireView().findViewById<SearchView>(R.id.search_view).setOnCloseListener(
                object : SearchView.OnCloseListener {
                    // Returning true marks the close as handled here, after the filter is dropped
                    // and the list is reloaded from page 1.
                    override fun onClose(): Boolean {
                        query = null
                        page = 1
                        notesAdapter.clearData()
                        viewModel.getNotes(page, query)
                        page++
                        return true
                    }

                }
        )

        attachObserver()
        attachNetworkObserver()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes the list after returning from a lecture; notesAdapter
        // already exists because onViewCreated runs before onResume.
        page = 1
        notesAdapter.clearData()
        viewModel.getNotes(page, query)
        page++
    }

    private fun attachObserver() {

        viewModel.isLoading().observe(viewLifecycleOwner,
                Observer<Boolean> { isLoading -> isLoading?.let { showLoadingDialog(it) } })


        viewModel.apiError.observe(viewLifecycleOwner, Observer { })
        viewModel.data.observe(viewLifecycleOwner, Observer<List<Note>> {

            // Results are appended, not swapped in, so the reload paths must call clearData before
            // fetching page 1.
            if (it != null) {
                // a full page of 10 means more notes may follow
                loadmore = it.size == 10
                notesAdapter.appendItems(it)
                // page is already incremented when the result arrives, so page <= 2 means this was
                // the first page. For example, onResume asks for page 1, page becomes 2, and an
                // empty reply shows the no-notes view.
                if (it.isEmpty() && page <= 2) {
                    requireView().findViewById<RelativeLayout>(R.id.no_notes_view).visibility = View.VISIBLE
                    // With no search active the user has no notes at all, so the search box is
                    // hidden and the button to the library is shown. With a search, the subtitle
                    // names the query instead.
                    if (query == null) {
                        requireView().findViewById<TextView>(R.id.no_content_title).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(R.id.no_content_subtitle).text = getString(R.string.no_notes_available_subtitle)
                        requireView().findViewById<Button>(R.id.no_content_button).visibility = View.VISIBLE
                        requireView().findViewById<SearchView>(R.id.search_view).visibility = View.GONE
                    } else {
                        requireView().findViewById<TextView>(R.id.no_content_title).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.no_content_subtitle).text = String.format(getString(R.string.no_notes_available_search), query)
                        requireView().findViewById<Button>(R.id.no_content_button).visibility = View.GONE
                    }

                } else {
                    requireView().findViewById<RelativeLayout>(R.id.no_notes_view).visibility = View.GONE
                }
            }
        })

    }

    private fun attachNetworkObserver() {
        // NetworkLiveData is initialised with the application context before it is observed; if
        // the fragment has no context, no banner is wired.
        context?.applicationContext?.let { app ->
            NetworkLiveData.init(app)
            NetworkLiveData.observe(viewLifecycleOwner, { isConnected ->
                requireView().findViewById<View>(R.id.no_internet_connection).visibility =
                    if (isConnected) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
            })
        }
    }

    private fun showLoadingDialog(value: Boolean) {
        requireView().findViewById<View>(R.id.progress).visibility = if (value) View.VISIBLE else View.GONE
    }

    private fun createViewModel(): NotesViewModel {
        // The ViewModel is scoped to this fragment and gets its dependencies injected by hand
        // right after it is obtained, before any getNotes call.
        val mViewModel = ViewModelProvider(this).get(NotesViewModel::class.java)
        (context!!.applicationContext as SelvivoApplication).component().inject(mViewModel)
        return mViewModel
    }

}
