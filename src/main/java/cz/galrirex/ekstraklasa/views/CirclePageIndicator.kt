/*
 * Draws a pager indicator. setViewPager records the pager and its current page, the page-change
 * callbacks update the page and its fractional scroll offset, and onDraw paints one translucent
 * dot per adapter page with an opaque dot placed by page plus offset. setViewPager does not
 * register the view as a listener; that has to be done separately.
 */
package cz.galrirex.ekstraklasa.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

/** A row of dots, one per page of a ViewPager, with the current one filled; fed by the pager's page-change calls. */
class CirclePageIndicator(context: Context, attrs: AttributeSet?) : View(context, attrs), ViewPager.OnPageChangeListener {
    private var viewPager: ViewPager? = null
    private var page = 0
    private var pageOffset = 0f
    /**
     * This is 4 dp in pixels. Dots are 8 dp wide and 12 dp apart from centre to centre.
     */
    private val radius = 4 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setViewPager(viewPager: ViewPager) {
        this.viewPager = viewPager
        page = viewPager.currentItem
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
                resolveSize((4 * radius).toInt() + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        // Nothing is drawn until a pager with an adapter is set.
        val count = viewPager?.adapter?.count ?: return
        val step = 3 * radius
        // This is the x of the first dot, so that the row is centred. For example, width 300 px, 5
        // pages and radius 4 px give step 12 and left (300 − 48) / 2 = 126, so the centres run
        // from 126 to 174.
        val left = (width - (count - 1) * step) / 2
        val y = height / 2f
        paint.color = 0x80FFFFFF.toInt()
        for (i in 0 until count) canvas.drawCircle(left + i * step, y, radius, paint)
        paint.color = Color.WHITE
        canvas.drawCircle(left + (page + pageOffset) * step, y, radius, paint)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        page = position
        pageOffset = positionOffset
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        page = position
        pageOffset = 0f
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {}
}
