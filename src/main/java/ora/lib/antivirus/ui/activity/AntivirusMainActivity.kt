/*
 * Runs the antivirus scan screen: the presenter drives the scan and calls this view's methods to
 * report progress for the app, virus, malware and, on a deep scan, file stages. A spinning image
 * and per-row animations show the scan while it runs. When the scan finishes, onScanFinished
 * builds a risk section and a safe section for the threat list. If the risk section has items, the
 * screen flips to that list. Otherwise the clean time is recorded and a result panel, a completion
 * animation and a result fragment follow one another through delayed handler posts. The scanning
 * flag, resultSummary and handler are the shared state, and resultSummary must be set by
 * showScanResult before either path that opens the result fragment runs.
 */
package ora.lib.antivirus.ui.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import app.base.AdBaseActivity
import admodel.AdType
import app.ads5.AnalyticsScreen
import antivirus.AntivirusTag
import antiviruscontract.ScanView as AntivirusMainView
import antiviruscontract.AntivirusPresenter
import app.ui.listeners.DeleteConfirmClickListener
import app.ui.listeners.FinishActivityClickListener
import app.ui.listeners.MainActivityAdCallback
import app.player.floating.DialogClickListener
import browser.web.file.ora.R
import com.welvelix.common.ui.view.ThinkRecyclerView
import com.welvelix.common.ui.view.TitleBar
import app.core3.Logger2 as Logger
import compat.ColorResolver
import app.device.AndroidUtils
import app.dialog.BaseDialogFragment
import app.interstitial.InterstitialAds
import app.util.LicenseChecker
import mvp.PresenterBinding
import app.remoteconfig.RemoteConfigManager2 as RemoteConfigManager
import app.ui.scan.ScanProgressView
import app.model2.Item
import app.model2.ItemCollection
import app.model2.ParcelEntry as RiskAppItem
import app.model2.ItemEntry as SafeAppItem
import display.model.NamedItem
import display.model.ServiceHolder
import adapter.AppMatcher
import adapter.AppSection
import adapter.Section
import adapter.ThreatListAdapter
import adapter.ThreatMatcher
import adapter.ThreatSection


import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter
import ora.lib.antivirus.ui.view.PreserverAnimationLinearLayoutManager
import ora.lib.antivirus.ui.view.ScanView
import ora.lib.main.ui.view.TaskCompleteAnimView
import com.velvotra.core.AdsManager

/**
 * Main Antivirus Scan UI
 */
@PresenterBinding(AntivirusMainPresenter::class)
class AntivirusMainActivity : AdBaseActivity<AntivirusPresenter>(), AntivirusMainView, TaskCompleteAnimView.TaskCompleteAnimViewListener, AnalyticsScreen {
    /**
     * Read from the "deep_scan" intent extra in onCreate. It decides whether the file-scan row is
     * visible, is passed to presenter.startScan, and makes onScanFinished store has_deep_scan.
     */
    var deepScan = false
    /**
     * Becomes true in startRotateAnimation and false in onScanFinished. While it is true,
     * onBackPressed asks for confirmation instead of leaving the screen.
     */
    @JvmField var scanning = false
    /**
     * Runs the delayed UI steps (500, 1000 and 1800 ms) on the main thread. onDestroy drops every
     * pending post so none of them touches views after the activity is gone.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Fake app-scan progress from startProgressAnimation. setAppScanProgressAnimated cancels it so
     * its updates stop overwriting the real value.
     */
    var progressAnimator: ValueAnimator? = null
    /**
     * Infinite spin of scanImage. It is cancelled when the scan finishes, when the screen is
     * destroyed, and before a new one starts.
     */
    var rotateAnimator: ObjectAnimator? = null
    /**
     * Stays null unless a banner was ready in onCreate. It is destroyed and cleared both in
     * showScanResult and in onDestroy, so the lifecycle calls use safe calls.
     */
    var bannerAd: AdsManager.BannerAd2? = null
    /**
     * While false, finish() shows the interstitial instead of finishing at once.
     */
    var skipFinishAd = false

    lateinit var flipper: ViewFlipper
    lateinit var titleBar: TitleBar
    lateinit var virusScanItem: ScanProgressView
    lateinit var appScanItem: ScanProgressView
    lateinit var fileScanItem: ScanProgressView
    lateinit var malwareScanItem: ScanProgressView
    lateinit var detailsText: TextView
    lateinit var progressBar: ProgressBar
    lateinit var progressValueText: TextView
    lateinit var scanImage: ImageView
    lateinit var scanIconImage: ImageView
    lateinit var scanProcedureText: TextView
    lateinit var threatStateText: TextView
    lateinit var threatDetailsText: TextView
    lateinit var threatAdapter: ThreatListAdapter
    /**
     * Title-bar popup entry whose click opens AntivirusSettingsActivity.
     */
    lateinit var settingsItem: TitleBar.j_2
    lateinit var resultLayout: LinearLayout
    lateinit var resultMessageText: TextView
    /**
     * Nullable, unlike the other views, so every use goes through a safe call.
     */
    var taskCompleteAnimView: TaskCompleteAnimView? = null
    lateinit var adContainer: RelativeLayout
    lateinit var adPlaceholder: RelativeLayout
    lateinit var okImage: ImageView
    lateinit var mainLayout: RelativeLayout

    /**
     * Title and message of the result. The two showResultFragment calls dereference it with !!, so
     * they depend on showScanResult having run first.
     */
    var resultSummary: ServiceHolder? = null

    val tracker = NamedItem("N_TR_Antivirus")

    override fun getContext(): Context = this

    /*
        UI Events
    */
    override fun onResume() {
        super.onResume()
        bannerAd?.resume()
    }

    override fun onPause() {
        // The banner pauses before super.onPause, mirroring onResume, where it resumes after
        // super.
        bannerAd?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // A null token removes all callbacks and messages, including the delayed showScanResult
        // and result-fragment posts.
        handler.removeCallbacksAndMessages(null)
        rotateAnimator?.cancel()
        bannerAd?.destroy()
        bannerAd = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // The dialog is added under the same tag that onScanFinished later searches for to dismiss
        // it.
        if (scanning) {
            ConfirmExitScanDialogFragment().showSafely(this, "ConfirmExitScanDialogFragment")
        } else super.onBackPressed()
    }

    override fun setDetailsText(text: String) {
        detailsText.text = text
    }

    override fun setScanProgressValue(value: Int) {
        // The same int goes to both the label and the bar, so the presenter's value has to fit the
        // bar's maximum from the layout.
        progressValueText.text = value.toString()
        progressBar.progress = value
    }

    override fun setFileScanProgressValue(value: Int) {
        // Updates the number only. setFileScanProgress also stops the row animation and is the
        // call for the final value.
        fileScanItem.setProgressNum(value)
    }

    override fun setFileScanProgress(progress: Int) {
        fileScanItem.setProgressNum(progress)
        fileScanItem.stopScanAnimation()
    }

    override fun showFileScanning() {
        scanProcedureText.setText(R.string.desc_scan_files)
        fileScanItem.startScanAnimation()
        // The storage root path is shown as the first detail until the presenter sends
        // setDetailsText.
        detailsText.text = Environment.getExternalStorageDirectory().absolutePath
    }

    /**
     * Final malware value: after this call the row stops animating.
     */
    override fun setMalwareScanProgress(progress: Int) {
        malwareScanItem.setProgressNum(progress)
        malwareScanItem.stopScanAnimation()
    }

    override fun setMalwareScanProgressValue(progress: Int) {
        malwareScanItem.setProgressNum(progress)
    }

    override fun setVirusScanProgress(progress: Int) {
        virusScanItem.setProgressNum(progress)
    }

    /**
     * Final virus value. setVirusScanProgress updates the number alone while the virus stage is
     * running.
     */
    override fun onVirusScanFinished(progress: Int) {
        virusScanItem.setProgressNum(progress)
        virusScanItem.stopScanAnimation()
    }

    override fun setAppScanProgress(progress: Int) {
        appScanItem.setProgressNum(progress)
    }

    override fun setAppScanProgressAnimated(progress: Int) {
        // The animator is cancelled only if it is still running. The real progress is then written
        // and the row animation stopped.
        if (progressAnimator != null && progressAnimator!!.isStarted) {
            progressAnimator!!.removeAllListeners()
            progressAnimator!!.cancel()
        }
        appScanItem.setProgressNum(progress)
        appScanItem.stopScanAnimation()
    }

    override fun showVirusScanning() {
        scanProcedureText.setText(R.string.desc_scan_virus)
        virusScanItem.startScanAnimation()
    }

    override fun showMalwareScanning() {
        scanProcedureText.setText(R.string.desc_scan_malware)
        malwareScanItem.startScanAnimation()
    }

    /**
     * Switches to the red images and the danger bar drawable when count is above 0. Unlike
     * updateScanIcons, it does not report the count to the presenter.
     */
    override fun updateScanIconsByThreat(count: Int) {
        if (count > 0) {
            scanImage.setImageResource(R.drawable.img_virus_scan_red)
            scanIconImage.setImageResource(R.drawable.ic_vector_scan_virus_shield_red)
            progressBar.progressDrawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.antivirus_progress_danger_indicator)
        } else {
            scanImage.setImageResource(R.drawable.img_virus_scan)
            scanIconImage.setImageResource(R.drawable.ic_vector_scan_virus_shield)
            progressBar.progressDrawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.antivirus_progress_indicator)
        }
    }

    override fun uninstallApp(threat: RiskAppItem) {
        // The package URI is built from threat.name. The system uninstall prompt returns to
        // onActivityResult with REQUEST_SINGLE_UNINSTALL, which asks the presenter to check the
        // result.
        val uri = Uri.parse("package:" + threat.name)
        startActivityForResult(Intent(Intent.ACTION_DELETE, uri), REQUEST_SINGLE_UNINSTALL)
    }

    override fun openDevelopmentSettings() {
        val intent = Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS")
        // NEW_TASK together with CLEAR_TASK opens the settings screen in a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        try {
            startActivity(intent)
        } catch (e: Exception) {
            // If the settings screen cannot be started, the failure is logged and the method
            // returns, so the USB-debugging toast appears only after a successful start.
            AndroidUtils.logger.error(null, e)
            LOG.error("Fail to start development settings", null)
            return
        }
        Toast.makeText(this, getString(R.string.text_toast_disable_usb_debugging), Toast.LENGTH_LONG).show()
    }

    override fun getInterstitialPlacementOnBack(): String = INTERSTITIAL_PLACEMENT_ON_BACK

    override fun getInterstitialPlacementBeforeResult(): String = INTERSTITIAL_PLACEMENT_BEFORE_RESULT

    override fun onResumeAfterAd() {
        // Uses the summary that showScanResult stored.
        showResultFragment(9, R.id.main, resultSummary!!, tracker, okImage, 0)
    }

    override fun finish() {
        // On this path super.finish() is not called here. The interstitial is shown with
        // MainActivityAdCallback instead.
        if (!skipFinishAd) {
            InterstitialAds.showInterstitial(this, INTERSTITIAL_PLACEMENT_BEFORE_RESULT, MainActivityAdCallback(this))
        } else {
            super.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_antivirus_main)

        val adsManager = AdsManager.getInstance()
        // Both placements are announced to AdsManager before any scan or ad logic runs.
        adsManager.notifyAdPrepared(AdType.Interstitial, INTERSTITIAL_PLACEMENT_BEFORE_RESULT)
        adsManager.notifyAdPrepared(AdType.Banner, AD_ID_BANNER)

        window.statusBarColor = Color.WHITE

        // Missing extra means a normal scan.
        deepScan = intent.getBooleanExtra("deep_scan", false)
        titleBar = findViewById(R.id.title_bar)
        val titleBarPopups = ArrayList<TitleBar.j_2>()
        settingsItem = TitleBar.j_2(
                TitleBar.b_2(R.drawable.ic_vector_setting),
                TitleBar.e_2(R.string.settings), View.OnClickListener {
            startActivity(Intent(this, AntivirusSettingsActivity::class.java))
        })
        titleBarPopups.add(settingsItem)

        // The title-bar configuration is applied when b() is called on the configure object.
        titleBar.configure.let {
            it.g(R.string.title_antivirus)
            it.d(R.color.transparent)
            // While a scan runs, back asks first (as the system back does).
            it.k(R.drawable.th_ic_vector_arrow_back, DialogClickListener(this, 3))
            titleBar.f = titleBarPopups
            it.b()
        }


        settingsItem.g = false
        titleBar.f()

        flipper = findViewById(R.id.flipper)

        // The flipper animates from the scanning page to the threat list when showNext is called
        // in onScanFinished.
        flipper.inAnimation = AnimationUtils.loadAnimation(this, R.anim.virus_scan_in)
        flipper.outAnimation = AnimationUtils.loadAnimation(this, R.anim.virus_scan_out)


        val scanView = findViewById<ScanView>(R.id.v_scan)

        mainLayout = findViewById(R.id.main)
        // Feature views 0 to 3 are the app, virus, malware and file rows, in the order the
        // presenter's stages report to them.
        appScanItem = scanView.getFeatureView(0)
        virusScanItem = scanView.getFeatureView(1)
        malwareScanItem = scanView.getFeatureView(2)
        fileScanItem = scanView.getFeatureView(3)
        // The file row appears only for a deep scan.
        fileScanItem.visibility = if (deepScan) View.VISIBLE else View.GONE


        detailsText = findViewById(R.id.tv_details)
        progressBar = findViewById(R.id.pb_progress)
        progressValueText = findViewById(R.id.tv_progress_value)
        scanImage = findViewById(R.id.iv_scan)
        scanIconImage = findViewById(R.id.iv_scan_icon)
        scanProcedureText = findViewById(R.id.tv_scan_procedure)
        threatStateText = findViewById(R.id.tv_threat_state)
        threatDetailsText = findViewById(R.id.tv_threats_details)

        val threatList = findViewById<ThinkRecyclerView>(R.id.rv_threats)
        threatAdapter = ThreatListAdapter(this)
        // threatItemListener is declared lower in the class body, but property initializers run
        // during construction, before onCreate, so it is already set here.
        threatAdapter.listener = threatItemListener
        threatList.adapter = threatAdapter
        threatList.setHasFixedSize(true)
        // Vertical list with a custom layout manager for the animated removal of rows.
        threatList.layoutManager = PreserverAnimationLinearLayoutManager(this, RecyclerView.VERTICAL)
        resultLayout = findViewById(R.id.ll_result)
        okImage = findViewById(R.id.iv_ok)
        taskCompleteAnimView = findViewById(R.id.task_complete_anim_view)
        taskCompleteAnimView?.setTaskCompleteAnimViewListener(this)
        resultMessageText = findViewById(R.id.tv_result_message)


        adContainer = findViewById(R.id.v_banner_ad_container)
        adPlaceholder = findViewById(R.id.v_banner_ad_placeholder)
        // Ads are hidden either when LicenseChecker reports them disabled or when the "ad_config"
        // preference is_ads_disabled is true. The container becomes INVISIBLE, keeping its space,
        // while the placeholder is GONE.
        if (!LicenseChecker.isAdsDisabled()) {
            val sp = getSharedPreferences("ad_config", Context.MODE_PRIVATE)
            if (sp != null) {
                if (sp.getBoolean("is_ads_disabled", false)) {
                    adContainer.visibility = View.INVISIBLE
                    adPlaceholder.visibility = View.GONE
                }
            }
        } else {
            adContainer.visibility = View.INVISIBLE
            adPlaceholder.visibility = View.GONE
        }


        val config = AntivirusTag.LOG_TAG
        // Resets upgraded_non_scanned_apps_count to 0 on every entry.
        config.setInt(this, 0, "upgraded_non_scanned_apps_count")

        // Show the last result again if threats were cleaned recently
        val currentTimestamp = System.currentTimeMillis()
        val lastCleanTimestamp = config.getLong(this, "last_clean_threats_time", 0L)
        // The elapsed time must be positive and under the remote ScanVirusInEntryInterval, which
        // defaults to 0. Example: cleaned 10 minutes ago with a 30-minute interval skips the scan.
        // With the default of 0, "less than 0" is never true, so the scan always runs. A clock set
        // back before the stored time also forces a scan.
        if (currentTimestamp > lastCleanTimestamp
                && currentTimestamp - lastCleanTimestamp < RemoteConfigManager.getInstance().getTime(0L, "app", "ScanVirusInEntryInterval")) {

            val sharedPreferences = getSharedPreferences("main", Context.MODE_PRIVATE)
            var alwaysClean = false
            if (sharedPreferences != null) {
                alwaysClean = sharedPreferences.getBoolean("always_optimize_enabled", false)
            }
            // Unless always_optimize_enabled is set, the "no threats found" result is shown.
            // Returning early means startScan is never called and no banner is created.
            if (!alwaysClean) {
                showScanResult(false)
                skipFinishAd = false
                return
            }
        }


        // The first-time explanation toast appears once, because the flag is stored right after
        // it.
        if (!config.getBoolean(this, "has_entered_antivirus", false)) {
            Toast.makeText(this, R.string.toast_virus_scan_first_time_explanation, Toast.LENGTH_LONG).show()
            config.setBoolean(this, "has_entered_antivirus", true)
        }


        // From here the presenter calls back into the view methods above.
        presenterDelegate.presenter.startScan(deepScan)

        if (adsManager.isAdReady(AdType.Banner, AD_ID_BANNER)) {
            // The banner is created only if it is ready now. When it shows, the placeholder is
            // removed and the container gets the placeholder background colour.
            bannerAd = adsManager.createBannerAd(this, adContainer, AD_ID_BANNER, object : AdsManager.BannerAdShowListener {
                override fun onAdShowed() {
                    adPlaceholder.visibility = View.GONE
                    adContainer.setBackgroundColor(ColorResolver.getColor(this@AntivirusMainActivity, R.color.banner_ad_placeholder_bg))
                }
            })

        }


        skipFinishAd = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            // Only the single-uninstall request is handled. The presenter decides what the
            // returned uninstall means for the list.
            REQUEST_SINGLE_UNINSTALL -> {
                LOG.debug("==> onActivityResult: REQUEST_SINGLE_UNINSTALL")
                presenterDelegate.presenter.checkUninstallThreat()
            }
        }
    }

    /*
        UI Interaction
    */


    fun showScanResult(noThreats: Boolean) {

        // The banner is removed because the result panel replaces the scan screen.
        bannerAd?.destroy()
        bannerAd = null

        mainLayout.setBackgroundColor(ColorResolver.getColor(this, R.color.colorPrimary))
        window.statusBarColor = ColorResolver.getColor(this, R.color.colorPrimary)
        AndroidUtils.setLightStatusBar(window, false)

        flipper.visibility = View.GONE
        resultLayout.visibility = View.VISIBLE

        // true shows the "threats resolved" text and false the "no threats found" text. Example:
        // removing the last risk goes through onThreatsCleaned(true) and gets "resolved", while a
        // clean scan or the recent-clean skip passes false.
        val resultMessage = if (noThreats) getString(R.string.text_threats_resolved) else getString(R.string.text_no_threats_found)
        resultMessageText.text = resultMessage
        resultSummary = ServiceHolder(getString(R.string.title_antivirus), resultMessage)

        // Clearing the sections empties the threat list behind the result panel.
        threatAdapter.setSections(null)
        threatAdapter.notifyDataSetChanged()

        titleBar.visibility = View.INVISIBLE

        // After 500 ms the completion animation starts. Its end callback, onTaskCompleteAnimEnd,
        // continues the sequence.
        handler.postDelayed({
            taskCompleteAnimView?.startAnim()
        }, 500)
    }

    /**
     * Index 0 is assumed to be the risk section and index 1 the safe section, in the order
     * onScanFinished builds them. The removed item is matched by type to one of the two.
     */
    override fun onThreatRemoved(item: Item) {
        val adapter = threatAdapter
        if (item is RiskAppItem) {
            (adapter.sections[0] as ThreatSection).threats.removeIf(ThreatMatcher(item))
        } else if (item is SafeAppItem) {
            (adapter.sections[1] as AppSection).apps.removeIf(AppMatcher(item))
        }
        // Keep only the sections that still have items
        adapter.visibleSections = ArrayList<Any?>()
        // visibleSections is rebuilt from scratch, keeping only the non-empty sections. The full
        // sections list is left as it is, so index 0 stays the risk section.
        for (i in 0 until adapter.sections.size) {
            if (adapter.sections[i].itemCount != 0) {
                adapter.visibleSections.add(adapter.sections[i] as Section)
            }
        }
        adapter.setGroups(adapter.visibleSections)
        threatAdapter.notifyDataSetChanged()

        var noThreat = 0
        threatAdapter.sections?.let {
            if (it.isNotEmpty()) {
                // The count comes from the risk section only. Example: with 2 risks, removing one
                // leaves 1, so the icons stay red and the text reads one threat. Removing the last
                // one leaves 0 and leads to onThreatsCleaned(true).
                noThreat = it[0].itemCount
            }
        }

        updateScanIcons(noThreat)
        updateThreatResult(noThreat)

        if (noThreat == 0) {
            onThreatsCleaned(true)
        }
    }

    fun updateScanIcons(noThreat: Int) {
        // The count is reported to the presenter before the same icon switch as
        // updateScanIconsByThreat.
        presenterDelegate.presenter.reportRiskIssueCount(noThreat)
        if (noThreat > 0) {
            scanImage.setImageResource(R.drawable.img_virus_scan_red)
            scanIconImage.setImageResource(R.drawable.ic_vector_scan_virus_shield_red)
            progressBar.progressDrawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.antivirus_progress_danger_indicator)
        } else {
            scanImage.setImageResource(R.drawable.img_virus_scan)
            scanIconImage.setImageResource(R.drawable.ic_vector_scan_virus_shield)
            progressBar.progressDrawable = androidx.core.content.ContextCompat.getDrawable(this, R.drawable.antivirus_progress_indicator)
        }
    }

    fun onThreatsCleaned(noThreat: Boolean) {
        val currentTimestamp = System.currentTimeMillis()
        // The clean time is stored in the "antivirus" preferences under last_clean_threats_time.
        val sharedPreferences = getSharedPreferences("antivirus", Context.MODE_PRIVATE)
        var editor: SharedPreferences.Editor? = null
        if (sharedPreferences != null) {
            editor = sharedPreferences.edit()
        }
        if (editor != null) {
            editor.putLong("last_clean_threats_time", currentTimestamp)
            editor.apply()
        }

        // After 1800 ms the result panel is shown, leaving time for the list change to be seen.
        handler.postDelayed({
            showScanResult(noThreat)
        }, 1800)
    }

    fun updateThreatResult(noThreat: Int) {
        if (noThreat > 0) {
            threatStateText.setTextColor(ColorResolver.getColor(this, R.color.red_main))
            threatStateText.setText(R.string.text_threat_danger)
            // noThreat is passed twice: once to choose the plural form and once as the format
            // argument. Html.fromHtml renders the markup in the string.
            threatDetailsText.text = Html.fromHtml(resources.getQuantityString(R.plurals.desc_threats_found, noThreat, noThreat))
        } else {
            threatStateText.setTextColor(ColorResolver.getColor(this, R.color.colorPrimary))
            threatStateText.setText(R.string.text_threat_safe)
            // With no threats, the details line is hidden instead of showing a zero count.
            threatDetailsText.visibility = View.GONE
        }
    }

    override fun onScanFinished(itemCollection: ItemCollection) {
        // Clearing the flag lets back leave the screen without the confirm dialog from now on.
        scanning = false
        rotateAnimator?.cancel()

        // Hide exit dialog
        val dialogFragment = supportFragmentManager.findFragmentByTag("ConfirmExitScanDialogFragment") as DialogFragment?
        if (dialogFragment != null) {
            // The exit dialog is dismissed because there is no longer a scan to exit. Other
            // DialogFragment types are dismissed directly, with any exception swallowed.
            if (dialogFragment is BaseDialogFragment<*>) {
                dialogFragment.dismissSafely(this)
            } else {
                try {
                    dialogFragment.dismiss()
                } catch (e: Exception) {
                    // ignored
                }

            }
        }

        // Prepare lists
        updateThreatResult(itemCollection.totalCount())

        // The risk section goes in first and the safe section second. onThreatRemoved and the
        // delayed check below both read index 0 as the risk section.
        val sections = ArrayList<Section>(3)

        val threats = ArrayList<Item>()
        // The pending, running, paused and finished lists all count as risks. The archived list
        // becomes the safe section.
        threats.addAll(itemCollection.pending)
        threats.addAll(itemCollection.running)
        threats.addAll(itemCollection.paused)
        threats.addAll(itemCollection.finished)

        val threatSection = ThreatSection().apply {
            title = getString(R.string.text_header_risk)
            iconRes = R.drawable.ic_vector_result_risk
            this.threats = threats
        }
        sections.add(threatSection)

        val apps = itemCollection.archived
        val appSection = AppSection().apply {
            title = getString(R.string.text_header_safe)
            iconRes = R.drawable.ic_vector_result_safe
            this.apps = apps
        }
        sections.add(appSection)

        threatAdapter.setSections(sections)
        threatAdapter.notifyDataSetChanged()

        if (deepScan) {
            // Marks in the "antivirus" preferences that a deep scan has completed.
            val sp = getSharedPreferences("antivirus", Context.MODE_PRIVATE)
            var editor: SharedPreferences.Editor? = null
            if (sp != null)
                editor = sp.edit()
            if (editor != null) {
                editor.putBoolean("has_deep_scan", true)
                editor.apply()
            }
        }


        // The check is skipped when the activity is finishing. After 1000 ms, an empty risk
        // section leads to onThreatsCleaned(false) and the result panel about 1800 ms later.
        // Otherwise the flipper moves to the threat list.
        if (!isFinishing) handler.postDelayed({

            // Check if has risk app
            var noThreat = 0
            threatAdapter.sections?.let {
                if (it.isNotEmpty()) {
                    noThreat = it[0].itemCount
                }
            }
            if (noThreat == 0) {
                onThreatsCleaned(false)
            } else {
                flipper.showNext()
            }

        }, 1000)

    }


    /*
        Animations
    */
    override fun startProgressAnimation() {
        // Fake app-scan progress runs from 0 to 10 over 2000 ms at a linear rate, so the row moves
        // before the presenter sends real values.
        progressAnimator = ValueAnimator.ofInt(0, 10)
        progressAnimator!!.interpolator = LinearInterpolator()
        progressAnimator!!.duration = 2000
        // The animated int is written to the app row on each frame until the animator is
        // cancelled.
        progressAnimator!!.addUpdateListener { animation ->
            appScanItem.setProgressNum(animation.animatedValue as Int)
        }
        progressAnimator!!.start()
    }



    override fun startRotateAnimation() {
        // The scan counts as running from here, so back now asks for confirmation.
        scanning = true
        // A previous spinner is stopped first, so repeated calls never leave two animators on the
        // same view.
        if (rotateAnimator != null) {
            rotateAnimator!!.removeAllListeners()
            rotateAnimator!!.cancel()
            rotateAnimator = null
        }

        rotateAnimator = ObjectAnimator.ofFloat(scanImage, View.ROTATION, 0f, 360f)
        rotateAnimator!!.interpolator = LinearInterpolator()
        // One full turn every 800 ms, repeating until it is cancelled.
        rotateAnimator!!.duration = 800
        rotateAnimator!!.repeatCount = ObjectAnimator.INFINITE
        rotateAnimator!!.start()

        appScanItem.startScanAnimation()
    }

    override fun onTaskCompleteAnimEnd(taskCompleteAnimView: TaskCompleteAnimView) {
        // The animation view is replaced by the static ok image. After 500 ms the result fragment
        // is shown using resultSummary.
        taskCompleteAnimView.visibility = View.INVISIBLE
        okImage.visibility = View.VISIBLE

        handler.postDelayed({
            showResultFragment(9, R.id.main, resultSummary!!, tracker, okImage, 0)
        }, 500)
    }

    /*
        Dialogs
    */

    val threatItemListener = ThreatListCallback(this)

    /** The threat list's listener: the adapter and the threat menus reach the activity through it. */
    class ThreatListCallback(@JvmField val outer: AntivirusMainActivity) : ThreatListAdapter.ThreatActionListener {
        // The same activity reference as outer, held under a second field name.
        @JvmField val activity = outer
    }

    class ConfirmDeleteDialogFragment : BaseDialogFragment.ActionTarget<AntivirusMainActivity>() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // The item comes from the "threat_data" argument and is null if that argument is
            // absent. It is passed as it is to DeleteConfirmClickListener.
            val data: Item? = arguments?.getParcelable("threat_data")

            val builder = BaseDialogFragment.DialogBuilder(activity)
            builder.setTitle(R.string.confirm)
            builder.setMessage(R.string.dialog_title_confirm_to_delete)
            builder.setPositiveButton(R.string.delete,
                    DeleteConfirmClickListener(this, data), true)
            // The delete button uses the main red colour and the cancel button gray, both through
            // the builder's has-colour flags.
            val colorDelete = ColorResolver.getColor(requireActivity(), R.color.main_red)
            builder.hasPositiveButtonTextColor = true
            builder.positiveButtonTextColor = colorDelete
            builder.setNegativeButton(R.string.cancel, null)
            val negativeButtonColor = ColorResolver.getColor(requireActivity(), R.color.th_text_gray)
            builder.hasNegativeButtonTextColor = true
            builder.negativeButtonTextColor = negativeButtonColor
            return builder.create()
        }

        companion object {
            const val defaultIndex = 0
        }
    }

    class ConfirmExitScanDialogFragment : BaseDialogFragment.ActionTarget<AntivirusMainActivity>() {

        /**
         * Shown by onBackPressed while scanning. Continue has no listener, and Exit uses
         * FinishActivityClickListener.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = BaseDialogFragment.DialogBuilder(activity)
            builder.setTitle(R.string.confirm)

            builder.setMessage(R.string.dialog_content_confirm_exit_scan_virus)

            builder.setPositiveButton(R.string.th_continue, null, true)

            builder.setNegativeButton(R.string.exit, FinishActivityClickListener(this))
            val disableColor = ColorResolver.getColor(requireActivity(), R.color.th_text_gray)
            builder.hasNegativeButtonTextColor = true
            builder.negativeButtonTextColor = disableColor
            return builder.create()
        }

        companion object {
            const val defaultIndex = 0
        }
    }

    companion object {

        /**
         * Shared logger, also used when starting the development settings screen fails.
         */
        @JvmField
        val LOG = Logger("AntivirusMainActivity")

        // The name the listeners in app.ui.listeners read the log under.
        @JvmField
        val LOG3 = LOG

        /**
         * Matched in onActivityResult to recognise the return from the uninstall prompt.
         */
        private const val REQUEST_SINGLE_UNINSTALL = 0

        /**
         * The banner placement is announced in onCreate and checked for readiness before the
         * banner is created.
         */
        private const val AD_ID_BANNER = "B_AntivirusScanning"

        /**
         * Returned by getInterstitialPlacementOnBack. The before-result placement is the one
         * finish() shows.
         */
        private const val INTERSTITIAL_PLACEMENT_ON_BACK = "I_TRA_Antivirus"
        private const val INTERSTITIAL_PLACEMENT_BEFORE_RESULT = "I_TRB_Antivirus"
    }
}
