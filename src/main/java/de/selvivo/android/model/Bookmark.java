package de.selvivo.android.model;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A bookmark list: its title and its bookmarked videos, questions and articles. The lists from
 * the overview call come without items.
 */
public class Bookmark extends RealmObject {

    @PrimaryKey
    private int id;
    private String title;
    private RealmList<BookmarkItem> items;

    /**
     * Returns null when no list with this id is stored. The object is tied to realm and can be
     * read only while realm is open.
     */
    public static Bookmark getBookmark(Realm realm, int id) {
        return realm.where(Bookmark.class).equalTo("id", id).findFirst();
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public RealmList<BookmarkItem> getItems() {
        return items;
    }
}
