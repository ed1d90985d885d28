package de.selvivo.android.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.selvivo.android.R;
import de.selvivo.android.app.presentation.home.MoreFragment;
import de.selvivo.android.utils.PagerUtils;

import java.util.Arrays;

/**
 * The home screen: bottom tabs for the library, exam preparation, spaced repetition and More. A
 * feature whose tab index is -1 has no bottom tab and is offered in More. The "Extra_tab" extra
 * picks the tab shown first.
 */
public class HomeMedActivity extends AppCompatActivity implements TabHost.OnTabChangeListener {

    public static final int BOTTOM_TAB_LIBRARY = 0;
    public static final int BOTTOM_TAB_EXAM_PREP = 1;
    public static final int BOTTOM_TAB_SPACED_REPETITION = 2;
    public static final int BOTTOM_TAB_MORE = 3;
    /**
     * Both are -1. The value means "no bottom tab" and does not identify the feature, so the two
     * cannot be told apart by value.
     */
    public static final int BOTTOM_TAB_BOOKMARKS = -1;
    public static final int BOTTOM_TAB_NOTES = -1;

    private TabHost tabHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        tabHost = findViewById(android.R.id.tabhost);
        // Set first, so the first tab added is shown too.
        tabHost.setOnTabChangedListener(this);
        PagerUtils.initialiseHomeTabHost(this, tabHost, R.layout.layout_trinity_tab,
                Arrays.asList(R.drawable.ic_library, R.drawable.ic_learning_path_24px,
                        R.drawable.ic_update_black_24dp, R.drawable.ic_more),
                Arrays.asList(getString(R.string.title_library), getString(R.string.title_exam_preparation),
                        getString(R.string.spaced_repetition), getString(R.string.title_more)));
        // Shows the library tab when the extra is missing.
        tabHost.setCurrentTab(getIntent().getIntExtra("Extra_tab", BOTTOM_TAB_LIBRARY));
    }

    @Override
    public void onTabChanged(String tabId) {
        // Chosen by index, so the fourth tab shows More whatever its id is. Every other tab gets a
        // placeholder titled with its tab id.
        Fragment fragment = new MoreFragment();
        if (tabHost.getCurrentTab() != BOTTOM_TAB_MORE) {
            fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putString("title", tabId);
            fragment.setArguments(args);
        }
        // Not added to the back stack, so back does not return to the previously chosen tab.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_container, fragment).commit();
    }

    /**
     * The back arrow of a screen opened from More goes back to More.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Goes through the back stack that MoreFragment adds to, so the arrow pops the screen
            // that was opened from More.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The library, exam preparation and spaced repetition tabs are screens of the larger app:
     * this placeholder shows the tab's title.
     */
    public static class PlaceholderFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView title = new TextView(getContext());
            // Needs the title argument; without arguments this throws NullPointerException.
            title.setText(getArguments().getString("title"));
            return title;
        }
    }
}
