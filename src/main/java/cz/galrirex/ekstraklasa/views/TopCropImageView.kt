/*
 * Keeps the image matrix set for a top-aligned crop. After the frame, the drawable or the scale
 * type changes, cropFromTop recomputes the matrix. It acts only when the scale type is MATRIX and
 * the drawable has a positive intrinsic size.
 */
package cz.galrirex.ekstraklasa.views

import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView

/** ImageView that, with scale type MATRIX, fills its bounds and crops the picture from the bottom (the top stays). */
class TopCropImageView(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        val changed = super.setFrame(l, t, r, b)
        cropFromTop()
        return changed
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        cropFromTop()
    }

    override fun setScaleType(scaleType: ScaleType) {
        super.setScaleType(scaleType)
        cropFromTop()
    }

    private fun cropFromTop() {
        val d = drawable
        if (d == null || scaleType != ScaleType.MATRIX || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        // The larger ratio makes the picture cover both sides. For example, a 200×100 view and a
        // 100×100 picture give a scale of 2 and an x shift of 0, and with no vertical shift the
        // bottom 100 px are cut off.
        val scale = Math.max(width.toFloat() / d.intrinsicWidth, height.toFloat() / d.intrinsicHeight)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((width - d.intrinsicWidth * scale) / 2, 0f)
        imageMatrix = matrix
    }
}
