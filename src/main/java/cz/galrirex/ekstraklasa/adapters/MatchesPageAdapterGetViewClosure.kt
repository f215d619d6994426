/*
 * Handles a click on one match row by starting the live broadcast intent for that match, expecting
 * a result under MatchesPageAdapter.REQUEST_CODE.
 */
package cz.galrirex.ekstraklasa.adapters

import android.view.View
import cz.galrirex.ekstraklasa.utils.TabletHelper

internal class MatchesPageAdapterGetViewClosure(private val adapter: MatchesPageAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        val intent = TabletHelper.getLiveBroadcastIntent(adapter.matchesList[position], adapter.activity)
        adapter.activity.startActivityForResult(intent, MatchesPageAdapter.REQUEST_CODE)
    }
}
