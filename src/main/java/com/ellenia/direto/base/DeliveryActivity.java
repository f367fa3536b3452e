package com.ellenia.direto.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

import com.ellenia.direto.R;

/**
 * Base of the app's activities: it hosts one screen, the fragment class named by the intent
 * extra EXTRA_FRAGMENT, made with the intent's extras as its arguments. currentFragment is that
 * screen (found again in its container after the activity is recreated). Back goes first to
 * canHandleBack(), then to the screen (BasePresenterFragment.onBackPressed), then to the
 * activity.
 */
public class DeliveryActivity extends AppCompatActivity implements com.ellenia.direto.interfaces.LoginActivityInterface {

    public static final String EXTRA_FRAGMENT = "fragment";

    protected Fragment currentFragment;

    /** The sign-up tab, told of a retrieved credential; no credential service runs here. */
    protected com.ellenia.direto.interfaces.CredentialListener credentialListener;

    @Override
    public void setCredentialListener(com.ellenia.direto.interfaces.CredentialListener listener) {
        credentialListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.fragment_container);
        setContentView(container);
        if (savedInstanceState == null) {
            String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
            if (name != null) {
                currentFragment = Fragment.instantiate(this, name, getIntent().getExtras());
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, currentFragment)
                        .commitNow();
            }
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /** True when the activity takes Back for something of its own; none does here. */
    public boolean canHandleBack() {
        return false;
    }

    /**
     * interfaces.PhotoOpenerActivity: the photo at the top of the screen was pulled far down, so
     * the screen closes, going back through its shared-element transition. Returns true: it left.
     */
    public boolean closePhoto() {
        supportFinishAfterTransition();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (canHandleBack()) {
            return;
        }
        if (currentFragment instanceof BasePresenterFragment
                && ((BasePresenterFragment) currentFragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
