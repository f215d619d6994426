package cz.galrirex.ekstraklasa.ui.fragments.mainpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment

/**
 * Fragment, který do svého kontejneru vkládá přehled zápasů.
 */
class MatchContainerPageFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_match_container_page, container, false)


        // The transaction uses the activity's fragment manager, so MatchesPageFragment belongs to
        // the activity rather than to this fragment.
        var supportFragmentManager : FragmentManager = activity!!.supportFragmentManager
        var fragmentTransaction: FragmentTransaction = supportFragmentManager.beginTransaction()

        // on a restore the activity's fragment manager brings back the fragment the container held
        if (savedInstanceState == null)
            // The commit runs later, by which time the inflated matchContainer is in the
            // activity's view hierarchy. Losing this transaction on state save is accepted.
            fragmentTransaction.replace(R.id.matchContainer, MatchesPageFragment()).commitAllowingStateLoss()


        return view
    }

    companion object {

        /**
         * Metoda pro vytvoreni Fragmentu.
         * @return Vraci novou instanci Fragmentu.
         */
        fun newInstance(): MatchContainerPageFragment {
            return MatchContainerPageFragment()
        }
    }

}
