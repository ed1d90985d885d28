package de.selvivo.android.module.bookmarks;

import de.selvivo.android.module.search.VideoResultFragment;
import de.selvivo.android.module.spaced_repetition.QuizOverviewRefreshEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * The questions of a bookmark list. They reload too when the questions tab is chosen.
 */
public class QuizBookmarksFragment extends VideoResultFragment {

    public static QuizBookmarksFragment createInstance(String source, int bookmarkId) {
        // Shows the list's items of type question.
        return withArguments(new QuizBookmarksFragment(), "question", bookmarkId);
    }

    /**
     * Runs only between onStart and onStop, while the base class has it registered with EventBus.
     */
    @Subscribe
    public void onQuizOverviewRefresh(QuizOverviewRefreshEvent event) {
        refresh();
    }
}
