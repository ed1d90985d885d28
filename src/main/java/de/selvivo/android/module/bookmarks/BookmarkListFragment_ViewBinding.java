/*
 * Binds the five view fields of BookmarkListFragment from its root view; each lookup throws when
 * the view is missing or has another type. unbind sets those fields back to null and drops the
 * reference to the fragment.
 */
package de.selvivo.android.module.bookmarks;

import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.selvivo.android.R;

public class BookmarkListFragment_ViewBinding implements Unbinder {
    private BookmarkListFragment target;

    public BookmarkListFragment_ViewBinding(BookmarkListFragment target, View source) {
        this.target = target;

        target.tabHostView = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHostView'", TabHost.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager_tabs_search, "field 'pager'", ViewPager.class);
        target.noResultsView = Utils.findRequiredView(source, R.id.no_search_results_view, "field 'noResultsView'");
        target.searchInAppTextView = Utils.findRequiredViewAsType(source, R.id.search_in_app_text_view, "field 'searchInAppTextView'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, de.selvivo.android.westcoastuniversityaprn.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        BookmarkListFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabHostView = null;
        target.pager = null;
        target.noResultsView = null;
        target.searchInAppTextView = null;
        target.toolbar = null;
    }
}
