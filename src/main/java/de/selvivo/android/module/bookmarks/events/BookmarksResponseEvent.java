package de.selvivo.android.module.bookmarks.events;

/**
 * The bookmark lists have arrived and are stored in Realm.
 */
public class BookmarksResponseEvent {
}
