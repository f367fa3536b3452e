/*
 * Backs the per-store purchase list that getByStoreId returns. The store id is bound into a pooled
 * query ordered by timestamp descending, and this ComputableLiveData re-executes that query each
 * time it recomputes. A run registers the purchase_history observer once, then walks every cursor
 * row. It rebuilds each PurchaseHistory with its optional Address, UserAddress and DeliveryFee and
 * returns them in cursor order. The query is shared by all runs and released in finalize, while
 * each cursor is closed at the end of its own run.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.DeliveryFee;
import com.ellenia.direto.model.entity.ItemsList;
import com.ellenia.direto.model.entity.PurchaseHistory;
import com.ellenia.direto.model.entity.UserAddress;

import java.util.ArrayList;
import java.util.List;

/**
 * Live data for all purchases of one store. Each run of compute returns a new list, which is empty when
 * the store has no rows.
 */
class PurchaseHistoryDao_Impl$4 extends ComputableLiveData<List<PurchaseHistory>> {
	/**
	 * Created on the first run of compute and kept for the life of this object.
	 */
	private InvalidationTracker.Observer observer;
	/**
	 * Holds the query with the store id already bound. Every run of compute re-executes it; only the
	 * cursor from each run is closed.
	 */
	final RoomSQLiteQuery query;
	/**
	 * Owning DAO, through which compute reaches the database, its invalidation tracker and the
	 * converters instance used for the items column.
	 */
	final PurchaseHistoryDao_Impl dao;

	/**
	 * getByStoreId builds this object with a query whose only argument, the store id, is already
	 * bound. This object then owns the query and releases it in finalize.
	 */
	PurchaseHistoryDao_Impl$4(PurchaseHistoryDao_Impl dao, RoomSQLiteQuery query) {
		this.dao = dao;
		this.query = query;
	}

	/**
	 * Each run returns a new ArrayList, so a list already delivered to observers is never changed
	 * by a later run. A store with no purchases yields an empty list, never null.
	 */
	@Override
	public final List<PurchaseHistory> compute() {
		// The null check makes the observer for purchase_history be created and handed to the
		// database only once, however many times compute runs.
		if (this.observer == null) {
			this.observer = new PurchaseHistoryDao_Impl$4$1(this, "purchase_history");
			// The tracker holds the observer only weakly. The observer field keeps it reachable
			// for as long as this live data exists, and the null check above keeps it from being
			// registered twice.
			this.dao.database.getInvalidationTracker().addWeakObserver(this.observer);
		}
		// Re-executes the same bound query. The cursor is opened outside the try, so the finally
		// never sees an unopened cursor.
		Cursor cursor = this.dao.database.query(this.query);
		try {
			// Column positions are resolved by name once per run, before the row loop, instead of
			// once per row. A missing column name makes getColumnIndexOrThrow throw
			// IllegalArgumentException before any row is read.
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
			// getCount sizes the list up front; for 3 matching rows the ArrayList starts with room
			// for 3 and never has to grow.
			List<PurchaseHistory> _result = new ArrayList<>(cursor.getCount());
			// The cursor starts before the first row, so moveToNext visits each row once in the
			// query's timestamp DESC order. SQLite sorts NULL below every value, so rows with a
			// NULL timestamp come last.
			while (cursor.moveToNext()) {
				// Declared final and assigned exactly once per iteration, after the whole object
				// graph for that row is built.
				final PurchaseHistory _item;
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
				// Turns the stored integer into a three-state Boolean: NULL gives null, 0 gives
				// false, and 1 or any other non-zero value gives true.
				final Boolean _tmpIsScheduled1;
				if (_tmpIsScheduled == null) {
					_tmpIsScheduled1 = null;
				} else {
					_tmpIsScheduled1 = _tmpIsScheduled != 0;
				}
				String _tmpItemsJson = cursor.getString(itemsIndex);
				// Parses the items text back into an ItemsList through the same converters
				// instance the insert binding uses to write it. A NULL column is passed along as a
				// null string.
				ItemsList _tmpItems = dao.converters.toItemsList(_tmpItemsJson);
				// The embedded address stays null only when every one of its columns is null
				Address _item_address = null;
				// For example, a purchase inserted with a null address has NULL in all 46 of these
				// columns and comes back with a null address. A purchase inserted with any Address
				// has _address__selected_at_store set from a primitive, so it comes back with an
				// Address.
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
					// Settled separately from the DeliveryFee, so one of the two can be null while
					// the other is present.
					UserAddress _tmpAddressUserAddressUserAddress = null;
					// For example, a row whose only non-NULL user-address column is
					// _address__user_address_users_id gets a UserAddress with that users id and
					// every other field null.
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
						// The arguments follow the UserAddress constructor's parameter order. The
						// five ids all have type Long, so a swap would compile and misplace
						// values.
						_tmpAddressUserAddressUserAddress = new UserAddress(_tmpUid, _tmpId1, _tmpUsersId, _tmpStoresId,
								_tmpAddressesId, _tmpDescription);
					}
					DeliveryFee _item_address_deliveryFee = null;
					// Any single non-NULL column among the 21 fee columns creates a DeliveryFee.
					// If all are NULL, the Address keeps a null deliveryFee.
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
						Long _tmpId2;
						if (cursor.isNull(_addressDeliveryFeeIdIndex)) {
							_tmpId2 = null;
						} else {
							_tmpId2 = cursor.getLong(_addressDeliveryFeeIdIndex);
						}
						Double _tmpPrice;
						if (cursor.isNull(_addressDeliveryFeePriceIndex)) {
							_tmpPrice = null;
						} else {
							_tmpPrice = cursor.getDouble(_addressDeliveryFeePriceIndex);
						}
						Double _tmpPricePercent;
						if (cursor.isNull(_addressDeliveryFeePricePercentIndex)) {
							_tmpPricePercent = null;
						} else {
							_tmpPricePercent = cursor.getDouble(_addressDeliveryFeePricePercentIndex);
						}
						// Text fields of the fee come straight from getString, so NULL stays null
						// without an isNull test.
						String _tmpPriceType = cursor.getString(_addressDeliveryFeePriceTypeIndex);
						Double _tmpMinPrice;
						if (cursor.isNull(_addressDeliveryFeeMinPriceIndex)) {
							_tmpMinPrice = null;
						} else {
							_tmpMinPrice = cursor.getDouble(_addressDeliveryFeeMinPriceIndex);
						}
						Double _tmpMaxPrice;
						if (cursor.isNull(_addressDeliveryFeeMaxPriceIndex)) {
							_tmpMaxPrice = null;
						} else {
							_tmpMaxPrice = cursor.getDouble(_addressDeliveryFeeMaxPriceIndex);
						}

						// The two radius bounds are Integer here, while the radius field below is
						// Double. These types match the bindLong and bindDouble calls in the
						// insert binding.
						Integer _tmpMinRadius;
						if (cursor.isNull(_addressDeliveryFeeMinRadiusIndex)) {
							_tmpMinRadius = null;
						} else {
							_tmpMinRadius = cursor.getInt(_addressDeliveryFeeMinRadiusIndex);
						}

						Integer _tmpMaxRadius;
						if (cursor.isNull(_addressDeliveryFeeMaxRadiusIndex)) {
							_tmpMaxRadius = null;
						} else {
							_tmpMaxRadius = cursor.getInt(_addressDeliveryFeeMaxRadiusIndex);
						}

						String _tmpName = cursor.getString(_addressDeliveryFeeNameIndex);
						String _tmpPolygon = cursor.getString(_addressDeliveryFeePolygonIndex);

						Long _tmpStoreId1;

						if (cursor.isNull(_addressDeliveryFeeStoreIdIndex)) {
							_tmpStoreId1 = null;
						} else {
							_tmpStoreId1 = cursor.getLong(_addressDeliveryFeeStoreIdIndex);
						}
						Double _tmpStoreLat;
						if (cursor.isNull(_addressDeliveryFeeStoreLatIndex)) {
							_tmpStoreLat = null;
						} else {
							_tmpStoreLat = cursor.getDouble(_addressDeliveryFeeStoreLatIndex);
						}
						Double _tmpStoreLng;
						if (cursor.isNull(_addressDeliveryFeeStoreLngIndex)) {
							_tmpStoreLng = null;
						} else {
							_tmpStoreLng = cursor.getDouble(_addressDeliveryFeeStoreLngIndex);
						}
						String _tmpFormattedPrice = cursor.getString(_addressDeliveryFeeFormattedPriceIndex);
						String _tmpType = cursor.getString(_addressDeliveryFeeTypeIndex);
						Double _tmpCenterLat;
						if (cursor.isNull(_addressDeliveryFeeCenterLatIndex)) {
							_tmpCenterLat = null;
						} else {
							_tmpCenterLat = cursor.getDouble(_addressDeliveryFeeCenterLatIndex);
						}
						Double _tmpCenterLng;
						if (cursor.isNull(_addressDeliveryFeeCenterLngIndex)) {
							_tmpCenterLng = null;
						} else {
							_tmpCenterLng = cursor.getDouble(_addressDeliveryFeeCenterLngIndex);
						}
						Double _tmpRadius;
						if (cursor.isNull(_addressDeliveryFeeRadiusIndex)) {
							_tmpRadius = null;
						} else {
							_tmpRadius = cursor.getDouble(_addressDeliveryFeeRadiusIndex);
						}
						Double _tmpDynamicPriceValue;
						if (cursor.isNull(_addressDeliveryFeeDynamicPriceValueIndex)) {
							_tmpDynamicPriceValue = null;
						} else {
							_tmpDynamicPriceValue = cursor.getDouble(_addressDeliveryFeeDynamicPriceValueIndex);
						}
						String _tmpDynamicPriceStart = cursor.getString(_addressDeliveryFeeDynamicPriceStartIndex);
						String _tmpDynamicPriceEnd = cursor.getString(_addressDeliveryFeeDynamicPriceEndIndex);
						_item_address_deliveryFee = new DeliveryFee((byte) 0);
						// All 21 fee fields are assigned right after construction, so the object's
						// content comes entirely from the current row.
						_item_address_deliveryFee.id = _tmpId2;
						_item_address_deliveryFee.price = _tmpPrice;
						_item_address_deliveryFee.pricePercent = _tmpPricePercent;
						_item_address_deliveryFee.priceType = _tmpPriceType;
						_item_address_deliveryFee.minPrice = _tmpMinPrice;
						_item_address_deliveryFee.maxPrice = _tmpMaxPrice;
						_item_address_deliveryFee.minRadius = _tmpMinRadius;
						_item_address_deliveryFee.maxRadius = _tmpMaxRadius;
						_item_address_deliveryFee.name = _tmpName;
						_item_address_deliveryFee.polygon = _tmpPolygon;
						_item_address_deliveryFee.storeId = _tmpStoreId1;
						_item_address_deliveryFee.storeLat = _tmpStoreLat;
						_item_address_deliveryFee.storeLng = _tmpStoreLng;
						_item_address_deliveryFee.formattedPrice = _tmpFormattedPrice;
						_item_address_deliveryFee.type = _tmpType;
						_item_address_deliveryFee.centerLat = _tmpCenterLat;
						_item_address_deliveryFee.centerLng = _tmpCenterLng;
						_item_address_deliveryFee.radius = _tmpRadius;
						_item_address_deliveryFee.dynamicPriceValue = _tmpDynamicPriceValue;
						_item_address_deliveryFee.dynamicPriceStart = _tmpDynamicPriceStart;
						_item_address_deliveryFee.dynamicPriceEnd = _tmpDynamicPriceEnd;
					}
					// Created only after its nested parts are settled, then filled field by field
					// and linked to them at the end.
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
					// Address coordinates are read as text, unlike the fee's center and store
					// coordinates, which are read as doubles.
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

					// isTakeout keeps the stored integer as it is, without any mapping to Boolean.
					_item_address.isTakeout = _tmpIsTakeout;
					_item_address.simpleFormattedAddress = cursor.getString(_addressSimpleFormattedAddressIndex);
					Integer _tmpAvailabilityArea;
					if (cursor.isNull(_addressAvailabilityAreaIndex)) {
						_tmpAvailabilityArea = null;
					} else {
						_tmpAvailabilityArea = cursor.getInt(_addressAvailabilityAreaIndex);
					}
					// availabilityArea uses the same three-way mapping as is_scheduled: NULL gives
					// null, 0 gives false, and any non-zero value gives true.
					Boolean _tmpAvailabilityArea1;
					if (_tmpAvailabilityArea == null) {
						_tmpAvailabilityArea1 = null;
					} else {
						_tmpAvailabilityArea1 = _tmpAvailabilityArea != 0;
					}
					_item_address.availabilityArea = _tmpAvailabilityArea1;
					// Read without an isNull check into a primitive, so a NULL here yields
					// getLong's value for NULL, 0 on the platform's SQLite cursor. The insert
					// binding leaves this column NULL only when the whole address is null.
					_item_address.selectedAtStore = cursor.getLong(_addressSelectedAtStoreIndex);
					Long _tmpTimestamp1;
					if (cursor.isNull(_addressTimestampIndex)) {
						_tmpTimestamp1 = null;
					} else {
						_tmpTimestamp1 = cursor.getLong(_addressTimestampIndex);
					}
					_item_address.timestamp = _tmpTimestamp1;
					_item_address.userAddress = _tmpAddressUserAddressUserAddress;
					_item_address.deliveryFee = _item_address_deliveryFee;
				}
				// The ten constructor arguments have a fixed order. The three Longs and the four
				// Strings share types, so reordering them compiles and misplaces fields.
				_item = new PurchaseHistory(_tmpId, _tmpStoreId, _tmpTimestamp, _tmpStatus, _tmpStatusString, _tmpTotal,
						_tmpPayment, _tmpIsScheduled1, _tmpItems, _item_address);
				// Items are appended in cursor order, so the list keeps the query's descending
				// timestamp order.
				_result.add(_item);
			}
			return _result;
		} finally {
			// Closes the cursor on success and on any exception. The query stays open because
			// later runs reuse it.
			cursor.close();
		}
	}

	// Releases the query once this live data is garbage-collected
	@Override
	protected void finalize() {
		// Returns the query to RoomSQLiteQuery's pool. Because this runs only when the garbage
		// collector finalizes this object, the query stays out of the pool for as long as the live
		// data is reachable.
		this.query.release();
	}
}
