package cz.galrirex.ekstraklasa.views

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import android.widget.Spinner

/**
 * Spinner that also tells its extra listener when the already selected item is chosen again.
 */
class ClickableItemsSpinner(context: Context, attrs: AttributeSet?) : Spinner(context, attrs) {

    private var evenIfUnchangedListener: AdapterView.OnItemSelectedListener? = null

    fun setOnItemSelectedEvenIfUnchangedListener(listener: AdapterView.OnItemSelectedListener) {
        evenIfUnchangedListener = listener
    }

    // Called when the user picks an item from the drop-down
    override fun setSelection(position: Int) {
        super.setSelection(position)
        evenIfUnchangedListener?.onItemSelected(this, selectedView, position, selectedItemId)
    }
}
