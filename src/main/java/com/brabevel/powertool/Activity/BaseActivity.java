package com.brabevel.powertool.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brabevel.powertool.AD.MyApp;

/**
 * Base of the app's screens: each registers with MyApp so that MyApp.exit() finishes it.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate; subclasses must call super.onCreate to be covered by
        // MyApp.exit().
        MyApp.getInstance().addActivity(this);
    }
}
