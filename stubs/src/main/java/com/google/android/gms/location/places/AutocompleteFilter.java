/*
 * Stand-in for com.google.android.gms.location.places.AutocompleteFilter (Google Places API for Android):
 * the kind of place that autocomplete should answer.
 */
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
    /**
     * Only three of the real filter's type constants exist here; the establishment, regions and
     * cities filters are absent.
     */
    public static final int TYPE_FILTER_NONE = 0;
    public static final int TYPE_FILTER_ADDRESS = 2;
    public static final int TYPE_FILTER_GEOCODE = 1007;

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    public int getTypeFilter() {
        return typeFilter;
    }

    public static final class Builder {
        private int typeFilter = TYPE_FILTER_NONE;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
