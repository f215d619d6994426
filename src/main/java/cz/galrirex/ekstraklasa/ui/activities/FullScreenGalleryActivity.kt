/*
 * Hosts the full-screen gallery fragment, built from this activity's intent extras, and maps the
 * action bar's Up button to back.
 */
package cz.galrirex.ekstraklasa.ui.activities

import android.os.Bundle
import android.view.MenuItem

import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.ui.fragments.FullScreenGalleryFragment

/** Full-screen photo pager; the fragment reads the intent extras. */
class FullScreenGalleryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        // The fragment is added only on first creation, since after a restore the fragment manager
        // brings back the existing one; the extras!! throws if the intent has none.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(android.R.id.content, FullScreenGalleryFragment.newInstance(intent.extras!!)).commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Items other than Up go to the base class.
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }
}
