package org.zalrorio.zalrorio.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.zalrorio.zalrorio.databinding.ActivityMainBinding;

/**
 * The front end's own main screen. The app is started by the market instead, so MyApp tells such
 * a start by this activity not being there.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActivityMainBinding.inflate(getLayoutInflater()).getRoot());
    }
}
