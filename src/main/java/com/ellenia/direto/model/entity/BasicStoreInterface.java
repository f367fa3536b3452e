package com.ellenia.direto.model.entity;

/**
 * What the store home needs of a store, whether a full Store or the BasicStore row read from the
 * store table.
 */
public interface BasicStoreInterface {

    long getId();

    /** The store's colour, "#RRGGBB". */
    String getColor();

    /** The store's encoded name, used in the server's paths. */
    String getEncoded();

    /** True when the store asks its customers to confirm their age. */
    Boolean getAgeRestricted();
}
