/*
 * Activity with no layout file. Its content is a FrameLayout given the id R.id.container, and on
 * first creation it places a BookmarkListFragment there, using this activity's intent extras as
 * the fragment's arguments.
 */
package de.selvivo.android.module.bookmarks;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.selvivo.android.R;

/**
 * Shows BookmarkListFragment for the list that the "bookmark" extra names.
 */
public class BookmarkListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.container);
        setContentView(container);
        // After a recreation the fragment manager restores the fragment itself, so adding another
        // one here would stack a duplicate.
        if (savedInstanceState == null) {
            Fragment fragment = new BookmarkListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
