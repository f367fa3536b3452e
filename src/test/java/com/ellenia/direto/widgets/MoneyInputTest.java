/*
 * Creates a bare MoneyInput on the Robolectric application and checks both the shown text and
 * getRawText after setText and append.
 */
package com.ellenia.direto.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The change asked for a cash payment (job 8): typed as on a till, read back as a number. */
@RunWith(RobolectricTestRunner.class)
public class MoneyInputTest {

    @Test
    public void digitsFillFromTheCentsAndTheRawTextParses() {
        MoneyInput input = new MoneyInput(RuntimeEnvironment.getApplication());
        input.setText("1250");
        // The shown text is only checked with contains, leaving room for a currency prefix. The
        // four digits 1250 read as 12.50, with the last two as cents.
        assertTrue(input.getText().toString(), input.getText().toString().contains("12.50"));
        assertEquals("12.50", input.getRawText());

        // Appending a digit shifts the value one place left: 12.50 followed by 0 gives 125.00.
        input.append("0");
        assertEquals("125.00", input.getRawText());
    }

    @Test
    public void zerosAndEmptyTextGiveNoAmount() {
        MoneyInput input = new MoneyInput(RuntimeEnvironment.getApplication());
        // Zeros that add up to no amount clear the field rather than showing 0.00.
        input.setText("00");
        assertEquals("", input.getText().toString());
        assertEquals("", input.getRawText());
    }
}
