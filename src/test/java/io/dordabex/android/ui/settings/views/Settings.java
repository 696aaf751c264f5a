package io.dordabex.android.ui.settings.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.dordabex.android.R;
import io.dordabex.android.TestSupport;
import io.dordabex.android.network.models.request.LoginWithEmail;
import io.dordabex.android.ui.home.views.HomeActivity;
import io.dordabex.android.ui.main.views.MainActivity;
import io.dordabex.android.utils.preferences.SharedSystem;

import org.robolectric.Robolectric;

/** The settings tests' way in: the app's start, the main screen's settings page, one of its rows. */
final class Settings {
    private Settings() {
    }

    /** Starts the app as the launcher does (a session is already kept) and opens page 3, settings. */
    static MainActivity open() {
        // setup() takes the launcher through create, start and resume, so it goes on to the main
        // screen by itself, as it does with a kept session.
        return open(Robolectric.buildActivity(HomeActivity.class).setup().get());
    }

    /**
     * Goes on from the launcher screen to the main screen and, once that has stored the region it loads at its start
     * (the settings page loads the regions near the region stored), opens its settings page.
     */
    static MainActivity open(Activity home) {
        MainActivity main = (MainActivity) TestSupport.next(home);
        // Opening settings before a region is stored would make the page load nearby regions for
        // an empty code.
        TestSupport.await(() -> !TextUtils.isEmpty(new SharedSystem(main).getRegion().getCode()));
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.action_settings);
        // The view check is needed because the fragment can be shown before its view exists, and
        // callers look views up in it right away.
        TestSupport.await(() -> page(main) instanceof SettingsFragment && page(main).getView() != null);
        return main;
    }

    /** The screen the main screen shows now. */
    static Fragment page(MainActivity main) {
        return TestSupport.shown(main);
    }

    /**
     * Clicks the view and lets the main looper run: the rows' click listeners ignore clicks until a
     * message they post has run, and that state is shared by every screen.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of the page shown and waits for the screen of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T click(MainActivity main, int id, Class<T> next) {
        tap(page(main).getView().findViewById(id));
        // The unchecked cast below holds, because this wait ends only once the page is an instance
        // of next.
        TestSupport.await(() -> next.isInstance(page(main)) && page(main).getView() != null);
        return (T) page(main);
    }

    static View view(MainActivity main, int id) {
        return page(main).getView().findViewById(id);
    }

    static String text(MainActivity main, int id) {
        return ((TextView) view(main, id)).getText().toString();
    }

    /** The text of the snackbar the screen shows, once it shows one. */
    static String snackbar(MainActivity main) {
        TestSupport.await(() -> main.findViewById(R.id.snackbar_text) != null);
        return ((TextView) main.findViewById(R.id.snackbar_text)).getText().toString();
    }

    /** The row of a list on the page shown whose text view of the given id reads the text, once it is there. */
    static View row(MainActivity main, int listId, int textId, String text) {
        // The one-element array lets the lambda hand the row out, since a local it captures must
        // be effectively final.
        View[] row = new View[1];
        TestSupport.await(() -> {
            RecyclerView list = (RecyclerView) view(main, listId);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(textId);
                // Rows without the text view are skipped. If several rows read the same text, the
                // last one wins.
                if (label != null && text.equals(label.getText().toString())) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Types the text into the field of the page shown. */
    static void type(MainActivity main, int id, String text) {
        ((EditText) view(main, id)).setText(text);
    }

    /** The answer of the stand-in to an e-mail sign-in (200, or 401 for a wrong password). */
    static int signInStatus(String email, String password) {
        // Only the HTTP code is read, so a 401 comes back as a number, not as a thrown error.
        return TestSupport.api().createSessionWithEmail(new LoginWithEmail("email", email, password)).blockingFirst().code();
    }

    /** Opens settings and its account screen once the account's sign-ins are loaded. */
    static MainActivity openProfile() {
        MainActivity main = open();
        click(main, R.id.settings_email_layout, SettingsUserProfileFragment.class);
        // The change row becomes visible only after the sign-ins have loaded, and a tap before
        // that would hit a hidden view.
        TestSupport.await(() -> view(main, R.id.change_email).getVisibility() == View.VISIBLE);
        return main;
    }
}
