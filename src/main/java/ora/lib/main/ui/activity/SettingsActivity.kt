/*
 * Builds the settings screen from two lists of text rows: one list with rows 4, 5 and 6, and a
 * general list with rows 101 to 104, all sharing one click listener. Rows are identified by these
 * numeric ids. The general list shows the current temperature unit and language. The language
 * value is read again in onStart, so it reflects a change stored while the screen was stopped. A
 * nested dialog fragment offers the two temperature units.
 */
package ora.lib.main.ui.activity

import android.app.Dialog
import android.os.Bundle
import app.ads5.AnalyticsScreen
import app.base.BaseActivity
import app.base.presenter.PresenterLifecycle
import app.dialog.BaseDialogFragment
import app.main.listener.TemperatureUnitClickListener
import app.ui.click.TextOperationItemView
import app.ui.click.ThinkItemView
import app.ui.click.ThinkListAdapter
import app.util.CleanTimeStore
import browser.web.file.ora.R
import com.applovin.impl.sdk.ad.s_2
import com.welvelix.common.ui.thinklist.ThinkList
import com.welvelix.common.ui.view.TitleBar
import app.language.LanguageLocales
import ora.lib.main.ui.presenter.SettingsPresenter

/**
 * 主要的设置界面
 */
@mvp.PresenterBinding(
    SettingsPresenter::class
)
class SettingsActivity : BaseActivity<PresenterLifecycle>(), AnalyticsScreen {

    /**
     * Kept so onStart can find the language row by id; it is set by setupGeneralList during
     * onCreate.
     */
    var generalAdapter: ThinkListAdapter? = null
    val itemClickListener = s_2(this, 6)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        val configure = titleBar.configure
        configure.g(R.string.settings)
        configure.k(R.drawable.th_ic_vector_arrow_back) { finish() }
        configure.b()

        val securityList: MutableList<ThinkItemView> = ArrayList()
        val securityShieldItem =
            TextOperationItemView(this, 4, getString(R.string.title_notification_setting))
        securityShieldItem.setThinkItemClickListener(itemClickListener)
        securityList.add(securityShieldItem)
        val antiVirusItem =
            TextOperationItemView(this, 5, getString(R.string.title_antivirus_settings))
        antiVirusItem.setThinkItemClickListener(itemClickListener)
        securityList.add(antiVirusItem)
        val browserItem =
            TextOperationItemView(this, 6, getString(R.string.title_browser_settings))
        browserItem.setThinkItemClickListener(itemClickListener)
        securityList.add(browserItem)
        val securityAdapter = ThinkListAdapter(securityList)
        val securityWebThinkList = findViewById<ThinkList>(R.id.tl_advanced)
        securityWebThinkList.adapter = securityAdapter
        setupGeneralList()
    }


    fun setupGeneralList() {
        val mList: MutableList<ThinkItemView> = ArrayList()
        val unitItem = TextOperationItemView(this, 101, getString(R.string.item_text_temperature_unit))
        // A stored unit of 1 shows ℃; any other value shows ℉.
        unitItem.setValue(if (CleanTimeStore.getTemperatureUnit(this) == 1) "℃" else "℉")
        unitItem.setThinkItemClickListener(itemClickListener)
        mList.add(unitItem)
        val changeLanguageItem =
            TextOperationItemView(this, 102, getString(R.string.change_language))
        changeLanguageItem.setValue(currentLanguageName)
        changeLanguageItem.setThinkItemClickListener(itemClickListener)
        mList.add(changeLanguageItem)
        val privacyItem =
            TextOperationItemView(this, 103, getString(R.string.privacy_policy))
        privacyItem.setThinkItemClickListener(itemClickListener)
        mList.add(privacyItem)
        val aboutItem = TextOperationItemView(this, 104, getString(R.string.about))
        aboutItem.setThinkItemClickListener(itemClickListener)
        mList.add(aboutItem)
        generalAdapter = ThinkListAdapter(mList)
        val generalThinkList = findViewById<ThinkList>(R.id.tl_general)
        generalThinkList.adapter = generalAdapter
    }

    override fun onStart() {
        super.onStart()
        // The !! and the cast hold because onCreate has already built the general list, and row
        // 102 is created as a TextOperationItemView.
        val languageItem = generalAdapter!!.findById(102) as TextOperationItemView
        languageItem.setValue(currentLanguageName)
    }

    val currentLanguageName: String
        /**
         * 获取当前语言的名称
         */
        get() {
            var currentLanguageCode: String? = null
            val sharedPreferences = getSharedPreferences("main", MODE_PRIVATE)
            if (sharedPreferences != null) {
                currentLanguageCode = sharedPreferences.getString("language", null)
            }
            // Matches the stored code against ChooseLanguageActivity.languageCodes from index 1;
            // with nothing stored or no match it falls back to the display name for null, the same
            // label as the chooser's first row.
            for (i in 1 until ChooseLanguageActivity.languageCodes.size) {
                if (ChooseLanguageActivity.languageCodes[i] == currentLanguageCode) {
                    return LanguageLocales.displayName(this, ChooseLanguageActivity.languageCodes[i])
                }
            }
            return LanguageLocales.displayName(this, null)
        }

    /**
     * Dialog listing ℃ and then ℉; item clicks go to a TemperatureUnitClickListener created with
     * this fragment.
     */
    class TemperatureUnitDialogFragment : BaseDialogFragment.ActionTarget<SettingsActivity>() {

        companion object {
            const val DEFAULT_VALUE = 0
        }

        override fun onCreateDialog(bundle: Bundle?): Dialog {
            val itemList: MutableList<BaseDialogFragment.SecurityQuestionItem> = ArrayList()
            itemList.add(BaseDialogFragment.SecurityQuestionItem("℃"))
            itemList.add(BaseDialogFragment.SecurityQuestionItem("℉"))
            val builder = BaseDialogFragment.DialogBuilder(activity)
            builder.setTitle(R.string.item_text_temperature_unit)
            val clickListener = TemperatureUnitClickListener(this)
            builder.items = itemList
            builder.onItemClickListener = clickListener
            return builder.create()
        }
    }
}
