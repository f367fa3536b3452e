/*
 * Loads one Store, together with its embedded address, delivery fee, user address, settings,
 * voucher, loyalty program and brand, from a single flat row of a prepared Room query, and
 * publishes it as observable LiveData. compute() delegates to loadStore(). On its first run,
 * loadStore() registers an observer on the "store" table, so that later writes call invalidate()
 * and cause compute() to run again. Each run executes the same prepared statement held since
 * construction, looks up every column position by name, builds the nested objects from prefixed
 * column groups, and closes the cursor. The statement is released only when this instance is
 * finalized, so it stays usable for every recompute until then.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.Brand;
import com.ellenia.direto.model.entity.BrandSetting;
import com.ellenia.direto.model.entity.DeliveryFee;
import com.ellenia.direto.model.entity.LoyaltyProgram;
import com.ellenia.direto.model.entity.Store;
import com.ellenia.direto.model.entity.StoreSettings;
import com.ellenia.direto.model.entity.UserAddress;
import com.ellenia.direto.model.entity.Voucher;

import java.util.Set;

/**
 * ComputableLiveData calls compute() on a background executor when its LiveData becomes active or
 * after invalidate(), and publishes the returned value, including null, to the LiveData's
 * observers.
 */
class StoreDao_Impl$3 extends ComputableLiveData<Store> {
    /**
     * Kept in a strong field because addWeakObserver gives the tracker only a weak reference;
     * without this field the observer could be collected and table changes would stop triggering
     * recomputes. It stays null until the first compute, which makes it the once-only registration
     * flag as well.
     */
    private InvalidationTracker.Observer observer;
    /**
     * Owning DAO. It supplies the database (__db) that runs the query and owns the invalidation
     * tracker, and the __customPagesConverter used for the custom pages column.
     */
    final /* synthetic */ StoreDao_Impl this$0;
    /**
     * Prepared statement, with any arguments already bound. It is executed again on every compute
     * and is not released after each run, so repeated recomputes reuse the same object.
     */
    final /* synthetic */ RoomSQLiteQuery val$_statement;

    /**
     * Only stores the two references. No query runs and no observer is registered until
     * ComputableLiveData first calls compute().
     */
    StoreDao_Impl$3(StoreDao_Impl storeDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.this$0 = storeDao_Impl;
        this.val$_statement = roomSQLiteQuery;
    }

    /**
     * Entry point that ComputableLiveData calls for every (re)computation. It returns whatever
     * loadStore() builds, which is null when the query yields no rows.
     */
    @Override
    public final Store compute() {
        return loadStore();
    }

    /**
     * Runs the statement and maps the first result row into a Store object graph. Any exception
     * from the query, a column lookup or an entity constructor propagates to the caller, and the
     * finally block still closes the cursor first.
     */
    private Store loadStore() {
        // Registration happens once per instance. After the first run the field is non-null, so
        // every later recompute skips straight to the query.
        if (this.observer == null) {
            // Recompute whenever the "store" table changes
            this.observer = new InvalidationTracker.Observer("store") {
                @Override
                public void onInvalidated(Set<String> tables) {
                    invalidate();
                }
            };
            // The observer is registered before the query runs. Changes to "store" made after
            // registration, including ones that land while this read is in progress, therefore
            // mark the data invalid and lead to another compute.
            this.this$0.__db.getInvalidationTracker().addWeakObserver(this.observer);
        }
        // Each compute executes the same statement object and receives a fresh cursor. This method
        // owns that cursor and must close it.
        Cursor query = this.this$0.__db.query(this.val$_statement);
        // The try/finally closes the cursor on every path: a missing column, a thrown constructor,
        // an empty result or a normal return.
        try {
            Store store;
            // Columns are resolved by name, not by fixed position, once per compute.
            // getColumnIndexOrThrow throws IllegalArgumentException if any listed name is absent
            // from the result set, so the statement must select every column named below, even
            // ones whose values are all NULL.
            int columnIndexOrThrow = query.getColumnIndexOrThrow("id");
            int columnIndexOrThrow2 = query.getColumnIndexOrThrow("name");
            int columnIndexOrThrow3 = query.getColumnIndexOrThrow("description");
            int columnIndexOrThrow4 = query.getColumnIndexOrThrow("encoded_name");
            int columnIndexOrThrow5 = query.getColumnIndexOrThrow("lat");
            int columnIndexOrThrow6 = query.getColumnIndexOrThrow("lng");
            int columnIndexOrThrow7 = query.getColumnIndexOrThrow("minimum_order");
            int columnIndexOrThrow8 = query.getColumnIndexOrThrow("max_waiting_time");
            int columnIndexOrThrow9 = query.getColumnIndexOrThrow("min_waiting_time");
            int columnIndexOrThrow10 = query.getColumnIndexOrThrow("cover_photo");
            int columnIndexOrThrow11 = query.getColumnIndexOrThrow("logo_photo");
            int columnIndexOrThrow12 = query.getColumnIndexOrThrow("formatted_minimum_order");
            int columnIndexOrThrow13 = query.getColumnIndexOrThrow("is_open_now");
            int columnIndexOrThrow14 = query.getColumnIndexOrThrow("delivery_status");
            int columnIndexOrThrow15 = query.getColumnIndexOrThrow("can_order");
            int columnIndexOrThrow16 = query.getColumnIndexOrThrow("formatted_contact_telephone");
            int columnIndexOrThrow17 = query.getColumnIndexOrThrow("online_payment_available");
            int columnIndexOrThrow18 = query.getColumnIndexOrThrow("offline_payment_available");
            int columnIndexOrThrow19 = query.getColumnIndexOrThrow("save_card_available");
            int columnIndexOrThrow20 = query.getColumnIndexOrThrow("takeout_status");
            int columnIndexOrThrow21 = query.getColumnIndexOrThrow("hide_address");
            int columnIndexOrThrow22 = query.getColumnIndexOrThrow("takeout_time");
            int columnIndexOrThrow23 = query.getColumnIndexOrThrow("cheapest_delivery_fee");
            int columnIndexOrThrow24 = query.getColumnIndexOrThrow("reliable_cheapest_delivery_fee");
            int columnIndexOrThrow25 = query.getColumnIndexOrThrow("free_delivery_text");
            int columnIndexOrThrow26 = query.getColumnIndexOrThrow("custompages");
            int columnIndexOrThrow27 = query.getColumnIndexOrThrow("timestamp");
            // Columns prefixed "_address_" fill the embedded Address. Those prefixed
            // "_address__user_address_" and "_address__delivery_fee_" belong to the UserAddress
            // and DeliveryFee nested one level deeper inside it.
            int columnIndexOrThrow28 = query.getColumnIndexOrThrow("_address_uid");
            int columnIndexOrThrow29 = query.getColumnIndexOrThrow("_address_id");
            int columnIndexOrThrow30 = query.getColumnIndexOrThrow("_address_street");
            int columnIndexOrThrow31 = query.getColumnIndexOrThrow("_address_zipcode");
            int columnIndexOrThrow32 = query.getColumnIndexOrThrow("_address_zip_code");
            int columnIndexOrThrow33 = query.getColumnIndexOrThrow("_address_number");
            int columnIndexOrThrow34 = query.getColumnIndexOrThrow("_address_complement");
            int columnIndexOrThrow35 = query.getColumnIndexOrThrow("_address_city");
            int columnIndexOrThrow36 = query.getColumnIndexOrThrow("_address_state");
            int columnIndexOrThrow37 = query.getColumnIndexOrThrow("_address_neighborhood");
            int columnIndexOrThrow38 = query.getColumnIndexOrThrow("_address_lat");
            int columnIndexOrThrow39 = query.getColumnIndexOrThrow("_address_lng");
            int columnIndexOrThrow40 = query.getColumnIndexOrThrow("_address_geo_lat");
            int columnIndexOrThrow41 = query.getColumnIndexOrThrow("_address_geo_lng");
            int columnIndexOrThrow42 = query.getColumnIndexOrThrow("_address_is_takeout");
            int columnIndexOrThrow43 = query.getColumnIndexOrThrow("_address_simple_formatted_address");
            int columnIndexOrThrow44 = query.getColumnIndexOrThrow("_address_availability_area");
            int columnIndexOrThrow45 = query.getColumnIndexOrThrow("_address__selected_at_store");
            int columnIndexOrThrow46 = query.getColumnIndexOrThrow("_address_timestamp");
            int columnIndexOrThrow47 = query.getColumnIndexOrThrow("_address__user_address_uid");
            int columnIndexOrThrow48 = query.getColumnIndexOrThrow("_address__user_address_id");
            int columnIndexOrThrow49 = query.getColumnIndexOrThrow("_address__user_address_users_id");
            int columnIndexOrThrow50 = query.getColumnIndexOrThrow("_address__user_address_stores_id");
            int columnIndexOrThrow51 = query.getColumnIndexOrThrow("_address__user_address_addresses_id");
            int columnIndexOrThrow52 = query.getColumnIndexOrThrow("_address__user_address_description");
            int columnIndexOrThrow53 = query.getColumnIndexOrThrow("_address__delivery_fee_id");
            int columnIndexOrThrow54 = query.getColumnIndexOrThrow("_address__delivery_fee_price");
            int columnIndexOrThrow55 = query.getColumnIndexOrThrow("_address__delivery_fee_price_percent");
            int columnIndexOrThrow56 = query.getColumnIndexOrThrow("_address__delivery_fee_price_type");
            int columnIndexOrThrow57 = query.getColumnIndexOrThrow("_address__delivery_fee_min_price");
            int columnIndexOrThrow58 = query.getColumnIndexOrThrow("_address__delivery_fee_max_price");
            int columnIndexOrThrow59 = query.getColumnIndexOrThrow("_address__delivery_fee_min_radius");
            int columnIndexOrThrow60 = query.getColumnIndexOrThrow("_address__delivery_fee_max_radius");
            int columnIndexOrThrow61 = query.getColumnIndexOrThrow("_address__delivery_fee_name");
            int columnIndexOrThrow62 = query.getColumnIndexOrThrow("_address__delivery_fee_polygon");
            int columnIndexOrThrow63 = query.getColumnIndexOrThrow("_address__delivery_fee_store_id");
            int columnIndexOrThrow64 = query.getColumnIndexOrThrow("_address__delivery_fee_store_lat");
            int columnIndexOrThrow65 = query.getColumnIndexOrThrow("_address__delivery_fee_store_lng");
            int columnIndexOrThrow66 = query.getColumnIndexOrThrow("_address__delivery_fee_formatted_price");
            int columnIndexOrThrow67 = query.getColumnIndexOrThrow("_address__delivery_fee_type");
            int columnIndexOrThrow68 = query.getColumnIndexOrThrow("_address__delivery_fee_center_lat");
            int columnIndexOrThrow69 = query.getColumnIndexOrThrow("_address__delivery_fee_center_lng");
            int columnIndexOrThrow70 = query.getColumnIndexOrThrow("_address__delivery_fee_radius");
            int columnIndexOrThrow71 = query.getColumnIndexOrThrow("_address__delivery_fee_dynamic_price_value");
            int columnIndexOrThrow72 = query.getColumnIndexOrThrow("_address__delivery_fee_dynamic_price_start");
            int columnIndexOrThrow73 = query.getColumnIndexOrThrow("_address__delivery_fee_dynamic_price_end");
            // The "_settings_" columns, indexes 74 through 87, fill StoreSettings.
            int columnIndexOrThrow74 = query.getColumnIndexOrThrow("_settings_uid");
            int columnIndexOrThrow75 = query.getColumnIndexOrThrow("_settings_currency");
            int columnIndexOrThrow76 = query.getColumnIndexOrThrow("_settings_primary_color");
            int columnIndexOrThrow77 = query.getColumnIndexOrThrow("_settings_secondary_color");
            int columnIndexOrThrow78 = query.getColumnIndexOrThrow("_settings_font_color");
            int columnIndexOrThrow79 = query.getColumnIndexOrThrow("_settings_background_color");
            int columnIndexOrThrow80 = query.getColumnIndexOrThrow("_settings_accept_scheduled_orders");
            int columnIndexOrThrow81 = query.getColumnIndexOrThrow("_settings_show_user_document_invoice");
            int columnIndexOrThrow82 = query.getColumnIndexOrThrow("_settings_only_scheduled_orders");
            int columnIndexOrThrow83 = query.getColumnIndexOrThrow("_settings_google_pay_enabled");
            int columnIndexOrThrow84 = query.getColumnIndexOrThrow("_settings_google_pay_merchant_id");
            int columnIndexOrThrow85 = query.getColumnIndexOrThrow("_settings_free_delivery_minimum_order");
            int columnIndexOrThrow86 = query.getColumnIndexOrThrow("_settings_show_underage_notification");
            int columnIndexOrThrow87 = query.getColumnIndexOrThrow("_settings_discount_for_cash_payment");
            // The "_mgm_" columns, indexes 88 through 99, fill the Voucher attached to the store.
            int columnIndexOrThrow88 = query.getColumnIndexOrThrow("_mgm_uid");
            int columnIndexOrThrow89 = query.getColumnIndexOrThrow("_mgm_id");
            int columnIndexOrThrow90 = query.getColumnIndexOrThrow("_mgm_code");
            int columnIndexOrThrow91 = query.getColumnIndexOrThrow("_mgm_description");
            int columnIndexOrThrow92 = query.getColumnIndexOrThrow("_mgm_value");
            int columnIndexOrThrow93 = query.getColumnIndexOrThrow("_mgm_value_text");
            int columnIndexOrThrow94 = query.getColumnIndexOrThrow("_mgm_is_fixed");
            int columnIndexOrThrow95 = query.getColumnIndexOrThrow("_mgm_is_percent");
            int columnIndexOrThrow96 = query.getColumnIndexOrThrow("_mgm_is_custom");
            int columnIndexOrThrow97 = query.getColumnIndexOrThrow("_mgm_type");
            int columnIndexOrThrow98 = query.getColumnIndexOrThrow("_mgm_min_order");
            int columnIndexOrThrow99 = query.getColumnIndexOrThrow("_mgm_applied");
            // The "_loyalty_" columns, indexes 100 through 105, fill the LoyaltyProgram.
            int columnIndexOrThrow100 = query.getColumnIndexOrThrow("_loyalty_benefit_type");
            int columnIndexOrThrow101 = query.getColumnIndexOrThrow("_loyalty_base_count_type");
            int columnIndexOrThrow102 = query.getColumnIndexOrThrow("_loyalty_benefit_value");
            int columnIndexOrThrow103 = query.getColumnIndexOrThrow("_loyalty_value_base_count");
            int columnIndexOrThrow104 = query.getColumnIndexOrThrow("_loyalty_description");
            int columnIndexOrThrow105 = query.getColumnIndexOrThrow("_loyalty_status");
            // The "_brand_" columns fill Brand; the "_brand__brand_setting_" columns, indexes 112
            // through 115, fill the BrandSetting nested inside it.
            int columnIndexOrThrow106 = query.getColumnIndexOrThrow("_brand_id");
            int columnIndexOrThrow107 = query.getColumnIndexOrThrow("_brand_name");
            int columnIndexOrThrow108 = query.getColumnIndexOrThrow("_brand_encoded_name");
            int columnIndexOrThrow109 = query.getColumnIndexOrThrow("_brand_cover_photo");
            int columnIndexOrThrow110 = query.getColumnIndexOrThrow("_brand_logo_photo");
            int columnIndexOrThrow111 = query.getColumnIndexOrThrow("_brand_show_store_chooser_by_location");
            int columnIndexOrThrow112 = query.getColumnIndexOrThrow("_brand__brand_setting_id");
            int columnIndexOrThrow113 = query.getColumnIndexOrThrow("_brand__brand_setting_brands_id");
            int columnIndexOrThrow114 = query.getColumnIndexOrThrow("_brand__brand_setting_primary_color");
            int columnIndexOrThrow115 = query.getColumnIndexOrThrow("_brand__brand_setting_should_show_address_first");
            // Only the first row is read. An empty result leaves store null, which becomes the
            // published value, and any rows after the first are ignored.
            if (query.moveToFirst()) {
                Address address;
                StoreSettings storeSettings;
                Voucher voucher;
                LoyaltyProgram loyaltyProgram;
                Brand brand;
                // Address stays null only when every one of its columns is NULL, including the
                // nested user-address and delivery-fee columns (indexes 28 through 73). A single
                // non-null nested value is enough to create an Address. For example, if only
                // _address__delivery_fee_price holds 5.0, the Address's own fields are all null
                // and it carries a DeliveryFee whose price is 5.0.
                if (query.isNull(columnIndexOrThrow28) && query.isNull(columnIndexOrThrow29) && query.isNull(columnIndexOrThrow30) && query.isNull(columnIndexOrThrow31) && query.isNull(columnIndexOrThrow32) && query.isNull(columnIndexOrThrow33) && query.isNull(columnIndexOrThrow34) && query.isNull(columnIndexOrThrow35) && query.isNull(columnIndexOrThrow36) && query.isNull(columnIndexOrThrow37) && query.isNull(columnIndexOrThrow38) && query.isNull(columnIndexOrThrow39) && query.isNull(columnIndexOrThrow40) && query.isNull(columnIndexOrThrow41) && query.isNull(columnIndexOrThrow42) && query.isNull(columnIndexOrThrow43) && query.isNull(columnIndexOrThrow44) && query.isNull(columnIndexOrThrow45) && query.isNull(columnIndexOrThrow46) && query.isNull(columnIndexOrThrow47) && query.isNull(columnIndexOrThrow48) && query.isNull(columnIndexOrThrow49) && query.isNull(columnIndexOrThrow50) && query.isNull(columnIndexOrThrow51) && query.isNull(columnIndexOrThrow52) && query.isNull(columnIndexOrThrow53) && query.isNull(columnIndexOrThrow54) && query.isNull(columnIndexOrThrow55) && query.isNull(columnIndexOrThrow56) && query.isNull(columnIndexOrThrow57) && query.isNull(columnIndexOrThrow58) && query.isNull(columnIndexOrThrow59) && query.isNull(columnIndexOrThrow60) && query.isNull(columnIndexOrThrow61) && query.isNull(columnIndexOrThrow62) && query.isNull(columnIndexOrThrow63) && query.isNull(columnIndexOrThrow64) && query.isNull(columnIndexOrThrow65) && query.isNull(columnIndexOrThrow66) && query.isNull(columnIndexOrThrow67) && query.isNull(columnIndexOrThrow68) && query.isNull(columnIndexOrThrow69) && query.isNull(columnIndexOrThrow70) && query.isNull(columnIndexOrThrow71) && query.isNull(columnIndexOrThrow72) && query.isNull(columnIndexOrThrow73)) {
                    address = null;
                } else {
                    UserAddress userAddress;
                    // Same all-NULL rule for UserAddress, applied only to its six columns. An
                    // Address built from its own or delivery-fee columns can therefore still have
                    // a null userAddress.
                    if (query.isNull(columnIndexOrThrow47) && query.isNull(columnIndexOrThrow48) && query.isNull(columnIndexOrThrow49) && query.isNull(columnIndexOrThrow50) && query.isNull(columnIndexOrThrow51) && query.isNull(columnIndexOrThrow52)) {
                        userAddress = null;
                    } else {
                        // Each numeric column is checked with isNull first, so SQL NULL becomes a
                        // Java null instead of a value read through getLong and boxed.
                        Long userAddressUid = query.isNull(columnIndexOrThrow47) ? null : Long.valueOf(query.getLong(columnIndexOrThrow47));
                        Long userAddressId = query.isNull(columnIndexOrThrow48) ? null : Long.valueOf(query.getLong(columnIndexOrThrow48));
                        Long usersId = query.isNull(columnIndexOrThrow49) ? null : Long.valueOf(query.getLong(columnIndexOrThrow49));
                        Long storesId = query.isNull(columnIndexOrThrow50) ? null : Long.valueOf(query.getLong(columnIndexOrThrow50));
                        Long addressesId = query.isNull(columnIndexOrThrow51) ? null : Long.valueOf(query.getLong(columnIndexOrThrow51));
                        // Text columns skip the isNull guard used for numbers; whatever getString
                        // returns for the column is stored as it is.
                        String string = query.getString(columnIndexOrThrow52);
                        // UserAddress receives all six values through its constructor, in column
                        // order 47 through 52, rather than through field assignment.
                        userAddress = new UserAddress(userAddressUid, userAddressId, usersId, storesId, addressesId, string);
                    }
                    DeliveryFee deliveryFee;
                    // DeliveryFee is null only if all 21 of its columns (53 through 73) are NULL.
                    // Because this range is part of the Address check above, reaching this line
                    // with a null fee means the Address was created from its own or user-address
                    // columns.
                    if (query.isNull(columnIndexOrThrow53) && query.isNull(columnIndexOrThrow54) && query.isNull(columnIndexOrThrow55) && query.isNull(columnIndexOrThrow56) && query.isNull(columnIndexOrThrow57) && query.isNull(columnIndexOrThrow58) && query.isNull(columnIndexOrThrow59) && query.isNull(columnIndexOrThrow60) && query.isNull(columnIndexOrThrow61) && query.isNull(columnIndexOrThrow62) && query.isNull(columnIndexOrThrow63) && query.isNull(columnIndexOrThrow64) && query.isNull(columnIndexOrThrow65) && query.isNull(columnIndexOrThrow66) && query.isNull(columnIndexOrThrow67) && query.isNull(columnIndexOrThrow68) && query.isNull(columnIndexOrThrow69) && query.isNull(columnIndexOrThrow70) && query.isNull(columnIndexOrThrow71) && query.isNull(columnIndexOrThrow72) && query.isNull(columnIndexOrThrow73)) {
                        deliveryFee = null;
                    } else {
                        // Created through a byte-argument constructor and then filled field by
                        // field. Fields not assigned here keep whatever that constructor sets.
                        deliveryFee = new DeliveryFee((byte) 0);
                        deliveryFee.id = query.isNull(columnIndexOrThrow53) ? null : Long.valueOf(query.getLong(columnIndexOrThrow53));
                        deliveryFee.price = query.isNull(columnIndexOrThrow54) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow54));
                        deliveryFee.pricePercent = query.isNull(columnIndexOrThrow55) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow55));
                        deliveryFee.priceType = query.getString(columnIndexOrThrow56);
                        deliveryFee.minPrice = query.isNull(columnIndexOrThrow57) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow57));
                        deliveryFee.maxPrice = query.isNull(columnIndexOrThrow58) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow58));
                        // The minimum and maximum radius are read as Integer, while the single
                        // radius column (70) below is read as a Double. The types must match the
                        // DeliveryFee fields they are stored in.
                        deliveryFee.minRadius = query.isNull(columnIndexOrThrow59) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow59));
                        deliveryFee.maxRadius = query.isNull(columnIndexOrThrow60) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow60));
                        deliveryFee.name = query.getString(columnIndexOrThrow61);
                        deliveryFee.polygon = query.getString(columnIndexOrThrow62);
                        deliveryFee.storeId = query.isNull(columnIndexOrThrow63) ? null : Long.valueOf(query.getLong(columnIndexOrThrow63));
                        deliveryFee.storeLat = query.isNull(columnIndexOrThrow64) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow64));
                        deliveryFee.storeLng = query.isNull(columnIndexOrThrow65) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow65));
                        deliveryFee.formattedPrice = query.getString(columnIndexOrThrow66);
                        deliveryFee.type = query.getString(columnIndexOrThrow67);
                        deliveryFee.centerLat = query.isNull(columnIndexOrThrow68) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow68));
                        deliveryFee.centerLng = query.isNull(columnIndexOrThrow69) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow69));
                        deliveryFee.radius = query.isNull(columnIndexOrThrow70) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow70));
                        deliveryFee.dynamicPriceValue = query.isNull(columnIndexOrThrow71) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow71));
                        deliveryFee.dynamicPriceStart = query.getString(columnIndexOrThrow72);
                        deliveryFee.dynamicPriceEnd = query.getString(columnIndexOrThrow73);
                    }
                    // Address's own fields are filled after its two children are built, so both
                    // can be attached at the end. Either child may be null under the rules above.
                    address = new Address();
                    address.uid = query.isNull(columnIndexOrThrow28) ? null : Long.valueOf(query.getLong(columnIndexOrThrow28));
                    address.id = query.isNull(columnIndexOrThrow29) ? null : Long.valueOf(query.getLong(columnIndexOrThrow29));
                    address.street = query.getString(columnIndexOrThrow30);
                    address.zipcode = query.getString(columnIndexOrThrow31);
                    address.zipCode = query.getString(columnIndexOrThrow32);
                    address.number = query.getString(columnIndexOrThrow33);
                    address.complement = query.getString(columnIndexOrThrow34);
                    address.city = query.getString(columnIndexOrThrow35);
                    address.state = query.getString(columnIndexOrThrow36);
                    address.neighborhood = query.getString(columnIndexOrThrow37);
                    // The four address coordinate columns are read and stored as strings, unlike
                    // the double coordinates of the delivery fee and the store.
                    address.lat = query.getString(columnIndexOrThrow38);
                    address.lng = query.getString(columnIndexOrThrow39);
                    address.geoLat = query.getString(columnIndexOrThrow40);
                    address.geoLng = query.getString(columnIndexOrThrow41);
                    // isTakeout is kept as a nullable Integer, while availabilityArea just below
                    // is turned into a Boolean.
                    address.isTakeout = query.isNull(columnIndexOrThrow42) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow42));
                    address.simpleFormattedAddress = query.getString(columnIndexOrThrow43);
                    // Integer-to-Boolean pattern used throughout: NULL stays null, 0 becomes FALSE
                    // and any other value becomes TRUE. For example, a stored 1 or 2 both give
                    // TRUE.
                    Integer availabilityArea = query.isNull(columnIndexOrThrow44) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow44));
                    address.availabilityArea = availabilityArea == null ? null : Boolean.valueOf(availabilityArea.intValue() != 0);
                    // selectedAtStore is read as a primitive long with no isNull check, unlike the
                    // other numeric address columns, because the field it fills is not a boxed
                    // type.
                    address.selectedAtStore = query.getLong(columnIndexOrThrow45);
                    address.timestamp = query.isNull(columnIndexOrThrow46) ? null : Long.valueOf(query.getLong(columnIndexOrThrow46));
                    address.userAddress = userAddress;
                    address.deliveryFee = deliveryFee;
                }
                // StoreSettings is null when all fourteen "_settings_" columns are NULL. This
                // check is independent of the Address, so a store can have settings without an
                // address, or the reverse.
                if (query.isNull(columnIndexOrThrow74) && query.isNull(columnIndexOrThrow75) && query.isNull(columnIndexOrThrow76) && query.isNull(columnIndexOrThrow77) && query.isNull(columnIndexOrThrow78) && query.isNull(columnIndexOrThrow79) && query.isNull(columnIndexOrThrow80) && query.isNull(columnIndexOrThrow81) && query.isNull(columnIndexOrThrow82) && query.isNull(columnIndexOrThrow83) && query.isNull(columnIndexOrThrow84) && query.isNull(columnIndexOrThrow85) && query.isNull(columnIndexOrThrow86) && query.isNull(columnIndexOrThrow87)) {
                    storeSettings = null;
                } else {
                    // Built with the byte-argument constructor and then filled field by field,
                    // like DeliveryFee.
                    storeSettings = new StoreSettings((byte) 0);
                    storeSettings.uid = query.isNull(columnIndexOrThrow74) ? null : Long.valueOf(query.getLong(columnIndexOrThrow74));
                    storeSettings.currency = query.getString(columnIndexOrThrow75);
                    storeSettings.primaryColor = query.getString(columnIndexOrThrow76);
                    storeSettings.secondaryColor = query.getString(columnIndexOrThrow77);
                    storeSettings.fontColor = query.getString(columnIndexOrThrow78);
                    storeSettings.backgroundColor = query.getString(columnIndexOrThrow79);
                    // acceptScheduledOrdersInt and onlyScheduledOrders stay raw nullable Integers.
                    // showUserDocumentInvoice, googlePayEnabled and showUnderageNotification go
                    // through the nonzero-to-Boolean rule.
                    storeSettings.acceptScheduledOrdersInt = query.isNull(columnIndexOrThrow80) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow80));
                    Integer showUserDocumentInvoice = query.isNull(columnIndexOrThrow81) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow81));
                    storeSettings.showUserDocumentInvoice = showUserDocumentInvoice == null ? null : Boolean.valueOf(showUserDocumentInvoice.intValue() != 0);
                    storeSettings.onlyScheduledOrders = query.isNull(columnIndexOrThrow82) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow82));
                    Integer googlePayEnabled = query.isNull(columnIndexOrThrow83) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow83));
                    storeSettings.googlePayEnabled = googlePayEnabled == null ? null : Boolean.valueOf(googlePayEnabled.intValue() != 0);
                    storeSettings.googlePayMerchantId = query.getString(columnIndexOrThrow84);
                    // Both money values in the settings, the free-delivery minimum order and the
                    // cash payment discount, keep NULL as null instead of becoming 0.0.
                    storeSettings.freeDeliveryMinimumOrder = query.isNull(columnIndexOrThrow85) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow85));
                    Integer showUnderageNotification = query.isNull(columnIndexOrThrow86) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow86));
                    storeSettings.showUnderageNotification = showUnderageNotification == null ? null : Boolean.valueOf(showUnderageNotification.intValue() != 0);
                    storeSettings.discountForCashPayment = query.isNull(columnIndexOrThrow87) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow87));
                }
                // Voucher is null only when all twelve "_mgm_" columns are NULL. A row with just a
                // voucher code still produces a Voucher, with null value, type and flags.
                if (query.isNull(columnIndexOrThrow88) && query.isNull(columnIndexOrThrow89) && query.isNull(columnIndexOrThrow90) && query.isNull(columnIndexOrThrow91) && query.isNull(columnIndexOrThrow92) && query.isNull(columnIndexOrThrow93) && query.isNull(columnIndexOrThrow94) && query.isNull(columnIndexOrThrow95) && query.isNull(columnIndexOrThrow96) && query.isNull(columnIndexOrThrow97) && query.isNull(columnIndexOrThrow98) && query.isNull(columnIndexOrThrow99)) {
                    voucher = null;
                } else {
                    // isFixed, isPercent, isCustom and applied each use the nonzero-to-Boolean
                    // rule. A stored 0 for isPercent gives FALSE, and NULL gives null.
                    voucher = new Voucher((byte) 0);
                    voucher.uid = query.isNull(columnIndexOrThrow88) ? null : Long.valueOf(query.getLong(columnIndexOrThrow88));
                    voucher.id = query.isNull(columnIndexOrThrow89) ? null : Long.valueOf(query.getLong(columnIndexOrThrow89));
                    voucher.code = query.getString(columnIndexOrThrow90);
                    voucher.description = query.getString(columnIndexOrThrow91);
                    voucher.value = query.isNull(columnIndexOrThrow92) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow92));
                    voucher.valueText = query.getString(columnIndexOrThrow93);
                    Integer isFixed = query.isNull(columnIndexOrThrow94) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow94));
                    voucher.isFixed = isFixed == null ? null : Boolean.valueOf(isFixed.intValue() != 0);
                    Integer isPercent = query.isNull(columnIndexOrThrow95) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow95));
                    voucher.isPercent = isPercent == null ? null : Boolean.valueOf(isPercent.intValue() != 0);
                    Integer isCustom = query.isNull(columnIndexOrThrow96) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow96));
                    voucher.isCustom = isCustom == null ? null : Boolean.valueOf(isCustom.intValue() != 0);
                    voucher.type = query.getString(columnIndexOrThrow97);
                    voucher.minOrder = query.isNull(columnIndexOrThrow98) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow98));
                    Integer applied = query.isNull(columnIndexOrThrow99) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow99));
                    voucher.applied = applied == null ? null : Boolean.valueOf(applied.intValue() != 0);
                }
                // LoyaltyProgram is null when its six columns are all NULL. Otherwise it is built
                // in one constructor call.
                if (query.isNull(columnIndexOrThrow100) && query.isNull(columnIndexOrThrow101) && query.isNull(columnIndexOrThrow102) && query.isNull(columnIndexOrThrow103) && query.isNull(columnIndexOrThrow104) && query.isNull(columnIndexOrThrow105)) {
                    loyaltyProgram = null;
                } else {
                    // Arguments follow column order 100 through 105. Only the value base count
                    // (103) is numeric and null-guarded; the benefit value (102) is read as text.
                    loyaltyProgram = new LoyaltyProgram(query.getString(columnIndexOrThrow100), query.getString(columnIndexOrThrow101), query.getString(columnIndexOrThrow102), query.isNull(columnIndexOrThrow103) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow103)), query.getString(columnIndexOrThrow104), query.getString(columnIndexOrThrow105));
                }
                // Brand's all-NULL check includes the four brand-setting columns. Setting values
                // alone therefore create a Brand whose own id, name and photos are null.
                if (query.isNull(columnIndexOrThrow106) && query.isNull(columnIndexOrThrow107) && query.isNull(columnIndexOrThrow108) && query.isNull(columnIndexOrThrow109) && query.isNull(columnIndexOrThrow110) && query.isNull(columnIndexOrThrow111) && query.isNull(columnIndexOrThrow112) && query.isNull(columnIndexOrThrow113) && query.isNull(columnIndexOrThrow114) && query.isNull(columnIndexOrThrow115)) {
                    brand = null;
                } else {
                    BrandSetting brandSetting;
                    // BrandSetting is null when its four columns are NULL, even though the Brand
                    // itself exists.
                    if (query.isNull(columnIndexOrThrow112) && query.isNull(columnIndexOrThrow113) && query.isNull(columnIndexOrThrow114) && query.isNull(columnIndexOrThrow115)) {
                        brandSetting = null;
                    } else {
                        brandSetting = new BrandSetting((byte) 0);
                        brandSetting.id = query.isNull(columnIndexOrThrow112) ? null : Long.valueOf(query.getLong(columnIndexOrThrow112));
                        brandSetting.brandsId = query.isNull(columnIndexOrThrow113) ? null : Long.valueOf(query.getLong(columnIndexOrThrow113));
                        brandSetting.primaryColor = query.getString(columnIndexOrThrow114);
                        Integer shouldShowAddressFirst = query.isNull(columnIndexOrThrow115) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow115));
                        brandSetting.shouldShowAddressFirst = shouldShowAddressFirst == null ? null : Boolean.valueOf(shouldShowAddressFirst.intValue() != 0);
                    }
                    // The Brand is filled after its BrandSetting so the setting, possibly null,
                    // can be attached last.
                    brand = new Brand((byte) 0);
                    brand.id = query.isNull(columnIndexOrThrow106) ? null : Long.valueOf(query.getLong(columnIndexOrThrow106));
                    brand.name = query.getString(columnIndexOrThrow107);
                    brand.encodedName = query.getString(columnIndexOrThrow108);
                    brand.coverPhoto = query.getString(columnIndexOrThrow109);
                    brand.logoPhoto = query.getString(columnIndexOrThrow110);
                    Integer showStoreChooserByLocation = query.isNull(columnIndexOrThrow111) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow111));
                    // A stored 1 for show_store_chooser_by_location gives TRUE, 0 gives FALSE, and
                    // NULL leaves it null.
                    brand.showStoreChooserByLocation = showStoreChooserByLocation == null ? null : Boolean.valueOf(showStoreChooserByLocation.intValue() != 0);
                    brand.brandSetting = brandSetting;
                }
                // The Store is built last so every nested object assembled above can be attached
                // to it.
                store = new Store((byte) 0);
                // id, lat and lng are read as primitives with no isNull check. Every other numeric
                // store column keeps NULL as null.
                store.id = query.getLong(columnIndexOrThrow);
                store.name = query.getString(columnIndexOrThrow2);
                store.description = query.getString(columnIndexOrThrow3);
                store.encodedName = query.getString(columnIndexOrThrow4);
                store.lat = query.getDouble(columnIndexOrThrow5);
                store.lng = query.getDouble(columnIndexOrThrow6);
                // A NULL minimum order is kept as null, distinct from a stored 0.0. A stored 15.5
                // becomes Double 15.5.
                store.minimumOrder = query.isNull(columnIndexOrThrow7) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow7));
                store.maxWaitingTime = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                store.minWaitingTime = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                store.coverPhoto = query.getString(columnIndexOrThrow10);
                store.logoPhoto = query.getString(columnIndexOrThrow11);
                store.formattedMinimumOrder = query.getString(columnIndexOrThrow12);
                // is_open_now follows the nonzero rule: 1 gives TRUE, 0 gives FALSE, NULL gives
                // null.
                Integer isOpenNow = query.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow13));
                store.isOpenNow = isOpenNow == null ? null : Boolean.valueOf(isOpenNow.intValue() != 0);
                // deliveryStatus, canOrder and takeoutStatus stay Integers rather than Booleans,
                // so values other than 0 and 1 reach the Store unchanged.
                store.deliveryStatus = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                store.canOrder = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                store.formattedContactTelephone = query.getString(columnIndexOrThrow16);
                Integer onlinePaymentAvailable = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                store.onlinePaymentAvailable = onlinePaymentAvailable == null ? null : Boolean.valueOf(onlinePaymentAvailable.intValue() != 0);
                Integer offlinePaymentAvailable = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                store.offlinePaymentAvailable = offlinePaymentAvailable == null ? null : Boolean.valueOf(offlinePaymentAvailable.intValue() != 0);
                Integer saveCardAvailable = query.isNull(columnIndexOrThrow19) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow19));
                store.saveCardAvailable = saveCardAvailable == null ? null : Boolean.valueOf(saveCardAvailable.intValue() != 0);
                store.takeoutStatus = query.isNull(columnIndexOrThrow20) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow20));
                Integer hideAddress = query.isNull(columnIndexOrThrow21) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow21));
                store.hideAddress = hideAddress == null ? null : Boolean.valueOf(hideAddress.intValue() != 0);
                store.takeoutTime = query.isNull(columnIndexOrThrow22) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow22));
                // The cheapest delivery fee is a nullable Double, while
                // reliable_cheapest_delivery_fee next to it is a flag that goes through the
                // nonzero-to-Boolean rule.
                store.cheapestDeliveryFee = query.isNull(columnIndexOrThrow23) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow23));
                Integer reliableCheapestDeliveryFee = query.isNull(columnIndexOrThrow24) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow24));
                store.reliableCheapestDeliveryFee = reliableCheapestDeliveryFee == null ? null : Boolean.valueOf(reliableCheapestDeliveryFee.intValue() != 0);
                store.freeDeliveryText = query.getString(columnIndexOrThrow25);
                // The custom pages column holds text that the DAO's shared converter turns into
                // the Store's customPages value. Whatever the converter returns for the text,
                // including for NULL, is stored directly.
                store.customPages = this.this$0.__customPagesConverter.toCustomPages(query.getString(columnIndexOrThrow26));
                store.timestamp = query.isNull(columnIndexOrThrow27) ? null : Long.valueOf(query.getLong(columnIndexOrThrow27));
                // Each nested object is attached as built above. Each one may be null
                // independently under its own all-NULL rule.
                store.address = address;
                store.settings = storeSettings;
                store.voucher = voucher;
                store.loyaltyProgram = loyaltyProgram;
                store.brand = brand;
            } else {
                // With no row, the method returns null rather than throwing, so observers receive
                // null for a missing store.
                store = null;
            }
            // The returned Store becomes the LiveData's new value. The same instance is not reused
            // across recomputes, because each run builds a new graph.
            return store;
        } finally {
            // Closing releases only the cursor. The statement stays available for the next compute
            // triggered by invalidate().
            query.close();
        }
    }

    /**
     * Runs only when the garbage collector reclaims this instance. Releasing the statement here,
     * rather than after each query, keeps it usable for every recompute while the object is alive.
     */
    @Override
    protected void finalize() {
        // Once this runs, the statement must not be executed through this object again. That holds
        // here because an instance being finalized can no longer be reached to call compute().
        this.val$_statement.release();
    }
}
