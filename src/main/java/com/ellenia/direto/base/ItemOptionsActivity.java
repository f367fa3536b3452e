/*
 * Activity whose back handling is decided by ItemOptionsFragment: canHandleBack is true only when
 * that fragment is current and its openPhotoScreen returns true.
 */
package com.ellenia.direto.base;

import com.ellenia.direto.fragments.ItemOptionsFragment;
import com.ellenia.direto.interfaces.PhotoOpenerActivity;

public final class ItemOptionsActivity extends DeliveryActivity implements PhotoOpenerActivity {
    @Override
    public final boolean canHandleBack() {
        return this.currentFragment != null && this.currentFragment instanceof ItemOptionsFragment && ((ItemOptionsFragment) this.currentFragment).openPhotoScreen();
    }
}
