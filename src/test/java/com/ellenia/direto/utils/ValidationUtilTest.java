/*
 * Calls the static ValidationUtil checks on hand-picked values: CPF and CNPJ numbers with and
 * without punctuation, e-mail addresses and typo suggestions, phone numbers, birth dates and
 * change amounts. Most failing cases change one thing from a passing one, so a failure points at
 * the rule that broke.
 */
package com.ellenia.direto.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks the sign-up, profile and invoice forms (jobs 7, 12, 13, 16) make before sending. */
@RunWith(RobolectricTestRunner.class)
public class ValidationUtilTest {

    @Test
    public void cpfNeedsBothCheckDigitsRight() {
        assertTrue(ValidationUtil.isValidCpf("529.982.247-25"));
        assertTrue(ValidationUtil.isValidCpf("52998224725"));
        // A wrong second check digit and a wrong first check digit must each fail on their own.
        assertFalse(ValidationUtil.isValidCpf("529.982.247-24"));
        assertFalse(ValidationUtil.isValidCpf("529.982.247-15"));
        // Both check digits of 111.111.111-11 work out as 1, so the arithmetic alone would accept
        // it. It has to be refused by a separate rule for repeated digits.
        assertFalse(ValidationUtil.isValidCpf("111.111.111-11"));
        // Ten digits is one too few.
        assertFalse(ValidationUtil.isValidCpf("5299822472"));
    }

    @Test
    public void cnpjNeedsBothCheckDigitsRightAndDocumentTakesEither() {
        assertTrue(ValidationUtil.isValidCnpj("11.222.333/0001-81"));
        assertFalse(ValidationUtil.isValidCnpj("11.222.333/0001-82"));
        // All zeros also pass the check-digit arithmetic (every sum is 0, so each digit is 0), so
        // this case needs its own refusal.
        assertFalse(ValidationUtil.isValidCnpj("00.000.000/0000-00"));
        assertTrue(ValidationUtil.isValidDocument("11222333000181"));
        assertTrue(ValidationUtil.isValidDocument("52998224725"));
        // Fourteen digits are judged as a CNPJ. Here the first check digit would be 2 (weighted
        // sum 262, and 262 mod 11 is 9), not 0.
        assertFalse(ValidationUtil.isValidDocument("52998224725000"));
    }

    @Test
    public void emailAndItsSuggestion() {
        // The surrounding spaces are accepted, so the check trims. A plus-tag and a multi-part
        // domain pass, while a domain without a dot or text without @ fails.
        assertTrue(ValidationUtil.isValidEmail(" ana.maria+pedidos@example.com.br "));
        assertFalse(ValidationUtil.isValidEmail("ana@example"));
        assertFalse(ValidationUtil.isValidEmail("ana example.com"));
        // A close misspelling of a common domain gives the corrected address. A correct or unknown
        // domain, or text without @, gives null.
        assertEquals("ana@gmail.com", ValidationUtil.suggestEmail("ana@gmial.com"));
        assertEquals("ana@hotmail.com", ValidationUtil.suggestEmail("ana@hotmail.co"));
        assertNull(ValidationUtil.suggestEmail("ana@gmail.com"));
        assertNull(ValidationUtil.suggestEmail("ana@empresa.com.br"));
        assertNull(ValidationUtil.suggestEmail("ana"));
    }

    @Test
    public void phoneBirthdayAndChange() {
        assertTrue(ValidationUtil.isValidTelephone("(11) 98765-4321"));
        assertTrue(ValidationUtil.isValidTelephone("1134567890"));
        // Eight digits with no area code fail.
        assertFalse(ValidationUtil.isValidTelephone("98765-4321"));
        // 29 February exists in 2000 but not in 2001, and a date in the future is refused.
        assertTrue(ValidationUtil.isValidBirthday("29/02/2000"));
        assertFalse(ValidationUtil.isValidBirthday("29/02/2001"));
        assertFalse(ValidationUtil.isValidBirthday("01/01/2999"));
        // True only when the second amount is larger than the first. Equal amounts or a null
        // second amount fail.
        assertTrue(ValidationUtil.isValidChange(40.0, 50.0));
        assertFalse(ValidationUtil.isValidChange(50.0, 50.0));
        assertFalse(ValidationUtil.isValidChange(50.0, null));
    }
}
