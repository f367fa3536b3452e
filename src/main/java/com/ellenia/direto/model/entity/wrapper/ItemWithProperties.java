/*
 * Pairs one Item with its property list and flattens both into an ArrayMap through toMap. Missing
 * values get defaults: id 0, amount 1, empty strings, price 0.0 and an empty properties list.
 * total is the item's total times its amount.
 */
package com.ellenia.direto.model.entity.wrapper;

import android.support.v4.util.ArrayMap;

import com.ellenia.direto.model.entity.Item;

import java.util.ArrayList;
import java.util.List;

public final class ItemWithProperties {

    public Item item;
    public List<PropertyWithOptions> properties;

    public ItemWithProperties(Item item, List<PropertyWithOptions> properties) {
        this.item = item;
        this.properties = properties;
    }

    private ItemWithProperties() {
        this(null, null);
    }

    public final Object toMap() {

        final ArrayMap itemMap = new ArrayMap();

        final ArrayList propertiesList = new ArrayList();

        if (this.properties != null) {
            for (PropertyWithOptions propertyWithOptions : this.properties) {
                propertiesList.add(propertyWithOptions.toMap());
            }
        }

        // The cast to Number lets the conditional mix a Long id with the int default 0 without
        // unboxing.
        itemMap.put("id", this.item != null && this.item.id != null ? (Number) this.item.id : 0);

        itemMap.put("amount", this.item != null && this.item.amount != null ? this.item.amount : 1);

        itemMap.put("name", this.item != null && this.item.name != null ? this.item.name : "");

        itemMap.put("description", this.item != null && this.item.description != null ? this.item.description : "");

        itemMap.put("comments", this.item != null && this.item.comments != null ? this.item.comments : "");

        itemMap.put("numeric_price", this.item != null && this.item.numericPrice != null ? this.item.numericPrice : 0.0);

        itemMap.put("properties", propertiesList);


        // Worked example: total 12.5 with amount 3 gives 37.5; a null amount counts as 1, giving
        // 12.5; a null item or null total leaves 0.0.
        double total = 0.0;

        if (item != null && item.total != null) {
            int quantity = item.amount != null ? item.amount : 1;
            total = item.total * quantity;
        }

        itemMap.put("total", total);

        return itemMap;
    }

    /**
     * The byte argument is ignored; the result has null item and properties, so toMap on it
     * returns only the defaults.
     */
    public ItemWithProperties(byte marker) {
        this();
    }

}
