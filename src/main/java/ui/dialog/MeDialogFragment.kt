/*
 * A settings dialog fragment hosted by the browser main activity. onCreateView inflates the
 * layout, fills the temperature-unit and language labels from stored settings, shows the debug row
 * only when debug is enabled, and attaches a click listener to each row. The two default-browser
 * views are kept in fields so that onResume can sync them each time the fragment resumes. This
 * relies on onCreateView having run first, because onResume dereferences those fields with !!.
 */
package ui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.dialog.DelegatingDialogFragment
import app.browser.util2.WebBrowserUtils
import app.dispatch2.SwitchClickListener
import app.ui.handlers.ActivityClickListener
import app.ui.handlers.AnimatedClickListener
import app.ui.handlers.ContextClickListener
import app.ui.handlers.MenuClickListener as FragmentClickListener
import app.ui.handlers.ActionClickListener as HostClickListener
import app.ui.handlers.TaggedClickListener
import app.listeners2.ActionClickListener
import app.listeners2.MenuClickListener
import app.listeners2.SettingsClickListener
import app.util.CleanTimeStore as AppSettings
import browser.web.file.ora.R
import com.facebook.internal.n0_2
import app.language.LanguageLocales
import ora.browser.webbrowser.ui.activity.BrowserMainActivity
import ora.lib.main.ui.activity.ChooseLanguageActivity

open class MeDialogFragment : DelegatingDialogFragment.HostActivityDelegate<BrowserMainActivity>() {
    /**
     * Declared final, so subclasses of this open class cannot override this lifecycle step.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Stays null until onCreateView assigns it, and is read in onResume.
     */
    @JvmField
    var defaultBrowserRow: View? = null
    @JvmField
    var defaultBrowserSwitch: SwitchCompat? = null
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.dialog_me, container, false)
        val context = view.context
        defaultBrowserRow = view.findViewById(R.id.v_set_default_browser)
        defaultBrowserSwitch = view.findViewById(R.id.s_set_default_browse)
        val languageTextView = view.findViewById<TextView>(R.id.tv_language)
        val temperatureTextView = view.findViewById<TextView>(R.id.tv_temperature)
        // A stored unit of 1 shows Celsius, and any other value shows Fahrenheit.
        temperatureTextView.text = if (AppSettings.getTemperatureUnit(context) == 1) "°C" else "°F"
        val pref = context.getSharedPreferences("main", Context.MODE_PRIVATE)
        // Null when no language has been saved, and the safe call also covers a null preferences
        // object.
        val storedLang = pref?.getString("language", null)
        var defaultLang: String? = null
        var matched = false
        // Index 0 is skipped; without a match the default display name is used.
        for (i in 1 until ChooseLanguageActivity.languageCodes.size) {
            // For example, if storedLang equals languageCodes[3], that code's display name is used
            // and the loop stops.
            if (ChooseLanguageActivity.languageCodes[i] == storedLang) {
                defaultLang = LanguageLocales.displayName(context, ChooseLanguageActivity.languageCodes[i])
                matched = true
                break
            }
        }
        // This branch runs when nothing from index 1 onward matched, including a null stored value
        // or one equal only to index 0.
        if (!matched) {
            defaultLang = LanguageLocales.displayName(context, null)
        }
        languageTextView.text = defaultLang
        // The debug row is made visible only here, and otherwise keeps whatever visibility the
        // layout gives it.
        if (AppSettings.isDebugEnabled(context)) {
            val adDebugContainer = view.findViewById<View>(R.id.v_debug)
            adDebugContainer.visibility = View.VISIBLE
            adDebugContainer.setOnClickListener(ContextClickListener(context, 3))
        }
        view.findViewById<View>(R.id.v_remove_ads).setOnClickListener(SwitchClickListener(context,2))
        // The switch's listener gets this fragment rather than the context, unlike the remove-ads
        // and debug rows.
        defaultBrowserSwitch!!.setOnClickListener(ActivityClickListener(this,1))
        view.findViewById<View>(R.id.v_language).setOnClickListener(
            MenuClickListener(
                this,
                2
            )
        )
        view.findViewById<View>(R.id.v_temperature)
            .setOnClickListener(ActionClickListener(this,2))
        view.findViewById<View>(R.id.v_antivirus_setting).setOnClickListener(n0_2(this,3))
        view.findViewById<View>(R.id.v_widget_setting).setOnClickListener(
            FragmentClickListener(
                this,
                1
            )
        )
        view.findViewById<View>(R.id.v_browser_setting).setOnClickListener(SettingsClickListener(this,2))
        view.findViewById<View>(R.id.v_notifications).setOnClickListener(AnimatedClickListener(this,1))
        view.findViewById<View>(R.id.v_about).setOnClickListener(HostClickListener(this,1))
        view.findViewById<View>(R.id.v_rate).setOnClickListener(TaggedClickListener(this,2))
        return view
    }

    final override fun onDestroy() {
        super.onDestroy()
    }

    final override fun onResume() {
        super.onResume()
        // Fragment.getContext is null when the fragment is not attached. In that case the row is
        // hidden and the switch is left unchanged.
        val context = context
        if (context == null) {
            defaultBrowserRow!!.visibility = View.GONE
            return
        }
        val isDefaultBrowser = WebBrowserUtils.isDefaultBrowser(context)
        // The switch mirrors the current system default, so a change made outside the app shows up
        // on the next resume.
        defaultBrowserSwitch!!.isChecked = isDefaultBrowser
        // The row is visible only while this app is not the default browser.
        defaultBrowserRow!!.visibility = if (isDefaultBrowser) View.GONE else View.VISIBLE
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
