/*
 * Robolectric tests of the secondary screens: the about text and its mail intent, Google sign-in
 * and logout on the settings screen, and the up arrow of each screen. signInWithGoogle() stands in
 * for the account chooser by answering, with an account name, the intent that the settings screen
 * started for a result. The sign-in test checks that each change of user swaps the notes that
 * NoteManager holds. It relies on the auth stub giving one account name the same uid at every
 * sign-in.
 */
package com.rennovio.anayasa.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.rennovio.anayasa.Host;
import com.rennovio.anayasa.models.NoteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void aboutShowsTheTextAndWritesAnEmail() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(about.txtAbout.getText().toString().startsWith("Bu uygulama"));
        about.btnEmail.performClick();
        Intent email = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:iletisim@example.com", email.getDataString());
    }

    static void signInWithGoogle(SettingsActivity settings, String account) {
        settings.btnSignIn.performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Only KEY_ACCOUNT_NAME is set in the result, so the settings screen must take the account
        // from that extra alone.
        shadowOf(settings).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account));
        Host.settle();
    }

    @Test
    public void signInAndLogOutReloadTheNotesOfTheAccount() {
        FirebaseAuth.getInstance().signInAnonymously();
        NoteManager.getInstance().reload();
        // Item 1 is noted while anonymous, to show later that it does not follow the user into the
        // Google account.
        NoteManager.getInstance().addNote(1, 0, 6, "Devlet", "", null);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.btnSignIn.getVisibility());
        assertEquals(View.GONE, settings.btnLogout.getVisibility());

        signInWithGoogle(settings, "okur@example.com");
        assertEquals("okur@example.com olarak giriş yapıldı", settings.txtUserInfo.getText().toString());
        assertEquals(View.GONE, settings.btnSignIn.getVisibility());
        assertEquals(View.VISIBLE, settings.btnLogout.getVisibility());
        assertTrue(Host.texts(settings.viewMainContent).contains("Giriş yapıldı"));
        // The new account has no notes yet, so the anonymous note is gone from the manager after
        // sign-in.
        assertFalse(NoteManager.getInstance().hasItems());
        // This note belongs to the Google account and must come back on its next sign-in.
        NoteManager.getInstance().addNote(2, 0, 10, "Cumhuriyet", "", null);

        settings.btnLogout.performClick();
        Host.settle();
        assertEquals(View.VISIBLE, settings.btnSignIn.getVisibility());
        assertTrue(Host.texts(settings.viewMainContent).contains("Çıkış yapıldı"));
        // Logging out leaves no notes loaded, neither the account's nor the earlier anonymous one.
        assertFalse(NoteManager.getInstance().hasItems());

        signInWithGoogle(settings, "okur@example.com");
        // The same account name maps to the same uid in the auth stub, so the stored item 2 note
        // returns as the first note.
        assertEquals(2, NoteManager.getInstance().getNotes().get(0).getItemNo());
    }

    @Test
    public void eachScreenHasAnUpArrowToTheMainScreen() {
        // ItemsActivity is opened on item 1 through its intent helper; the other screens start
        // without extras.
        Intent items = ItemsActivity.intent(RuntimeEnvironment.getApplication(), 1);
        for (BaseActivity activity : new BaseActivity[]{
                Robolectric.buildActivity(ItemsActivity.class, items).setup().get(),
                Robolectric.buildActivity(NotesActivity.class).setup().get(),
                Robolectric.buildActivity(AboutActivity.class).setup().get(),
                Robolectric.buildActivity(SettingsActivity.class).setup().get()}) {
            assertNotNull(activity.toolbar.getNavigationIcon());
            // clickMenuItem returns true only when the home item was handled.
            assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
            // Each listed screen names MainActivity as the parent its up arrow leads to.
            assertEquals(MainActivity.class.getName(), activity.getSupportParentActivityIntent().getComponent().getClassName());
        }
    }
}
