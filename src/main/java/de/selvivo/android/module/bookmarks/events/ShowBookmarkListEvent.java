package de.selvivo.android.module.bookmarks.events;

import de.selvivo.android.model.Bookmark;

/**
 * A bookmark list, with its items, has arrived from the server and is stored in Realm.
 */
public class ShowBookmarkListEvent {

    /**
     * The object parsed from the answer, not the stored Realm copy, so it can be read on any
     * thread.
     */
    private final Bookmark bookmark;

    public ShowBookmarkListEvent(Bookmark bookmark) {
        this.bookmark = bookmark;
    }

    public Bookmark getBookmark() {
        return bookmark;
    }
}
