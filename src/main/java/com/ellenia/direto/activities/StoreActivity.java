package com.ellenia.direto.activities;

import android.os.Bundle;

import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.fragments.StoreParentFragment;
import com.ellenia.direto.repositories.UserRepository;

import javax.inject.Inject;

/**
 * The store's home: hosts StoreParentFragment (menu, my orders, my profile, promotions, cart, log in),
 * which reads the store to show from this activity's extras ("store_encoded" or "active_store").
 */
public final class StoreActivity extends DeliveryActivity {

    @Inject
    UserRepository userRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DeliveryApplication.getInstance().getAppComponent().inject(this);
        getIntent().putExtra(EXTRA_FRAGMENT, StoreParentFragment.class.getName());
        super.onCreate(savedInstanceState);
    }
}
