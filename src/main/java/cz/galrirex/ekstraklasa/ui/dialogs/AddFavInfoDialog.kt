/*
 * Shows a confirmation dialog for making one club the user's favourite. onCreate takes the Club
 * and League from the fragment arguments, and onCreateView inflates the layout and wires its two
 * buttons. Cancel only dismisses. Confirm flips the club's favourite flag, sends an analytics
 * event through the hosting BaseActivity, rewrites the stored favourite through
 * SharedPreferencesHelper, posts an AddFavClubContainerEvent on dataBus, and then dismisses.
 */
package cz.galrirex.ekstraklasa.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.api.model.response.futbol.Club
import cz.galrirex.ekstraklasa.api.model.response.futbol.League
import cz.galrirex.ekstraklasa.bus.events.AddFavClubContainerEvent
import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.ui.dialogs.base.BaseDialogFragment
import cz.galrirex.ekstraklasa.utils.SharedPreferencesHelper

class AddFavInfoDialog : BaseDialogFragment() {
    private lateinit var club: Club
    private lateinit var league: League

    private lateinit var confirmView: View
    private lateinit var cancelView: View
    private lateinit var mSharedPreferencesHelper: SharedPreferencesHelper

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val dialog = dialog
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val v = inflater.inflate(R.layout.dialog_add_fav_info, container)

        // The helper comes from the hosting activity, so the dialog must be attached when its view
        // is built, or the !! throws.
        mSharedPreferencesHelper = SharedPreferencesHelper.getInstance(activity!!)
        confirmView = v.findViewById(R.id.dialog_confirm__confirm)
        cancelView = v.findViewById(R.id.dialog_confirm__cancel)

        cancelView.setOnClickListener { dismiss() }

        confirmView.setOnClickListener {
            club.isFavourite = !club.isFavourite

            (activity as BaseActivity).sendEvent(activity!!.getString(R.string.analytics_ga_action), activity!!.getString(R.string.analytics_ga_event_add_club_to_favourites), club.name)
            // Clearing runs before the add, so the clear does not remove the pair that was just
            // added.
            mSharedPreferencesHelper.removeAllFavouriteClub()
            mSharedPreferencesHelper.addFavouriteClub(league, club)
            // The event is posted only after the preferences are written, so a listener that reads
            // them finds the new pair.
            dataBus.post(AddFavClubContainerEvent(league, club))
            dismiss()
        }

        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val bundle = arguments
        // Both keys must be present. Without arguments the lateinit fields stay unset, and the
        // confirm click throws UninitializedPropertyAccessException.
        if (bundle != null) {
            club = bundle.getSerializable("club") as Club
            league = bundle.getSerializable("league") as League
        }
        super.onCreate(savedInstanceState)
    }
}
