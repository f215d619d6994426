// Stand-in for the unserved Didomi SDK: its three-state switch view (shell: holds the state, tells its observers).
package io.didomi.sdk.switchlibrary

import android.content.Context
import android.util.AttributeSet
import android.view.View

class RMTristateSwitch(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun interface RMTristateSwitchObserver {
        fun onCheckStateChange(switchView: RMTristateSwitch, state: Int)
    }

    private val observers = mutableListOf<RMTristateSwitchObserver>()
    private var state = 0

    fun setState(state: Int) {
        this.state = state
        observers.forEach { it.onCheckStateChange(this, state) }
    }

    fun addSwitchObserver(observer: RMTristateSwitchObserver) = observers.add(observer)
    fun removeSwitchObservers() = observers.clear()
}
