/*
 * Implements PurchaseHistoryDao on top of a RoomDatabase, storing each PurchaseHistory as one flat
 * purchase_history row. Its Address, that Address's UserAddress and its DeliveryFee are spread
 * over prefixed columns. The constructor builds two statement adapters, and each write method
 * opens and ends its own transaction around one of them: insert binds all 55 columns, delete binds
 * only the id. getAll reads every row synchronously and releases its query at once. getById and
 * getByStoreId only bind a query and hand it to PurchaseHistoryDao_Impl$3 or $4, which run it
 * later and release it. The shared converters object turns the items list into text on write and
 * back on read.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.ellenia.direto.base.DatabaseConverters;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.DeliveryFee;
import com.ellenia.direto.model.entity.ItemsList;
import com.ellenia.direto.model.entity.PurchaseHistory;
import com.ellenia.direto.model.entity.UserAddress;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHistoryDao_Impl implements PurchaseHistoryDao {
	/**
	 * Every statement and query runs against this database. The live data classes read this
	 * package-private field both to execute their queries and to reach the invalidation tracker.
	 */
	final RoomDatabase database;
	/**
	 * A single converters instance per DAO serves the insert binding (itemsListAdapter.toJson),
	 * getAll and both live data classes (toItemsList). The written and read forms of the items
	 * column therefore come from the same object.
	 */
	final DatabaseConverters converters = new DatabaseConverters();
	/**
	 * Holds the INSERT OR REPLACE statement defined in the constructor; insert uses it.
	 */
	private final EntityInsertionAdapter insertionAdapter;
	/**
	 * Holds the DELETE keyed on id defined in the constructor; delete uses it.
	 */
	private final EntityDeletionOrUpdateAdapter deletionOrUpdateAdapter;

	/**
	 * Only stores the database and defines the two statements. No SQL runs here; statements are
	 * executed only when insert or delete use an adapter.
	 */
	public PurchaseHistoryDao_Impl(RoomDatabase database) {
		this.database = database;
		this.insertionAdapter = new EntityInsertionAdapter(database) {
			@Override
			public final String createQuery() {
				// The column list and its 55 placeholders must stay in the same order as the bind
				// positions below. Position 1 is id and 9 is items; 10 to 28 are the Address's own
				// fields, 29 to 34 the UserAddress and 35 to 55 the DeliveryFee. If the row would
				// violate a uniqueness constraint, INSERT OR REPLACE deletes the old row and
				// writes this one instead of failing.
				return "INSERT OR REPLACE INTO `purchase_history`(`id`,`store_id`,`timestamp`,`status`,`status_string`,`total`,`payment`,`is_scheduled`,`items`,`_address_uid`,`_address_id`,`_address_street`,`_address_zipcode`,`_address_zip_code`,`_address_number`,`_address_complement`,`_address_city`,`_address_state`,`_address_neighborhood`,`_address_lat`,`_address_lng`,`_address_geo_lat`,`_address_geo_lng`,`_address_is_takeout`,`_address_simple_formatted_address`,`_address_availability_area`,`_address__selected_at_store`,`_address_timestamp`,`_address__user_address_uid`,`_address__user_address_id`,`_address__user_address_users_id`,`_address__user_address_stores_id`,`_address__user_address_addresses_id`,`_address__user_address_description`,`_address__delivery_fee_id`,`_address__delivery_fee_price`,`_address__delivery_fee_price_percent`,`_address__delivery_fee_price_type`,`_address__delivery_fee_min_price`,`_address__delivery_fee_max_price`,`_address__delivery_fee_min_radius`,`_address__delivery_fee_max_radius`,`_address__delivery_fee_name`,`_address__delivery_fee_polygon`,`_address__delivery_fee_store_id`,`_address__delivery_fee_store_lat`,`_address__delivery_fee_store_lng`,`_address__delivery_fee_formatted_price`,`_address__delivery_fee_type`,`_address__delivery_fee_center_lat`,`_address__delivery_fee_center_lng`,`_address__delivery_fee_radius`,`_address__delivery_fee_dynamic_price_value`,`_address__delivery_fee_dynamic_price_start`,`_address__delivery_fee_dynamic_price_end`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			}
			// Binds every one of the 55 positions on each call, whether the value is null or not.
			// A value bound for an earlier entity on the same statement therefore can never remain
			// for this one.
			@Override
			public final void bind(final SupportSQLiteStatement stmt, final Object entity) {
				// The adapter is raw-typed, so this cast is the only type check. An entity that is
				// not a PurchaseHistory throws ClassCastException here.
				PurchaseHistory history = (PurchaseHistory)entity;
				// Each nullable field follows one pattern: null binds NULL, anything else binds
				// the value at its fixed position. A null id, for example, binds NULL at position
				// 1.
				if (history.id == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, history.id);
				}
				if (history.storeId == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindLong(2, history.storeId);
				}
				if (history.timestamp == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindLong(3, history.timestamp);
				}
				if (history.status == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, history.status);
				}
				if (history.statusString == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, history.statusString);
				}
				if (history.total == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, history.total);
				}
				if (history.payment == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindString(7, history.payment);
				}
				// flag holds the three-state form of a Boolean: null, 1 or 0. The variable is
				// reused for availabilityArea at position 26 because both booleans are stored the
				// same way; an isScheduled of true binds 1 at position 8.
				Integer flag;
				if (history.isScheduled == null) {
					flag = null;
				} else {
					flag = history.isScheduled ? 1 : 0;
				}

				if (flag == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindLong(8, (long)flag);
				}
				// Turns the items list into text through the shared converters. A null result
				// binds NULL at position 9, which toItemsList later receives as a null string.
				String itemsJson = PurchaseHistoryDao_Impl.this.converters.itemsListAdapter.toJson(history.items);
				if (itemsJson == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindString(9, itemsJson);
				}
				// When the address is null, the else branch binds NULL to all 46 positions from 10
				// to 55. The readers treat exactly that all-NULL case as no address.
				Address address = history.address;
				if (address != null) {
					if (address.uid == null) {
						stmt.bindNull(10);
					} else {
						stmt.bindLong(10, address.uid);
					}
					if (address.id == null) {
						stmt.bindNull(11);
					} else {
						stmt.bindLong(11, address.id);
					}
					if (address.street == null) {
						stmt.bindNull(12);
					} else {
						stmt.bindString(12, address.street);
					}
					if (address.zipcode == null) {
						stmt.bindNull(13);
					} else {
						stmt.bindString(13, address.zipcode);
					}
					if (address.zipCode == null) {
						stmt.bindNull(14);
					} else {
						stmt.bindString(14, address.zipCode);
					}
					if (address.number == null) {
						stmt.bindNull(15);
					} else {
						stmt.bindString(15, address.number);
					}
					if (address.complement == null) {
						stmt.bindNull(16);
					} else {
						stmt.bindString(16, address.complement);
					}
					if (address.city == null) {
						stmt.bindNull(17);
					} else {
						stmt.bindString(17, address.city);
					}
					if (address.state == null) {
						stmt.bindNull(18);
					} else {
						stmt.bindString(18, address.state);
					}
					if (address.neighborhood == null) {
						stmt.bindNull(19);
					} else {
						stmt.bindString(19, address.neighborhood);
					}
					if (address.lat == null) {
						stmt.bindNull(20);
					} else {
						stmt.bindString(20, address.lat);
					}
					if (address.lng == null) {
						stmt.bindNull(21);
					} else {
						stmt.bindString(21, address.lng);
					}
					if (address.geoLat == null) {
						stmt.bindNull(22);
					} else {
						stmt.bindString(22, address.geoLat);
					}
					if (address.geoLng == null) {
						stmt.bindNull(23);
					} else {
						stmt.bindString(23, address.geoLng);
					}
					// isTakeout is stored as the integer it holds, with no boolean mapping, so a
					// value of 2 is written as 2.
					if (address.isTakeout == null) {
						stmt.bindNull(24);
					} else {
						stmt.bindLong(24, (long)address.isTakeout);
					}
					if (address.simpleFormattedAddress == null) {
						stmt.bindNull(25);
					} else {
						stmt.bindString(25, address.simpleFormattedAddress);
					}
					if (address.availabilityArea == null) {
						flag = null;
					} else {
						flag = address.availabilityArea ? 1 : 0;
					}
					if (flag == null) {
						stmt.bindNull(26);
					} else {
						stmt.bindLong(26, (long)flag);
					}
					// Bound with no null branch, so whenever an address exists position 27 is
					// never NULL. That is what lets the readers recognise a stored address even
					// when all its other fields are null.
					stmt.bindLong(27, address.selectedAtStore);
					if (address.timestamp == null) {
						stmt.bindNull(28);
					} else {
						stmt.bindLong(28, address.timestamp);
					}
					// The userAddress UserAddress fills columns 29 to 34, and a null one writes six
					// NULLs. A UserAddress whose six fields are all null cannot be told apart from
					// that and also reads back as null.
					UserAddress userAddress = address.userAddress;
					if (userAddress != null) {
						if (userAddress.uid == null) {
							stmt.bindNull(29);
						} else {
							stmt.bindLong(29, userAddress.uid);
						}
						if (userAddress.id == null) {
							stmt.bindNull(30);
						} else {
							stmt.bindLong(30, userAddress.id);
						}
						if (userAddress.usersId == null) {
							stmt.bindNull(31);
						} else {
							stmt.bindLong(31, userAddress.usersId);
						}
						if (userAddress.storesId == null) {
							stmt.bindNull(32);
						} else {
							stmt.bindLong(32, userAddress.storesId);
						}
						if (userAddress.addressesId == null) {
							stmt.bindNull(33);
						} else {
							stmt.bindLong(33, userAddress.addressesId);
						}
						if (userAddress.description == null) {
							stmt.bindNull(34);
						} else {
							stmt.bindString(34, userAddress.description);
						}
					} else {
						stmt.bindNull(29);
						stmt.bindNull(30);
						stmt.bindNull(31);
						stmt.bindNull(32);
						stmt.bindNull(33);
						stmt.bindNull(34);
					}

					// A null deliveryFee writes NULL to its 21 positions. A DeliveryFee whose 21
					// fields are all null is stored the same way, so both read back as a null
					// deliveryFee.
					DeliveryFee deliveryFee = address.deliveryFee;
					if (deliveryFee != null) {
						if (deliveryFee.id == null) {
							stmt.bindNull(35);
						} else {
							stmt.bindLong(35, deliveryFee.id);
						}
						if (deliveryFee.price == null) {
							stmt.bindNull(36);
						} else {
							stmt.bindDouble(36, deliveryFee.price);
						}
						if (deliveryFee.pricePercent == null) {
							stmt.bindNull(37);
						} else {
							stmt.bindDouble(37, deliveryFee.pricePercent);
						}
						if (deliveryFee.priceType == null) {
							stmt.bindNull(38);
						} else {
							stmt.bindString(38, deliveryFee.priceType);
						}
						if (deliveryFee.minPrice == null) {
							stmt.bindNull(39);
						} else {
							stmt.bindDouble(39, deliveryFee.minPrice);
						}
						if (deliveryFee.maxPrice == null) {
							stmt.bindNull(40);
						} else {
							stmt.bindDouble(40, deliveryFee.maxPrice);
						}
						// The radius bounds are Integers bound with bindLong, while radius at
						// position 52 is a Double bound with bindDouble. The readers expect these
						// same types.
						if (deliveryFee.minRadius == null) {
							stmt.bindNull(41);
						} else {
							stmt.bindLong(41, (long)deliveryFee.minRadius);
						}
						if (deliveryFee.maxRadius == null) {
							stmt.bindNull(42);
						} else {
							stmt.bindLong(42, (long)deliveryFee.maxRadius);
						}
						if (deliveryFee.name == null) {
							stmt.bindNull(43);
						} else {
							stmt.bindString(43, deliveryFee.name);
						}
						if (deliveryFee.polygon == null) {
							stmt.bindNull(44);
						} else {
							stmt.bindString(44, deliveryFee.polygon);
						}
						if (deliveryFee.storeId == null) {
							stmt.bindNull(45);
						} else {
							stmt.bindLong(45, deliveryFee.storeId);
						}
						if (deliveryFee.storeLat == null) {
							stmt.bindNull(46);
						} else {
							stmt.bindDouble(46, deliveryFee.storeLat);
						}
						if (deliveryFee.storeLng == null) {
							stmt.bindNull(47);
						} else {
							stmt.bindDouble(47, deliveryFee.storeLng);
						}
						if (deliveryFee.formattedPrice == null) {
							stmt.bindNull(48);
						} else {
							stmt.bindString(48, deliveryFee.formattedPrice);
						}
						if (deliveryFee.type == null) {
							stmt.bindNull(49);
						} else {
							stmt.bindString(49, deliveryFee.type);
						}
						if (deliveryFee.centerLat == null) {
							stmt.bindNull(50);
						} else {
							stmt.bindDouble(50, deliveryFee.centerLat);
						}
						if (deliveryFee.centerLng == null) {
							stmt.bindNull(51);
						} else {
							stmt.bindDouble(51, deliveryFee.centerLng);
						}
						if (deliveryFee.radius == null) {
							stmt.bindNull(52);
						} else {
							stmt.bindDouble(52, deliveryFee.radius);
						}
						if (deliveryFee.dynamicPriceValue == null) {
							stmt.bindNull(53);
						} else {
							stmt.bindDouble(53, deliveryFee.dynamicPriceValue);
						}
						if (deliveryFee.dynamicPriceStart == null) {
							stmt.bindNull(54);
						} else {
							stmt.bindString(54, deliveryFee.dynamicPriceStart);
						}
						if (deliveryFee.dynamicPriceEnd == null) {
							stmt.bindNull(55);
						} else {
							stmt.bindString(55, deliveryFee.dynamicPriceEnd);
						}
					} else {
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
					}
				} else {
					// Every position from 10 to 55 is bound NULL here, including 27. This branch
					// is the only one that leaves _address__selected_at_store NULL.
					stmt.bindNull(10);
					stmt.bindNull(11);
					stmt.bindNull(12);
					stmt.bindNull(13);
					stmt.bindNull(14);
					stmt.bindNull(15);
					stmt.bindNull(16);
					stmt.bindNull(17);
					stmt.bindNull(18);
					stmt.bindNull(19);
					stmt.bindNull(20);
					stmt.bindNull(21);
					stmt.bindNull(22);
					stmt.bindNull(23);
					stmt.bindNull(24);
					stmt.bindNull(25);
					stmt.bindNull(26);
					stmt.bindNull(27);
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
				}
			}
		};
		this.deletionOrUpdateAdapter = new EntityDeletionOrUpdateAdapter(database) {
			@Override
			public final String createQuery() {
				// With a null id the condition compares id to NULL, which is never true in SQL, so
				// such an entity deletes nothing.
				return "DELETE FROM `purchase_history` WHERE `id` = ?";
			}

			@Override
			public final void bind(final SupportSQLiteStatement stmt, final Object entity) {
				// Only position 1 is bound. No other field of the entity affects which row is
				// deleted.
				PurchaseHistory history = (PurchaseHistory)entity;
				if (history.id == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindLong(1, history.id);
				}
			}
		};
	}

	/**
	 * Runs the single insert inside its own transaction. If insertAndReturnId throws,
	 * setTransactionSuccessful is skipped, endTransaction rolls the insert back, and the exception
	 * propagates without a return value.
	 */
	@Override
	public final long insert(PurchaseHistory purchaseHistory) {
		this.database.beginTransaction();
		long id;
		try {
			// Returns the rowid of the row just written, including when REPLACE removed an older
			// conflicting row first; the executed insert reports -1 if no row was inserted.
			id = this.insertionAdapter.insertAndReturnId(purchaseHistory);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}

		return id;
	}

	/**
	 * Deletes each listed entity by id within one transaction. An exception part way through rolls
	 * back every delete in the list, and an empty list commits a transaction that changes nothing.
	 */
	@Override
	public final void delete(List<PurchaseHistory> purchaseHistories) {
		this.database.beginTransaction();

		try {
			// handleMultiple binds and runs the DELETE once per entity. A duplicate entity simply
			// runs the same delete again, and the count of deleted rows it returns is discarded.
			this.deletionOrUpdateAdapter.handleMultiple(purchaseHistories);
			this.database.setTransactionSuccessful();
		} finally {
			this.database.endTransaction();
		}

	}

	/**
	 * Reads the whole table on the calling thread and builds the same object graph as the live
	 * data classes. The query has no ORDER BY, so the list follows whatever order SQLite returns,
	 * and an empty table gives an empty list.
	 */
	@Override
	public final List<PurchaseHistory> getAll() {
		// Acquires a pooled query with no arguments. Unlike in the live data paths, this query
		// does not outlive the call: it is released in the finally.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchase_history", 0);
		Cursor cursor = this.database.query(query);
		try {
			// Column positions are resolved by name once before the loop. A missing name makes
			// getColumnIndexOrThrow throw, and the finally still closes the cursor and releases
			// the query.
			int idIndex = cursor.getColumnIndexOrThrow("id");
			int storeIdIndex = cursor.getColumnIndexOrThrow("store_id");
			int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
			int statusIndex = cursor.getColumnIndexOrThrow("status");
			int statusStringIndex = cursor.getColumnIndexOrThrow("status_string");
			int totalIndex = cursor.getColumnIndexOrThrow("total");
			int paymentIndex = cursor.getColumnIndexOrThrow("payment");
			int isScheduledIndex = cursor.getColumnIndexOrThrow("is_scheduled");
			int itemsIndex = cursor.getColumnIndexOrThrow("items");
			int _addressUidIndex = cursor.getColumnIndexOrThrow("_address_uid");
			int _addressIdIndex = cursor.getColumnIndexOrThrow("_address_id");
			int _addressStreetIndex = cursor.getColumnIndexOrThrow("_address_street");
			int _addressZipcodeIndex = cursor.getColumnIndexOrThrow("_address_zipcode");
			int _addressZipCodeIndex = cursor.getColumnIndexOrThrow("_address_zip_code");
			int _addressNumberIndex = cursor.getColumnIndexOrThrow("_address_number");
			int _addressComplementIndex = cursor.getColumnIndexOrThrow("_address_complement");
			int _addressCityIndex = cursor.getColumnIndexOrThrow("_address_city");
			int _addressStateIndex = cursor.getColumnIndexOrThrow("_address_state");
			int _addressNeighborhoodIndex = cursor.getColumnIndexOrThrow("_address_neighborhood");
			int _addressLatIndex = cursor.getColumnIndexOrThrow("_address_lat");
			int _addressLngIndex = cursor.getColumnIndexOrThrow("_address_lng");
			int _addressGeoLatIndex = cursor.getColumnIndexOrThrow("_address_geo_lat");
			int _addressGeoLngIndex = cursor.getColumnIndexOrThrow("_address_geo_lng");
			int _addressIsTakeoutIndex = cursor.getColumnIndexOrThrow("_address_is_takeout");
			int _addressSimpleFormattedAddressIndex = cursor.getColumnIndexOrThrow("_address_simple_formatted_address");
			int _addressAvailabilityAreaIndex = cursor.getColumnIndexOrThrow("_address_availability_area");
			int _addressSelectedAtStoreIndex = cursor.getColumnIndexOrThrow("_address__selected_at_store");
			int _addressTimestampIndex = cursor.getColumnIndexOrThrow("_address_timestamp");
			int _addressUserAddressUidIndex = cursor.getColumnIndexOrThrow("_address__user_address_uid");
			int _addressUserAddressIdIndex = cursor.getColumnIndexOrThrow("_address__user_address_id");
			int _addressUserAddressUsersIdIndex = cursor.getColumnIndexOrThrow("_address__user_address_users_id");
			int _addressUserAddressStoresIdIndex = cursor.getColumnIndexOrThrow("_address__user_address_stores_id");
			int _addressUserAddressAddressesIdIndex = cursor.getColumnIndexOrThrow("_address__user_address_addresses_id");
			int _addressUserAddressDescriptionIndex = cursor.getColumnIndexOrThrow("_address__user_address_description");
			int _addressDeliveryFeeIdIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_id");
			int _addressDeliveryFeePriceIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_price");
			int _addressDeliveryFeePricePercentIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_price_percent");
			int _addressDeliveryFeePriceTypeIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_price_type");
			int _addressDeliveryFeeMinPriceIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_min_price");
			int _addressDeliveryFeeMaxPriceIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_max_price");
			int _addressDeliveryFeeMinRadiusIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_min_radius");
			int _addressDeliveryFeeMaxRadiusIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_max_radius");
			int _addressDeliveryFeeNameIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_name");
			int _addressDeliveryFeePolygonIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_polygon");
			int _addressDeliveryFeeStoreIdIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_store_id");
			int _addressDeliveryFeeStoreLatIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_store_lat");
			int _addressDeliveryFeeStoreLngIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_store_lng");
			int _addressDeliveryFeeFormattedPriceIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_formatted_price");
			int _addressDeliveryFeeTypeIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_type");
			int _addressDeliveryFeeCenterLatIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_center_lat");
			int _addressDeliveryFeeCenterLngIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_center_lng");
			int _addressDeliveryFeeRadiusIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_radius");
			int _addressDeliveryFeeDynamicPriceValueIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_dynamic_price_value");
			int _addressDeliveryFeeDynamicPriceStartIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_dynamic_price_start");
			int _addressDeliveryFeeDynamicPriceEndIndex = cursor.getColumnIndexOrThrow("_address__delivery_fee_dynamic_price_end");

			// getCount sizes the list to the number of rows, so for 4 rows the ArrayList starts
			// with capacity 4.
			List<PurchaseHistory> _result = new ArrayList<>(cursor.getCount());

			while (cursor.moveToNext()) {
				Long _tmpId;
				if (cursor.isNull(idIndex)) {
					_tmpId = null;
				} else {
					_tmpId = cursor.getLong(idIndex);
				}
				Long _tmpStoreId;
				if (cursor.isNull(storeIdIndex)) {
					_tmpStoreId = null;
				} else {
					_tmpStoreId = cursor.getLong(storeIdIndex);
				}
				Long _tmpTimestamp;
				if (cursor.isNull(timestampIndex)) {
					_tmpTimestamp = null;
				} else {
					_tmpTimestamp = cursor.getLong(timestampIndex);
				}
				String _tmpStatus = cursor.getString(statusIndex);
				String _tmpStatusString = cursor.getString(statusStringIndex);
				String _tmpTotal = cursor.getString(totalIndex);
				String _tmpPayment = cursor.getString(paymentIndex);
				Integer _tmpIsScheduled;
				if (cursor.isNull(isScheduledIndex)) {
					_tmpIsScheduled = null;
				} else {
					_tmpIsScheduled = cursor.getInt(isScheduledIndex);
				}
				Boolean _tmpIsScheduled1;
				if (_tmpIsScheduled == null) {
					_tmpIsScheduled1 = null;
				} else {
					// Maps the stored integer to a three-state Boolean: NULL gives null, 0 gives
					// false, and any non-zero value gives true.
					_tmpIsScheduled1 = _tmpIsScheduled != 0;
				}
				String _tmpItemsJson = cursor.getString(itemsIndex);
				// Parses the items text with the same converters instance the insert binding
				// writes it with.
				ItemsList _tmpItems = converters.toItemsList(_tmpItemsJson);
				// The embedded address stays null only when every one of its columns is null
				Address _item_address = null;
				// For example, a purchase stored with a null address has all 46 columns NULL and
				// gets a null address here. One stored with any Address has column 27 set and gets
				// an Address.
				if (!(cursor.isNull(_addressUidIndex) && cursor.isNull(_addressIdIndex) && cursor.isNull(_addressStreetIndex)
						&& cursor.isNull(_addressZipcodeIndex) && cursor.isNull(_addressZipCodeIndex) && cursor.isNull(_addressNumberIndex)
						&& cursor.isNull(_addressComplementIndex) && cursor.isNull(_addressCityIndex) && cursor.isNull(_addressStateIndex)
						&& cursor.isNull(_addressNeighborhoodIndex) && cursor.isNull(_addressLatIndex) && cursor.isNull(_addressLngIndex)
						&& cursor.isNull(_addressGeoLatIndex) && cursor.isNull(_addressGeoLngIndex) && cursor.isNull(_addressIsTakeoutIndex)
						&& cursor.isNull(_addressSimpleFormattedAddressIndex) && cursor.isNull(_addressAvailabilityAreaIndex)
						&& cursor.isNull(_addressSelectedAtStoreIndex) && cursor.isNull(_addressTimestampIndex)
						&& cursor.isNull(_addressUserAddressUidIndex) && cursor.isNull(_addressUserAddressIdIndex)
						&& cursor.isNull(_addressUserAddressUsersIdIndex) && cursor.isNull(_addressUserAddressStoresIdIndex)
						&& cursor.isNull(_addressUserAddressAddressesIdIndex) && cursor.isNull(_addressUserAddressDescriptionIndex)
						&& cursor.isNull(_addressDeliveryFeeIdIndex) && cursor.isNull(_addressDeliveryFeePriceIndex)
						&& cursor.isNull(_addressDeliveryFeePricePercentIndex) && cursor.isNull(_addressDeliveryFeePriceTypeIndex)
						&& cursor.isNull(_addressDeliveryFeeMinPriceIndex) && cursor.isNull(_addressDeliveryFeeMaxPriceIndex)
						&& cursor.isNull(_addressDeliveryFeeMinRadiusIndex) && cursor.isNull(_addressDeliveryFeeMaxRadiusIndex)
						&& cursor.isNull(_addressDeliveryFeeNameIndex) && cursor.isNull(_addressDeliveryFeePolygonIndex)
						&& cursor.isNull(_addressDeliveryFeeStoreIdIndex) && cursor.isNull(_addressDeliveryFeeStoreLatIndex)
						&& cursor.isNull(_addressDeliveryFeeStoreLngIndex) && cursor.isNull(_addressDeliveryFeeFormattedPriceIndex)
						&& cursor.isNull(_addressDeliveryFeeTypeIndex) && cursor.isNull(_addressDeliveryFeeCenterLatIndex)
						&& cursor.isNull(_addressDeliveryFeeCenterLngIndex) && cursor.isNull(_addressDeliveryFeeRadiusIndex)
						&& cursor.isNull(_addressDeliveryFeeDynamicPriceValueIndex) && cursor.isNull(_addressDeliveryFeeDynamicPriceStartIndex)
						&& cursor.isNull(_addressDeliveryFeeDynamicPriceEndIndex))) {
					UserAddress _userAddress = null;
					// The UserAddress is built only if at least one of its six columns is
					// non-NULL. Otherwise userAddress stays null even though the address exists.
					if (!(cursor.isNull(_addressUserAddressUidIndex) && cursor.isNull(_addressUserAddressIdIndex)
							&& cursor.isNull(_addressUserAddressUsersIdIndex) && cursor.isNull(_addressUserAddressStoresIdIndex)
							&& cursor.isNull(_addressUserAddressAddressesIdIndex) && cursor.isNull(_addressUserAddressDescriptionIndex))) {
						Long _tmpUid;
						if (cursor.isNull(_addressUserAddressUidIndex)) {
							_tmpUid = null;
						} else {
							_tmpUid = cursor.getLong(_addressUserAddressUidIndex);
						}
						Long _tmpId1;
						if (cursor.isNull(_addressUserAddressIdIndex)) {
							_tmpId1 = null;
						} else {
							_tmpId1 = cursor.getLong(_addressUserAddressIdIndex);
						}
						Long _tmpUsersId;
						if (cursor.isNull(_addressUserAddressUsersIdIndex)) {
							_tmpUsersId = null;
						} else {
							_tmpUsersId = cursor.getLong(_addressUserAddressUsersIdIndex);
						}
						Long _tmpStoresId;
						if (cursor.isNull(_addressUserAddressStoresIdIndex)) {
							_tmpStoresId = null;
						} else {
							_tmpStoresId = cursor.getLong(_addressUserAddressStoresIdIndex);
						}
						Long _tmpAddressesId;
						if (cursor.isNull(_addressUserAddressAddressesIdIndex)) {
							_tmpAddressesId = null;
						} else {
							_tmpAddressesId = cursor.getLong(_addressUserAddressAddressesIdIndex);
						}
						String _tmpDescription = cursor.getString(_addressUserAddressDescriptionIndex);
						_userAddress = new UserAddress(_tmpUid, _tmpId1, _tmpUsersId, _tmpStoresId, _tmpAddressesId, _tmpDescription);
					}
					// A DeliveryFee is created only if at least one of its 21 columns is non-NULL;
					// otherwise the Address keeps a null deliveryFee.
					DeliveryFee _item_address_deliveryFee = null;
					if (!(cursor.isNull(_addressDeliveryFeeIdIndex) && cursor.isNull(_addressDeliveryFeePriceIndex)
							&& cursor.isNull(_addressDeliveryFeePricePercentIndex) && cursor.isNull(_addressDeliveryFeePriceTypeIndex)
							&& cursor.isNull(_addressDeliveryFeeMinPriceIndex) && cursor.isNull(_addressDeliveryFeeMaxPriceIndex)
							&& cursor.isNull(_addressDeliveryFeeMinRadiusIndex) && cursor.isNull(_addressDeliveryFeeMaxRadiusIndex)
							&& cursor.isNull(_addressDeliveryFeeNameIndex) && cursor.isNull(_addressDeliveryFeePolygonIndex)
							&& cursor.isNull(_addressDeliveryFeeStoreIdIndex) && cursor.isNull(_addressDeliveryFeeStoreLatIndex)
							&& cursor.isNull(_addressDeliveryFeeStoreLngIndex) && cursor.isNull(_addressDeliveryFeeFormattedPriceIndex)
							&& cursor.isNull(_addressDeliveryFeeTypeIndex) && cursor.isNull(_addressDeliveryFeeCenterLatIndex)
							&& cursor.isNull(_addressDeliveryFeeCenterLngIndex) && cursor.isNull(_addressDeliveryFeeRadiusIndex)
							&& cursor.isNull(_addressDeliveryFeeDynamicPriceValueIndex)
							&& cursor.isNull(_addressDeliveryFeeDynamicPriceStartIndex)
							&& cursor.isNull(_addressDeliveryFeeDynamicPriceEndIndex))) {
						// Here each fee field is read inline with a conditional expression instead
						// of through temporaries. The result matches the other readers: NULL
						// yields null, and otherwise the value is boxed.
						_item_address_deliveryFee = new DeliveryFee((byte) 0);
						_item_address_deliveryFee.id = cursor.isNull(_addressDeliveryFeeIdIndex) ? null
								: Long.valueOf(cursor.getLong(_addressDeliveryFeeIdIndex));
						_item_address_deliveryFee.price = cursor.isNull(_addressDeliveryFeePriceIndex) ? null
								: Double.valueOf(cursor.getDouble(_addressDeliveryFeePriceIndex));
						_item_address_deliveryFee.pricePercent = cursor.isNull(_addressDeliveryFeePricePercentIndex) ? null
								: Double.valueOf(cursor.getDouble(_addressDeliveryFeePricePercentIndex));
						_item_address_deliveryFee.priceType = cursor.getString(_addressDeliveryFeePriceTypeIndex);
						_item_address_deliveryFee.minPrice = cursor.isNull(_addressDeliveryFeeMinPriceIndex) ? null
								: Double.valueOf(cursor.getDouble(_addressDeliveryFeeMinPriceIndex));
						_item_address_deliveryFee.maxPrice = cursor.isNull(_addressDeliveryFeeMaxPriceIndex) ? null
								: Double.valueOf(cursor.getDouble(_addressDeliveryFeeMaxPriceIndex));
						// The two radius bounds are read as Integer and the radius field further
						// down as Double, matching the insert binding's bindLong and bindDouble.
						_item_address_deliveryFee.minRadius = cursor.isNull(_addressDeliveryFeeMinRadiusIndex) ? null
								: Integer.valueOf(cursor.getInt(_addressDeliveryFeeMinRadiusIndex));
						_item_address_deliveryFee.maxRadius = cursor.isNull(_addressDeliveryFeeMaxRadiusIndex) ? null
								: Integer.valueOf(cursor.getInt(_addressDeliveryFeeMaxRadiusIndex));
						_item_address_deliveryFee.name = cursor.getString(_addressDeliveryFeeNameIndex);
						_item_address_deliveryFee.polygon = cursor.getString(_addressDeliveryFeePolygonIndex);
						_item_address_deliveryFee.storeId = cursor.isNull(_addressDeliveryFeeStoreIdIndex) ? null
								: Long.valueOf(cursor.getLong(_addressDeliveryFeeStoreIdIndex));
						_item_address_deliveryFee.storeLat = cursor.isNull(_addressDeliveryFeeStoreLatIndex) ? null
								: Double.valueOf(cursor.getDouble(_addressDeliveryFeeStoreLatIndex));
						_item_address_deliveryFee.storeLng = cursor.isNull(_addressDeliveryFeeStoreLngIndex) ? null
								: Double.valueOf(cursor.getDouble(_addressDeliveryFeeStoreLngIndex));
						_item_address_deliveryFee.formattedPrice = cursor.getString(_addressDeliveryFeeFormattedPriceIndex);
						_item_address_deliveryFee.type = cursor.getString(_addressDeliveryFeeTypeIndex);
						_item_address_deliveryFee.centerLat = cursor.isNull(_addressDeliveryFeeCenterLatIndex) ? null
								: Double.valueOf(cursor.getDouble(_addressDeliveryFeeCenterLatIndex));
						_item_address_deliveryFee.centerLng = cursor.isNull(_addressDeliveryFeeCenterLngIndex) ? null
								: Double.valueOf(cursor.getDouble(_addressDeliveryFeeCenterLngIndex));
						_item_address_deliveryFee.radius = cursor.isNull(_addressDeliveryFeeRadiusIndex) ? null
								: Double.valueOf(cursor.getDouble(_addressDeliveryFeeRadiusIndex));
						_item_address_deliveryFee.dynamicPriceValue = cursor.isNull(_addressDeliveryFeeDynamicPriceValueIndex) ? null
								: Double.valueOf(cursor.getDouble(_addressDeliveryFeeDynamicPriceValueIndex));
						_item_address_deliveryFee.dynamicPriceStart = cursor.getString(_addressDeliveryFeeDynamicPriceStartIndex);
						_item_address_deliveryFee.dynamicPriceEnd = cursor.getString(_addressDeliveryFeeDynamicPriceEndIndex);
					}
					_item_address = new Address();
					Long _tmpUid1;
					if (cursor.isNull(_addressUidIndex)) {
						_tmpUid1 = null;
					} else {
						_tmpUid1 = cursor.getLong(_addressUidIndex);
					}
					_item_address.uid = _tmpUid1;
					Long _tmpId3;
					if (cursor.isNull(_addressIdIndex)) {
						_tmpId3 = null;
					} else {
						_tmpId3 = cursor.getLong(_addressIdIndex);
					}
					_item_address.id = _tmpId3;
					_item_address.street = cursor.getString(_addressStreetIndex);
					_item_address.zipcode = cursor.getString(_addressZipcodeIndex);
					_item_address.zipCode = cursor.getString(_addressZipCodeIndex);
					_item_address.number = cursor.getString(_addressNumberIndex);
					_item_address.complement = cursor.getString(_addressComplementIndex);
					_item_address.city = cursor.getString(_addressCityIndex);
					_item_address.state = cursor.getString(_addressStateIndex);
					_item_address.neighborhood = cursor.getString(_addressNeighborhoodIndex);
					// Address coordinates are read as text, while the fee's coordinates above are
					// read as doubles.
					_item_address.lat = cursor.getString(_addressLatIndex);
					_item_address.lng = cursor.getString(_addressLngIndex);
					_item_address.geoLat = cursor.getString(_addressGeoLatIndex);
					_item_address.geoLng = cursor.getString(_addressGeoLngIndex);
					Integer _tmpIsTakeout;
					if (cursor.isNull(_addressIsTakeoutIndex)) {
						_tmpIsTakeout = null;
					} else {
						_tmpIsTakeout = cursor.getInt(_addressIsTakeoutIndex);
					}
					// isTakeout keeps the stored integer unchanged, with no mapping to Boolean.
					_item_address.isTakeout = _tmpIsTakeout;
					_item_address.simpleFormattedAddress = cursor.getString(_addressSimpleFormattedAddressIndex);
					Integer _tmpAvailabilityArea;
					if (cursor.isNull(_addressAvailabilityAreaIndex)) {
						_tmpAvailabilityArea = null;
					} else {
						_tmpAvailabilityArea = cursor.getInt(_addressAvailabilityAreaIndex);
					}
					Boolean _tmpAvailabilityArea1;
					if (_tmpAvailabilityArea == null) {
						_tmpAvailabilityArea1 = null;
					} else {
						_tmpAvailabilityArea1 = _tmpAvailabilityArea != 0;
					}
					_item_address.availabilityArea = _tmpAvailabilityArea1;
					// Read without an isNull check into a primitive. A NULL here yields getLong's
					// value for NULL, 0 on the platform's SQLite cursor, and the insert binding
					// leaves this column NULL only when the whole address is null.
					_item_address.selectedAtStore = cursor.getLong(_addressSelectedAtStoreIndex);
					Long _tmpTimestamp1;
					if (cursor.isNull(_addressTimestampIndex)) {
						_tmpTimestamp1 = null;
					} else {
						_tmpTimestamp1 = cursor.getLong(_addressTimestampIndex);
					}
					_item_address.timestamp = _tmpTimestamp1;
					_item_address.userAddress = _userAddress;
					_item_address.deliveryFee = _item_address_deliveryFee;
				}
				// The ten constructor arguments follow a fixed order. The Longs and the Strings
				// share types, so a reordering compiles and misplaces fields.
				_result.add(new PurchaseHistory(_tmpId, _tmpStoreId, _tmpTimestamp, _tmpStatus, _tmpStatusString, _tmpTotal,
						_tmpPayment, _tmpIsScheduled1, _tmpItems, _item_address));
			}

			return _result;
		} finally {
			// The finally runs on success and on any exception alike. The cursor is closed first,
			// and then the query goes back to RoomSQLiteQuery's pool.
			cursor.close();
			query.release();
		}
	}

	/**
	 * Binds the id but runs no SQL. The query runs each time the returned LiveData recomputes, and
	 * PurchaseHistoryDao_Impl$3 owns it from here on and releases it in finalize. The LiveData's
	 * value is null while no row has this id.
	 */
	@Override
	public final LiveData<PurchaseHistory> getById(long id) {
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchase_history WHERE id = ?", 1);
		query.bindLong(1, id);
		// Every call creates a new ComputableLiveData with its own query and its own observer.
		// getLiveData returns the LiveData that object holds.
		return new PurchaseHistoryDao_Impl$3(this, query).getLiveData();
	}

	/**
	 * Binds the store id but runs no SQL. PurchaseHistoryDao_Impl$4 executes the query whenever it
	 * recomputes and releases it in finalize.
	 */
	@Override
	public final LiveData<List<PurchaseHistory>> getByStoreId(long storeId) {
		// Every row of the store is returned, with the largest timestamp first.
		final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM purchase_history WHERE store_id = ? ORDER BY timestamp DESC", 1);
		query.bindLong(1, storeId);
		return new PurchaseHistoryDao_Impl$4(this, query).getLiveData();
	}
}
