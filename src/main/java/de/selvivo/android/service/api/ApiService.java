/*
 * The static start methods pack an action name and a list id into an intent. onHandleIntent runs
 * on the IntentService worker thread: it creates an API client, makes the call synchronously,
 * writes the result to the default Realm and hands the matching event to the main thread. Fetching
 * all lists replaces every stored Bookmark. Fetching or renaming one list stores the returned
 * list, and deleting removes that id locally.
 */
package de.selvivo.android.service.api;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import de.selvivo.android.model.Bookmark;
import de.selvivo.android.module.bookmarks.events.BookmarksResponseEvent;
import de.selvivo.android.module.bookmarks.events.DeleteBookmarkListEvent;
import de.selvivo.android.module.bookmarks.events.ShowBookmarkListEvent;

import io.realm.Realm;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Runs the bookmark calls to the server one after another, stores the answers in Realm and posts
 * an event for each on the main thread. A failed call posts nothing.
 */
public class ApiService extends IntentService {

    private static final String ACTION_GET_BOOKMARKS = "get_bookmarks";
    private static final String ACTION_GET_BOOKMARK_LIST = "get_bookmark_list";
    private static final String ACTION_RENAME_BOOKMARK_LIST = "rename_bookmark_list";
    private static final String ACTION_DELETE_BOOKMARK_LIST = "delete_bookmark_list";

    public ApiService() {
        super("ApiService");
    }

    public static void startActionGetBookmarks(Context context) {
        // Fetching all lists needs no id, so 0 is sent.
        context.startService(intent(context, ACTION_GET_BOOKMARKS, 0));
    }

    public static void startActionGetBookmarkList(Context context, int id) {
        context.startService(intent(context, ACTION_GET_BOOKMARK_LIST, id));
    }

    public static void startActionRenameBookmarkList(Context context, int id, String name) {
        // The new name travels as the "name" extra, which only the rename case reads back.
        context.startService(intent(context, ACTION_RENAME_BOOKMARK_LIST, id).putExtra("name", name));
    }

    public static void startActionDeleteBookmarkList(Context context, int id) {
        context.startService(intent(context, ACTION_DELETE_BOOKMARK_LIST, id));
    }

    private static Intent intent(Context context, String action, int id) {
        // Every intent carries an "id" extra, so onHandleIntent can read it before choosing the
        // action.
        return new Intent(context, ApiService.class).setAction(action).putExtra("id", id);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        SelvivoApi api = SelvivoApi.create(this);
        int id = intent.getIntExtra("id", 0);
        try (Realm realm = Realm.getDefaultInstance()) {
            switch (intent.getAction()) {
                case ACTION_GET_BOOKMARKS:
                    Response<List<Bookmark>> bookmarks = api.getBookmarks().execute();
                    if (bookmarks.isSuccessful()) {
                        // The delete and the insert run in one transaction. Lists the server no
                        // longer returns disappear, and readers never see an empty table between
                        // the two steps.
                        realm.executeTransaction(transaction -> {
                            transaction.delete(Bookmark.class);
                            transaction.insertOrUpdate(bookmarks.body());
                        });
                        // Posted only after the transaction commits, so subscribers that read
                        // Realm see the new lists.
                        post(new BookmarksResponseEvent());
                    }
                    break;
                case ACTION_GET_BOOKMARK_LIST:
                    // Fetch and rename both answer with the whole list, so both go through store.
                    store(realm, api.getBookmarkList(id).execute());
                    break;
                case ACTION_RENAME_BOOKMARK_LIST:
                    // Gson sends the one-entry map as a JSON object mapping title to the new name.
                    store(realm, api.renameBookmarkList(id, Collections.singletonMap("title", intent.getStringExtra("name"))).execute());
                    break;
                case ACTION_DELETE_BOOKMARK_LIST:
                    // Local rows are deleted only after the server confirms. Because id is the
                    // primary key, the query matches at most one row.
                    if (api.deleteBookmarkList(id).execute().isSuccessful()) {
                        realm.executeTransaction(transaction ->
                                transaction.where(Bookmark.class).equalTo("id", id).findAll().deleteAllFromRealm());
                        post(new DeleteBookmarkListEvent());
                    }
                    break;
            }
        } catch (IOException e) {
            // A network failure thrown by execute ends the call with this log line and no change
            // to Realm.
            Log.w("ApiService", "The server did not answer " + intent.getAction(), e);
        }
    }

    /**
     * Writes the returned list, with its items, over any stored list that has the same primary
     * key. It then passes the parsed object to subscribers.
     */
    private void store(Realm realm, Response<Bookmark> response) {
        if (response.isSuccessful()) {
            Bookmark bookmark = response.body();
            realm.executeTransaction(transaction -> transaction.insertOrUpdate(bookmark));
            post(new ShowBookmarkListEvent(bookmark));
        }
    }

    private static void post(Object event) {
        // This runs on a worker thread, so events are handed to the main looper. Subscribers using
        // EventBus's default thread mode therefore run on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(event));
    }
}
