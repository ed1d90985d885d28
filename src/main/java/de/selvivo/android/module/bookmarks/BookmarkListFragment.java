/*
 * Shows one bookmark list as three tabs (videos, questions, topic reviews), each backed by a child
 * fragment that gets the same list id, and lets the user rename or delete the list from the
 * toolbar menu. The list id comes from the int argument "bookmark". onCreateView reads a detached
 * copy of the bookmark from Realm, then builds the tabs. onResume registers on the EventBus, sets
 * the toolbar title and asks ApiService to fetch the list; onPause unregisters. The TabHost and
 * ViewPager are kept in step through the two listener callbacks, and rename and delete only start
 * requests while the app reports a connection.
 */
package de.selvivo.android.module.bookmarks;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.selvivo.android.SelvivoApplication;
import de.selvivo.android.R;
import de.selvivo.android.app.modules.module_mediators.ModuleMediator;
import de.selvivo.android.model.Bookmark;
import de.selvivo.android.module.bookmarks.events.DeleteBookmarkListEvent;
import de.selvivo.android.module.bookmarks.events.ShowBookmarkListEvent;
import de.selvivo.android.module.search.VideoResultFragment;
import de.selvivo.android.module.spaced_repetition.QuizOverviewRefreshEvent;
import de.selvivo.android.module.structure.adapter.ViewPagerAdapter;
import de.selvivo.android.service.api.ApiService;
import de.selvivo.android.ui.BaseAppFragment;
import de.selvivo.android.utils.AppSharedPreferences;
import de.selvivo.android.utils.PagerUtils;
import de.selvivo.android.utils.UIMessagesHandler;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own tab-change and page-change listener, so a tap on a tab moves the pager and a
 * swipe moves the tab.
 */
public class BookmarkListFragment extends BaseAppFragment
        implements TabHost.OnTabChangeListener, ViewPager.OnPageChangeListener {

    private static final String LOG_TAG = "BookmarkListFragment";

    @BindView(R.id.no_search_results_view)
    View noResultsView;

    @BindView(R.id.pager_tabs_search)
    ViewPager pager;

    @BindView(android.R.id.tabhost)
    TabHost tabHostView;

    @BindView(de.selvivo.android.westcoastuniversityaprn.R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.search_in_app_text_view)
    TextView searchInAppTextView;
    @Inject
    Bundle bundle;
    @Inject
    List<String> titles;
    @Inject
    List<Integer> tabImages;
    @Inject
    @Named("medicalwl")
    ModuleMediator moduleMediator;
    @Inject
    AppSharedPreferences appSharedPreferences;
    @Inject
    SelvivoApplication application;
    @Inject
    UIMessagesHandler uiMessagesHandler;
    /**
     * Child fragments in tab order, filled by setupTabs; the entry at index i belongs with titles
     * and tabImages at the same index.
     */
    List<Fragment> fragments;

    /**
     * Unmanaged copy read in onCreateView, or the instance from the latest ShowBookmarkListEvent;
     * while it is null the toolbar title is not set and the rename field starts empty.
     */
    private Bookmark bookmark;
    /**
     * List id taken from the arguments, which must be set; getInt yields 0 when the "bookmark" key
     * is absent.
     */
    private int bookmarkId;
    @Inject
    PagerUtils pagerUtils;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_medical_search, container, false);
        // Binding must come before setupTabs and the visibility call below, which use the bound
        // pager, tab host and empty-results view.
        ButterKnife.bind(this, view);
        ((SelvivoApplication) getActivity().getApplication()).component().inject(this);
        // Read before setupTabs because every tab fragment is created with this id.
        bookmarkId = getArguments().getInt("bookmark");

        // try-with-resources closes the Realm at the end of the block; copyFromRealm gives an
        // unmanaged object whose fields stay readable after that close, which a managed object
        // would not allow.
        try (Realm realm = Realm.getDefaultInstance()) {
            Bookmark bookmark = Bookmark.getBookmark(realm, bookmarkId);
            if(bookmark != null) {
                this.bookmark = realm.copyFromRealm(bookmark);
            }
        }
        // Without this the fragment's onCreateOptionsMenu is not called.
        setHasOptionsMenu(true);
        getSwipeLayout(view);

        setupTabs();
        // The empty-results panel of the shared layout is hidden here, and nothing in this class
        // shows it again.
        noResultsView.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Inflates context_bookmarks straight into the toolbar rather than into the passed menu;
        // the rename and delete ids are handled in onOptionsItemSelected.
        toolbar.inflateMenu(R.menu.context_bookmarks);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Both actions need a connection; offline they only show the no-connection dialog and
        // still return true, so the item counts as handled.
        switch (item.getItemId()) {
            case R.id.rename:
                if (application.isConnected())  {
                    final InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getString(R.string.action_rename_bookmark_list));

                    LinearLayout linearLayout = new LinearLayout(getContext(), null, 0, R.style.MeDefaultEditView);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;

                    AppCompatEditText editText = new AppCompatEditText(getContext());
                    // Empty until the bookmark is known from storage or its event.
                    String title = bookmark != null ? bookmark.getTitle() : "";
                    editText.setText(title);
                    editText.setTextColor(getResources().getColor(R.color.raccoon_900));
                    // Setting the selection to the title's length puts the cursor at the end, e.g.
                    // at 6 for "Cardio".
                    editText.setSelection(title.length());
                    editText.setHint(R.string.action_rename_bookmark_list_hint);
                    editText.requestFocus();
                    editText.setLayoutParams(layoutParams);
                    linearLayout.addView(editText);
                    // Padding is in raw pixels, 60 on the left and right, not scaled for screen
                    // density.
                    linearLayout.setPadding( 60, 0, 60, 0);
                    builder.setView(linearLayout);

                    builder.setPositiveButton(getString(R.string.response_ok), (dialog, which) -> {
                        // Trimming makes "   " count as empty, which opens the missing-name dialog
                        // instead of a request; otherwise the trimmed name, e.g. "Cardio" from "
                        // Cardio ", is sent with bookmarkId.
                        String name = editText.getEditableText().toString().trim();
                        if (name.isEmpty()) {
                            AlertDialog.Builder emptyNameBuilder = new AlertDialog.Builder(getContext());
                            emptyNameBuilder.setTitle(getString(R.string.title_empty_bookmark_list_name))
                                .setMessage(getString(R.string.content_missing_bookmark_list_name));
                            emptyNameBuilder.setNegativeButton(getString(R.string.response_ok), (dialog1, which1) -> {}).show();
                        } else {
                            ApiService.startActionRenameBookmarkList(getContext(), bookmarkId, name);
                        }
                    });

                    builder.setNegativeButton(getString(R.string.response_cancel), (dialog, which) -> dialog.cancel());

                    AlertDialog alertDialog = builder.create();

                    // toggleSoftInput flips the keyboard's current visibility rather than forcing
                    // it open, so the outcome depends on whether it was already showing.
                    inputMethodManager.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, 0);
                    alertDialog.show();
                } else {
                    showNoInternetConnectionDialog();
                }
                return true;
            case R.id.delete:
                if (application.isConnected())  {

                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getString(R.string.action_context_delete))
                        .setMessage(getString(R.string.message_delete_bookmark));

                    builder.setPositiveButton(getString(R.string.response_ok), (dialog, which) -> {
                        // Only starts the delete request; the screen closes later, when
                        // onDeleteBookmarkList receives a DeleteBookmarkListEvent.
                        ApiService.startActionDeleteBookmarkList(getContext(), bookmarkId);
                     }).setNegativeButton(getResources().getString(R.string.response_cancel), (dialog, which) -> dialog.dismiss()).show();
                } else {
                    showNoInternetConnectionDialog();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shared offline response for both menu actions; its OK button only closes the dialog.
     */
    private void showNoInternetConnectionDialog() {
        new AlertDialog.Builder(getContext()).setTitle(getString(R.string.message_no_internet_connection))
        .setMessage(getString(R.string.content_no_bookmarks_while_offline))
        .setPositiveButton(getString(R.string.response_ok), (dialog, which) -> {})
        .show();
    }


    @Override
    public void onPause() {
        // Pairs with the guarded register in onResume, so events posted while paused are not
        // delivered to this fragment.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Subscribe
    public void onShowBookmarkList(ShowBookmarkListEvent event) {
        // The rename dialog starts from this bookmark's title.
        bookmark = event.getBookmark();
        // The toolbar title follows the event's bookmark at once rather than waiting for the next
        // onResume.
        toolbar.setTitle(bookmark.getTitle());
    }

    @Subscribe
    public void onDeleteBookmarkList(DeleteBookmarkListEvent event) {
        // The event's list is not compared with bookmarkId; any DeleteBookmarkListEvent received
        // while registered shows the toast and finishes the host activity.
        uiMessagesHandler.showToastMessage(getContext(), getString(R.string.message_bookmark_deleted));
        getActivity().finish();
    }

    /**
     * Appends one icon, one title and one fragment per tab in the same order, so index 0 is
     * videos, 1 questions and 2 topic reviews in all three lists. The icon and title lists are the
     * injected ones, which the adapter and tab host then share. pagerUtils sets up the tab host
     * only after all three entries are added.
     */
    public List<Fragment> createTabs(final TabHost tabHost) {
        List<Fragment> fragments = new ArrayList<>();
        tabImages.add(R.drawable.ic_play_circle_outline_24px);
        titles.add(getString(R.string.title_tab_videos));
        // Videos and topic reviews both use VideoResultFragment, told apart only by the
        // content-type string; all three tabs get the "bookmarks" source and the same bookmarkId.
        fragments.add(VideoResultFragment.createInstance("contentTypeVideo", false,"bookmarks", bookmarkId));

        tabImages.add(R.drawable.ic_quiz_circle_24px);
        titles.add(getString(R.string.title_tab_questions));
        fragments.add(QuizBookmarksFragment.createInstance("bookmarks", bookmarkId));

        tabImages.add(R.drawable.ic_article_circle_24px);
        titles.add(getString(R.string.title_tab_topic_reviews));
        fragments.add(VideoResultFragment.createInstance("contentTypeArticle", false, "bookmarks", bookmarkId));

        pagerUtils.initialiseHomeTabHost(getActivity(), tabHost, R.layout.layout_trinity_tab, tabImages, titles);
        return fragments;
    }

    /**
     * createTabs must run first, since the adapter is given the same titles list it fills.
     */
    protected void setupTabs() {
        fragments = createTabs(tabHostView);
        ViewPagerAdapter adapter = new ViewPagerAdapter(fragments, titles, getChildFragmentManager());

        // A limit of 3 keeps all three tab fragments alive while switching, so none is recreated.
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        tabHostView.setOnTabChangedListener(this);
        tabHostView.getTabWidget().setDividerDrawable(null);
        // Calling the listener once by hand moves the pager to the tab host's current tab and
        // applies the first highlight; the null tabId is never read.
        onTabChanged(null);
    }

    @Override
    public void onTabChanged(final String tabId) {
        // The tab index, not tabId, drives every step below.
        int currentTab = tabHostView.getCurrentTab();
        setPagerItem(currentTab);

        // Stores the index under selected_tab, e.g. 2 after choosing topic reviews.
        appSharedPreferences.writePreference("selected_tab", currentTab);

        // Index 1 is the questions tab built by createTabs, so opening it posts a
        // QuizOverviewRefreshEvent.
        if (currentTab == 1) {
            EventBus.getDefault().post(new QuizOverviewRefreshEvent());
        }
        // Resets every tab's icon and label to raccoon_600, then recolours only the current tab
        // with the application colour. Each tab view must contain an ImageView with id image and a
        // TextView with id title, or these casts and calls fail.
        final TabWidget tabWidget = tabHostView.getTabWidget();
        if (tabWidget != null) {
            for (int i = 0; i < tabWidget.getTabCount(); i++) {
                ((ImageView) tabWidget.getChildTabViewAt(i).findViewById(R.id.image)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.raccoon_600));
                ((TextView) tabWidget.getChildTabViewAt(i).findViewById(R.id.title)).setTextColor(ContextCompat.getColor(getActivity(), R.color.raccoon_600));
            }
            ((ImageView) tabHostView.getCurrentTabView().findViewById(R.id.image)).setColorFilter(ContextCompat.getColor(getActivity(), R.color.application));
            ((TextView) tabHostView.getCurrentTabView().findViewById(R.id.title)).setTextColor(ContextCompat.getColor(getActivity(), R.color.application));
        }
    }

    private void setPagerItem(int pos) {
        // Moves the pager only to a valid page: with 3 pages count - 1 is 2, so pos 2 is applied
        // and pos 3 ignored; the null check covers a pager that is not bound.
        if (pager != null && pager.getAdapter().getCount() - 1 >= pos) {
            pager.setCurrentItem(pos);
        }
    }

    /**
     * Empty scroll callbacks that ViewPager.OnPageChangeListener requires.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // A swipe updates the tab host; when the index changes, TabHost calls onTabChanged, which
        // sets the tint, the stored preference and the quiz refresh.
        tabHostView.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onResume() {
        super.onResume();

        // The guard is needed because EventBus throws when an already registered subscriber
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Uses whatever bookmark is known at this point; a later ShowBookmarkListEvent replaces
        // the title.
        setTitle();

        // fetch bookmark list items
        ApiService.startActionGetBookmarkList(getContext(), bookmarkId);
    }

    /**
     * Makes the toolbar the activity's support action bar on each resume and routes its navigation
     * icon to the activity's back handling.
     */
    private void setTitle() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        if (bookmark != null) {
            toolbar.setTitle(bookmark.getTitle());
        }
        toolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
    }

}
