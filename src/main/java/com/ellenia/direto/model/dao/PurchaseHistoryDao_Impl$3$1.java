package com.ellenia.direto.model.dao;

import android.arch.persistence.room.InvalidationTracker;

import java.util.Set;

/**
 * Watches the purchase_history table for PurchaseHistoryDao_Impl$3: any change marks its value
 * stale, so it is computed again.
 */
final class PurchaseHistoryDao_Impl$3$1 extends InvalidationTracker.Observer {
	final PurchaseHistoryDao_Impl$3 liveData;

	PurchaseHistoryDao_Impl$3$1(PurchaseHistoryDao_Impl$3 liveData, String table) {
		super(table);
		this.liveData = liveData;
	}

	@Override
	public void onInvalidated(Set<String> tables) {
		liveData.invalidate();
	}
}
