/*
 * Shows a list of menu entries whose label is a string resource id and whose icon is a drawable
 * id. Each tap reports the tapped entry to the listener given at construction.
 */
package de.selvivo.android.app.presentation.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.selvivo.android.R
import de.selvivo.android.app.core.data.home.MenuItemTabs

class MoreFragmentItemsAdapter(private val context: Context?, private var data: List<MenuItemTabs>, private var mItemClickListener: OnItemClickListener) : RecyclerView.Adapter<MoreFragmentItemsAdapter.DataViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(data: MenuItemTabs)
    }

    inner class DataViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var name: TextView = itemView.findViewById(R.id.name_text_view)
        var image: ImageView = itemView.findViewById(R.id.icon_image_view)

        init {
            // adapterPosition is read at click time, so the item matches the holder's current
            // binding, not the one it had when created; a tap while it has no position is ignored.
            v.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) mItemClickListener.onItemClick(getItem(adapterPosition)) }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Reads straight from the current list, so a position outside it throws; the click handler
     * filters out only NO_POSITION.
     */
    fun getItem(position: Int): MenuItemTabs {
        return data[position]
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DataViewHolder {
        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.item_more, viewGroup, false)
        return DataViewHolder(v)
    }

    override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        val item = data[position]
        // The name is a string resource id resolved here; when no context was supplied, getString
        // is not called and the text is set to null.
        holder.name.text = context?.getString(item.name)
        holder.image.setImageResource(item.imageId)
    }

    /**
     * Replaces the whole list and redraws every row, so callers pass the complete set of entries
     * and not only the new ones.
     */
    fun setData(data: List<MenuItemTabs>) {
        this.data = data
        this.notifyDataSetChanged()
    }
}
