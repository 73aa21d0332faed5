/*
 * Shows a single-choice list with one row per entry of languageCodes and checks the entry stored
 * under "language" in the "main" preferences. Each row's id is its index in languageCodes, and all
 * rows share one click listener. When no code is stored or none matches, the first row is checked;
 * that row is the null entry, which stands for the default language.
 */
package ora.lib.main.ui.activity

import android.os.Bundle
import android.widget.ImageView
import app.base.BaseActivity
import app.base.presenter.PresenterLifecycle
import app.core3.Logger2 as Logger
import app.ui.click.SelectionItemView
import app.ui.click.SingleChoiceAdapter
import app.util.CleanTimeStore
import browser.web.file.ora.R
import com.welvelix.common.ui.thinklist.ThinkList
import com.welvelix.common.ui.view.TitleBar
import io.bidmachine.d_2
import app.language.LanguageLocales

class ChooseLanguageActivity : BaseActivity<PresenterLifecycle>() {

    val itemClickListener = d_2(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_language)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        val configure = titleBar.configure
        configure.g(R.string.change_language)
        configure.k(R.drawable.th_ic_vector_arrow_back) { finish() }
        configure.b()
        val list = ArrayList<SelectionItemView>()
        for (i in languageCodes.indices) {
            var languageText = LanguageLocales.displayName(this, languageCodes[i])
            // Show the language code next to its name in debug mode
            if (CleanTimeStore.isDebugEnabled(this) && languageCodes[i] != null) {
                // For example, the entry "es_US" gets " {es_US}" appended to its display name; the
                // null entry is never given a suffix.
                languageText = "$languageText {${languageCodes[i]}}"
            }
            val languageItem = SelectionItemView(this, i, languageText)
            val imageView = languageItem.findViewById<ImageView>(R.id.th_iv_checked)
            imageView.setColorFilter(getColor(R.color.colorPrimary))
            languageItem.setThinkItemClickListener(itemClickListener)
            list.add(languageItem)
        }
        val languageList = findViewById<ThinkList>(R.id.tlv_language)
        var currentLanguageCode: String? = null
        val sharedPreferences = getSharedPreferences("main", MODE_PRIVATE)
        if (sharedPreferences != null) {
            currentLanguageCode = sharedPreferences.getString("language", null)
        }
        var defaultChecked = 0
        if (currentLanguageCode != null) {
            // The search starts at 1 to skip the null entry; a stored "es_US" matches index 9, so
            // row 9 is checked.
            for (i in 1 until languageCodes.size) {
                if (languageCodes[i] == currentLanguageCode) {
                    defaultChecked = i
                    break
                }
            }
        }
        val adapter = SingleChoiceAdapter(list)
        adapter.checkedPosition = defaultChecked
        languageList.adapter = adapter
    }

    companion object {
        @JvmField
        val logger = Logger("ChooseLanguageActivity")

        /**
         * Order matters: positions serve as row ids and as the checked position, and
         * SettingsActivity searches this same array, so reordering changes which stored code maps
         * to which row.
         */
        @JvmField
        val languageCodes: Array<String?> = arrayOf(
                null,
                "en",
                "ar",
                "bg",
                "cs",
                "da",
                "de",
                "el",
                "es",
                "es_US",
                "fi",
                "fr",
                "hi",
                "hu",
                "in",
                "it",
                "ja",
                "kk",
                "ko",
                "ms",
                "my",
                "nl",
                "no",
                "pl",
                "pt",
                "ro",
                "ru",
                "sk",
                "sr",
                "sv",
                "th",
                "tr",
                "uk",
                "vi",
                "zh",
                "zh_TW",
                "zh_HK"
        )
    }
}
