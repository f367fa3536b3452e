/*
 * Implements AddressSecondStepParent with empty final methods. It fits where a parent is required
 * but no address or request callback needs to react.
 */
package com.ellenia.direto.utils;

import com.ellenia.direto.interfaces.AddressSecondStepParent;
import com.ellenia.direto.model.entity.Address;

public class NoOpsAddressSecondStepParent implements AddressSecondStepParent {
    @Override
    public final void onAddressSelected(Address address) {
    }

    @Override
    public final void onAddressError(String text) {
    }

    @Override
    public final void onRequestEnded() {
    }

    @Override
    public final void onPickAnotherAddress() {
    }

    @Override
    public final void onRequestStarted() {
    }
}
