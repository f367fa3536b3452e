package com.ellenia.direto.base;

import android.arch.persistence.room.TypeConverter;

import com.ellenia.direto.model.entity.CustomPagesList;
import com.ellenia.direto.model.entity.ItemsList;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

/**
 * Column converters: a purchase's items and a store's custom pages are kept as JSON text. NULL
 * stays null both ways.
 */
public class DatabaseConverters {
    private final Gson gson = new Gson();

    /** Writes and reads a purchase's items (PurchaseHistoryDao_Impl binds with toJson). */
    public final TypeAdapter<ItemsList> itemsListAdapter = gson.getAdapter(ItemsList.class).nullSafe();

    @TypeConverter
    public String fromItemsList(ItemsList items) {
        return items == null ? null : itemsListAdapter.toJson(items);
    }

    @TypeConverter
    public ItemsList toItemsList(String json) {
        if (json == null) {
            return null;
        }
        try {
            return itemsListAdapter.fromJson(json);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("unreadable items: " + json, e);
        }
    }

    @TypeConverter
    public String fromCustomPages(CustomPagesList pages) {
        return pages == null ? null : gson.toJson(pages);
    }

    @TypeConverter
    public CustomPagesList toCustomPages(String json) {
        return json == null ? null : gson.fromJson(json, CustomPagesList.class);
    }
}
