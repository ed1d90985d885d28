package de.selvivo.android.model;

import io.realm.RealmObject;

/**
 * One bookmarked item; its type is video, question or article.
 */
public class BookmarkItem extends RealmObject {

    private String title;
    /**
     * Compared with "video", "question" or "article" to choose the list it shows in.
     */
    private String type;

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
