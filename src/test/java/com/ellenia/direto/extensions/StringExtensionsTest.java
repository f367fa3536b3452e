/*
 * Checks isVersionAtLeast, which compares dotted versions part by part as numbers, so 1.10.0 ranks
 * above 1.9.3. It ignores a suffix after the installed version's last number. When the shared
 * parts are equal, the version with fewer parts is the lower one.
 */
package com.ellenia.direto.extensions;

import static com.ellenia.direto.extensions.StringExtesionsKtKt.isVersionAtLeast;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The version rule behind the update prompt (job 23): the installed version against the server's minimum. */
@RunWith(RobolectricTestRunner.class)
public class StringExtensionsTest {

    @Test
    public void versionComparesPartByPartAsNumbers() {
        assertTrue(isVersionAtLeast("1.10.0", "1.9.3"));
        assertFalse(isVersionAtLeast("1.9.3", "1.10.0"));
        assertTrue(isVersionAtLeast("2.0.0", "2.0.0"));
    }

    @Test
    public void suffixOfTheInstalledVersionIsIgnoredAndShorterListLoses() {
        assertTrue(isVersionAtLeast("1.3.6-beta.5", "1.3.6"));
        // 1.3 has fewer parts than 1.3.0, so it does not reach it.
        assertFalse(isVersionAtLeast("1.3", "1.3.0"));
    }
}
