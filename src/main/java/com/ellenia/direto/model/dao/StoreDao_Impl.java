/*
 * Maps Store objects to and from one wide store row. Each nested part is flattened into its own
 * prefixed columns: the address with its user address and delivery fee, the settings, the voucher,
 * the loyalty program, and the brand with its brand setting. save binds all 115 placeholders
 * inside one transaction. findByIdSync and findStore read a single row and rebuild the object tree
 * through __entityCursorConverter_Store, which leaves a nested part null only when every one of
 * its columns is NULL. loadBasicStores and findBasicById run the BASIC_STORE_COLUMNS projection
 * through BasicStoreLiveData, which queries again whenever the store table is invalidated.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ellenia.direto.base.DatabaseConverters;
import com.ellenia.direto.model.entity.*;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties;
import com.ellenia.direto.model.entity.wrapper.PropertyWithOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room access for the store table. findById and loadStores hand their query to StoreDao_Impl$3, which maps the row.
 */
public class StoreDao_Impl implements StoreDao {
    /**
     * Left package-private, not private, so other classes in this package can read it, including
     * the StoreDao_Impl$3 objects that are handed this instance.
     */
    final RoomDatabase __db;
    /**
     * A single converter serves both directions. fromCustomPages turns the pages into the text
     * written to the custompages column, and toCustomPages turns that text back into pages on
     * read. Because one instance does both, writes and reads share the same text format.
     */
    final DatabaseConverters __customPagesConverter = new DatabaseConverters();
    /**
     * Raw type, filled in the constructor with an adapter typed for Store that holds the compiled
     * INSERT OR REPLACE statement.
     */
    private final EntityInsertionAdapter __insertionAdapterOfStore;

    public StoreDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfStore = new EntityInsertionAdapter<Store>(__db) {
            @Override
            public String createQuery() {
                // Column order here is the placeholder order that bind relies on: the n-th column
                // takes placeholder n. Adding or moving a column means shifting every later index
                // in bind and keeping the count of ? equal to the count of columns. Under REPLACE,
                // a Store saved again with the same key fully overwrites the old row. A nested
                // part missing from the new object is therefore written as NULL columns instead of
                // keeping its earlier values.
                return "INSERT OR REPLACE INTO `store`(`id`,`name`,`description`,`encoded_name`,`lat`,`lng`,`minimum_order`,`max_waiting_time`,`min_waiting_time`,`cover_photo`,`logo_photo`,`formatted_minimum_order`,`is_open_now`,`delivery_status`,`can_order`,`formatted_contact_telephone`,`online_payment_available`,`offline_payment_available`,`save_card_available`,`takeout_status`,`hide_address`,`takeout_time`,`cheapest_delivery_fee`,`reliable_cheapest_delivery_fee`,`free_delivery_text`,`custompages`,`timestamp`,`_address_uid`,`_address_id`,`_address_street`,`_address_zipcode`,`_address_zip_code`,`_address_number`,`_address_complement`,`_address_city`,`_address_state`,`_address_neighborhood`,`_address_lat`,`_address_lng`,`_address_geo_lat`,`_address_geo_lng`,`_address_is_takeout`,`_address_simple_formatted_address`,`_address_availability_area`,`_address__selected_at_store`,`_address_timestamp`,`_address__user_address_uid`,`_address__user_address_id`,`_address__user_address_users_id`,`_address__user_address_stores_id`,`_address__user_address_addresses_id`,`_address__user_address_description`,`_address__delivery_fee_id`,`_address__delivery_fee_price`,`_address__delivery_fee_price_percent`,`_address__delivery_fee_price_type`,`_address__delivery_fee_min_price`,`_address__delivery_fee_max_price`,`_address__delivery_fee_min_radius`,`_address__delivery_fee_max_radius`,`_address__delivery_fee_name`,`_address__delivery_fee_polygon`,`_address__delivery_fee_store_id`,`_address__delivery_fee_store_lat`,`_address__delivery_fee_store_lng`,`_address__delivery_fee_formatted_price`,`_address__delivery_fee_type`,`_address__delivery_fee_center_lat`,`_address__delivery_fee_center_lng`,`_address__delivery_fee_radius`,`_address__delivery_fee_dynamic_price_value`,`_address__delivery_fee_dynamic_price_start`,`_address__delivery_fee_dynamic_price_end`,`_settings_uid`,`_settings_currency`,`_settings_primary_color`,`_settings_secondary_color`,`_settings_font_color`,`_settings_background_color`,`_settings_accept_scheduled_orders`,`_settings_show_user_document_invoice`,`_settings_only_scheduled_orders`,`_settings_google_pay_enabled`,`_settings_google_pay_merchant_id`,`_settings_free_delivery_minimum_order`,`_settings_show_underage_notification`,`_settings_discount_for_cash_payment`,`_mgm_uid`,`_mgm_id`,`_mgm_code`,`_mgm_description`,`_mgm_value`,`_mgm_value_text`,`_mgm_is_fixed`,`_mgm_is_percent`,`_mgm_is_custom`,`_mgm_type`,`_mgm_min_order`,`_mgm_applied`,`_loyalty_benefit_type`,`_loyalty_base_count_type`,`_loyalty_benefit_value`,`_loyalty_value_base_count`,`_loyalty_description`,`_loyalty_status`,`_brand_id`,`_brand_name`,`_brand_encoded_name`,`_brand_cover_photo`,`_brand_logo_photo`,`_brand_show_store_chooser_by_location`,`_brand__brand_setting_id`,`_brand__brand_setting_brands_id`,`_brand__brand_setting_primary_color`,`_brand__brand_setting_should_show_address_first`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills placeholders 1 to 115 in order. The 27 top-level Store fields come first, then
            // each embedded part in turn: address 28–73, settings 74–87, voucher 88–99, loyalty
            // 100–105 and brand 106–115.
            @Override
            public void bind(SupportSQLiteStatement stmt, Store value) {
                // id, lat and lng are primitives, so they are always bound as values. Every boxed
                // field after them binds NULL when unset, since the bind methods need a real
                // value.
                stmt.bindLong(1, value.id);
                if (value.name == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.name);
                }
                if (value.description == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.description);
                }
                if (value.encodedName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.encodedName);
                }
                stmt.bindDouble(5, value.lat);
                stmt.bindDouble(6, value.lng);
                // Money and distance fields such as minimumOrder go in as doubles, while the
                // waiting times below go in as whole numbers.
                if (value.minimumOrder == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindDouble(7, value.minimumOrder);
                }
                if (value.maxWaitingTime == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.maxWaitingTime);
                }
                if (value.minWaitingTime == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.minWaitingTime);
                }
                if (value.coverPhoto == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.coverPhoto);
                }
                if (value.logoPhoto == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.logoPhoto);
                }
                if (value.formattedMinimumOrder == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.formattedMinimumOrder);
                }
                if (value.isOpenNow == null) {
                    stmt.bindNull(13);
                } else {
                    // Booleans are stored as 1 or 0, and null stays NULL. On read, NULL gives
                    // null, 0 gives false and any other number gives true.
                    stmt.bindLong(13, value.isOpenNow ? 1 : 0);
                }
                if (value.deliveryStatus == null) {
                    stmt.bindNull(14);
                } else {
                    // deliveryStatus is kept as a number here. BASIC_STORE_COLUMNS later reduces
                    // it to a flag with delivery_status != 0.
                    stmt.bindLong(14, value.deliveryStatus);
                }
                if (value.canOrder == null) {
                    stmt.bindNull(15);
                } else {
                    // canOrder is an Integer, not a Boolean, so its exact number is stored and
                    // read back unchanged.
                    stmt.bindLong(15, value.canOrder);
                }
                if (value.formattedContactTelephone == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.formattedContactTelephone);
                }
                if (value.onlinePaymentAvailable == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.onlinePaymentAvailable ? 1 : 0);
                }
                if (value.offlinePaymentAvailable == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, value.offlinePaymentAvailable ? 1 : 0);
                }
                if (value.saveCardAvailable == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.saveCardAvailable ? 1 : 0);
                }
                if (value.takeoutStatus == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, value.takeoutStatus);
                }
                if (value.hideAddress == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.hideAddress ? 1 : 0);
                }
                if (value.takeoutTime == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.takeoutTime);
                }
                if (value.cheapestDeliveryFee == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindDouble(23, value.cheapestDeliveryFee);
                }
                if (value.reliableCheapestDeliveryFee == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, value.reliableCheapestDeliveryFee ? 1 : 0);
                }
                if (value.freeDeliveryText == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.freeDeliveryText);
                }
                // Whatever text the converter returns for the pages is stored. A null return is
                // bound as NULL, and the read side passes the column text, null included, back to
                // toCustomPages.
                final String _tmpCustompages = __customPagesConverter.fromCustomPages(value.customPages);
                if (_tmpCustompages == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, _tmpCustompages);
                }
                // This timestamp drives the ORDER BY timestamp DESC of loadStores and
                // loadBasicStores. A store saved with a null timestamp sorts below every store
                // that has one.
                if (value.timestamp == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, value.timestamp);
                }
                // The address takes placeholders 28 to 73: its own 19 fields at 28–46, its
                // UserAddress at 47–52 and its DeliveryFee at 53–73. Every branch binds all 46,
                // because the reader decides whether an Address exists by checking exactly these
                // 46 columns.
                final Address _tmpAddress27 = value.address;
                if (_tmpAddress27 != null) {
                    if (_tmpAddress27.uid == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindLong(28, _tmpAddress27.uid);
                    }
                    if (_tmpAddress27.id == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindLong(29, _tmpAddress27.id);
                    }
                    if (_tmpAddress27.street == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, _tmpAddress27.street);
                    }
                    if (_tmpAddress27.zipcode == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmpAddress27.zipcode);
                    }
                    // zipcode and zipCode are two separate fields stored in two separate columns,
                    // _address_zipcode and _address_zip_code, and each is kept on its own.
                    if (_tmpAddress27.zipCode == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindString(32, _tmpAddress27.zipCode);
                    }
                    if (_tmpAddress27.number == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindString(33, _tmpAddress27.number);
                    }
                    if (_tmpAddress27.complement == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmpAddress27.complement);
                    }
                    if (_tmpAddress27.city == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpAddress27.city);
                    }
                    if (_tmpAddress27.state == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindString(36, _tmpAddress27.state);
                    }
                    if (_tmpAddress27.neighborhood == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindString(37, _tmpAddress27.neighborhood);
                    }
                    // The address coordinates are strings and are stored as text. The store's own
                    // lat and lng, by contrast, are stored as doubles.
                    if (_tmpAddress27.lat == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindString(38, _tmpAddress27.lat);
                    }
                    if (_tmpAddress27.lng == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindString(39, _tmpAddress27.lng);
                    }
                    if (_tmpAddress27.geoLat == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindString(40, _tmpAddress27.geoLat);
                    }
                    if (_tmpAddress27.geoLng == null) {
                        stmt.bindNull(41);
                    } else {
                        stmt.bindString(41, _tmpAddress27.geoLng);
                    }
                    if (_tmpAddress27.isTakeout == null) {
                        stmt.bindNull(42);
                    } else {
                        stmt.bindLong(42, _tmpAddress27.isTakeout);
                    }
                    if (_tmpAddress27.simpleFormattedAddress == null) {
                        stmt.bindNull(43);
                    } else {
                        stmt.bindString(43, _tmpAddress27.simpleFormattedAddress);
                    }
                    if (_tmpAddress27.availabilityArea == null) {
                        stmt.bindNull(44);
                    } else {
                        stmt.bindLong(44, _tmpAddress27.availabilityArea ? 1 : 0);
                    }
                    // selectedAtStore is a primitive long, so a present Address always writes a
                    // non-NULL value at placeholder 45. The reader therefore never takes a stored
                    // Address for an absent one, even when every other Address field is null.
                    stmt.bindLong(45, _tmpAddress27.selectedAtStore);
                    if (_tmpAddress27.timestamp == null) {
                        stmt.bindNull(46);
                    } else {
                        stmt.bindLong(46, _tmpAddress27.timestamp);
                    }
                    // The UserAddress occupies placeholders 47–52. On read, it is rebuilt only if
                    // at least one of these six columns is non-NULL.
                    final UserAddress _tmpUserAddress46 = _tmpAddress27.userAddress;
                    if (_tmpUserAddress46 != null) {
                        if (_tmpUserAddress46.uid == null) {
                            stmt.bindNull(47);
                        } else {
                            stmt.bindLong(47, _tmpUserAddress46.uid);
                        }
                        if (_tmpUserAddress46.id == null) {
                            stmt.bindNull(48);
                        } else {
                            stmt.bindLong(48, _tmpUserAddress46.id);
                        }
                        if (_tmpUserAddress46.usersId == null) {
                            stmt.bindNull(49);
                        } else {
                            stmt.bindLong(49, _tmpUserAddress46.usersId);
                        }
                        if (_tmpUserAddress46.storesId == null) {
                            stmt.bindNull(50);
                        } else {
                            stmt.bindLong(50, _tmpUserAddress46.storesId);
                        }
                        if (_tmpUserAddress46.addressesId == null) {
                            stmt.bindNull(51);
                        } else {
                            stmt.bindLong(51, _tmpUserAddress46.addressesId);
                        }
                        if (_tmpUserAddress46.description == null) {
                            stmt.bindNull(52);
                        } else {
                            stmt.bindString(52, _tmpUserAddress46.description);
                        }
                    } else {
                        // A missing UserAddress writes the same six NULLs that a UserAddress with
                        // all-null fields would write, so both read back as a null userAddress.
                        stmt.bindNull(47);
                        stmt.bindNull(48);
                        stmt.bindNull(49);
                        stmt.bindNull(50);
                        stmt.bindNull(51);
                        stmt.bindNull(52);
                    }
                    // The DeliveryFee occupies placeholders 53–73 (21 columns). Prices,
                    // percentages and coordinates go in as doubles, the ids and radii as whole
                    // numbers, and name, polygon, type and the dynamic price bounds as text.
                    final DeliveryFee _tmpDeliveryFee52 = _tmpAddress27.deliveryFee;
                    if (_tmpDeliveryFee52 != null) {
                        if (_tmpDeliveryFee52.id == null) {
                            stmt.bindNull(53);
                        } else {
                            stmt.bindLong(53, _tmpDeliveryFee52.id);
                        }
                        if (_tmpDeliveryFee52.price == null) {
                            stmt.bindNull(54);
                        } else {
                            stmt.bindDouble(54, _tmpDeliveryFee52.price);
                        }
                        if (_tmpDeliveryFee52.pricePercent == null) {
                            stmt.bindNull(55);
                        } else {
                            stmt.bindDouble(55, _tmpDeliveryFee52.pricePercent);
                        }
                        if (_tmpDeliveryFee52.priceType == null) {
                            stmt.bindNull(56);
                        } else {
                            stmt.bindString(56, _tmpDeliveryFee52.priceType);
                        }
                        if (_tmpDeliveryFee52.minPrice == null) {
                            stmt.bindNull(57);
                        } else {
                            stmt.bindDouble(57, _tmpDeliveryFee52.minPrice);
                        }
                        if (_tmpDeliveryFee52.maxPrice == null) {
                            stmt.bindNull(58);
                        } else {
                            stmt.bindDouble(58, _tmpDeliveryFee52.maxPrice);
                        }
                        if (_tmpDeliveryFee52.minRadius == null) {
                            stmt.bindNull(59);
                        } else {
                            stmt.bindLong(59, _tmpDeliveryFee52.minRadius);
                        }
                        if (_tmpDeliveryFee52.maxRadius == null) {
                            stmt.bindNull(60);
                        } else {
                            stmt.bindLong(60, _tmpDeliveryFee52.maxRadius);
                        }
                        if (_tmpDeliveryFee52.name == null) {
                            stmt.bindNull(61);
                        } else {
                            stmt.bindString(61, _tmpDeliveryFee52.name);
                        }
                        if (_tmpDeliveryFee52.polygon == null) {
                            stmt.bindNull(62);
                        } else {
                            stmt.bindString(62, _tmpDeliveryFee52.polygon);
                        }
                        if (_tmpDeliveryFee52.storeId == null) {
                            stmt.bindNull(63);
                        } else {
                            stmt.bindLong(63, _tmpDeliveryFee52.storeId);
                        }
                        if (_tmpDeliveryFee52.storeLat == null) {
                            stmt.bindNull(64);
                        } else {
                            stmt.bindDouble(64, _tmpDeliveryFee52.storeLat);
                        }
                        if (_tmpDeliveryFee52.storeLng == null) {
                            stmt.bindNull(65);
                        } else {
                            stmt.bindDouble(65, _tmpDeliveryFee52.storeLng);
                        }
                        if (_tmpDeliveryFee52.formattedPrice == null) {
                            stmt.bindNull(66);
                        } else {
                            stmt.bindString(66, _tmpDeliveryFee52.formattedPrice);
                        }
                        if (_tmpDeliveryFee52.type == null) {
                            stmt.bindNull(67);
                        } else {
                            stmt.bindString(67, _tmpDeliveryFee52.type);
                        }
                        if (_tmpDeliveryFee52.centerLat == null) {
                            stmt.bindNull(68);
                        } else {
                            stmt.bindDouble(68, _tmpDeliveryFee52.centerLat);
                        }
                        if (_tmpDeliveryFee52.centerLng == null) {
                            stmt.bindNull(69);
                        } else {
                            stmt.bindDouble(69, _tmpDeliveryFee52.centerLng);
                        }
                        if (_tmpDeliveryFee52.radius == null) {
                            stmt.bindNull(70);
                        } else {
                            stmt.bindDouble(70, _tmpDeliveryFee52.radius);
                        }
                        if (_tmpDeliveryFee52.dynamicPriceValue == null) {
                            stmt.bindNull(71);
                        } else {
                            stmt.bindDouble(71, _tmpDeliveryFee52.dynamicPriceValue);
                        }
                        if (_tmpDeliveryFee52.dynamicPriceStart == null) {
                            stmt.bindNull(72);
                        } else {
                            stmt.bindString(72, _tmpDeliveryFee52.dynamicPriceStart);
                        }
                        if (_tmpDeliveryFee52.dynamicPriceEnd == null) {
                            stmt.bindNull(73);
                        } else {
                            stmt.bindString(73, _tmpDeliveryFee52.dynamicPriceEnd);
                        }
                    } else {
                        // Writing all 21 as NULL is what makes the reader leave deliveryFee null
                        // while still building the surrounding Address.
                        stmt.bindNull(53);
                        stmt.bindNull(54);
                        stmt.bindNull(55);
                        stmt.bindNull(56);
                        stmt.bindNull(57);
                        stmt.bindNull(58);
                        stmt.bindNull(59);
                        stmt.bindNull(60);
                        stmt.bindNull(61);
                        stmt.bindNull(62);
                        stmt.bindNull(63);
                        stmt.bindNull(64);
                        stmt.bindNull(65);
                        stmt.bindNull(66);
                        stmt.bindNull(67);
                        stmt.bindNull(68);
                        stmt.bindNull(69);
                        stmt.bindNull(70);
                        stmt.bindNull(71);
                        stmt.bindNull(72);
                        stmt.bindNull(73);
                    }
                } else {
                    // With no Address, all 46 columns become NULL, including those of the nested
                    // UserAddress and DeliveryFee. That is exactly the pattern the reader's first
                    // all-NULL check tests for, so address reads back as null.
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                    stmt.bindNull(41);
                    stmt.bindNull(42);
                    stmt.bindNull(43);
                    stmt.bindNull(44);
                    stmt.bindNull(45);
                    stmt.bindNull(46);
                    stmt.bindNull(47);
                    stmt.bindNull(48);
                    stmt.bindNull(49);
                    stmt.bindNull(50);
                    stmt.bindNull(51);
                    stmt.bindNull(52);
                    stmt.bindNull(53);
                    stmt.bindNull(54);
                    stmt.bindNull(55);
                    stmt.bindNull(56);
                    stmt.bindNull(57);
                    stmt.bindNull(58);
                    stmt.bindNull(59);
                    stmt.bindNull(60);
                    stmt.bindNull(61);
                    stmt.bindNull(62);
                    stmt.bindNull(63);
                    stmt.bindNull(64);
                    stmt.bindNull(65);
                    stmt.bindNull(66);
                    stmt.bindNull(67);
                    stmt.bindNull(68);
                    stmt.bindNull(69);
                    stmt.bindNull(70);
                    stmt.bindNull(71);
                    stmt.bindNull(72);
                    stmt.bindNull(73);
                }
                // StoreSettings occupy placeholders 74–87. acceptScheduledOrdersInt and
                // onlyScheduledOrders are stored as numbers, while the other flags are booleans
                // stored as 1 or 0.
                final StoreSettings _tmpSettings73 = value.settings;
                if (_tmpSettings73 != null) {
                    if (_tmpSettings73.uid == null) {
                        stmt.bindNull(74);
                    } else {
                        stmt.bindLong(74, _tmpSettings73.uid);
                    }
                    if (_tmpSettings73.currency == null) {
                        stmt.bindNull(75);
                    } else {
                        stmt.bindString(75, _tmpSettings73.currency);
                    }
                    if (_tmpSettings73.primaryColor == null) {
                        stmt.bindNull(76);
                    } else {
                        stmt.bindString(76, _tmpSettings73.primaryColor);
                    }
                    if (_tmpSettings73.secondaryColor == null) {
                        stmt.bindNull(77);
                    } else {
                        stmt.bindString(77, _tmpSettings73.secondaryColor);
                    }
                    if (_tmpSettings73.fontColor == null) {
                        stmt.bindNull(78);
                    } else {
                        stmt.bindString(78, _tmpSettings73.fontColor);
                    }
                    if (_tmpSettings73.backgroundColor == null) {
                        stmt.bindNull(79);
                    } else {
                        stmt.bindString(79, _tmpSettings73.backgroundColor);
                    }
                    if (_tmpSettings73.acceptScheduledOrdersInt == null) {
                        stmt.bindNull(80);
                    } else {
                        stmt.bindLong(80, _tmpSettings73.acceptScheduledOrdersInt);
                    }
                    if (_tmpSettings73.showUserDocumentInvoice == null) {
                        stmt.bindNull(81);
                    } else {
                        stmt.bindLong(81, _tmpSettings73.showUserDocumentInvoice ? 1 : 0);
                    }
                    if (_tmpSettings73.onlyScheduledOrders == null) {
                        stmt.bindNull(82);
                    } else {
                        stmt.bindLong(82, _tmpSettings73.onlyScheduledOrders);
                    }
                    if (_tmpSettings73.googlePayEnabled == null) {
                        stmt.bindNull(83);
                    } else {
                        stmt.bindLong(83, _tmpSettings73.googlePayEnabled ? 1 : 0);
                    }
                    if (_tmpSettings73.googlePayMerchantId == null) {
                        stmt.bindNull(84);
                    } else {
                        stmt.bindString(84, _tmpSettings73.googlePayMerchantId);
                    }
                    if (_tmpSettings73.freeDeliveryMinimumOrder == null) {
                        stmt.bindNull(85);
                    } else {
                        stmt.bindDouble(85, _tmpSettings73.freeDeliveryMinimumOrder);
                    }
                    if (_tmpSettings73.showUnderageNotification == null) {
                        stmt.bindNull(86);
                    } else {
                        stmt.bindLong(86, _tmpSettings73.showUnderageNotification ? 1 : 0);
                    }
                    if (_tmpSettings73.discountForCashPayment == null) {
                        stmt.bindNull(87);
                    } else {
                        stmt.bindDouble(87, _tmpSettings73.discountForCashPayment);
                    }
                } else {
                    // A missing StoreSettings writes the same 14 NULLs that a StoreSettings with
                    // all-null fields would write, and both read back as null.
                    stmt.bindNull(74);
                    stmt.bindNull(75);
                    stmt.bindNull(76);
                    stmt.bindNull(77);
                    stmt.bindNull(78);
                    stmt.bindNull(79);
                    stmt.bindNull(80);
                    stmt.bindNull(81);
                    stmt.bindNull(82);
                    stmt.bindNull(83);
                    stmt.bindNull(84);
                    stmt.bindNull(85);
                    stmt.bindNull(86);
                    stmt.bindNull(87);
                }
                // The Voucher is stored under the columns prefixed _mgm_, at placeholders 88–99.
                // The local variable's name follows that prefix.
                final Voucher _tmpMgm87 = value.voucher;
                if (_tmpMgm87 != null) {
                    if (_tmpMgm87.uid == null) {
                        stmt.bindNull(88);
                    } else {
                        stmt.bindLong(88, _tmpMgm87.uid);
                    }
                    if (_tmpMgm87.id == null) {
                        stmt.bindNull(89);
                    } else {
                        stmt.bindLong(89, _tmpMgm87.id);
                    }
                    if (_tmpMgm87.code == null) {
                        stmt.bindNull(90);
                    } else {
                        stmt.bindString(90, _tmpMgm87.code);
                    }
                    if (_tmpMgm87.description == null) {
                        stmt.bindNull(91);
                    } else {
                        stmt.bindString(91, _tmpMgm87.description);
                    }
                    if (_tmpMgm87.value == null) {
                        stmt.bindNull(92);
                    } else {
                        stmt.bindDouble(92, _tmpMgm87.value);
                    }
                    if (_tmpMgm87.valueText == null) {
                        stmt.bindNull(93);
                    } else {
                        stmt.bindString(93, _tmpMgm87.valueText);
                    }
                    if (_tmpMgm87.isFixed == null) {
                        stmt.bindNull(94);
                    } else {
                        stmt.bindLong(94, _tmpMgm87.isFixed ? 1 : 0);
                    }
                    if (_tmpMgm87.isPercent == null) {
                        stmt.bindNull(95);
                    } else {
                        stmt.bindLong(95, _tmpMgm87.isPercent ? 1 : 0);
                    }
                    if (_tmpMgm87.isCustom == null) {
                        stmt.bindNull(96);
                    } else {
                        stmt.bindLong(96, _tmpMgm87.isCustom ? 1 : 0);
                    }
                    if (_tmpMgm87.type == null) {
                        stmt.bindNull(97);
                    } else {
                        stmt.bindString(97, _tmpMgm87.type);
                    }
                    if (_tmpMgm87.minOrder == null) {
                        stmt.bindNull(98);
                    } else {
                        stmt.bindDouble(98, _tmpMgm87.minOrder);
                    }
                    if (_tmpMgm87.applied == null) {
                        stmt.bindNull(99);
                    } else {
                        stmt.bindLong(99, _tmpMgm87.applied ? 1 : 0);
                    }
                } else {
                    stmt.bindNull(88);
                    stmt.bindNull(89);
                    stmt.bindNull(90);
                    stmt.bindNull(91);
                    stmt.bindNull(92);
                    stmt.bindNull(93);
                    stmt.bindNull(94);
                    stmt.bindNull(95);
                    stmt.bindNull(96);
                    stmt.bindNull(97);
                    stmt.bindNull(98);
                    stmt.bindNull(99);
                }
                // The LoyaltyProgram occupies placeholders 100–105. valueBaseCount is its only
                // numeric column; the other five are text.
                final LoyaltyProgram _tmpLoyalty99 = value.loyaltyProgram;
                if (_tmpLoyalty99 != null) {
                    if (_tmpLoyalty99.benefitType == null) {
                        stmt.bindNull(100);
                    } else {
                        stmt.bindString(100, _tmpLoyalty99.benefitType);
                    }
                    if (_tmpLoyalty99.baseCountType == null) {
                        stmt.bindNull(101);
                    } else {
                        stmt.bindString(101, _tmpLoyalty99.baseCountType);
                    }
                    if (_tmpLoyalty99.benefitValue == null) {
                        stmt.bindNull(102);
                    } else {
                        stmt.bindString(102, _tmpLoyalty99.benefitValue);
                    }
                    if (_tmpLoyalty99.valueBaseCount == null) {
                        stmt.bindNull(103);
                    } else {
                        stmt.bindDouble(103, _tmpLoyalty99.valueBaseCount);
                    }
                    if (_tmpLoyalty99.description == null) {
                        stmt.bindNull(104);
                    } else {
                        stmt.bindString(104, _tmpLoyalty99.description);
                    }
                    if (_tmpLoyalty99.status == null) {
                        stmt.bindNull(105);
                    } else {
                        stmt.bindString(105, _tmpLoyalty99.status);
                    }
                } else {
                    stmt.bindNull(100);
                    stmt.bindNull(101);
                    stmt.bindNull(102);
                    stmt.bindNull(103);
                    stmt.bindNull(104);
                    stmt.bindNull(105);
                }
                // The Brand takes placeholders 106–111, with its BrandSetting nested at 112–115. A
                // null Brand writes NULL into all ten, while a Brand without a setting writes NULL
                // only into the last four.
                final Brand _tmpBrand105 = value.brand;
                if (_tmpBrand105 != null) {
                    if (_tmpBrand105.id == null) {
                        stmt.bindNull(106);
                    } else {
                        stmt.bindLong(106, _tmpBrand105.id);
                    }
                    if (_tmpBrand105.name == null) {
                        stmt.bindNull(107);
                    } else {
                        stmt.bindString(107, _tmpBrand105.name);
                    }
                    if (_tmpBrand105.encodedName == null) {
                        stmt.bindNull(108);
                    } else {
                        stmt.bindString(108, _tmpBrand105.encodedName);
                    }
                    if (_tmpBrand105.coverPhoto == null) {
                        stmt.bindNull(109);
                    } else {
                        stmt.bindString(109, _tmpBrand105.coverPhoto);
                    }
                    if (_tmpBrand105.logoPhoto == null) {
                        stmt.bindNull(110);
                    } else {
                        stmt.bindString(110, _tmpBrand105.logoPhoto);
                    }
                    if (_tmpBrand105.showStoreChooserByLocation == null) {
                        stmt.bindNull(111);
                    } else {
                        stmt.bindLong(111, _tmpBrand105.showStoreChooserByLocation ? 1 : 0);
                    }
                    final BrandSetting _tmpBrandSetting111 = _tmpBrand105.brandSetting;
                    if (_tmpBrandSetting111 != null) {
                        if (_tmpBrandSetting111.id == null) {
                            stmt.bindNull(112);
                        } else {
                            stmt.bindLong(112, _tmpBrandSetting111.id);
                        }
                        if (_tmpBrandSetting111.brandsId == null) {
                            stmt.bindNull(113);
                        } else {
                            stmt.bindLong(113, _tmpBrandSetting111.brandsId);
                        }
                        if (_tmpBrandSetting111.primaryColor == null) {
                            stmt.bindNull(114);
                        } else {
                            stmt.bindString(114, _tmpBrandSetting111.primaryColor);
                        }
                        if (_tmpBrandSetting111.shouldShowAddressFirst == null) {
                            stmt.bindNull(115);
                        } else {
                            stmt.bindLong(115, _tmpBrandSetting111.shouldShowAddressFirst ? 1 : 0);
                        }
                    } else {
                        // Writing the four BrandSetting columns as NULL lets the reader build the
                        // Brand while leaving brandSetting null.
                        stmt.bindNull(112);
                        stmt.bindNull(113);
                        stmt.bindNull(114);
                        stmt.bindNull(115);
                    }
                } else {
                    stmt.bindNull(106);
                    stmt.bindNull(107);
                    stmt.bindNull(108);
                    stmt.bindNull(109);
                    stmt.bindNull(110);
                    stmt.bindNull(111);
                    stmt.bindNull(112);
                    stmt.bindNull(113);
                    stmt.bindNull(114);
                    stmt.bindNull(115);
                }
            }
        };
    }

    /**
     * Saves one Store per call inside its own transaction. insert binds all 115 placeholders and
     * runs the REPLACE. If anything throws, setTransactionSuccessful is skipped and endTransaction
     * rolls the write back.
     */
    @Override
    public void save(Store store) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfStore.insert(store);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<Store> loadStores() {
        // Takes a pooled query with no arguments, and this method does not release it. SQLite
        // sorts NULL below every value, so under DESC a row with a NULL timestamp is chosen only
        // when no row has a timestamp. For example, timestamps 100, 250 and NULL yield the 250
        // row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM store ORDER BY timestamp DESC LIMIT 1", 0);
        // The statement goes to StoreDao_Impl$3 together with this DAO. The LiveData it returns is
        // what callers observe.
        return new StoreDao_Impl$3(this, _statement).getLiveData();
    }

    @Override
    public LiveData<Store> findById(long id) {
        // A one-argument query. The id is bound as argument 1 on the next line, before the
        // statement is handed on.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM store WHERE id = ?", 1);
        _statement.bindLong(1, id);
        return new StoreDao_Impl$3(this, _statement).getLiveData();
    }

    @Override
    public Store findByIdSync(long id) {
        final String _sql = "SELECT * FROM store WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        // Runs synchronously on the calling thread. The cursor is fully read before this method
        // returns, so the returned Store holds no reference to it.
        final Cursor _cursor = __db.query(_statement);
        try {

            // Only the first row is mapped. When no row has the id, moveToFirst is false and the
            // method returns null.
            if (_cursor.moveToFirst()) {
                return __entityCursorConverter_Store(_cursor);
            }
            return null;
        } finally {
            // The cursor is closed before the statement is released. Both happen on every path,
            // including after a mapping exception.
            _cursor.close();
            // release hands the RoomSQLiteQuery back to Room's shared pool, after which _statement
            // must not be used again.
            _statement.release();
        }
    }

    /**
     * Same SQL, mapper and null-on-miss behaviour as findByIdSync, run synchronously on the
     * caller's thread.
     */
    @Override
    public Store findStore(long id) {
        final String _sql = "SELECT * FROM store WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        final Cursor _cursor = __db.query(_statement);
        try {

            if (_cursor.moveToFirst()) {
                return __entityCursorConverter_Store(_cursor);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<BasicStore> loadBasicStores() {
        // BASIC_STORE_COLUMNS already ends in "FROM store", so the appended text needs its leading
        // space. It yields "... FROM store ORDER BY timestamp DESC LIMIT 1", which picks the same
        // row as loadStores but returns only six projected columns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(BASIC_STORE_COLUMNS + " ORDER BY timestamp DESC LIMIT 1", 0);
        // The new BasicStoreLiveData keeps the statement and runs it again on every compute.
        return new BasicStoreLiveData(_statement).getLiveData();
    }

    @Override
    public LiveData<BasicStore> findBasicById(long id) {
        // Appends " WHERE id = ?" to the same projection, and the id is bound as the only
        // argument. An unknown id makes the LiveData emit null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(BASIC_STORE_COLUMNS + " WHERE id = ?", 1);
        _statement.bindLong(1, id);
        return new BasicStoreLiveData(_statement).getLiveData();
    }

    /**
     * Builds a Store from the cursor's current row; the callers have already positioned it with
     * moveToFirst. Columns are found by name, so the order that SELECT * returns does not matter.
     * Each nested part is built before the Store, and a part is created only if at least one of
     * its columns is non-NULL.
     */
    private Store __entityCursorConverter_Store(Cursor _cursor) {
        // All 115 indexes are resolved before any value is read. If any name is missing from the
        // cursor, getColumnIndexOrThrow throws IllegalArgumentException and no object is built.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        final int _cursorIndexOfEncodedName = _cursor.getColumnIndexOrThrow("encoded_name");
        final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
        final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
        final int _cursorIndexOfMinimumOrder = _cursor.getColumnIndexOrThrow("minimum_order");
        final int _cursorIndexOfMaxWaitingTime = _cursor.getColumnIndexOrThrow("max_waiting_time");
        final int _cursorIndexOfMinWaitingTime = _cursor.getColumnIndexOrThrow("min_waiting_time");
        final int _cursorIndexOfCoverPhoto = _cursor.getColumnIndexOrThrow("cover_photo");
        final int _cursorIndexOfLogoPhoto = _cursor.getColumnIndexOrThrow("logo_photo");
        final int _cursorIndexOfFormattedMinimumOrder = _cursor.getColumnIndexOrThrow("formatted_minimum_order");
        final int _cursorIndexOfIsOpenNow = _cursor.getColumnIndexOrThrow("is_open_now");
        final int _cursorIndexOfDeliveryStatus = _cursor.getColumnIndexOrThrow("delivery_status");
        final int _cursorIndexOfCanOrder = _cursor.getColumnIndexOrThrow("can_order");
        final int _cursorIndexOfFormattedContactTelephone = _cursor.getColumnIndexOrThrow("formatted_contact_telephone");
        final int _cursorIndexOfOnlinePaymentAvailable = _cursor.getColumnIndexOrThrow("online_payment_available");
        final int _cursorIndexOfOfflinePaymentAvailable = _cursor.getColumnIndexOrThrow("offline_payment_available");
        final int _cursorIndexOfSaveCardAvailable = _cursor.getColumnIndexOrThrow("save_card_available");
        final int _cursorIndexOfTakeoutStatus = _cursor.getColumnIndexOrThrow("takeout_status");
        final int _cursorIndexOfHideAddress = _cursor.getColumnIndexOrThrow("hide_address");
        final int _cursorIndexOfTakeoutTime = _cursor.getColumnIndexOrThrow("takeout_time");
        final int _cursorIndexOfCheapestDeliveryFee = _cursor.getColumnIndexOrThrow("cheapest_delivery_fee");
        final int _cursorIndexOfReliableCheapestDeliveryFee = _cursor.getColumnIndexOrThrow("reliable_cheapest_delivery_fee");
        final int _cursorIndexOfFreeDeliveryText = _cursor.getColumnIndexOrThrow("free_delivery_text");
        final int _cursorIndexOfCustompages = _cursor.getColumnIndexOrThrow("custompages");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
        final int _cursorIndexOfAddressUid = _cursor.getColumnIndexOrThrow("_address_uid");
        final int _cursorIndexOfAddressId = _cursor.getColumnIndexOrThrow("_address_id");
        final int _cursorIndexOfAddressStreet = _cursor.getColumnIndexOrThrow("_address_street");
        final int _cursorIndexOfAddressZipcode = _cursor.getColumnIndexOrThrow("_address_zipcode");
        final int _cursorIndexOfAddressZipCode = _cursor.getColumnIndexOrThrow("_address_zip_code");
        final int _cursorIndexOfAddressNumber = _cursor.getColumnIndexOrThrow("_address_number");
        final int _cursorIndexOfAddressComplement = _cursor.getColumnIndexOrThrow("_address_complement");
        final int _cursorIndexOfAddressCity = _cursor.getColumnIndexOrThrow("_address_city");
        final int _cursorIndexOfAddressState = _cursor.getColumnIndexOrThrow("_address_state");
        final int _cursorIndexOfAddressNeighborhood = _cursor.getColumnIndexOrThrow("_address_neighborhood");
        final int _cursorIndexOfAddressLat = _cursor.getColumnIndexOrThrow("_address_lat");
        final int _cursorIndexOfAddressLng = _cursor.getColumnIndexOrThrow("_address_lng");
        final int _cursorIndexOfAddressGeoLat = _cursor.getColumnIndexOrThrow("_address_geo_lat");
        final int _cursorIndexOfAddressGeoLng = _cursor.getColumnIndexOrThrow("_address_geo_lng");
        final int _cursorIndexOfAddressIsTakeout = _cursor.getColumnIndexOrThrow("_address_is_takeout");
        final int _cursorIndexOfAddressSimpleFormattedAddress = _cursor.getColumnIndexOrThrow("_address_simple_formatted_address");
        final int _cursorIndexOfAddressAvailabilityArea = _cursor.getColumnIndexOrThrow("_address_availability_area");
        final int _cursorIndexOfAddressSelectedAtStore = _cursor.getColumnIndexOrThrow("_address__selected_at_store");
        final int _cursorIndexOfAddressTimestamp = _cursor.getColumnIndexOrThrow("_address_timestamp");
        final int _cursorIndexOfAddressUserAddressUid = _cursor.getColumnIndexOrThrow("_address__user_address_uid");
        final int _cursorIndexOfAddressUserAddressId = _cursor.getColumnIndexOrThrow("_address__user_address_id");
        final int _cursorIndexOfAddressUserAddressUsersId = _cursor.getColumnIndexOrThrow("_address__user_address_users_id");
        final int _cursorIndexOfAddressUserAddressStoresId = _cursor.getColumnIndexOrThrow("_address__user_address_stores_id");
        final int _cursorIndexOfAddressUserAddressAddressesId = _cursor.getColumnIndexOrThrow("_address__user_address_addresses_id");
        final int _cursorIndexOfAddressUserAddressDescription = _cursor.getColumnIndexOrThrow("_address__user_address_description");
        final int _cursorIndexOfAddressDeliveryFeeId = _cursor.getColumnIndexOrThrow("_address__delivery_fee_id");
        final int _cursorIndexOfAddressDeliveryFeePrice = _cursor.getColumnIndexOrThrow("_address__delivery_fee_price");
        final int _cursorIndexOfAddressDeliveryFeePricePercent = _cursor.getColumnIndexOrThrow("_address__delivery_fee_price_percent");
        final int _cursorIndexOfAddressDeliveryFeePriceType = _cursor.getColumnIndexOrThrow("_address__delivery_fee_price_type");
        final int _cursorIndexOfAddressDeliveryFeeMinPrice = _cursor.getColumnIndexOrThrow("_address__delivery_fee_min_price");
        final int _cursorIndexOfAddressDeliveryFeeMaxPrice = _cursor.getColumnIndexOrThrow("_address__delivery_fee_max_price");
        final int _cursorIndexOfAddressDeliveryFeeMinRadius = _cursor.getColumnIndexOrThrow("_address__delivery_fee_min_radius");
        final int _cursorIndexOfAddressDeliveryFeeMaxRadius = _cursor.getColumnIndexOrThrow("_address__delivery_fee_max_radius");
        final int _cursorIndexOfAddressDeliveryFeeName = _cursor.getColumnIndexOrThrow("_address__delivery_fee_name");
        final int _cursorIndexOfAddressDeliveryFeePolygon = _cursor.getColumnIndexOrThrow("_address__delivery_fee_polygon");
        final int _cursorIndexOfAddressDeliveryFeeStoreId = _cursor.getColumnIndexOrThrow("_address__delivery_fee_store_id");
        final int _cursorIndexOfAddressDeliveryFeeStoreLat = _cursor.getColumnIndexOrThrow("_address__delivery_fee_store_lat");
        final int _cursorIndexOfAddressDeliveryFeeStoreLng = _cursor.getColumnIndexOrThrow("_address__delivery_fee_store_lng");
        final int _cursorIndexOfAddressDeliveryFeeFormattedPrice = _cursor.getColumnIndexOrThrow("_address__delivery_fee_formatted_price");
        final int _cursorIndexOfAddressDeliveryFeeType = _cursor.getColumnIndexOrThrow("_address__delivery_fee_type");
        final int _cursorIndexOfAddressDeliveryFeeCenterLat = _cursor.getColumnIndexOrThrow("_address__delivery_fee_center_lat");
        final int _cursorIndexOfAddressDeliveryFeeCenterLng = _cursor.getColumnIndexOrThrow("_address__delivery_fee_center_lng");
        final int _cursorIndexOfAddressDeliveryFeeRadius = _cursor.getColumnIndexOrThrow("_address__delivery_fee_radius");
        final int _cursorIndexOfAddressDeliveryFeeDynamicPriceValue = _cursor.getColumnIndexOrThrow("_address__delivery_fee_dynamic_price_value");
        final int _cursorIndexOfAddressDeliveryFeeDynamicPriceStart = _cursor.getColumnIndexOrThrow("_address__delivery_fee_dynamic_price_start");
        final int _cursorIndexOfAddressDeliveryFeeDynamicPriceEnd = _cursor.getColumnIndexOrThrow("_address__delivery_fee_dynamic_price_end");
        final int _cursorIndexOfSettingsUid = _cursor.getColumnIndexOrThrow("_settings_uid");
        final int _cursorIndexOfSettingsCurrency = _cursor.getColumnIndexOrThrow("_settings_currency");
        final int _cursorIndexOfSettingsPrimaryColor = _cursor.getColumnIndexOrThrow("_settings_primary_color");
        final int _cursorIndexOfSettingsSecondaryColor = _cursor.getColumnIndexOrThrow("_settings_secondary_color");
        final int _cursorIndexOfSettingsFontColor = _cursor.getColumnIndexOrThrow("_settings_font_color");
        final int _cursorIndexOfSettingsBackgroundColor = _cursor.getColumnIndexOrThrow("_settings_background_color");
        final int _cursorIndexOfSettingsAcceptScheduledOrders = _cursor.getColumnIndexOrThrow("_settings_accept_scheduled_orders");
        final int _cursorIndexOfSettingsShowUserDocumentInvoice = _cursor.getColumnIndexOrThrow("_settings_show_user_document_invoice");
        final int _cursorIndexOfSettingsOnlyScheduledOrders = _cursor.getColumnIndexOrThrow("_settings_only_scheduled_orders");
        final int _cursorIndexOfSettingsGooglePayEnabled = _cursor.getColumnIndexOrThrow("_settings_google_pay_enabled");
        final int _cursorIndexOfSettingsGooglePayMerchantId = _cursor.getColumnIndexOrThrow("_settings_google_pay_merchant_id");
        final int _cursorIndexOfSettingsFreeDeliveryMinimumOrder = _cursor.getColumnIndexOrThrow("_settings_free_delivery_minimum_order");
        final int _cursorIndexOfSettingsShowUnderageNotification = _cursor.getColumnIndexOrThrow("_settings_show_underage_notification");
        final int _cursorIndexOfSettingsDiscountForCashPayment = _cursor.getColumnIndexOrThrow("_settings_discount_for_cash_payment");
        final int _cursorIndexOfMgmUid = _cursor.getColumnIndexOrThrow("_mgm_uid");
        final int _cursorIndexOfMgmId = _cursor.getColumnIndexOrThrow("_mgm_id");
        final int _cursorIndexOfMgmCode = _cursor.getColumnIndexOrThrow("_mgm_code");
        final int _cursorIndexOfMgmDescription = _cursor.getColumnIndexOrThrow("_mgm_description");
        final int _cursorIndexOfMgmValue = _cursor.getColumnIndexOrThrow("_mgm_value");
        final int _cursorIndexOfMgmValueText = _cursor.getColumnIndexOrThrow("_mgm_value_text");
        final int _cursorIndexOfMgmIsFixed = _cursor.getColumnIndexOrThrow("_mgm_is_fixed");
        final int _cursorIndexOfMgmIsPercent = _cursor.getColumnIndexOrThrow("_mgm_is_percent");
        final int _cursorIndexOfMgmIsCustom = _cursor.getColumnIndexOrThrow("_mgm_is_custom");
        final int _cursorIndexOfMgmType = _cursor.getColumnIndexOrThrow("_mgm_type");
        final int _cursorIndexOfMgmMinOrder = _cursor.getColumnIndexOrThrow("_mgm_min_order");
        final int _cursorIndexOfMgmApplied = _cursor.getColumnIndexOrThrow("_mgm_applied");
        final int _cursorIndexOfLoyaltyBenefitType = _cursor.getColumnIndexOrThrow("_loyalty_benefit_type");
        final int _cursorIndexOfLoyaltyBaseCountType = _cursor.getColumnIndexOrThrow("_loyalty_base_count_type");
        final int _cursorIndexOfLoyaltyBenefitValue = _cursor.getColumnIndexOrThrow("_loyalty_benefit_value");
        final int _cursorIndexOfLoyaltyValueBaseCount = _cursor.getColumnIndexOrThrow("_loyalty_value_base_count");
        final int _cursorIndexOfLoyaltyDescription = _cursor.getColumnIndexOrThrow("_loyalty_description");
        final int _cursorIndexOfLoyaltyStatus = _cursor.getColumnIndexOrThrow("_loyalty_status");
        final int _cursorIndexOfBrandId = _cursor.getColumnIndexOrThrow("_brand_id");
        final int _cursorIndexOfBrandName = _cursor.getColumnIndexOrThrow("_brand_name");
        final int _cursorIndexOfBrandEncodedName = _cursor.getColumnIndexOrThrow("_brand_encoded_name");
        final int _cursorIndexOfBrandCoverPhoto = _cursor.getColumnIndexOrThrow("_brand_cover_photo");
        final int _cursorIndexOfBrandLogoPhoto = _cursor.getColumnIndexOrThrow("_brand_logo_photo");
        final int _cursorIndexOfBrandShowStoreChooserByLocation = _cursor.getColumnIndexOrThrow("_brand_show_store_chooser_by_location");
        final int _cursorIndexOfBrandBrandSettingId = _cursor.getColumnIndexOrThrow("_brand__brand_setting_id");
        final int _cursorIndexOfBrandBrandSettingBrandsId = _cursor.getColumnIndexOrThrow("_brand__brand_setting_brands_id");
        final int _cursorIndexOfBrandBrandSettingPrimaryColor = _cursor.getColumnIndexOrThrow("_brand__brand_setting_primary_color");
        final int _cursorIndexOfBrandBrandSettingShouldShowAddressFirst = _cursor.getColumnIndexOrThrow("_brand__brand_setting_should_show_address_first");
        // Every local is final and assigned exactly once on each branch. Nested parts are finished
        // first so that the Store, created last, can take them directly.
        final Store _item;
        final Address _item_address;
        // The Address is null only when all 46 columns, from _address_uid through the delivery
        // fee's dynamic price end, are NULL. A single non-NULL column is enough to create it, even
        // one belonging to the DeliveryFee. For example, a row with only
        // _address__delivery_fee_price set yields an Address whose own fields are null but whose
        // deliveryFee carries that price.
        if (_cursor.isNull(_cursorIndexOfAddressUid) && _cursor.isNull(_cursorIndexOfAddressId) && _cursor.isNull(_cursorIndexOfAddressStreet) && _cursor.isNull(_cursorIndexOfAddressZipcode) && _cursor.isNull(_cursorIndexOfAddressZipCode) && _cursor.isNull(_cursorIndexOfAddressNumber) && _cursor.isNull(_cursorIndexOfAddressComplement) && _cursor.isNull(_cursorIndexOfAddressCity) && _cursor.isNull(_cursorIndexOfAddressState) && _cursor.isNull(_cursorIndexOfAddressNeighborhood) && _cursor.isNull(_cursorIndexOfAddressLat) && _cursor.isNull(_cursorIndexOfAddressLng) && _cursor.isNull(_cursorIndexOfAddressGeoLat) && _cursor.isNull(_cursorIndexOfAddressGeoLng) && _cursor.isNull(_cursorIndexOfAddressIsTakeout) && _cursor.isNull(_cursorIndexOfAddressSimpleFormattedAddress) && _cursor.isNull(_cursorIndexOfAddressAvailabilityArea) && _cursor.isNull(_cursorIndexOfAddressSelectedAtStore) && _cursor.isNull(_cursorIndexOfAddressTimestamp) && _cursor.isNull(_cursorIndexOfAddressUserAddressUid) && _cursor.isNull(_cursorIndexOfAddressUserAddressId) && _cursor.isNull(_cursorIndexOfAddressUserAddressUsersId) && _cursor.isNull(_cursorIndexOfAddressUserAddressStoresId) && _cursor.isNull(_cursorIndexOfAddressUserAddressAddressesId) && _cursor.isNull(_cursorIndexOfAddressUserAddressDescription) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeId) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeePrice) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeePricePercent) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeePriceType) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMinPrice) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMaxPrice) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMinRadius) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMaxRadius) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeName) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeePolygon) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeStoreId) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeStoreLat) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeStoreLng) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeFormattedPrice) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeType) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeCenterLat) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeCenterLng) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeRadius) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeDynamicPriceValue) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeDynamicPriceStart) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeDynamicPriceEnd)) {
            _item_address = null;
        } else {
            final UserAddress _item_address_userAddress;
            // The same all-NULL rule applies one level down, over the six user-address columns
            // only.
            if (_cursor.isNull(_cursorIndexOfAddressUserAddressUid) && _cursor.isNull(_cursorIndexOfAddressUserAddressId) && _cursor.isNull(_cursorIndexOfAddressUserAddressUsersId) && _cursor.isNull(_cursorIndexOfAddressUserAddressStoresId) && _cursor.isNull(_cursorIndexOfAddressUserAddressAddressesId) && _cursor.isNull(_cursorIndexOfAddressUserAddressDescription)) {
                _item_address_userAddress = null;
            } else {
                _item_address_userAddress = new UserAddress();
                // Numeric columns need the isNull check because getLong cannot return null. Text
                // columns are read with getString alone, as for description below.
                _item_address_userAddress.uid = _cursor.isNull(_cursorIndexOfAddressUserAddressUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddressUserAddressUid));
                _item_address_userAddress.id = _cursor.isNull(_cursorIndexOfAddressUserAddressId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddressUserAddressId));
                _item_address_userAddress.usersId = _cursor.isNull(_cursorIndexOfAddressUserAddressUsersId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddressUserAddressUsersId));
                _item_address_userAddress.storesId = _cursor.isNull(_cursorIndexOfAddressUserAddressStoresId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddressUserAddressStoresId));
                _item_address_userAddress.addressesId = _cursor.isNull(_cursorIndexOfAddressUserAddressAddressesId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddressUserAddressAddressesId));
                _item_address_userAddress.description = _cursor.getString(_cursorIndexOfAddressUserAddressDescription);
            }
            final DeliveryFee _item_address_deliveryFee;
            // The DeliveryFee is built only if at least one of its 21 columns is non-NULL,
            // independently of the UserAddress check above.
            if (_cursor.isNull(_cursorIndexOfAddressDeliveryFeeId) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeePrice) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeePricePercent) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeePriceType) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMinPrice) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMaxPrice) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMinRadius) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMaxRadius) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeName) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeePolygon) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeStoreId) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeStoreLat) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeStoreLng) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeFormattedPrice) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeType) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeCenterLat) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeCenterLng) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeRadius) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeDynamicPriceValue) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeDynamicPriceStart) && _cursor.isNull(_cursorIndexOfAddressDeliveryFeeDynamicPriceEnd)) {
                _item_address_deliveryFee = null;
            } else {
                _item_address_deliveryFee = new DeliveryFee((byte) 0);
                _item_address_deliveryFee.id = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddressDeliveryFeeId));
                _item_address_deliveryFee.price = _cursor.isNull(_cursorIndexOfAddressDeliveryFeePrice) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfAddressDeliveryFeePrice));
                _item_address_deliveryFee.pricePercent = _cursor.isNull(_cursorIndexOfAddressDeliveryFeePricePercent) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfAddressDeliveryFeePricePercent));
                _item_address_deliveryFee.priceType = _cursor.getString(_cursorIndexOfAddressDeliveryFeePriceType);
                _item_address_deliveryFee.minPrice = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMinPrice) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfAddressDeliveryFeeMinPrice));
                _item_address_deliveryFee.maxPrice = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMaxPrice) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfAddressDeliveryFeeMaxPrice));
                // The radii are read with getInt and boxed as Integer, matching the whole numbers
                // written for them.
                _item_address_deliveryFee.minRadius = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMinRadius) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAddressDeliveryFeeMinRadius));
                _item_address_deliveryFee.maxRadius = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeMaxRadius) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAddressDeliveryFeeMaxRadius));
                _item_address_deliveryFee.name = _cursor.getString(_cursorIndexOfAddressDeliveryFeeName);
                _item_address_deliveryFee.polygon = _cursor.getString(_cursorIndexOfAddressDeliveryFeePolygon);
                _item_address_deliveryFee.storeId = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeStoreId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddressDeliveryFeeStoreId));
                _item_address_deliveryFee.storeLat = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeStoreLat) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfAddressDeliveryFeeStoreLat));
                _item_address_deliveryFee.storeLng = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeStoreLng) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfAddressDeliveryFeeStoreLng));
                _item_address_deliveryFee.formattedPrice = _cursor.getString(_cursorIndexOfAddressDeliveryFeeFormattedPrice);
                _item_address_deliveryFee.type = _cursor.getString(_cursorIndexOfAddressDeliveryFeeType);
                _item_address_deliveryFee.centerLat = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeCenterLat) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfAddressDeliveryFeeCenterLat));
                _item_address_deliveryFee.centerLng = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeCenterLng) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfAddressDeliveryFeeCenterLng));
                _item_address_deliveryFee.radius = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeRadius) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfAddressDeliveryFeeRadius));
                _item_address_deliveryFee.dynamicPriceValue = _cursor.isNull(_cursorIndexOfAddressDeliveryFeeDynamicPriceValue) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfAddressDeliveryFeeDynamicPriceValue));
                _item_address_deliveryFee.dynamicPriceStart = _cursor.getString(_cursorIndexOfAddressDeliveryFeeDynamicPriceStart);
                _item_address_deliveryFee.dynamicPriceEnd = _cursor.getString(_cursorIndexOfAddressDeliveryFeeDynamicPriceEnd);
            }
            // The Address is created after its children, so both can be attached at the end of
            // this branch.
            _item_address = new Address();
            _item_address.uid = _cursor.isNull(_cursorIndexOfAddressUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddressUid));
            _item_address.id = _cursor.isNull(_cursorIndexOfAddressId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddressId));
            _item_address.street = _cursor.getString(_cursorIndexOfAddressStreet);
            _item_address.zipcode = _cursor.getString(_cursorIndexOfAddressZipcode);
            _item_address.zipCode = _cursor.getString(_cursorIndexOfAddressZipCode);
            _item_address.number = _cursor.getString(_cursorIndexOfAddressNumber);
            _item_address.complement = _cursor.getString(_cursorIndexOfAddressComplement);
            _item_address.city = _cursor.getString(_cursorIndexOfAddressCity);
            _item_address.state = _cursor.getString(_cursorIndexOfAddressState);
            _item_address.neighborhood = _cursor.getString(_cursorIndexOfAddressNeighborhood);
            _item_address.lat = _cursor.getString(_cursorIndexOfAddressLat);
            _item_address.lng = _cursor.getString(_cursorIndexOfAddressLng);
            _item_address.geoLat = _cursor.getString(_cursorIndexOfAddressGeoLat);
            _item_address.geoLng = _cursor.getString(_cursorIndexOfAddressGeoLng);
            // isTakeout is an Integer, so the stored number comes back unchanged: 2 stays 2.
            // availabilityArea below, by contrast, turns any non-zero value into true.
            _item_address.isTakeout = _cursor.isNull(_cursorIndexOfAddressIsTakeout) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAddressIsTakeout));
            _item_address.simpleFormattedAddress = _cursor.getString(_cursorIndexOfAddressSimpleFormattedAddress);
            // A stored 1 gives true, 0 gives false and NULL gives null.
            _item_address.availabilityArea = _cursor.isNull(_cursorIndexOfAddressAvailabilityArea) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfAddressAvailabilityArea) != 0);
            // Read straight into a primitive with no isNull check. This line runs only when the
            // Address exists, and the writer always fills column 45 for an existing Address.
            _item_address.selectedAtStore = _cursor.getLong(_cursorIndexOfAddressSelectedAtStore);
            _item_address.timestamp = _cursor.isNull(_cursorIndexOfAddressTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfAddressTimestamp));
            _item_address.userAddress = _item_address_userAddress;
            _item_address.deliveryFee = _item_address_deliveryFee;
        }
        final StoreSettings _item_settings;
        // The settings are null only when all 14 settings columns are NULL. A StoreSettings saved
        // with every field null was written as 14 NULLs, so it too reads back as null.
        if (_cursor.isNull(_cursorIndexOfSettingsUid) && _cursor.isNull(_cursorIndexOfSettingsCurrency) && _cursor.isNull(_cursorIndexOfSettingsPrimaryColor) && _cursor.isNull(_cursorIndexOfSettingsSecondaryColor) && _cursor.isNull(_cursorIndexOfSettingsFontColor) && _cursor.isNull(_cursorIndexOfSettingsBackgroundColor) && _cursor.isNull(_cursorIndexOfSettingsAcceptScheduledOrders) && _cursor.isNull(_cursorIndexOfSettingsShowUserDocumentInvoice) && _cursor.isNull(_cursorIndexOfSettingsOnlyScheduledOrders) && _cursor.isNull(_cursorIndexOfSettingsGooglePayEnabled) && _cursor.isNull(_cursorIndexOfSettingsGooglePayMerchantId) && _cursor.isNull(_cursorIndexOfSettingsFreeDeliveryMinimumOrder) && _cursor.isNull(_cursorIndexOfSettingsShowUnderageNotification) && _cursor.isNull(_cursorIndexOfSettingsDiscountForCashPayment)) {
            _item_settings = null;
        } else {
            _item_settings = new StoreSettings((byte) 0);
            _item_settings.uid = _cursor.isNull(_cursorIndexOfSettingsUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfSettingsUid));
            _item_settings.currency = _cursor.getString(_cursorIndexOfSettingsCurrency);
            _item_settings.primaryColor = _cursor.getString(_cursorIndexOfSettingsPrimaryColor);
            _item_settings.secondaryColor = _cursor.getString(_cursorIndexOfSettingsSecondaryColor);
            _item_settings.fontColor = _cursor.getString(_cursorIndexOfSettingsFontColor);
            _item_settings.backgroundColor = _cursor.getString(_cursorIndexOfSettingsBackgroundColor);
            // acceptScheduledOrdersInt and onlyScheduledOrders are read as Integer rather than
            // Boolean, so values other than 0 and 1 survive the round trip.
            _item_settings.acceptScheduledOrdersInt = _cursor.isNull(_cursorIndexOfSettingsAcceptScheduledOrders) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSettingsAcceptScheduledOrders));
            _item_settings.showUserDocumentInvoice = _cursor.isNull(_cursorIndexOfSettingsShowUserDocumentInvoice) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfSettingsShowUserDocumentInvoice) != 0);
            _item_settings.onlyScheduledOrders = _cursor.isNull(_cursorIndexOfSettingsOnlyScheduledOrders) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfSettingsOnlyScheduledOrders));
            _item_settings.googlePayEnabled = _cursor.isNull(_cursorIndexOfSettingsGooglePayEnabled) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfSettingsGooglePayEnabled) != 0);
            _item_settings.googlePayMerchantId = _cursor.getString(_cursorIndexOfSettingsGooglePayMerchantId);
            _item_settings.freeDeliveryMinimumOrder = _cursor.isNull(_cursorIndexOfSettingsFreeDeliveryMinimumOrder) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfSettingsFreeDeliveryMinimumOrder));
            _item_settings.showUnderageNotification = _cursor.isNull(_cursorIndexOfSettingsShowUnderageNotification) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfSettingsShowUnderageNotification) != 0);
            _item_settings.discountForCashPayment = _cursor.isNull(_cursorIndexOfSettingsDiscountForCashPayment) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfSettingsDiscountForCashPayment));
        }
        final Voucher _item_voucher;
        // The Voucher is built from the 12 _mgm_ columns under the same rule: it is null only when
        // all of them are NULL.
        if (_cursor.isNull(_cursorIndexOfMgmUid) && _cursor.isNull(_cursorIndexOfMgmId) && _cursor.isNull(_cursorIndexOfMgmCode) && _cursor.isNull(_cursorIndexOfMgmDescription) && _cursor.isNull(_cursorIndexOfMgmValue) && _cursor.isNull(_cursorIndexOfMgmValueText) && _cursor.isNull(_cursorIndexOfMgmIsFixed) && _cursor.isNull(_cursorIndexOfMgmIsPercent) && _cursor.isNull(_cursorIndexOfMgmIsCustom) && _cursor.isNull(_cursorIndexOfMgmType) && _cursor.isNull(_cursorIndexOfMgmMinOrder) && _cursor.isNull(_cursorIndexOfMgmApplied)) {
            _item_voucher = null;
        } else {
            _item_voucher = new Voucher((byte) 0);
            _item_voucher.uid = _cursor.isNull(_cursorIndexOfMgmUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMgmUid));
            _item_voucher.id = _cursor.isNull(_cursorIndexOfMgmId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMgmId));
            _item_voucher.code = _cursor.getString(_cursorIndexOfMgmCode);
            _item_voucher.description = _cursor.getString(_cursorIndexOfMgmDescription);
            _item_voucher.value = _cursor.isNull(_cursorIndexOfMgmValue) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMgmValue));
            _item_voucher.valueText = _cursor.getString(_cursorIndexOfMgmValueText);
            _item_voucher.isFixed = _cursor.isNull(_cursorIndexOfMgmIsFixed) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfMgmIsFixed) != 0);
            _item_voucher.isPercent = _cursor.isNull(_cursorIndexOfMgmIsPercent) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfMgmIsPercent) != 0);
            _item_voucher.isCustom = _cursor.isNull(_cursorIndexOfMgmIsCustom) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfMgmIsCustom) != 0);
            _item_voucher.type = _cursor.getString(_cursorIndexOfMgmType);
            _item_voucher.minOrder = _cursor.isNull(_cursorIndexOfMgmMinOrder) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMgmMinOrder));
            _item_voucher.applied = _cursor.isNull(_cursorIndexOfMgmApplied) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfMgmApplied) != 0);
        }
        final LoyaltyProgram _item_loyaltyProgram;
        // The loyalty program is checked over its six columns, in the same way as the other parts.
        if (_cursor.isNull(_cursorIndexOfLoyaltyBenefitType) && _cursor.isNull(_cursorIndexOfLoyaltyBaseCountType) && _cursor.isNull(_cursorIndexOfLoyaltyBenefitValue) && _cursor.isNull(_cursorIndexOfLoyaltyValueBaseCount) && _cursor.isNull(_cursorIndexOfLoyaltyDescription) && _cursor.isNull(_cursorIndexOfLoyaltyStatus)) {
            _item_loyaltyProgram = null;
        } else {
            // Built through a constructor instead of field by field. The arguments go in column
            // order: benefit type, base count type, benefit value, value base count, description,
            // status. The first three are all strings, so a swap among them would still compile.
            _item_loyaltyProgram = new LoyaltyProgram(_cursor.getString(_cursorIndexOfLoyaltyBenefitType), _cursor.getString(_cursorIndexOfLoyaltyBaseCountType), _cursor.getString(_cursorIndexOfLoyaltyBenefitValue), _cursor.isNull(_cursorIndexOfLoyaltyValueBaseCount) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfLoyaltyValueBaseCount)), _cursor.getString(_cursorIndexOfLoyaltyDescription), _cursor.getString(_cursorIndexOfLoyaltyStatus));
        }
        final Brand _item_brand;
        // The Brand is null only when all ten columns are NULL, its own six and its setting's
        // four. A row holding only BrandSetting values therefore produces a Brand with null own
        // fields and a filled brandSetting.
        if (_cursor.isNull(_cursorIndexOfBrandId) && _cursor.isNull(_cursorIndexOfBrandName) && _cursor.isNull(_cursorIndexOfBrandEncodedName) && _cursor.isNull(_cursorIndexOfBrandCoverPhoto) && _cursor.isNull(_cursorIndexOfBrandLogoPhoto) && _cursor.isNull(_cursorIndexOfBrandShowStoreChooserByLocation) && _cursor.isNull(_cursorIndexOfBrandBrandSettingId) && _cursor.isNull(_cursorIndexOfBrandBrandSettingBrandsId) && _cursor.isNull(_cursorIndexOfBrandBrandSettingPrimaryColor) && _cursor.isNull(_cursorIndexOfBrandBrandSettingShouldShowAddressFirst)) {
            _item_brand = null;
        } else {
            final BrandSetting _item_brand_brandSetting;
            // This inner check looks only at the four BrandSetting columns, so a Brand with data
            // but no setting gets a null brandSetting.
            if (_cursor.isNull(_cursorIndexOfBrandBrandSettingId) && _cursor.isNull(_cursorIndexOfBrandBrandSettingBrandsId) && _cursor.isNull(_cursorIndexOfBrandBrandSettingPrimaryColor) && _cursor.isNull(_cursorIndexOfBrandBrandSettingShouldShowAddressFirst)) {
                _item_brand_brandSetting = null;
            } else {
                _item_brand_brandSetting = new BrandSetting((byte) 0);
                _item_brand_brandSetting.id = _cursor.isNull(_cursorIndexOfBrandBrandSettingId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfBrandBrandSettingId));
                _item_brand_brandSetting.brandsId = _cursor.isNull(_cursorIndexOfBrandBrandSettingBrandsId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfBrandBrandSettingBrandsId));
                _item_brand_brandSetting.primaryColor = _cursor.getString(_cursorIndexOfBrandBrandSettingPrimaryColor);
                _item_brand_brandSetting.shouldShowAddressFirst = _cursor.isNull(_cursorIndexOfBrandBrandSettingShouldShowAddressFirst) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfBrandBrandSettingShouldShowAddressFirst) != 0);
            }
            _item_brand = new Brand((byte) 0);
            _item_brand.id = _cursor.isNull(_cursorIndexOfBrandId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfBrandId));
            _item_brand.name = _cursor.getString(_cursorIndexOfBrandName);
            _item_brand.encodedName = _cursor.getString(_cursorIndexOfBrandEncodedName);
            _item_brand.coverPhoto = _cursor.getString(_cursorIndexOfBrandCoverPhoto);
            _item_brand.logoPhoto = _cursor.getString(_cursorIndexOfBrandLogoPhoto);
            _item_brand.showStoreChooserByLocation = _cursor.isNull(_cursorIndexOfBrandShowStoreChooserByLocation) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfBrandShowStoreChooserByLocation) != 0);
            _item_brand.brandSetting = _item_brand_brandSetting;
        }
        // The Store itself has no all-NULL check and is created for every row that reaches this
        // mapper.
        _item = new Store((byte) 0);
        // id, lat and lng are read without isNull checks. This matches the writer, which always
        // binds these three primitives.
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.encodedName = _cursor.getString(_cursorIndexOfEncodedName);
        _item.lat = _cursor.getDouble(_cursorIndexOfLat);
        _item.lng = _cursor.getDouble(_cursorIndexOfLng);
        _item.minimumOrder = _cursor.isNull(_cursorIndexOfMinimumOrder) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMinimumOrder));
        _item.maxWaitingTime = _cursor.isNull(_cursorIndexOfMaxWaitingTime) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMaxWaitingTime));
        _item.minWaitingTime = _cursor.isNull(_cursorIndexOfMinWaitingTime) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinWaitingTime));
        _item.coverPhoto = _cursor.getString(_cursorIndexOfCoverPhoto);
        _item.logoPhoto = _cursor.getString(_cursorIndexOfLogoPhoto);
        _item.formattedMinimumOrder = _cursor.getString(_cursorIndexOfFormattedMinimumOrder);
        // Each boolean flag follows the same rule: NULL gives null, 0 gives false and any other
        // number gives true.
        _item.isOpenNow = _cursor.isNull(_cursorIndexOfIsOpenNow) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfIsOpenNow) != 0);
        _item.deliveryStatus = _cursor.isNull(_cursorIndexOfDeliveryStatus) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDeliveryStatus));
        _item.canOrder = _cursor.isNull(_cursorIndexOfCanOrder) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfCanOrder));
        _item.formattedContactTelephone = _cursor.getString(_cursorIndexOfFormattedContactTelephone);
        _item.onlinePaymentAvailable = _cursor.isNull(_cursorIndexOfOnlinePaymentAvailable) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfOnlinePaymentAvailable) != 0);
        _item.offlinePaymentAvailable = _cursor.isNull(_cursorIndexOfOfflinePaymentAvailable) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfOfflinePaymentAvailable) != 0);
        _item.saveCardAvailable = _cursor.isNull(_cursorIndexOfSaveCardAvailable) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfSaveCardAvailable) != 0);
        _item.takeoutStatus = _cursor.isNull(_cursorIndexOfTakeoutStatus) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTakeoutStatus));
        _item.hideAddress = _cursor.isNull(_cursorIndexOfHideAddress) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfHideAddress) != 0);
        _item.takeoutTime = _cursor.isNull(_cursorIndexOfTakeoutTime) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfTakeoutTime));
        _item.cheapestDeliveryFee = _cursor.isNull(_cursorIndexOfCheapestDeliveryFee) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfCheapestDeliveryFee));
        _item.reliableCheapestDeliveryFee = _cursor.isNull(_cursorIndexOfReliableCheapestDeliveryFee) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfReliableCheapestDeliveryFee) != 0);
        _item.freeDeliveryText = _cursor.getString(_cursorIndexOfFreeDeliveryText);
        // There is no isNull check here. Whatever getString returns for custompages, a NULL column
        // included, goes straight to toCustomPages.
        _item.customPages = __customPagesConverter.toCustomPages(_cursor.getString(_cursorIndexOfCustompages));
        _item.timestamp = _cursor.isNull(_cursorIndexOfTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.address = _item_address;
        _item.settings = _item_settings;
        _item.voucher = _item_voucher;
        _item.loyaltyProgram = _item_loyaltyProgram;
        _item.brand = _item_brand;
        return _item;
    }

    /**
     * A BasicStore row as live data, read again whenever the store table changes. A named class,
     * so that javac's numbering of this class's anonymous classes leaves StoreDao_Impl$3 free.
     */
    private final class BasicStoreLiveData extends ComputableLiveData<BasicStore> {
        /**
         * Kept for every recompute, so the same query runs each time the value is refreshed. It is
         * released only in finalize.
         */
        private final RoomSQLiteQuery _statement;
        /**
         * The invalidation tracker holds observers weakly, so this field is what keeps the
         * observer alive while this object is reachable. Without it, the observer could be
         * collected and later store writes would no longer refresh the value.
         */
        private InvalidationTracker.Observer _observer;

        BasicStoreLiveData(RoomSQLiteQuery statement) {
            this._statement = statement;
        }

        /**
         * ComputableLiveData calls this off the main thread when the value is active and has been
         * invalidated. Its return value becomes the LiveData's new value, which may be null.
         */
        @Override
        protected BasicStore compute() {
            // The observer is registered on the first compute only; later computes find the field
            // set and reuse it.
            if (_observer == null) {
                // Watches the store table, so any write to it triggers invalidate(), including a
                // save through REPLACE. Inside this anonymous class, invalidate() resolves to the
                // enclosing ComputableLiveData's method, which schedules compute to run again.
                _observer = new InvalidationTracker.Observer("store") {
                    @Override
                    public void onInvalidated(@NonNull Set<String> tables) {
                        invalidate();
                    }
                };
                __db.getInvalidationTracker().addWeakObserver(_observer);
            }
            // Each compute opens a fresh cursor on the same statement, so it sees the table as it
            // stands at that moment.
            final Cursor _cursor = __db.query(_statement);
            try {
                // With no row, the LiveData emits null. This happens when the table is empty, or
                // when findBasicById gets an id that is not stored.
                if (!_cursor.moveToFirst()) {
                    return null;
                }
                final BasicStore _item = new BasicStore();
                // The names looked up here must match the AS aliases in BASIC_STORE_COLUMNS
                // (encoded, color, ageRestricted, hasDelivery, addressId). Renaming one side alone
                // makes getColumnIndexOrThrow throw.
                _item.id = _cursor.getLong(_cursor.getColumnIndexOrThrow("id"));
                _item.encoded = _cursor.getString(_cursor.getColumnIndexOrThrow("encoded"));
                _item.color = _cursor.getString(_cursor.getColumnIndexOrThrow("color"));
                final int _cursorIndexOfAgeRestricted = _cursor.getColumnIndexOrThrow("ageRestricted");
                // ageRestricted comes from _settings_show_underage_notification, so it is null
                // whenever the store was saved without settings.
                _item.ageRestricted = _cursor.isNull(_cursorIndexOfAgeRestricted) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfAgeRestricted) != 0);
                // SQL evaluates delivery_status != 0 before the value reaches this code. A status
                // of 3 yields 1 and so true, 0 yields 0 and so false, and NULL yields NULL and so
                // null.
                final int _cursorIndexOfHasDelivery = _cursor.getColumnIndexOrThrow("hasDelivery");
                _item.hasDelivery = _cursor.isNull(_cursorIndexOfHasDelivery) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfHasDelivery) != 0);
                // addressId is the store id under another alias, read as a primitive long. It is
                // never NULL, because the writer always binds id.
                _item.addressId = _cursor.getLong(_cursor.getColumnIndexOrThrow("addressId"));
                return _item;
            } finally {
                // The cursor is closed here on every path, including the early return of null when
                // no row exists.
                _cursor.close();
            }
        }

        @Override
        protected void finalize() {
            // The pooled statement is handed back only when the garbage collector finalizes this
            // object, so it stays acquired for as long as the LiveData is reachable.
            _statement.release();
        }
    }
}
