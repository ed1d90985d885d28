package de.selvivo.android.module.discover.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with the next page number once the last item shows, once for each length of
 * the list. An emptied list starts over.
 */
public abstract class EndlessRecyclerOnScrollListenerLinear extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private int requestedAt;

    public EndlessRecyclerOnScrollListenerLinear(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // An empty list resets the count, so the next load asks for page 2 again.
        if (total == 0) {
            currentPage = 1;
            requestedAt = 0;
        } else if (total != requestedAt && layoutManager.findLastVisibleItemPosition() == total - 1) {
            requestedAt = total;
            onLoadMore(++currentPage);
        }
    }

    public abstract void onLoadMore(int current_page);
}
