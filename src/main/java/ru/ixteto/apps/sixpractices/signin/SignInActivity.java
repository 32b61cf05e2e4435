package ru.ixteto.apps.sixpractices.signin;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: signs the user in, registers a new account or recovers a password.
 */
public class SignInActivity extends AppCompatActivity {
}
