/*
 * Lists the entries from MenuItemTabs.generateList in a RecyclerView built in code. A tap on an
 * entry with id 3 or 4 swaps the home container to the bookmarks or notes fragment, and any other
 * id does nothing.
 */
package de.selvivo.android.app.presentation.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.R
import de.selvivo.android.app.core.data.home.MenuItemTabs
import de.selvivo.android.app.presentation.home.notes.NotesFragment
import de.selvivo.android.module.bookmarks.BookmarksFragment

/**
 * The More tab: the features without a bottom tab. Bookmarks and Notes open over the home screen,
 * and back returns here.
 */
class MoreFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = MoreFragmentItemsAdapter(context, MenuItemTabs.generateList(), object : MoreFragmentItemsAdapter.OnItemClickListener {
            override fun onItemClick(data: MenuItemTabs) {
                // The ids are matched as plain numbers: 3 opens BookmarksFragment and 4 opens
                // NotesFragment. For any other id the else branch returns from onItemClick before
                // a transaction starts.
                val fragment = when (data.id) {
                    3 -> BookmarksFragment.createInstance(true)
                    4 -> NotesFragment.newInstance(true)
                    else -> return
                }
                // HomeMedActivity puts this fragment into R.id.home_container through its own
                // manager, so the parent manager replaces this fragment in that same container.
                // The back stack entry restores it when back is pressed.
                parentFragmentManager.beginTransaction()
                        .replace(R.id.home_container, fragment)
                        .addToBackStack(null)
                        .commit()
            }
        })
        return recyclerView
    }
}
