package de.selvivo.android.module.bookmarks.events;

/**
 * A bookmark list was deleted on the server and in Realm.
 */
public class DeleteBookmarkListEvent {
}
