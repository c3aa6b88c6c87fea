package com.gardavex.gooddays.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: onCreate inflates the screen's binding, then sets up its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract void inflateLayout(LayoutInflater layoutInflater);

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before initViews. The subclass must set its content view
        // here, or initViews finds no views.
        inflateLayout(getLayoutInflater());
        initViews();
    }
}
