package cz.galrirex.ekstraklasa.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import cz.galrirex.ekstraklasa.R

/**
 * Picker of one element (league table, round): previous and next buttons around a drop-down.
 */
class Selector(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val spinner: Spinner

    init {
        View.inflate(context, R.layout.selector_widget, this)
        spinner = findViewById(R.id.selector_spinner)!!
        findViewById<View>(R.id.selector_prev)!!.setOnClickListener { move(-1) }
        findViewById<View>(R.id.selector_next)!!.setOnClickListener { move(1) }
    }

    private fun move(step: Int) {
        val position = spinner.selectedItemPosition + step
        if (position >= 0 && position < spinner.count) setSelection(position)
    }

    fun setAdapter(adapter: BaseAdapter) {
        spinner.adapter = adapter
    }

    fun notifyDataSetChanged() {
        (spinner.adapter as BaseAdapter).notifyDataSetChanged()
    }

    fun setItemSelectedListener(listener: AdapterView.OnItemSelectedListener) {
        // Robolectric's spinner tells of a pick from its list at once, without the row's view
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) =
                    listener.onItemSelected(parent, view ?: spinner, position, id)

            override fun onNothingSelected(parent: AdapterView<*>) = listener.onNothingSelected(parent)
        }
    }

    // the listener hears of it after the next layout, with the row's view
    fun setSelection(position: Int) {
        spinner.setSelection(position, false)
    }
}
