package de.selvivo.android.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import de.selvivo.android.R;

/**
 * Base of the app's fragments: pulling the screen's SwipeRefreshLayout (id swipe_layout) calls
 * onRefresh.
 */
public class BaseAppFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout swipeLayout;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the pull gesture once the view exists; without a swipe_layout view the field stays
        // null and onRefresh does nothing.
        getSwipeLayout(view);
    }

    /**
     * Each call replaces the field, so the last view passed wins.
     */
    protected SwipeRefreshLayout getSwipeLayout(View view) {
        swipeLayout = view.findViewById(R.id.swipe_layout);
        if (swipeLayout != null) {
            swipeLayout.setOnRefreshListener(this);
        }
        return swipeLayout;
    }

    /**
     * Ends the refresh indicator. Subclasses redraw what they show and call this.
     */
    @Override
    public void onRefresh() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }
}
