/*
 * RecyclerView adapter that keeps its own copy of the notes. appendItems grows the copy page by
 * page and clearData empties it, each followed by the matching change notification. Rows use the
 * platform two-line layout.
 */
package de.selvivo.android.app.presentation.home.notes

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.app.core.data.home.Note

/**
 * One row per note: its text and the lecture it was taken in. A tap reports the note.
 */
class NoteCardViewAdapter(private val context: Context, items: List<Note>, private val onItemClickListener: OnItemClickListener) :
        RecyclerView.Adapter<NoteCardViewAdapter.NoteViewHolder>() {

    /**
     * Copies the list passed in, so later changes to the caller's list do not reach the adapter,
     * and appendItems can add to the copy.
     */
    private val items = ArrayList(items)

    interface OnItemClickListener {
        fun onItemClick(data: Note)
    }

    inner class NoteViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val text: TextView = v.findViewById(android.R.id.text1)
        val lecture: TextView = v.findViewById(android.R.id.text2)

        init {
            // adapterPosition is read at click time, so a row that was rebound or moved reports
            // the note now in its place.
            v.setOnClickListener { onItemClickListener.onItemClick(items[adapterPosition]) }
        }
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            NoteViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        holder.text.text = items[position].text
        holder.lecture.text = items[position].lecture.title
    }

    fun appendItems(notes: List<Note>) {
        // The old size is where the new rows begin. With 10 notes and 10 more appended, rows 10 to
        // 19 are reported as inserted.
        val start = items.size
        items.addAll(notes)
        notifyItemRangeInserted(start, notes.size)
    }

    fun clearData() {
        items.clear()
        // Every row disappears at once, so a full change is signalled instead of a range.
        notifyDataSetChanged()
    }
}
