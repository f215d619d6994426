/*
 * Shows the about screen. The activity records analytics, hosts a single PlaceholderFragment and
 * handles the up button, while the fragment wires text links and icons to outside apps. Each icon
 * or link builds an ACTION_VIEW or ACTION_SENDTO intent. Launches that can fail are wrapped in
 * try/catch and report the failure with a Crouton alert instead of crashing. One link opens the
 * Didomi notice once that SDK is ready.
 */
package cz.galrirex.ekstraklasa.ui.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cz.galrirex.ekstraklasa.R
import cz.galrirex.ekstraklasa.enums.GemiusDataType
import cz.galrirex.ekstraklasa.ui.activities.base.BaseActivity
import cz.galrirex.ekstraklasa.ui.fragments.base.BaseFragment
import cz.galrirex.ekstraklasa.utils.GemiusHelper

import de.keyboardsurfer.android.widget.crouton.Crouton
import de.keyboardsurfer.android.widget.crouton.Style

import io.didomi.sdk.Didomi
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        basicAnalytics(getString(R.string.analytics_screen_about))
        setContentView(R.layout.activity_about)
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            val fragment = PlaceholderFragment()
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
        // The Gemius view event is sent only when isScreenRotated is false, and every field except
        // the screen name is left null.
        if (!isScreenRotated) {
            GemiusHelper.sendGemiusEvent(this@AboutActivity, getString(R.string.analytics_screen_about), null, null, null, null, GemiusDataType.INFO)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.about, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The settings item is consumed without doing anything.
            R.id.action_settings -> return true
            android.R.id.home -> {
                // The home (up) arrow behaves like the back button.
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    class PlaceholderFragment : BaseFragment() {

        /**
         * All view fields are assigned in onCreateView, and reading one earlier throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var link: TextView
        private lateinit var link2: TextView
        private lateinit var link3: TextView
        private lateinit var aboutLay: LinearLayout
        private lateinit var aboutTextView: TextView
        private lateinit var aboutTextView2: TextView
        private lateinit var aboutTextView3: TextView
        private lateinit var logoImageView: ImageView
        private lateinit var about_facebook: ImageView
        private lateinit var about_google: ImageView
        private lateinit var about_twitter: ImageView
        private lateinit var about_email: ImageView

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                                  savedInstanceState: Bundle?): View? {
            val rootView = inflater.inflate(R.layout.fragment_about, container, false)
            link = rootView.findViewById<View>(R.id.about_link) as TextView
            // LinkMovementMethod makes links embedded in the text tappable.
            link.movementMethod = LinkMovementMethod.getInstance()
            link2 = rootView.findViewById<View>(R.id.about_link2) as TextView
            link2.movementMethod = LinkMovementMethod.getInstance()
            link3 = rootView.findViewById<View>(R.id.about_link3) as TextView
            // link3 uses a click listener rather than embedded links, and it opens the Didomi
            // notice.
            link3.setOnClickListener { openRodoAgreements() }
            aboutLay = rootView.findViewById<View>(R.id.about_lay) as LinearLayout
            logoImageView = rootView.findViewById<View>(R.id.logoImageView) as ImageView
            about_facebook = rootView.findViewById<View>(R.id.about_facebook) as ImageView
            about_google = rootView.findViewById<View>(R.id.about_google) as ImageView
            about_twitter = rootView.findViewById<View>(R.id.about_twitter) as ImageView
            about_email = rootView.findViewById<View>(R.id.about_email) as ImageView
            aboutTextView = rootView.findViewById<View>(R.id.aboutTextView) as TextView
            aboutTextView2 = rootView.findViewById<View>(R.id.aboutTextView2) as TextView
            aboutTextView3 = rootView.findViewById<View>(R.id.aboutTextView3) as TextView

            aboutTextView.movementMethod = LinkMovementMethod.getInstance()
            aboutTextView2.movementMethod = LinkMovementMethod.getInstance()
            aboutTextView3.movementMethod = LinkMovementMethod.getInstance()

            about_facebook.setOnClickListener { openFacebook() }

            // The remaining social icons share openLink, each with a fixed URL.
            about_google.setOnClickListener { openLink("https://plus.google.com/+sampleleague") }

            about_twitter.setOnClickListener { openLink("https://twitter.com/sample_league") }

            about_email.setOnClickListener { openEmail("contact@sampleleague.example") }

            logoImageView.setOnClickListener { openMarket() }

            return rootView
        }

        fun openEmail(address: String) {
            // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The chooser lets
            // the user pick one, and the subject comes from resources.
            val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null))
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_contact))

            startActivity(Intent.createChooser(intent, getString(R.string.send_email)))
        }

        /**
         * Tries the Facebook app's page URI first. If no app handles it, startActivity throws and
         * the web page is opened instead, and if that also fails an alert is shown.
         */
        fun openFacebook() {
            try {
                val facebookIntent = Intent(Intent.ACTION_VIEW)
                facebookIntent.data = Uri.parse("fb://page/100000000000")
                startActivity(facebookIntent)
            } catch (ex: Exception) {
                try {
                    val facebookIntent = Intent(Intent.ACTION_VIEW)
                    facebookIntent.data = Uri.parse("https://www.facebook.com/SampleLeague")
                    startActivity(facebookIntent)
                } catch (ex1: Exception) {
                    // Requires the fragment to be attached, because activity!! throws otherwise.
                    Crouton.showText(activity!!, getString(R.string.no_web_viewer), Style.ALERT)
                }

            }

        }

        fun openLink(url: String?) {
            // A null or empty url does nothing and shows no alert.
            if (url != null && url != "") {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = Uri.parse(url)
                    startActivity(intent)
                } catch (ex: Exception) {
                    Crouton.showText(activity!!, getString(R.string.no_web_viewer), Style.ALERT)
                }

            }
        }

        /**
         * Opens a fixed web page in any viewer, and shows an alert if no app can handle it.
         */
        fun openMarket() {
            try {
                val market = Intent(Intent.ACTION_VIEW)
                market.data = Uri.parse("http://publisher.example/")
                startActivity(market)
            } catch (ex: Exception) {
                Crouton.showText(activity!!, getString(R.string.no_web_viewer), Style.ALERT)
            }

        }


        fun openRodoAgreements() {
            try {
                val didomi = Didomi.getInstance()
                // forceShowNotice runs only inside the onReady callback, after the Didomi SDK is
                // ready. Errors thrown while setting this up are only printed.
                didomi.onReady(object : DidomiCallable<Exception> {
                    override fun call() {
                        Didomi.getInstance().forceShowNotice(activity)
                    }
                })
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

        }
    }
}
