/*
 * Maps a payment method id to its drawable icon.
 */
package com.ellenia.direto.utils;

import com.ellenia.dreamPizzas.R;

public class PaymentMethodUtil {

    /**
     * Matching is exact and case-sensitive, so "Visa" or "visa_electron" fall to pay_default. Note
     * that "visa-electron" uses a hyphen and "greencard_refeicao" an underscore. A null id throws
     * NullPointerException, since a string switch calls hashCode.
     */
    public static int getPaymentIcon(String id) {
        switch (id) {
            case "rede":
                return R.drawable.pay_rede;
            case "visa":
                return R.drawable.pay_visa;
            case "mastercard":
                return R.drawable.pay_mastercard;
            case "elo":
                return R.drawable.pay_elo;
            case "amex":
                return R.drawable.pay_amex;
            case "maestro":
                return R.drawable.pay_maestro;
            case "diners":
                return R.drawable.pay_diners;
            case "ticket":
                return R.drawable.pay_ticket;
            case "sodexo":
                return R.drawable.pay_sodexo;
            case "greencard_refeicao":
                return R.drawable.pay_greencard_refeicao;
            case "visa-electron":
                return R.drawable.pay_visa_electron;

            case "alelo":
                return R.drawable.pay_alelo;
            case "discover":
                return R.drawable.pay_discover;
            case "hipercard":
                return R.drawable.pay_hipercard;

            case "vr":
                return R.drawable.pay_vr;
            case "banrisul":
                return R.drawable.pay_banrisul;


            case "money":
                return R.drawable.pay_money;

            // Any unlisted id, including "", gets the generic icon instead of failing.
            default:
                return R.drawable.pay_default;
        }
    }

}
