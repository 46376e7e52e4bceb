package com.example.jsquare.selfieposecategories;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen the exit flow ends on: it closes every screen of the app.
 */
public class Exit extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes this screen and every screen below it in the task, so the app ends here.
        finishAffinity();
    }
}
