/*
 * Sets the about layout and text, then on the email button opens a mailto compose screen addressed
 * to the contact string, with the app name as subject.
 */
package com.rennovio.anayasa.ui.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.rennovio.anayasa.R;

/**
 * Shows what the app is, with a button that writes an email to the app's contact address.
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.txt_about)
    TextView txtAbout;
    @BindView(R.id.btn_email)
    Button btnEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getSupportActionBar: BaseActivity's setContentView binds the views and
        // installs the toolbar as the action bar.
        setContentView(R.layout.activity_about);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.action_info);

        txtAbout.setText(R.string.about_text);
        btnEmail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_email) {
            // ACTION_SENDTO with a mailto URI lets only apps that handle mailto answer.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            startActivity(intent);
        }
    }
}
