package com.ellenia.direto.model.entity;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class PropertyTest {

    /** A half-and-half property with no flavour chosen yet adds nothing to the price. */
    @Test
    public void anAverageOfNoOptionsCostsNothing() {
        Property halves = new Property(0L, "1", "Halves", "AVERAGE", "", "RADIO", "2", "1", 0L, null, new ArrayList<>(), null);
        assertEquals(0.0, halves.calculatePrice(), 0.0);
    }
}
