/*
 * withArguments stores the item type and bookmark id that refresh later reads. refresh empties the
 * adapter and refills it with the titles of matching items from the Realm bookmark with that id.
 * The fragment is registered on the default EventBus only between onStart and onStop, so an event
 * posted while it is stopped causes no refresh. Subclasses can add their own @Subscribe methods,
 * and this same registration covers them.
 */
package de.selvivo.android.module.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import de.selvivo.android.model.Bookmark;
import de.selvivo.android.model.BookmarkItem;
import de.selvivo.android.module.bookmarks.events.ShowBookmarkListEvent;

import io.realm.Realm;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The titles of one type of item of a bookmark list, from Realm. It reloads when the list
 * arrives from the server.
 */
public class VideoResultFragment extends Fragment {

    private ArrayAdapter<String> adapter;

    /**
     * contentTypeVideo shows the videos, contentTypeArticle the articles (topic reviews).
     */
    public static VideoResultFragment createInstance(String contentType, boolean showHeader, String source, int bookmarkId) {
        // Any content type other than "contentTypeVideo", null included, selects articles.
        return withArguments(new VideoResultFragment(), "contentTypeVideo".equals(contentType) ? "video" : "article", bookmarkId);
    }

    /**
     * Generic, so subclasses such as QuizBookmarksFragment get their own type back. The keys
     * written here are the ones refresh reads.
     */
    protected static <F extends VideoResultFragment> F withArguments(F fragment, String itemType, int bookmarkId) {
        Bundle args = new Bundle();
        args.putString("item_type", itemType);
        args.putInt("bookmark", bookmarkId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // The adapter has to exist before refresh clears it. refresh then fills the list from
        // Realm before the view is returned.
        refresh();
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onShowBookmarkList(ShowBookmarkListEvent event) {
        refresh();
    }

    protected void refresh() {
        adapter.clear();
        // try-with-resources closes the Realm instance when the block ends. Only title strings are
        // copied into the adapter.
        try (Realm realm = Realm.getDefaultInstance()) {
            Bookmark bookmark = Bookmark.getBookmark(realm, getArguments().getInt("bookmark"));
            // If no stored list has this id, or the list has no items, the screen shows an empty
            // list.
            if (bookmark != null && bookmark.getItems() != null) {
                for (BookmarkItem item : bookmark.getItems()) {
                    // Matching is exact. For example, only items of type "video" appear when the
                    // fragment was created for contentTypeVideo.
                    if (item.getType().equals(getArguments().getString("item_type"))) {
                        adapter.add(item.getTitle());
                    }
                }
            }
        }
    }
}
