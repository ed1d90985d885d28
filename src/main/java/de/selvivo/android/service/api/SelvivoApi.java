/*
 * Retrofit interface in which each method maps to a request relative to the base URL. create
 * builds a new Retrofit instance with a Gson converter on every call, so ApiService and
 * NotesViewModel get a fresh client each time they call it.
 */
package de.selvivo.android.service.api;

import android.content.Context;
import android.preference.PreferenceManager;

import de.selvivo.android.R;
import de.selvivo.android.app.core.data.home.Note;
import de.selvivo.android.model.Bookmark;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The server's calls.
 */
public interface SelvivoApi {

    @GET("bookmarks")
    Call<List<Bookmark>> getBookmarks();

    /**
     * The {id} segment is filled from the parameter. For example, id 7 requests bookmarks/7.
     */
    @GET("bookmarks/{id}")
    Call<Bookmark> getBookmarkList(@Path("id") int id);

    /**
     * The map is sent as the JSON body. ApiService passes one with a single title key.
     */
    @PUT("bookmarks/{id}")
    Call<Bookmark> renameBookmarkList(@Path("id") int id, @Body Map<String, String> title);

    /**
     * Void discards the response body, so the caller only checks the status.
     */
    @DELETE("bookmarks/{id}")
    Call<Void> deleteBookmarkList(@Path("id") int id);

    /** A null query is left out of the request. */
    @GET("notes")
    Call<List<Note>> getNotes(@Query("page") int page, @Query("query") String query);

    /**
     * The server is the api_base_url preference where one is set, else the api_base_url string.
     */
    static SelvivoApi create(Context context) {
        // The preference overrides the resource value, so the server can change at runtime without
        // a rebuild. Retrofit rejects a base URL that does not end in a slash, so either value
        // must end with one.
        String baseUrl = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("api_base_url", context.getString(R.string.api_base_url));
        return new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create())
                .build().create(SelvivoApi.class);
    }
}
