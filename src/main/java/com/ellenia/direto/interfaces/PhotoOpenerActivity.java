package com.ellenia.direto.interfaces;

/**
 * An activity with a photo at the top that can be pulled down to close the screen
 * (behaviors.OverScrollHelper). closePhoto returns whether the screen left, so the photo does not
 * spring back.
 */
public interface PhotoOpenerActivity {

    boolean closePhoto();
}
