package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Replacement for appcompat-v7's AppCompatActivity (not served here): a support-v4
 * FragmentActivity, which gives the callers getSupportFragmentManager(). The screens draw their
 * own title bars, so no action bar is served.
 */
public class AppCompatActivity extends FragmentActivity {
}
