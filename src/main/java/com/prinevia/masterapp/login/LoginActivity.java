/*
 * Validates the e-mail on the device, shows a progress overlay and sends the login call through
 * the shared API, keeping the call so onDestroy can cancel it. A successful reply with a true
 * status is saved as the credentials, which later requests read for their token, and the home
 * screen replaces this one; a false status shows the server's message. HTTP errors, exceptions
 * while reading the body and network failures each show their own toast.
 */
package com.prinevia.masterapp.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinevia.masterapp.HomeActivity;
import com.prinevia.masterapp.R;
import com.prinevia.masterapp.app.BaseActivity;
import com.prinevia.masterapp.app.MasterApp;
import com.prinevia.masterapp.server.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs the user in with an e-mail and an optional invite code, stores the credentials and opens
 * the home screen.
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.rl_progress)
    RelativeLayout progress;
    /**
     * Holds only the latest call; a second tap replaces the reference.
     */
    private Call<LoginResponse> call;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        String email = etEmail.getText().toString().trim();
        // An empty or malformed e-mail is refused here and nothing is sent.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            Toast.makeText(this, getString(R.string.invalid_email), Toast.LENGTH_SHORT).show();
            return;
        }
        progress.setVisibility(View.VISIBLE);
        // The invite code is trimmed and sent even when it is empty.
        call = MasterApp.getInstance().getApi().login(email, etCode.getText().toString().trim());
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                progress.setVisibility(View.GONE);
                // A null body makes isStatus throw, and the catch below turns that into a generic
                // toast.
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isStatus()) {
                            // Saved before the home screen starts, so its first requests already
                            // send the new token.
                            MasterApp.getInstance().setCredentials(response.body());
                            startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                            // finish removes the login screen, so Back from the home screen does
                            // not return here.
                            finish();
                            overridePendingTransition(R.anim.enter, R.anim.leave);
                        } else {
                            Toast.makeText(LoginActivity.this, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(LoginActivity.this, getString(R.string.server_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // A cancelled call also reports failure; it is skipped, since the cancel comes
                // from onDestroy once the screen is going away.
                if (!call.isCanceled()) {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(LoginActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            // Cancelling keeps the callback from touching this activity after it is destroyed;
            // onFailure then sees isCanceled and does nothing.
            call.cancel();
        }
    }
}
