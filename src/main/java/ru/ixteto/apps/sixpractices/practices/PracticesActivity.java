package ru.ixteto.apps.sixpractices.practices;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen, opened once the user is signed in.
 */
public class PracticesActivity extends AppCompatActivity {
}
