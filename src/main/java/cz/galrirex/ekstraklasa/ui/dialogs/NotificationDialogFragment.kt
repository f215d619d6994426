/*
 * Lets the user pick how many minutes before an event an alert should fire, and sends that choice
 * over the app bus. onCreate reads an AlarmModel from the arguments. onCreateView sets up a
 * NumberPicker over eight fixed minute labels and recolours it white. On the button click it
 * stores the lead time in seconds and an id taken from the current time on the model, posts an
 * AlarmEvent through BusProvider, and dismisses. The arguments must hold the alarm, or the click
 * throws a NullPointerException.
 */
package cz.galrirex.ekstraklasa.ui.dialogs

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.bus.BusProvider
import cz.galrirex.ekstraklasa.bus.events.AlarmEvent
import cz.galrirex.ekstraklasa.model.AlarmModel
import cz.galrirex.ekstraklasa.ui.dialogs.base.BaseDialogFragment

class NotificationDialogFragment : BaseDialogFragment() {
    private var alarm: AlarmModel? = null

    private var numberPicker: NumberPicker? = null
    private var btn: Button? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            alarm = arguments!!.getSerializable(BUNDLE_ALARM) as AlarmModel
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (dialog != null)
            dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view = inflater.inflate(R.layout.dialog_notification, container, false)
        numberPicker = view.findViewById<View>(R.id.numberPicker) as NumberPicker

        // Paint the picker's selector wheel and input text white via the private paint field
        val childCount = numberPicker!!.childCount
        // Only EditText children trigger the reflection, so the paint and text colour are set once
        // for each such child.
        for (i in 0 until childCount) {
            val child = numberPicker!!.getChildAt(i)
            if (child is EditText) {
                try {
                    val selectorWheelPaintField = numberPicker!!.javaClass.getDeclaredField("mSelectorWheelPaint")
                    selectorWheelPaintField.isAccessible = true
                    (selectorWheelPaintField.get(numberPicker) as Paint).color = Color.WHITE
                    child.setTextColor(Color.WHITE)
                    numberPicker!!.invalidate()
                } catch (e: NoSuchFieldException) {
                    Log.w("setNumberPickerTextColo", e)
                } catch (e: IllegalAccessException) {
                    Log.w("setNumberPickerTextColo", e)
                } catch (e: IllegalArgumentException) {
                    Log.w("setNumberPickerTextColo", e)
                }
            }
        }

        btn = view.findViewById<View>(R.id.dialog_notification_button) as Button

        val minute = arrayOf("5", "15", "30", "45", "60", "90", "120", "180")

        // The labels are assigned before maxValue, so the array already covers the index range
        // 0..7 when that range is set.
        numberPicker!!.displayedValues = minute
        numberPicker!!.maxValue = minute.size - 1
        numberPicker!!.minValue = 0
        numberPicker!!.wrapSelectorWheel = false
        numberPicker!!.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS

        btn!!.setOnClickListener{
            // Dividing by 1000 turns milliseconds into seconds, which fit an Int where the raw
            // millisecond count would not.
            val alarmTime = (System.currentTimeMillis() / 1000).toInt()
            // The picker value indexes the labels. For example, value 2 selects "30", so
            // timeToEvent becomes 30 * 60 = 1800 seconds.
            alarm!!.timeToEvent = numberPicker!!.displayedValues[numberPicker!!.value].toInt() * 60
            alarm!!.alarmId = alarmTime
            BusProvider.getInstance().post(AlarmEvent(alarm!!))
            dismiss()
        }


        return view
    }

    companion object {
        /**
         * The argument key under which callers must put the AlarmModel that onCreate reads.
         */
        val BUNDLE_ALARM = "alarm"
    }
}
