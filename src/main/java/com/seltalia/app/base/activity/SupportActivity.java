package com.seltalia.app.base.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.seltalia.app.base.fragment.SupportFragment;

/**
 * Base of every screen: back presses go first to the visible fragments, which may consume them
 * (a web page going back, for example), and otherwise close the screen.
 */
public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        // Fragments are asked in the manager's order, and the first that consumes the press ends
        // the search.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SupportFragment && ((SupportFragment) fragment).dispatchBackPressed()) {
                return;
            }
        }
        // This calls finish() rather than super.onBackPressed(), so fragment back-stack entries
        // are never popped here.
        finish();
    }
}
