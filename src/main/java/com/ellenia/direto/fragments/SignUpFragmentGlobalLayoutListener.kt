package com.ellenia.direto.fragments

import android.view.ViewTreeObserver
import com.ellenia.direto.utils.Utils

/** Scrolls the sign-up form down to its last child once the scrolling view has been laid out. */
class SignUpFragmentGlobalLayoutListener internal constructor(private val fragment: SignUpFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val scrollingView = fragment.mScrollingView

        val containerHeight = scrollingView!!.getHeight()
        // Height stays 0 until the first layout pass. The listener is removed only once a real
        // height exists, so it fires again on later passes until then.
        if (containerHeight > 0) {
            Utils.removeGlobalLayoutListener(scrollingView, this)

            val contentBottom = scrollingView.getChildAt(scrollingView.childCount - 1).bottom
            // The form's lowest scroll offset, e.g. child bottom 1200 + padding 40 − height 800 =
            // 440.
            val scrollBottom = contentBottom + scrollingView.paddingBottom - containerHeight
            val scrollDelta = scrollBottom - scrollingView.scrollY

            scrollingView.smoothScrollBy(0, scrollDelta)
        }
    }
}
