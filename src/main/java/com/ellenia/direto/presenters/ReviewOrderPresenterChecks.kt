/*
 * Top-level functions that each forward one read to the given ReviewOrderPresenter. They expose
 * its schedule, opening-hours and scheduling-support answers and its store and address, and keep
 * no state of their own.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store

// The review screen's state that AboutToGoToPaymentAction checks before payment.

internal fun hasSchedule(presenter: ReviewOrderPresenter): Boolean = presenter.hasSchedule()

internal fun hasBusinessHourOpen(presenter: ReviewOrderPresenter): Boolean = presenter.hasBusinessHourOpen()

internal fun storeSupportsScheduling(presenter: ReviewOrderPresenter): Boolean = presenter.storeSupportsScheduling()

/**
 * Both the store and the address may be null, so callers must handle a missing one.
 */
internal fun getStore(presenter: ReviewOrderPresenter): Store? = presenter.store

internal fun getAddress(presenter: ReviewOrderPresenter): Address? = presenter.address
