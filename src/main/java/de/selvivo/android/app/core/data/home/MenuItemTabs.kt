/*
 * Builds the list of menu entries for the four home sections, each pairing a fixed id with a
 * string resource and a drawable resource. generateList reads four tab constants on
 * HomeMedActivity and adds a section only when its constant equals -1. The result keeps the fixed
 * order exam preparation, spaced repetition, bookmarks, notes, and it can be empty.
 */
package de.selvivo.android.app.core.data.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import de.selvivo.android.R
import de.selvivo.android.module.home.HomeMedActivity

data class MenuItemTabs(var id: Int, @StringRes var name: Int, @DrawableRes var imageId: Int) {

    companion object {

        /**
         * Ids are tied to their section, not to their place in the list, so if only the bookmarks
         * and notes constants are -1 the list holds ids 3 and 4 at positions 0 and 1.
         */
        fun generateList(): List<MenuItemTabs> {
            val list = ArrayList<MenuItemTabs>()
            if (HomeMedActivity.BOTTOM_TAB_EXAM_PREP == -1) {
                list.add(MenuItemTabs(1, R.string.title_exam_preparation,
                        R.drawable.ic_learning_path_24px))
            }
            if (HomeMedActivity.BOTTOM_TAB_SPACED_REPETITION == -1) {
                list.add(MenuItemTabs(2, R.string.spaced_repetition,
                        R.drawable.ic_update_black_24dp))
            }
            if (HomeMedActivity.BOTTOM_TAB_BOOKMARKS == -1) {
                list.add(MenuItemTabs(3, R.string.title_bookmarks,
                        R.drawable.ic_bookmark))
            }
            if (HomeMedActivity.BOTTOM_TAB_NOTES == -1) {
                list.add(MenuItemTabs(4, R.string.title_alert_notes,
                        R.drawable.ic_edit_note_24px))
            }
            return list
        }
    }
}
