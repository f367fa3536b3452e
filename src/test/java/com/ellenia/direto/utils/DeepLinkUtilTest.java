package com.ellenia.direto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ellenia.direto.base.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Brand and store links open the app only for the app's own scheme and the brand in use. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkUtilTest {

    @Test
    public void aBrandLinkNamesTheBrandInUseAndNothingMore() {
        assertTrue(DeepLinkUtil.isBrandLink("dreampizzas://brand/dream-pizzas"));
        assertFalse(DeepLinkUtil.isBrandLink("dreampizzas://brand/other-brand"));
        // Each of these changes one thing in a matching brand link and must fail: an extra
        // segment, another scheme, or the store host.
        assertFalse(DeepLinkUtil.isBrandLink("dreampizzas://brand/dream-pizzas/more"));
        assertFalse(DeepLinkUtil.isBrandLink("https://brand/dream-pizzas"));
        assertFalse(DeepLinkUtil.isBrandLink("dreampizzas://store/dream-pizzas"));

        // Writing brand_encoded changes which brand counts as in use, so the link refused above is
        // now accepted.
        AppPreferences.getInstance().putString("brand_encoded", "other-brand");
        assertTrue(DeepLinkUtil.isBrandLink("dreampizzas://brand/other-brand"));
    }

    @Test
    public void aStoreLinkCarriesTheBrandBeforeTheStore() {
        String link = "dreampizzas://store/dream-pizzas/dream-pizzas-paulista";
        assertTrue(DeepLinkUtil.isStoreLink(link));
        assertEquals("dream-pizzas-paulista", DeepLinkUtil.lastPathSegment(link));
        assertFalse(DeepLinkUtil.isStoreLink("dreampizzas://store/other-brand/dream-pizzas-paulista"));
        // Only one segment after store, with the brand segment missing, is refused.
        assertFalse(DeepLinkUtil.isStoreLink("dreampizzas://store/dream-pizzas-paulista"));
        assertFalse(DeepLinkUtil.isBrandLink(link));
    }
}
