package com.ellenia.direto.interfaces.views;

/**
 * The view side of a presenter (base.BasePresenterFragment and its screens): what a presenter is
 * attached to.
 */
public interface BaseView {
}
