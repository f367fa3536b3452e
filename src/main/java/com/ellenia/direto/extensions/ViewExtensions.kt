package com.ellenia.direto.extensions

import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.support.v4.view.ViewCompat
import android.support.v4.widget.CompoundButtonCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

/** Tints the view's background with one colour, keeping its shape (rounded corners, ripple). */
fun View.setBackgroundTint(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
    ViewCompat.setBackgroundTintMode(this, PorterDuff.Mode.SRC_IN)
}

fun View.tintBackground(color: Int) = setBackgroundTint(color)

fun View.tint(color: Int) = setBackgroundTint(color)

fun View.setTintColor(color: Int) = setBackgroundTint(color)

fun View.setViewColor(color: Int) = setBackgroundTint(color)

/** Replaces the background with one plain colour. */
fun View.viewBackgroundColor(color: Int) = setBackgroundColor(color)

fun View.viewBackgroundDrawable(drawable: Drawable?) = ViewCompat.setBackground(this, drawable)

/** Colours a radio button's or check box's mark. */
fun CompoundButton.setTint(color: Int) = CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(color))

fun CompoundButton.setButtonColor(color: Int) = setTint(color)

fun CompoundButton.compoundButtonColor(color: Int) = setTint(color)

/** The drawable at the start (left) of the text (the startDrawable property, called as a function). */
fun TextView.getStartDrawable(): Drawable = startDrawable

/** ToolbarExtensionsKt.setupToolbar called on the toolbar with the screen's context (its activity). */
fun Toolbar.setupToolbar(context: Context?) = ToolbarExtensionsKt.setupToolbar(this, context as? AppCompatActivity)

/** The activity the view's context is, or wraps; null when there is none. */
fun View.findActivity(): AppCompatActivity? {
    var context: Context? = context
    while (context is ContextWrapper) {
        if (context is AppCompatActivity) return context
        context = context.baseContext
    }
    return null
}
