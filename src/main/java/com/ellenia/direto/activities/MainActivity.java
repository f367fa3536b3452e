package com.ellenia.direto.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.fragments.BrandFragment;
import com.ellenia.direto.fragments.MainAddressFragment;
import com.ellenia.direto.utils.DeepLinkUtil;

/**
 * The launcher and the root of the app. A store link, or a store saved from an earlier visit, opens
 * that store's home; a brand link opens the brand's store list; otherwise the welcome screen asks
 * for delivery or takeout.
 */
public final class MainActivity extends DeliveryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Uri data = getIntent().getData();
        String link = data == null ? null : data.toString();
        String store = link != null && DeepLinkUtil.isStoreLink(link)
                ? DeepLinkUtil.lastPathSegment(link)
                : AppPreferences.getInstance().getStoreEncoded();
        if (link != null && DeepLinkUtil.isBrandLink(link)) {
            getIntent().putExtra(EXTRA_FRAGMENT, BrandFragment.class.getName());
        } else if (savedInstanceState == null && !store.isEmpty()) {
            super.onCreate(savedInstanceState);
            Intent intent = IntentsFactory.createStoreIntent(this, store);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish();
            return;
        } else {
            getIntent().putExtra(EXTRA_FRAGMENT, MainAddressFragment.class.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
