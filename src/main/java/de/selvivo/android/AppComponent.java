/*
 * Dagger component built from AppModule. Each inject method fills the @Inject fields of the object
 * passed in, so a screen or view model has to call its matching method on the component that
 * SelvivoApplication builds before it reads those fields.
 */
package de.selvivo.android;

import dagger.Component;

import de.selvivo.android.app.presentation.billing.SubscriptionActivity;
import de.selvivo.android.app.presentation.home.notes.NotesFragment;
import de.selvivo.android.app.presentation.home.notes.NotesViewModel;
import de.selvivo.android.module.bookmarks.BookmarkListFragment;
import de.selvivo.android.module.bookmarks.BookmarksFragment;

@Component(modules = AppModule.class)
public interface AppComponent {

    void inject(SubscriptionActivity activity);

    void inject(NotesFragment fragment);

    void inject(NotesViewModel viewModel);

    void inject(BookmarksFragment fragment);

    void inject(BookmarkListFragment fragment);
}
