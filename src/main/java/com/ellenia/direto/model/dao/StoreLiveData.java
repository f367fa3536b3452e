/*
 * Keeps a LiveData holding one Store in step with the Room database. compute() runs the query,
 * maps the first result row into a Store with its nested address, settings, voucher, loyalty
 * program and brand, and returns null when there is no row. On the first compute it registers a
 * weakly held invalidation observer on the "store" table, and each notification from that table
 * makes the LiveData run the same query again. The owning StoreDao_Impl supplies the database
 * handle and the custom pages converter. The RoomSQLiteQuery is reused across every recompute and
 * released only when this object is finalized. Each nested object is built only if at least one of
 * its prefixed columns is non-null, so an all-NULL group yields a null reference rather than an
 * empty object.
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
 * A ComputableLiveData whose compute() reads a single Store row. It is package-private, so only
 * code in this package can create one, passing the DAO and the query it should run.
 */
class StoreLiveData extends ComputableLiveData<Store> {
    /**
     * The query run on every compute. It has to stay usable for this object's whole lifetime
     * because each recompute reuses it, which is why it is released in finalize rather than after
     * each read.
     */
    final RoomSQLiteQuery query;

    /**
     * Created on the first compute and then kept. Holding it in this field is what keeps it
     * reachable: the tracker keeps only a weak reference to it and would otherwise let it be
     * collected and stop delivering invalidations.
     */
    private InvalidationTracker.Observer observer;

    /**
     * Gives access to the Room database (__db), used both to run the query and to register the
     * observer, and to the converter that decodes the custompages column.
     */
    final StoreDao_Impl storeDao;

    /**
     * Only stores the two references. No query runs and no observer is registered until the first
     * compute.
     */
    StoreLiveData(StoreDao_Impl storeDao, RoomSQLiteQuery roomSQLiteQuery) {
        this.storeDao = storeDao;
        this.query = roomSQLiteQuery;
    }

    /**
     * Called by ComputableLiveData on a background executor, first when the LiveData becomes
     * active and again after each invalidate(). The returned Store, which may be null, becomes the
     * LiveData's value.
     */
    @Override
    public final Store compute() {
        return queryStore();
    }

    /**
     * Registers the observer if needed, then runs the query and maps the first row. Returns null
     * for an empty result; any exception from the query or from a missing column propagates after
     * the cursor has been closed.
     */
    private Store queryStore() {
        // The null check makes registration happen once per instance, even though this method runs
        // on every recompute.
        if (this.observer == null) {
            // Recompute whenever the "store" table changes
            this.observer = new InvalidationTracker.Observer("store") {
                // The set of changed table names is ignored: any notification for the observed
                // table triggers a full re-read of the row.
                @Override
                public void onInvalidated(Set<String> tables) {
                    // This is the enclosing LiveData's invalidate(), which schedules compute()
                    // again so that the freshly read row replaces the current value.
                    invalidate();
                }
            };
            // Weak registration means the tracker does not keep a discarded LiveData alive. The
            // observer field above is what ties the observer's lifetime to this object.
            this.storeDao.__db.getInvalidationTracker().addWeakObserver(this.observer);
        }
        // The cursor must be closed on every path. The finally block at the end does this,
        // including when a column lookup throws before any row is read.
        Cursor query = this.storeDao.__db.query(this.query);
        Store store;
        try {
            // All 115 column indexes are looked up by name before any row is read.
            // getColumnIndexOrThrow throws IllegalArgumentException when a name is absent, so the
            // query must return every one of these columns or compute fails, even when the result
            // has no rows. Unprefixed names map onto the store itself.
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
            // columnIndexOrThrow28 to columnIndexOrThrow73 form the address group. Indexes 28 to
            // 46 are the address's own fields, 47 to 52 its user address, and 53 to 73 its
            // delivery fee. The null checks below depend on these exact ranges, so a new address
            // column must be added both to the address check and to the check of its own subgroup.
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
            // columnIndexOrThrow74 to columnIndexOrThrow87 make up the settings group, tested
            // together as one block when deciding whether a StoreSettings is built.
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
            // The _mgm_ columns, indexes 88 to 99, are the ones mapped into the Voucher object
            // below.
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
            // Indexes 100 to 105 hold the loyalty program columns, passed to its constructor in a
            // fixed order.
            int columnIndexOrThrow100 = query.getColumnIndexOrThrow("_loyalty_benefit_type");
            int columnIndexOrThrow101 = query.getColumnIndexOrThrow("_loyalty_base_count_type");
            int columnIndexOrThrow102 = query.getColumnIndexOrThrow("_loyalty_benefit_value");
            int columnIndexOrThrow103 = query.getColumnIndexOrThrow("_loyalty_value_base_count");
            int columnIndexOrThrow104 = query.getColumnIndexOrThrow("_loyalty_description");
            int columnIndexOrThrow105 = query.getColumnIndexOrThrow("_loyalty_status");
            // Indexes 106 to 111 are the brand's own columns, and 112 to 115 belong to its nested
            // brand setting.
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
            // Only the first row is read and any further rows are ignored. An empty result skips
            // to the else branch, where the store is null.
            if (query.moveToFirst()) {
                Address address;
                // Address is null only when every column from 28 to 73 is NULL, the nested user
                // address and delivery fee columns included. For example, a row whose only
                // non-null address column is _address__delivery_fee_id still gets an Address; its
                // own text and boxed fields are null and its deliveryFee carries that id.
                if (query.isNull(columnIndexOrThrow28) && query.isNull(columnIndexOrThrow29) && query.isNull(columnIndexOrThrow30) && query.isNull(columnIndexOrThrow31) && query.isNull(columnIndexOrThrow32) && query.isNull(columnIndexOrThrow33) && query.isNull(columnIndexOrThrow34) && query.isNull(columnIndexOrThrow35) && query.isNull(columnIndexOrThrow36) && query.isNull(columnIndexOrThrow37) && query.isNull(columnIndexOrThrow38) && query.isNull(columnIndexOrThrow39) && query.isNull(columnIndexOrThrow40) && query.isNull(columnIndexOrThrow41) && query.isNull(columnIndexOrThrow42) && query.isNull(columnIndexOrThrow43) && query.isNull(columnIndexOrThrow44) && query.isNull(columnIndexOrThrow45) && query.isNull(columnIndexOrThrow46) && query.isNull(columnIndexOrThrow47) && query.isNull(columnIndexOrThrow48) && query.isNull(columnIndexOrThrow49) && query.isNull(columnIndexOrThrow50) && query.isNull(columnIndexOrThrow51) && query.isNull(columnIndexOrThrow52) && query.isNull(columnIndexOrThrow53) && query.isNull(columnIndexOrThrow54) && query.isNull(columnIndexOrThrow55) && query.isNull(columnIndexOrThrow56) && query.isNull(columnIndexOrThrow57) && query.isNull(columnIndexOrThrow58) && query.isNull(columnIndexOrThrow59) && query.isNull(columnIndexOrThrow60) && query.isNull(columnIndexOrThrow61) && query.isNull(columnIndexOrThrow62) && query.isNull(columnIndexOrThrow63) && query.isNull(columnIndexOrThrow64) && query.isNull(columnIndexOrThrow65) && query.isNull(columnIndexOrThrow66) && query.isNull(columnIndexOrThrow67) && query.isNull(columnIndexOrThrow68) && query.isNull(columnIndexOrThrow69) && query.isNull(columnIndexOrThrow70) && query.isNull(columnIndexOrThrow71) && query.isNull(columnIndexOrThrow72) && query.isNull(columnIndexOrThrow73)) {
                    address = null;
                } else {
                    UserAddress userAddress;
                    // The user address is built only if at least one of its six columns, 47 to 52,
                    // is non-null. Otherwise the Address gets a null userAddress.
                    if (query.isNull(columnIndexOrThrow47) && query.isNull(columnIndexOrThrow48) && query.isNull(columnIndexOrThrow49) && query.isNull(columnIndexOrThrow50) && query.isNull(columnIndexOrThrow51) && query.isNull(columnIndexOrThrow52)) {
                        userAddress = null;
                    } else {
                        // Each numeric column is tested with isNull before it is read, because a
                        // primitive getLong cannot signal NULL. Boxing into Long lets a NULL come
                        // through as null.
                        Long userAddressUid = query.isNull(columnIndexOrThrow47) ? null : Long.valueOf(query.getLong(columnIndexOrThrow47));
                        Long userAddressId = query.isNull(columnIndexOrThrow48) ? null : Long.valueOf(query.getLong(columnIndexOrThrow48));
                        Long usersId = query.isNull(columnIndexOrThrow49) ? null : Long.valueOf(query.getLong(columnIndexOrThrow49));
                        Long storesId = query.isNull(columnIndexOrThrow50) ? null : Long.valueOf(query.getLong(columnIndexOrThrow50));
                        Long addressesId = query.isNull(columnIndexOrThrow51) ? null : Long.valueOf(query.getLong(columnIndexOrThrow51));
                        // Text is read without an isNull test because the Android SQLite cursor
                        // returns null for a NULL column, so NULL still maps to null.
                        String string = query.getString(columnIndexOrThrow52);
                        // Constructor arguments are positional: uid, id, users id, stores id,
                        // addresses id, then description. The first five are all Long, so
                        // reordering them would silently swap values rather than fail to compile.
                        userAddress = new UserAddress(userAddressUid, userAddressId, usersId, storesId, addressesId, string);
                    }
                    DeliveryFee deliveryFee;
                    // The delivery fee check spans columns 53 to 73, the tail of the address
                    // range. A fee with any non-null column is attached even when the user address
                    // is null.
                    if (query.isNull(columnIndexOrThrow53) && query.isNull(columnIndexOrThrow54) && query.isNull(columnIndexOrThrow55) && query.isNull(columnIndexOrThrow56) && query.isNull(columnIndexOrThrow57) && query.isNull(columnIndexOrThrow58) && query.isNull(columnIndexOrThrow59) && query.isNull(columnIndexOrThrow60) && query.isNull(columnIndexOrThrow61) && query.isNull(columnIndexOrThrow62) && query.isNull(columnIndexOrThrow63) && query.isNull(columnIndexOrThrow64) && query.isNull(columnIndexOrThrow65) && query.isNull(columnIndexOrThrow66) && query.isNull(columnIndexOrThrow67) && query.isNull(columnIndexOrThrow68) && query.isNull(columnIndexOrThrow69) && query.isNull(columnIndexOrThrow70) && query.isNull(columnIndexOrThrow71) && query.isNull(columnIndexOrThrow72) && query.isNull(columnIndexOrThrow73)) {
                        deliveryFee = null;
                    } else {
                        // Unlike UserAddress, the fee is filled field by field after construction,
                        // so each assignment pairs a column with a field by name rather than by
                        // position.
                        DeliveryFee deliveryFee2 = new DeliveryFee((byte) 0);
                        deliveryFee2.id = query.isNull(columnIndexOrThrow53) ? null : Long.valueOf(query.getLong(columnIndexOrThrow53));
                        deliveryFee2.price = query.isNull(columnIndexOrThrow54) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow54));
                        deliveryFee2.pricePercent = query.isNull(columnIndexOrThrow55) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow55));
                        deliveryFee2.priceType = query.getString(columnIndexOrThrow56);
                        deliveryFee2.minPrice = query.isNull(columnIndexOrThrow57) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow57));
                        deliveryFee2.maxPrice = query.isNull(columnIndexOrThrow58) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow58));
                        // minRadius and maxRadius are read as Integer, whereas radius further down
                        // is read as Double from its own column.
                        deliveryFee2.minRadius = query.isNull(columnIndexOrThrow59) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow59));
                        deliveryFee2.maxRadius = query.isNull(columnIndexOrThrow60) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow60));
                        deliveryFee2.name = query.getString(columnIndexOrThrow61);
                        deliveryFee2.polygon = query.getString(columnIndexOrThrow62);
                        deliveryFee2.storeId = query.isNull(columnIndexOrThrow63) ? null : Long.valueOf(query.getLong(columnIndexOrThrow63));
                        deliveryFee2.storeLat = query.isNull(columnIndexOrThrow64) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow64));
                        deliveryFee2.storeLng = query.isNull(columnIndexOrThrow65) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow65));
                        deliveryFee2.formattedPrice = query.getString(columnIndexOrThrow66);
                        // type and priceType come from two separate text columns. Both are copied
                        // as they are, and neither is derived from the other.
                        deliveryFee2.type = query.getString(columnIndexOrThrow67);
                        deliveryFee2.centerLat = query.isNull(columnIndexOrThrow68) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow68));
                        deliveryFee2.centerLng = query.isNull(columnIndexOrThrow69) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow69));
                        deliveryFee2.radius = query.isNull(columnIndexOrThrow70) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow70));
                        deliveryFee2.dynamicPriceValue = query.isNull(columnIndexOrThrow71) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow71));
                        // The dynamic price start and end are kept as raw text and are not parsed
                        // here. Only dynamicPriceValue is numeric.
                        deliveryFee2.dynamicPriceStart = query.getString(columnIndexOrThrow72);
                        deliveryFee2.dynamicPriceEnd = query.getString(columnIndexOrThrow73);
                        deliveryFee = deliveryFee2;
                    }
                    // The Address is assembled after its two nested objects so they can be
                    // attached at the end. Either of them may be null independently of the other.
                    Address address2 = new Address();
                    address2.uid = query.isNull(columnIndexOrThrow28) ? null : Long.valueOf(query.getLong(columnIndexOrThrow28));
                    address2.id = query.isNull(columnIndexOrThrow29) ? null : Long.valueOf(query.getLong(columnIndexOrThrow29));
                    address2.street = query.getString(columnIndexOrThrow30);
                    address2.zipcode = query.getString(columnIndexOrThrow31);
                    // zipcode and zipCode are filled from two different columns, _address_zipcode
                    // and _address_zip_code. Each is copied unchanged.
                    address2.zipCode = query.getString(columnIndexOrThrow32);
                    address2.number = query.getString(columnIndexOrThrow33);
                    address2.complement = query.getString(columnIndexOrThrow34);
                    address2.city = query.getString(columnIndexOrThrow35);
                    address2.state = query.getString(columnIndexOrThrow36);
                    address2.neighborhood = query.getString(columnIndexOrThrow37);
                    // The address's lat, lng, geoLat and geoLng are stored as strings, unlike the
                    // store's own lat and lng, which are read as doubles.
                    address2.lat = query.getString(columnIndexOrThrow38);
                    address2.lng = query.getString(columnIndexOrThrow39);
                    address2.geoLat = query.getString(columnIndexOrThrow40);
                    address2.geoLng = query.getString(columnIndexOrThrow41);
                    // isTakeout keeps the raw nullable integer instead of being turned into a
                    // Boolean, so any stored value reaches the caller, not just 0 or 1.
                    address2.isTakeout = query.isNull(columnIndexOrThrow42) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow42));
                    address2.simpleFormattedAddress = query.getString(columnIndexOrThrow43);
                    Integer availabilityAreaValue;
                    // Boolean columns are converted in two steps: first NULL versus an integer,
                    // then the integer into a Boolean.
                    if (query.isNull(columnIndexOrThrow44)) {
                        availabilityAreaValue = null;
                    } else {
                        availabilityAreaValue = Integer.valueOf(query.getInt(columnIndexOrThrow44));
                    }
                    Boolean availabilityArea;
                    if (availabilityAreaValue != null) {
                        // Any non-zero value means true. For example, 1, 2 and -1 all give true,
                        // only 0 gives false, and NULL stays null.
                        availabilityArea = Boolean.valueOf(availabilityAreaValue.intValue() != 0);
                    } else {
                        availabilityArea = null;
                    }
                    address2.availabilityArea = availabilityArea;
                    // selectedAtStore is read with getLong and no isNull test, unlike the fields
                    // around it, so this field never receives null from the row.
                    address2.selectedAtStore = query.getLong(columnIndexOrThrow45);
                    address2.timestamp = query.isNull(columnIndexOrThrow46) ? null : Long.valueOf(query.getLong(columnIndexOrThrow46));
                    // Both nested values may be null here even though the Address itself exists.
                    address2.userAddress = userAddress;
                    address2.deliveryFee = deliveryFee;
                    address = address2;
                }
                StoreSettings storeSettings;
                // StoreSettings is null only when all fourteen settings columns, 74 to 87, are
                // NULL. A single non-null column, such as the currency, is enough to build the
                // object, with every other field null.
                if (query.isNull(columnIndexOrThrow74) && query.isNull(columnIndexOrThrow75) && query.isNull(columnIndexOrThrow76) && query.isNull(columnIndexOrThrow77) && query.isNull(columnIndexOrThrow78) && query.isNull(columnIndexOrThrow79) && query.isNull(columnIndexOrThrow80) && query.isNull(columnIndexOrThrow81) && query.isNull(columnIndexOrThrow82) && query.isNull(columnIndexOrThrow83) && query.isNull(columnIndexOrThrow84) && query.isNull(columnIndexOrThrow85) && query.isNull(columnIndexOrThrow86) && query.isNull(columnIndexOrThrow87)) {
                    storeSettings = null;
                } else {
                    // Filled field by field after construction. Adding a settings column therefore
                    // needs one more assignment and one more term in the null check above.
                    StoreSettings storeSettings2 = new StoreSettings((byte) 0);
                    storeSettings2.uid = query.isNull(columnIndexOrThrow74) ? null : Long.valueOf(query.getLong(columnIndexOrThrow74));
                    storeSettings2.currency = query.getString(columnIndexOrThrow75);
                    storeSettings2.primaryColor = query.getString(columnIndexOrThrow76);
                    storeSettings2.secondaryColor = query.getString(columnIndexOrThrow77);
                    storeSettings2.fontColor = query.getString(columnIndexOrThrow78);
                    storeSettings2.backgroundColor = query.getString(columnIndexOrThrow79);
                    // acceptScheduledOrdersInt and onlyScheduledOrders stay as nullable Integer,
                    // unlike the Boolean flags next to them. Values other than 0 and 1 pass
                    // through unchanged.
                    storeSettings2.acceptScheduledOrdersInt = query.isNull(columnIndexOrThrow80) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow80));
                    // showUserDocumentInvoice, googlePayEnabled and showUnderageNotification each
                    // use the same conversion: NULL to null, 0 to false, any other integer to
                    // true.
                    Integer showUserDocumentInvoiceValue;
                    if (query.isNull(columnIndexOrThrow81)) {
                        showUserDocumentInvoiceValue = null;
                    } else {
                        showUserDocumentInvoiceValue = Integer.valueOf(query.getInt(columnIndexOrThrow81));
                    }
                    Boolean showUserDocumentInvoice;
                    if (showUserDocumentInvoiceValue != null) {
                        showUserDocumentInvoice = Boolean.valueOf(showUserDocumentInvoiceValue.intValue() != 0);
                    } else {
                        showUserDocumentInvoice = null;
                    }
                    storeSettings2.showUserDocumentInvoice = showUserDocumentInvoice;
                    storeSettings2.onlyScheduledOrders = query.isNull(columnIndexOrThrow82) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow82));
                    Integer googlePayEnabledValue;
                    if (query.isNull(columnIndexOrThrow83)) {
                        googlePayEnabledValue = null;
                    } else {
                        googlePayEnabledValue = Integer.valueOf(query.getInt(columnIndexOrThrow83));
                    }
                    Boolean googlePayEnabled;
                    if (googlePayEnabledValue != null) {
                        googlePayEnabled = Boolean.valueOf(googlePayEnabledValue.intValue() != 0);
                    } else {
                        googlePayEnabled = null;
                    }
                    storeSettings2.googlePayEnabled = googlePayEnabled;
                    // The merchant id is copied as text with no link to googlePayEnabled, so an id
                    // can be present while the flag is false or null.
                    storeSettings2.googlePayMerchantId = query.getString(columnIndexOrThrow84);
                    // Amounts such as the free delivery minimum and the cash payment discount are
                    // boxed Doubles. A null here means the column held NULL, not zero.
                    storeSettings2.freeDeliveryMinimumOrder = query.isNull(columnIndexOrThrow85) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow85));
                    Integer showUnderageNotificationValue;
                    if (query.isNull(columnIndexOrThrow86)) {
                        showUnderageNotificationValue = null;
                    } else {
                        showUnderageNotificationValue = Integer.valueOf(query.getInt(columnIndexOrThrow86));
                    }
                    Boolean showUnderageNotification;
                    if (showUnderageNotificationValue != null) {
                        showUnderageNotification = Boolean.valueOf(showUnderageNotificationValue.intValue() != 0);
                    } else {
                        showUnderageNotification = null;
                    }
                    storeSettings2.showUnderageNotification = showUnderageNotification;
                    storeSettings2.discountForCashPayment = query.isNull(columnIndexOrThrow87) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow87));
                    storeSettings = storeSettings2;
                }
                Voucher voucher;
                // The voucher is built when any of its twelve _mgm_ columns, 88 to 99, is
                // non-null.
                if (query.isNull(columnIndexOrThrow88) && query.isNull(columnIndexOrThrow89) && query.isNull(columnIndexOrThrow90) && query.isNull(columnIndexOrThrow91) && query.isNull(columnIndexOrThrow92) && query.isNull(columnIndexOrThrow93) && query.isNull(columnIndexOrThrow94) && query.isNull(columnIndexOrThrow95) && query.isNull(columnIndexOrThrow96) && query.isNull(columnIndexOrThrow97) && query.isNull(columnIndexOrThrow98) && query.isNull(columnIndexOrThrow99)) {
                    voucher = null;
                } else {
                    // isFixed, isPercent, isCustom and applied each follow the NULL / zero /
                    // non-zero rule. They are copied independently, so nothing here stops a row
                    // from marking a voucher both fixed and percent.
                    Voucher voucher2 = new Voucher((byte) 0);
                    voucher2.uid = query.isNull(columnIndexOrThrow88) ? null : Long.valueOf(query.getLong(columnIndexOrThrow88));
                    voucher2.id = query.isNull(columnIndexOrThrow89) ? null : Long.valueOf(query.getLong(columnIndexOrThrow89));
                    voucher2.code = query.getString(columnIndexOrThrow90);
                    voucher2.description = query.getString(columnIndexOrThrow91);
                    voucher2.value = query.isNull(columnIndexOrThrow92) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow92));
                    voucher2.valueText = query.getString(columnIndexOrThrow93);
                    Integer isFixedValue;
                    if (query.isNull(columnIndexOrThrow94)) {
                        isFixedValue = null;
                    } else {
                        isFixedValue = Integer.valueOf(query.getInt(columnIndexOrThrow94));
                    }
                    Boolean isFixed;
                    if (isFixedValue != null) {
                        isFixed = Boolean.valueOf(isFixedValue.intValue() != 0);
                    } else {
                        isFixed = null;
                    }
                    voucher2.isFixed = isFixed;
                    Integer isPercentValue;
                    if (query.isNull(columnIndexOrThrow95)) {
                        isPercentValue = null;
                    } else {
                        isPercentValue = Integer.valueOf(query.getInt(columnIndexOrThrow95));
                    }
                    Boolean isPercent;
                    if (isPercentValue != null) {
                        isPercent = Boolean.valueOf(isPercentValue.intValue() != 0);
                    } else {
                        isPercent = null;
                    }
                    voucher2.isPercent = isPercent;
                    Integer isCustomValue;
                    if (query.isNull(columnIndexOrThrow96)) {
                        isCustomValue = null;
                    } else {
                        isCustomValue = Integer.valueOf(query.getInt(columnIndexOrThrow96));
                    }
                    Boolean isCustom;
                    if (isCustomValue != null) {
                        isCustom = Boolean.valueOf(isCustomValue.intValue() != 0);
                    } else {
                        isCustom = null;
                    }
                    voucher2.isCustom = isCustom;
                    // type is kept as the raw string, separate from the isFixed and isPercent
                    // flags read around it.
                    voucher2.type = query.getString(columnIndexOrThrow97);
                    voucher2.minOrder = query.isNull(columnIndexOrThrow98) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow98));
                    Integer appliedValue;
                    if (query.isNull(columnIndexOrThrow99)) {
                        appliedValue = null;
                    } else {
                        appliedValue = Integer.valueOf(query.getInt(columnIndexOrThrow99));
                    }
                    Boolean applied;
                    if (appliedValue != null) {
                        applied = Boolean.valueOf(appliedValue.intValue() != 0);
                    } else {
                        applied = null;
                    }
                    voucher2.applied = applied;
                    voucher = voucher2;
                }
                LoyaltyProgram loyaltyProgram;
                // The loyalty program is null only if all six _loyalty_ columns, 100 to 105, are
                // NULL.
                if (query.isNull(columnIndexOrThrow100) && query.isNull(columnIndexOrThrow101) && query.isNull(columnIndexOrThrow102) && query.isNull(columnIndexOrThrow103) && query.isNull(columnIndexOrThrow104) && query.isNull(columnIndexOrThrow105)) {
                    loyaltyProgram = null;
                } else {
                    // The three text columns are read into locals in the constructor's positional
                    // order: benefit type, base count type, benefit value.
                    String string2 = query.getString(columnIndexOrThrow100);
                    String string3 = query.getString(columnIndexOrThrow101);
                    String string4 = query.getString(columnIndexOrThrow102);
                    Double valueBaseCount;
                    if (query.isNull(columnIndexOrThrow103)) {
                        valueBaseCount = null;
                    } else {
                        valueBaseCount = Double.valueOf(query.getDouble(columnIndexOrThrow103));
                    }
                    // Arguments are positional: benefit type, base count type, benefit value,
                    // value base count, description, status. Only the value base count is numeric
                    // and boxed; the rest are text that maps NULL to null.
                    loyaltyProgram = new LoyaltyProgram(string2, string3, string4, valueBaseCount, query.getString(columnIndexOrThrow104), query.getString(columnIndexOrThrow105));
                }
                Brand brand;
                // The brand check covers its six own columns plus the four brand setting columns,
                // 106 to 115. A row with only brand setting data still produces a Brand whose own
                // fields are null.
                if (query.isNull(columnIndexOrThrow106) && query.isNull(columnIndexOrThrow107) && query.isNull(columnIndexOrThrow108) && query.isNull(columnIndexOrThrow109) && query.isNull(columnIndexOrThrow110) && query.isNull(columnIndexOrThrow111) && query.isNull(columnIndexOrThrow112) && query.isNull(columnIndexOrThrow113) && query.isNull(columnIndexOrThrow114) && query.isNull(columnIndexOrThrow115)) {
                    brand = null;
                } else {
                    BrandSetting brandSetting;
                    // The brand setting is decided by its four columns, 112 to 115, alone,
                    // independently of the brand's own columns.
                    if (query.isNull(columnIndexOrThrow112) && query.isNull(columnIndexOrThrow113) && query.isNull(columnIndexOrThrow114) && query.isNull(columnIndexOrThrow115)) {
                        brandSetting = null;
                    } else {
                        BrandSetting brandSetting2 = new BrandSetting((byte) 0);
                        brandSetting2.id = query.isNull(columnIndexOrThrow112) ? null : Long.valueOf(query.getLong(columnIndexOrThrow112));
                        brandSetting2.brandsId = query.isNull(columnIndexOrThrow113) ? null : Long.valueOf(query.getLong(columnIndexOrThrow113));
                        brandSetting2.primaryColor = query.getString(columnIndexOrThrow114);
                        Integer shouldShowAddressFirstValue;
                        if (query.isNull(columnIndexOrThrow115)) {
                            shouldShowAddressFirstValue = null;
                        } else {
                            shouldShowAddressFirstValue = Integer.valueOf(query.getInt(columnIndexOrThrow115));
                        }
                        Boolean shouldShowAddressFirst;
                        if (shouldShowAddressFirstValue != null) {
                            shouldShowAddressFirst = Boolean.valueOf(shouldShowAddressFirstValue.intValue() != 0);
                        } else {
                            shouldShowAddressFirst = null;
                        }
                        brandSetting2.shouldShowAddressFirst = shouldShowAddressFirst;
                        brandSetting = brandSetting2;
                    }
                    // The brand is created after its setting so the setting can be attached at the
                    // end. brandSetting may be null while brand is not.
                    brand = new Brand((byte) 0);
                    brand.id = query.isNull(columnIndexOrThrow106) ? null : Long.valueOf(query.getLong(columnIndexOrThrow106));
                    brand.name = query.getString(columnIndexOrThrow107);
                    brand.encodedName = query.getString(columnIndexOrThrow108);
                    brand.coverPhoto = query.getString(columnIndexOrThrow109);
                    brand.logoPhoto = query.getString(columnIndexOrThrow110);
                    Integer showStoreChooserValue;
                    if (query.isNull(columnIndexOrThrow111)) {
                        showStoreChooserValue = null;
                    } else {
                        showStoreChooserValue = Integer.valueOf(query.getInt(columnIndexOrThrow111));
                    }
                    Boolean showStoreChooserByLocation;
                    if (showStoreChooserValue != null) {
                        showStoreChooserByLocation = Boolean.valueOf(showStoreChooserValue.intValue() != 0);
                    } else {
                        showStoreChooserByLocation = null;
                    }
                    brand.showStoreChooserByLocation = showStoreChooserByLocation;
                    brand.brandSetting = brandSetting;
                }
                // The store is created once every nested object is ready. It is built whenever a
                // row exists, even if every nested group came out null.
                store = new Store((byte) 0);
                // id, lat and lng are read without an isNull test, so these fields never receive
                // null. Every other numeric store column below is read as a nullable boxed value.
                store.id = query.getLong(columnIndexOrThrow);
                store.name = query.getString(columnIndexOrThrow2);
                store.description = query.getString(columnIndexOrThrow3);
                store.encodedName = query.getString(columnIndexOrThrow4);
                store.lat = query.getDouble(columnIndexOrThrow5);
                store.lng = query.getDouble(columnIndexOrThrow6);
                // Nullable numbers are boxed only after isNull returns false. For example, a NULL
                // minimum_order gives a null minimumOrder, not 0.0.
                store.minimumOrder = query.isNull(columnIndexOrThrow7) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow7));
                store.maxWaitingTime = query.isNull(columnIndexOrThrow8) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow8));
                store.minWaitingTime = query.isNull(columnIndexOrThrow9) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow9));
                store.coverPhoto = query.getString(columnIndexOrThrow10);
                store.logoPhoto = query.getString(columnIndexOrThrow11);
                store.formattedMinimumOrder = query.getString(columnIndexOrThrow12);
                Integer isOpenNowValue;
                if (query.isNull(columnIndexOrThrow13)) {
                    isOpenNowValue = null;
                } else {
                    isOpenNowValue = Integer.valueOf(query.getInt(columnIndexOrThrow13));
                }
                Boolean isOpenNow;
                if (isOpenNowValue != null) {
                    isOpenNow = Boolean.valueOf(isOpenNowValue.intValue() != 0);
                } else {
                    isOpenNow = null;
                }
                store.isOpenNow = isOpenNow;
                // deliveryStatus, canOrder, takeoutStatus and takeoutTime keep the raw integers,
                // while flags such as isOpenNow and hideAddress become Booleans.
                store.deliveryStatus = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                store.canOrder = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                store.formattedContactTelephone = query.getString(columnIndexOrThrow16);
                Integer onlinePaymentValue;
                if (query.isNull(columnIndexOrThrow17)) {
                    onlinePaymentValue = null;
                } else {
                    onlinePaymentValue = Integer.valueOf(query.getInt(columnIndexOrThrow17));
                }
                Boolean onlinePaymentAvailable;
                if (onlinePaymentValue != null) {
                    onlinePaymentAvailable = Boolean.valueOf(onlinePaymentValue.intValue() != 0);
                } else {
                    onlinePaymentAvailable = null;
                }
                store.onlinePaymentAvailable = onlinePaymentAvailable;
                Integer offlinePaymentValue;
                if (query.isNull(columnIndexOrThrow18)) {
                    offlinePaymentValue = null;
                } else {
                    offlinePaymentValue = Integer.valueOf(query.getInt(columnIndexOrThrow18));
                }
                Boolean offlinePaymentAvailable;
                if (offlinePaymentValue != null) {
                    offlinePaymentAvailable = Boolean.valueOf(offlinePaymentValue.intValue() != 0);
                } else {
                    offlinePaymentAvailable = null;
                }
                store.offlinePaymentAvailable = offlinePaymentAvailable;
                Integer saveCardValue;
                if (query.isNull(columnIndexOrThrow19)) {
                    saveCardValue = null;
                } else {
                    saveCardValue = Integer.valueOf(query.getInt(columnIndexOrThrow19));
                }
                Boolean saveCardAvailable;
                if (saveCardValue != null) {
                    saveCardAvailable = Boolean.valueOf(saveCardValue.intValue() != 0);
                } else {
                    saveCardAvailable = null;
                }
                store.saveCardAvailable = saveCardAvailable;
                store.takeoutStatus = query.isNull(columnIndexOrThrow20) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow20));
                Integer hideAddressValue;
                if (query.isNull(columnIndexOrThrow21)) {
                    hideAddressValue = null;
                } else {
                    hideAddressValue = Integer.valueOf(query.getInt(columnIndexOrThrow21));
                }
                Boolean hideAddress;
                if (hideAddressValue != null) {
                    hideAddress = Boolean.valueOf(hideAddressValue.intValue() != 0);
                } else {
                    hideAddress = null;
                }
                store.hideAddress = hideAddress;
                store.takeoutTime = query.isNull(columnIndexOrThrow22) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow22));
                // cheapestDeliveryFee is a boxed Double. reliableCheapestDeliveryFee is a separate
                // Boolean read from its own column; neither is computed from the other.
                store.cheapestDeliveryFee = query.isNull(columnIndexOrThrow23) ? null : Double.valueOf(query.getDouble(columnIndexOrThrow23));
                Integer reliableCheapestValue;
                if (query.isNull(columnIndexOrThrow24)) {
                    reliableCheapestValue = null;
                } else {
                    reliableCheapestValue = Integer.valueOf(query.getInt(columnIndexOrThrow24));
                }
                Boolean reliableCheapestDeliveryFee;
                if (reliableCheapestValue != null) {
                    reliableCheapestDeliveryFee = Boolean.valueOf(reliableCheapestValue.intValue() != 0);
                } else {
                    reliableCheapestDeliveryFee = null;
                }
                store.reliableCheapestDeliveryFee = reliableCheapestDeliveryFee;
                store.freeDeliveryText = query.getString(columnIndexOrThrow25);
                // custompages is a single text column decoded by the DAO's converter. The field
                // gets whatever toCustomPages returns, including for a NULL column.
                store.customPages = this.storeDao.__customPagesConverter.toCustomPages(query.getString(columnIndexOrThrow26));
                // The timestamp follows the same NULL-to-null rule, written as a null default that
                // is overwritten only when the column is non-null.
                Long l = null;
                if (!query.isNull(columnIndexOrThrow27)) {
                    l = Long.valueOf(query.getLong(columnIndexOrThrow27));
                }
                store.timestamp = l;
                // Nested objects are attached last. Each one is null or filled according to
                // whether its column group had any non-null value.
                store.address = address;
                store.settings = storeSettings;
                store.voucher = voucher;
                store.loyaltyProgram = loyaltyProgram;
                store.brand = brand;
            } else {
                // No row yields a null store, which becomes the LiveData's value, so observers
                // receive null rather than a Store with empty fields.
                store = null;
            }
            // Returning from inside try still runs the finally block before the value reaches
            // compute().
            return store;
        } finally {
            query.close();
        }
    }

    /**
     * Release is tied to garbage collection because every recompute reuses the same query.
     * Releasing it after a single read would leave later recomputes with a released query.
     */
    @Override
    protected void finalize() {
        // RoomSQLiteQuery.release returns the query object to Room's shared pool, after which this
        // instance must not use it again.
        this.query.release();
    }
}
