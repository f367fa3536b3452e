package com.ellenia.direto.utils;

import java.util.Locale;

/**
 * How a masked field (widgets.GenericMaskedInput) shows what is typed. format() rebuilds the
 * text from the typed characters; in a pattern '#' takes the next digit and any other character
 * is written as it is, but only when a digit follows it, so deleting never gets stuck on a
 * separator.
 */
public abstract class InputMask {

    public abstract String format(String text);

    static String digits(String text, int max) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length() && digits.length() < max; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    static String applyPattern(String digits, String pattern) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length() && next < digits.length(); i++) {
            char p = pattern.charAt(i);
            out.append(p == '#' ? digits.charAt(next++) : p);
        }
        return out.toString();
    }

    /** Brazilian phone with area code: (11) 3456-7890, or (11) 98765-4321 with 11 digits. */
    public static class Telephone extends InputMask {
        @Override
        public String format(String text) {
            String digits = digits(text, 11);
            return applyPattern(digits, digits.length() == 11 ? "(##) #####-####" : "(##) ####-####");
        }
    }

    /** Card number in groups: 4111 1111 1111 1111, or 3782 822463 10005 for American Express (34, 37). */
    public static class CardNumber extends InputMask {
        @Override
        public String format(String text) {
            String digits = digits(text, 16);
            if (digits.startsWith("34") || digits.startsWith("37")) {
                return applyPattern(digits(digits, 15), "#### ###### #####");
            }
            return applyPattern(digits, "#### #### #### ####");
        }
    }

    /** Name as printed on the card: capital letters and single spaces, no digits or signs. */
    public static class CardHolderName extends InputMask {
        @Override
        public String format(String text) {
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (Character.isLetter(c)) {
                    out.append(c);
                } else if (c == ' ' && out.length() > 0 && out.charAt(out.length() - 1) != ' ') {
                    out.append(c);
                }
            }
            return out.toString().toUpperCase(Locale.ROOT);
        }
    }

    /** Card expiry: MM/YY. */
    public static class MonthYear extends InputMask {
        @Override
        public String format(String text) {
            return applyPattern(digits(text, 4), "##/##");
        }
    }

    /** Card security code: up to 4 digits. */
    public static class Cvv extends InputMask {
        @Override
        public String format(String text) {
            return digits(text, 4);
        }
    }

    /** CPF (person's tax number): 123.456.789-09. */
    public static class Cpf extends InputMask {
        @Override
        public String format(String text) {
            return applyPattern(digits(text, 11), "###.###.###-##");
        }
    }

    /** CPF up to 11 digits, CNPJ (company's tax number, 12.345.678/0001-95) beyond. */
    public static class CpfOrCnpj extends InputMask {
        @Override
        public String format(String text) {
            String digits = digits(text, 14);
            return applyPattern(digits, digits.length() <= 11 ? "###.###.###-##" : "##.###.###/####-##");
        }
    }
}
