package com.ellenia.direto.utils;

import android.location.Location;

import com.ellenia.direto.model.PaymentOrder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * The rules the forms check before anything is sent: Brazilian documents (CPF, CNPJ with their
 * check digits), phone, zip code (CEP), e-mail (and a suggestion for a mistyped domain), name,
 * password, birthday (dd/MM/yyyy), card expiry (MM/YY), the change asked for a cash payment, and
 * which GPS fix to keep.
 */
public final class ValidationUtil {

    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /** Domains people mean when they mistype one (suggestEmail). */
    private static final String[] KNOWN_DOMAINS = {
            "gmail.com", "hotmail.com", "yahoo.com", "yahoo.com.br", "outlook.com", "live.com",
            "icloud.com", "uol.com.br", "bol.com.br", "terra.com.br", "ig.com.br", "globo.com"
    };

    private static final int MIN_PASSWORD_LENGTH = 6;

    /** A fix older than this is replaced by any newer one. */
    private static final long SIGNIFICANT_TIME_MS = 2 * 60 * 1000;

    /** A fix this precise (metres) is good enough to stop asking for more. */
    private static final float ACCURATE_METERS = 50f;

    private ValidationUtil() {
    }

    static String digits(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    private static boolean allSame(String digits) {
        for (int i = 1; i < digits.length(); i++) {
            if (digits.charAt(i) != digits.charAt(0)) {
                return false;
            }
        }
        return true;
    }

    /** Check digit over the first n digits with the weights given (mod 11: below 2 gives 0). */
    private static int checkDigit(String digits, int[] weights) {
        int sum = 0;
        for (int i = 0; i < weights.length; i++) {
            sum += (digits.charAt(i) - '0') * weights[i];
        }
        int rest = sum % 11;
        return rest < 2 ? 0 : 11 - rest;
    }

    /** A CPF, with or without its dots and hyphen: 11 digits, not all the same, both check digits right. */
    public static boolean isValidCpf(String cpf) {
        String d = digits(cpf);
        if (d.length() != 11 || allSame(d)) {
            return false;
        }
        int first = checkDigit(d, new int[]{10, 9, 8, 7, 6, 5, 4, 3, 2});
        int second = checkDigit(d, new int[]{11, 10, 9, 8, 7, 6, 5, 4, 3, 2});
        return first == d.charAt(9) - '0' && second == d.charAt(10) - '0';
    }

    /** A CNPJ, with or without its punctuation: 14 digits, not all the same, both check digits right. */
    public static boolean isValidCnpj(String cnpj) {
        String d = digits(cnpj);
        if (d.length() != 14 || allSame(d)) {
            return false;
        }
        int first = checkDigit(d, new int[]{5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2});
        int second = checkDigit(d, new int[]{6, 5, 4, 3, 2, 9, 8, 7, 6, 5, 4, 3, 2});
        return first == d.charAt(12) - '0' && second == d.charAt(13) - '0';
    }

    /** A person's (CPF) or a company's (CNPJ) document. */
    public static boolean isValidDocument(String document) {
        return isValidCpf(document) || isValidCnpj(document);
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * The address with its domain corrected when the domain is one typing slip (one or two
     * letters changed, missing, added or swapped) away from a known one, e.g. "ana@gmial.com"
     * gives "ana@gmail.com"; null when there is nothing to suggest.
     */
    public static String suggestEmail(String email) {
        if (email == null) {
            return null;
        }
        String trimmed = email.trim();
        int at = trimmed.lastIndexOf('@');
        if (at <= 0 || at == trimmed.length() - 1) {
            return null;
        }
        String domain = trimmed.substring(at + 1).toLowerCase(Locale.ROOT);
        String best = null;
        int bestDistance = 3;
        for (String known : KNOWN_DOMAINS) {
            if (known.equals(domain)) {
                return null;
            }
            int distance = distance(domain, known);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = known;
            }
        }
        return best == null ? null : trimmed.substring(0, at + 1) + best;
    }

    /** Edits (change, insert, delete, swap of two neighbours) that turn a into b. */
    private static int distance(String a, String b) {
        int[][] d = new int[a.length() + 1][b.length() + 1];
        for (int i = 0; i <= a.length(); i++) {
            d[i][0] = i;
        }
        for (int j = 0; j <= b.length(); j++) {
            d[0][j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i - 1][j] + 1, d[i][j - 1] + 1), d[i - 1][j - 1] + cost);
                if (i > 1 && j > 1 && a.charAt(i - 1) == b.charAt(j - 2) && a.charAt(i - 2) == b.charAt(j - 1)) {
                    d[i][j] = Math.min(d[i][j], d[i - 2][j - 2] + 1);
                }
            }
        }
        return d[a.length()][b.length()];
    }

    /** A Brazilian phone with area code: 10 digits (landline) or 11 (mobile). */
    public static boolean isValidTelephone(String telephone) {
        int length = digits(telephone).length();
        return length == 10 || length == 11;
    }

    public static boolean isValidPhone(String phone) {
        return isValidTelephone(phone);
    }

    /** A CEP: 8 digits, with or without the hyphen. */
    public static boolean isValidZipCode(String zipCode) {
        return zipCode != null && zipCode.trim().matches("\\d{5}-?\\d{3}");
    }

    /** A house number: something written (a number, or "s/n" where there is none). */
    public static boolean isValidNumber(String number) {
        return number != null && !number.trim().isEmpty();
    }

    /** A name: at least two letters. */
    public static boolean isValidName(String name) {
        if (name == null) {
            return false;
        }
        int letters = 0;
        for (int i = 0; i < name.length(); i++) {
            if (Character.isLetter(name.charAt(i))) {
                letters++;
            }
        }
        return letters >= 2;
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    public static boolean passwordsMatch(String password, String repeatPassword) {
        return password != null && password.equals(repeatPassword);
    }

    /** A real date written dd/MM/yyyy, after 1900 and not in the future. */
    public static boolean isValidBirthday(String birthday) {
        if (birthday == null || !birthday.trim().matches("\\d{2}/\\d{2}/\\d{4}")) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
        format.setLenient(false);
        try {
            Date date = format.parse(birthday.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.get(Calendar.YEAR) >= 1900 && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /** A card expiry MM/YY (or MMYY): a month 01 to 12, not before the current month. */
    public static boolean isValidExpiry(String expiry) {
        String d = digits(expiry);
        if (d.length() != 4) {
            return false;
        }
        int month = Integer.parseInt(d.substring(0, 2));
        int year = 2000 + Integer.parseInt(d.substring(2));
        if (month < 1 || month > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(Calendar.YEAR);
        return year > currentYear || (year == currentYear && month >= now.get(Calendar.MONTH) + 1);
    }

    /** A payment method was chosen. */
    public static boolean isValid(PaymentOrder paymentOrder) {
        return paymentOrder != null && paymentOrder.getOrderId() != null;
    }

    /** The cash handed to the courier is more than the order's total. */
    public static boolean isValidChange(Double total, Double change) {
        return total != null && change != null && change > total;
    }

    /**
     * Whether a new fix should replace the best one so far: always when there is none; a much
     * newer fix wins and a much older one loses; otherwise the more accurate, or a newer one no
     * less accurate.
     */
    public static boolean isBetterLocation(Location location, Location currentBest) {
        if (currentBest == null) {
            return true;
        }
        long timeDelta = location.getTime() - currentBest.getTime();
        if (timeDelta > SIGNIFICANT_TIME_MS) {
            return true;
        }
        if (timeDelta < -SIGNIFICANT_TIME_MS) {
            return false;
        }
        float accuracyDelta = location.getAccuracy() - currentBest.getAccuracy();
        return accuracyDelta < 0 || (timeDelta > 0 && accuracyDelta <= 0);
    }

    /** A fix precise enough (to ACCURATE_METERS) to stop looking for a better one. */
    public static boolean isAccurateLocation(Location location) {
        return location.hasAccuracy() && location.getAccuracy() <= ACCURATE_METERS;
    }
}
