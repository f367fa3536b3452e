/*
 * Passes raw and half-formatted strings to the InputMask subclasses and to
 * TextHelper.formatDocument, and compares the text each shows. Each format call takes the whole
 * current text, so existing mask characters and stray letters are stripped before the mask is laid
 * again.
 */
package com.ellenia.direto.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the masked fields of sign-up, card entry (job 9) and invoice document show what is typed. */
@RunWith(RobolectricTestRunner.class)
public class InputMaskTest {

    @Test
    public void phoneSwitchesToTheMobileFormatAtElevenDigits() {
        InputMask phone = new InputMask.Telephone();
        assertEquals("(11) 3456-7890", phone.format("1134567890"));
        // The old punctuation is ignored. Ten digits take the landline 4+4 form, and these eleven
        // regroup as 5+4.
        assertEquals("(11) 98765-4321", phone.format("(11) 9876-54321"));
        assertEquals("(11) 9", phone.format("119"));
        // Partial input shows the mask only up to the last digit: two digits leave the bracket
        // open, and the third digit closes it.
        assertEquals("(11", phone.format("11"));
    }

    @Test
    public void cardFields() {
        // Digits past the sixteenth are dropped.
        assertEquals("4111 1111 1111 1111", new InputMask.CardNumber().format("41111111111111119999"));
        // This fifteen-digit number is grouped 4-6-5 instead of 4-4-4-4.
        assertEquals("3782 822463 10005", new InputMask.CardNumber().format("378282246310005"));
        assertEquals("12/2", new InputMask.MonthYear().format("122"));
        assertEquals("123", new InputMask.Cvv().format("1a2b3"));
        // Digits are removed, surrounding spaces are trimmed, the double space collapses to one
        // and letters are upper-cased.
        assertEquals("ANA MARIA", new InputMask.CardHolderName().format(" ana  maria1"));
    }

    @Test
    public void documentIsCpfUpToElevenDigitsThenCnpj() {
        InputMask document = new InputMask.CpfOrCnpj();
        assertEquals("529.982.247-25", document.format("52998224725"));
        assertEquals("11.222.333/0001-81", document.format("11222333000181"));
        assertEquals("11.222.333/0001-81", TextHelper.formatDocument("11.222.333/0001-81"));
        // Null gives an empty string rather than an exception.
        assertEquals("", TextHelper.formatDocument(null));
    }
}
