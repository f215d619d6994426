package cz.galrirex.ekstraklasa.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager that does not let the user swipe to its first or last page while that page is disabled (its tab is hidden),
 * and leaves the first page when it gets disabled.
 */
class MainViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var firstPageEnable = false
    private var lastPageEnable = false
    private var realCount = 0
    private var downX = 0f

    fun setFirstPageEnable(enable: Boolean) {
        firstPageEnable = enable
        if (!enable && currentItem == 0) currentItem = 1
    }

    /**
     * @param realCount the number of tabs when the last page is shown
     */
    fun setLastPageEnable(enable: Boolean, realCount: Int) {
        lastPageEnable = enable
        this.realCount = realCount
    }

    // A move towards a page before the first or after the last allowed one is not passed on
    private fun isSwipeAllowed(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) downX = ev.x
        if (ev.action != MotionEvent.ACTION_MOVE) return true
        val lastAllowed = Math.max(adapter?.count ?: 0, realCount) - if (lastPageEnable) 1 else 2
        return !(ev.x > downX && currentItem <= (if (firstPageEnable) 0 else 1) || ev.x < downX && currentItem >= lastAllowed)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = isSwipeAllowed(ev) && super.onInterceptTouchEvent(ev)

    override fun onTouchEvent(ev: MotionEvent): Boolean = isSwipeAllowed(ev) && super.onTouchEvent(ev)
}
