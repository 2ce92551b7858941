/*
 * Shows whether a non-anonymous user is signed in and offers either sign-in or logout. Sign-in
 * runs in two steps: the system account chooser returns an account name to onActivityResult, which
 * starts a FirebaseAuth credential sign-in. Its completion, like logout, goes to onAccountChanged,
 * which reloads notes, refreshes the label and buttons and shows a snackbar.
 */
package com.rennovio.anayasa.ui.activities;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.rennovio.anayasa.R;
import com.rennovio.anayasa.models.NoteManager;

/**
 * The account screen. Notes belong to the signed-in user: after signing in with a Google account or
 * logging out, the notes are reloaded for the new user.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Matches the chooser's result in onActivityResult back to this request.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1;

    @BindView(R.id.main_content)
    View viewMainContent;
    @BindView(R.id.btn_google_sign_in)
    View btnSignIn;
    @BindView(R.id.btn_logout)
    View btnLogout;
    @BindView(R.id.txt_logged_in_user)
    TextView txtUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView binds the views, so the listeners and showUserInfo below need it to run
        // first.
        setContentView(R.layout.activity_settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.action_settings);

        btnSignIn.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        showUserInfo();
    }

    /**
     * The anonymous user that adding a note creates counts as not signed in.
     */
    private void showUserInfo() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        boolean signedIn = user != null && !user.isAnonymous();
        txtUserInfo.setText(signedIn ? getString(R.string.logged_in_as, user.getEmail()) : getString(R.string.sign_in_info));
        btnSignIn.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        btnLogout.setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_google_sign_in) {
            // Offers only accounts of the com.google type; with alwaysPromptForAccount false, the
            // chooser may return without prompting.
            Intent intent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
            startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
        } else if (v.getId() == R.id.btn_logout) {
            // signOut returns at once, so onAccountChanged right after already sees no current
            // user.
            FirebaseAuth.getInstance().signOut();
            onAccountChanged(R.string.signed_out);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser, another request code or a missing result intent leaves the account
        // unchanged and shows nothing.
        if (requestCode == REQUEST_CODE_SIGN_IN && resultCode == RESULT_OK && data != null) {
            String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            FirebaseAuth.getInstance()
                    .signInWithCredential(GoogleAuthProvider.getCredential(accountName, null))
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(@NonNull Task<AuthResult> task) {
                            // Notes are reloaded after a failure as well, with the failure
                            // message.
                            onAccountChanged(task.isSuccessful() ? R.string.signed_in : R.string.sign_in_failed);
                        }
                    });
        }
    }

    private void onAccountChanged(int messageId) {
        // The reload comes first so the notes follow the user that FirebaseAuth now reports.
        NoteManager.getInstance().reload();
        showUserInfo();
        Snackbar.make(viewMainContent, messageId, Snackbar.LENGTH_SHORT).show();
    }
}
