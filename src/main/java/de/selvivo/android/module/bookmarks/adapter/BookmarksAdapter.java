/*
 * Adapter over Bookmark objects held in the list passed in. Rows use the platform one-line layout,
 * and each bound row gets a click listener that starts BookmarkListActivity with the list's id.
 */
package de.selvivo.android.module.bookmarks.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.selvivo.android.model.Bookmark;
import de.selvivo.android.module.bookmarks.BookmarkListActivity;

import java.util.List;

/**
 * One row per bookmark list with its title. A tap opens that list's screen.
 */
public class BookmarksAdapter extends RecyclerView.Adapter<BookmarksAdapter.ViewHolder> {

    private final Context context;
    /**
     * Kept by reference rather than copied. After the caller changes this list, a notify call is
     * needed for the rows to update.
     */
    private final List<Bookmark> bookmarks;

    public BookmarksAdapter(Context context, List<Bookmark> bookmarks) {
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Bookmark bookmark = bookmarks.get(position);
        holder.title.setText(bookmark.getTitle());
        // The listener is set on each bind, replacing the one left from the row's previous
        // bookmark. The "bookmark" extra becomes the fragment arguments in BookmarkListActivity.
        holder.itemView.setOnClickListener(view -> context.startActivity(
                new Intent(context, BookmarkListActivity.class).putExtra("bookmark", bookmark.getId())));
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        final TextView title;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(android.R.id.text1);
        }
    }
}
