/*
 * Shows the subscription dialog and closes as soon as it goes away. onCreate registers a
 * fragment-lifecycle callback, which finishes the activity when a SubscriptionDialog is destroyed.
 * On a fresh start only, it then asks SubscriptionController to show the dialog.
 */
package cz.galrirex.ekstraklasa.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import cz.galrirex.ekstraklasa.controllers.SubscriptionController
import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.ui.dialogs.SubscriptionDialog

/** Offers the monthly and yearly subscriptions in SubscriptionDialog, and closes with it. */
class SubscriptionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val fm = supportFragmentManager
        fm.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                // A dialog that is torn down for a rotation is rebuilt, so
                // isChangingConfigurations keeps that from closing the activity.
                if (f is SubscriptionDialog && !isChangingConfigurations) finish()
            }
        }, false)
        if (savedInstanceState == null) {
            SubscriptionController.getInstance(this).launchDialog(fm)
            // The pending add runs now, so the check below sees whether the controller showed a
            // dialog at all.
            fm.executePendingTransactions()
            // If no dialog was added, the activity would stay empty, so it finishes instead.
            if (fm.fragments.none { it is SubscriptionDialog }) finish()
        }
    }
}
