/*
 * Lists the user's bookmark lists from the local Realm store in a RecyclerView, or shows an
 * empty-state panel whose button opens the library tab of HomeMedActivity. onCreateView opens a
 * Realm that the fragment holds until onDestroyView, queries all Bookmark rows and renders them
 * through init. On each resume it registers on the EventBus and asks ApiService to fetch
 * bookmarks; a BookmarksResponseEvent then re-queries Realm and renders again. Whether the toolbar
 * shows an up arrow comes from the creation argument.
 */
package de.selvivo.android.module.bookmarks;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.selvivo.android.SelvivoApplication;
import de.selvivo.android.R;
import de.selvivo.android.app.modules.module_mediators.ModuleMediator;
import de.selvivo.android.model.Bookmark;
import de.selvivo.android.module.bookmarks.adapter.BookmarksAdapter;
import de.selvivo.android.module.bookmarks.events.BookmarksResponseEvent;
import de.selvivo.android.module.home.HomeMedActivity;
import de.selvivo.android.service.api.ApiService;
import de.selvivo.android.ui.BaseAppFragment;
import de.selvivo.android.utils.AppSharedPreferences;

import io.realm.Realm;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookmarksFragment extends BaseAppFragment {

    /**
     * Argument key written by createInstance; missing arguments or a missing key mean true.
     */
    public static final String SHOULD_SHOW_BACK_BUTTON = "should_show_back_button";
    public static final String EXTRA_RESPONSE = "extra_response";
    @Inject
    SelvivoApplication application;
    @Inject
    @Named("medicalwl")
    ModuleMediator mediator;
    @Inject
    AppSharedPreferences appSharedPreferences;
    @BindView(de.selvivo.android.westcoastuniversityaprn.R.id.items_recycler)
    RecyclerView itemsRecycler;
    @BindView(R.id.no_content_view)
    View noBookmarksView;
    @BindView(R.id.header_no_bookmars)
    TextView headerNoBookmarksView;
    @BindView(R.id.content_no_bookmarks)
    TextView contentNoBookmarksView;
    @BindView(R.id.action_button)
    Button actionButton;
    @BindView(R.id.toolbar_bookmarks)
    Toolbar toolbar;
    boolean showList;
    /**
     * Opened in onCreateView and closed in onDestroyView; it must stay open while bookmarks is
     * used, because findAll results are tied to this instance.
     */
    private Realm realm;
    /**
     * Results of the latest query, refilled on each BookmarksResponseEvent.
     */
    private List<Bookmark> bookmarks;
    private boolean shouldShowBackButton = true;
    private Unbinder unbinder;

    @Inject
    public BookmarksFragment() {
    }

    public static BookmarksFragment createInstance(boolean shouldShowBackButton) {
        BookmarksFragment bookFragment = new BookmarksFragment();
        Bundle args = new Bundle();
        args.putBoolean(SHOULD_SHOW_BACK_BUTTON, shouldShowBackButton);
        bookFragment.setArguments(args);
        return bookFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bookmarks, container, false);

        ((SelvivoApplication) getActivity().getApplication()).component().inject(this);

        unbinder = ButterKnife.bind(this, rootView);
        realm = Realm.getDefaultInstance();
        bookmarks = realm.where(Bookmark.class).findAll();
        if (getArguments() != null) {
            shouldShowBackButton = getArguments().getBoolean(SHOULD_SHOW_BACK_BUTTON, true);
        }

        toolbar.setVisibility(View.VISIBLE);

        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(shouldShowBackButton);

        showList = null != bookmarks;
        init(bookmarks);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields; the Realm opened in onCreateView is closed after
        // it.
        unbinder.unbind();

        if (null != realm) {
            realm.close();
        }
    }

    /**
     * Picks list or empty state: with e.g. 2 bookmarks the recycler gets a new adapter and layout
     * manager and is shown; with 0 or null the recycler is hidden and the panel's header, text and
     * button label are filled.
     */
    private void init(List<Bookmark> response) {

        if (showList && null != response && !response.isEmpty()) {
            noBookmarksView.setVisibility(View.GONE);
            BookmarksAdapter adapter = new BookmarksAdapter(getContext(), response);

            itemsRecycler.setAdapter(adapter);
            itemsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

            itemsRecycler.setVisibility(View.VISIBLE);
        } else {
            itemsRecycler.setVisibility(View.GONE);

            noBookmarksView.setVisibility(View.VISIBLE);
            headerNoBookmarksView.setText(getString(R.string.header_no_bookmarks));
            contentNoBookmarksView.setText(getString(R.string.content_no_bookmarks));
            actionButton.setText(getString(R.string.label_browse_curriculum));
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is unguarded, so it relies on onPause having unregistered; the pair
        // limits events to the resumed period.
        EventBus.getDefault().register(this);
        // Each resume asks the server for a fresh bookmark list.
        ApiService.startActionGetBookmarks(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery is needed because the handler touches views and queries the Realm opened on
     * the main thread, and a Realm instance may only be used on the thread that opened it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookmarksReceived(BookmarksResponseEvent event) {
        // Re-queries Realm rather than reading the event, so the list reflects what is stored
        // locally.
        bookmarks = realm.where(Bookmark.class).findAll();
        init(bookmarks);
    }


    @Override
    public void onRefresh() {
        // Renders again from the current results without starting a new fetch.
        super.onRefresh();
        init(bookmarks);
    }

    @OnClick(R.id.action_button)
    public void onBrowseCurriculumClick() {
        Intent intent = new Intent(getContext(), HomeMedActivity.class);
        // NEW_TASK with CLEAR_TASK clears the current task, so HomeMedActivity starts as its only
        // activity and back does not return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Passes BOTTOM_TAB_LIBRARY under the key Extra_tab.
        intent.putExtra("Extra_tab", HomeMedActivity.BOTTOM_TAB_LIBRARY);
        startActivity(intent);
    }
}
