package com.ellenia.direto.model.entity;

/**
 * The few columns of a store row that most screens need (StoreDao.loadBasicStores / findBasicById).
 * The store's address row is kept under the store's id, so addressId is the store id.
 */
public class BasicStore implements BasicStoreInterface {
    public long id;
    public String encoded;
    public String color;
    public Boolean ageRestricted;
    /** False when the store takes no delivery orders (delivery_status 0). */
    public Boolean hasDelivery;
    public long addressId;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public String getEncoded() {
        return encoded;
    }

    @Override
    public Boolean getAgeRestricted() {
        return ageRestricted;
    }
}
