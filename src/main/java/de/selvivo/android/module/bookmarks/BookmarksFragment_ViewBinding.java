/*
 * Implements ButterKnife's Unbinder for BookmarksFragment: the constructor finds each required
 * view in source, and a missing view or wrong type makes the Utils lookup throw. unbind reverses
 * that work: it clears the fragment's view fields, removes the click listener and drops the
 * target, so the same binding cannot be cleared twice.
 */
package de.selvivo.android.module.bookmarks;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.selvivo.android.westcoastuniversityaprn.R;

/**
 * Assigns the fragment's view fields and wires the action button's click to onBrowseCurriculumClick.
 */
public class BookmarksFragment_ViewBinding implements Unbinder {
    private BookmarksFragment target;

    /**
     * Kept so unbind can still remove the click listener after the fragment's actionButton field
     * has been cleared.
     */
    private View actionButtonView;

    public BookmarksFragment_ViewBinding(final BookmarksFragment target, View source) {
        this.target = target;

        target.itemsRecycler = Utils.findRequiredViewAsType(source, R.id.items_recycler, "field 'itemsRecycler'", RecyclerView.class);
        target.noBookmarksView = Utils.findRequiredView(source, de.selvivo.android.R.id.no_content_view, "field 'noBookmarksView'");
        target.headerNoBookmarksView = Utils.findRequiredViewAsType(source, de.selvivo.android.R.id.header_no_bookmars, "field 'headerNoBookmarksView'", TextView.class);
        target.contentNoBookmarksView = Utils.findRequiredViewAsType(source, de.selvivo.android.R.id.content_no_bookmarks, "field 'contentNoBookmarksView'", TextView.class);
        // One lookup serves both the actionButton field and the click listener; the description
        // names both for the error message.
        View view = Utils.findRequiredView(source, de.selvivo.android.R.id.action_button, "field 'actionButton' and method 'onBrowseCurriculumClick'");
        target.actionButton = Utils.castView(view, de.selvivo.android.R.id.action_button, "field 'actionButton'", Button.class);
        actionButtonView = view;
        // Debouncing ignores rapid repeat clicks, so onBrowseCurriculumClick is not started twice by a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBrowseCurriculumClick();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, de.selvivo.android.R.id.toolbar_bookmarks, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BookmarksFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        
        target.itemsRecycler = null;
        target.noBookmarksView = null;
        target.headerNoBookmarksView = null;
        target.contentNoBookmarksView = null;
        target.actionButton = null;
        target.toolbar = null;

        // The anonymous listener holds the fragment, so removing it stops the button from
        // referencing the fragment.
        actionButtonView.setOnClickListener(null);
        actionButtonView = null;

    }

}
