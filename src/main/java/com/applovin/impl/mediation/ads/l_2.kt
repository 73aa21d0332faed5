/*
 * Runs one of several jobs chosen by taskId, casting target and payload to the types that branch
 * needs, so every caller must pair an id with matching objects or the casts throw
 * ClassCastException. Id 5 opens an anti-killed guide dialog; id 6 turns JSON form data from a web
 * bridge into an asynchronous OkHttp call; id 7 updates the battery screen; id 8 hands permission
 * labels to an attached view. Every other id, 0 to 4 included, builds recent-app statistics from
 * UsageStatsManager events between two times and posts them to the presenter's launchList.
 */
package com.applovin.impl.mediation.ads

import android.app.Activity
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Pair
import android.view.View

import permission.MiuiPermissionUtil as AntiKilledGuideController
import app.device.AndroidUtils as AppInfoUtils
import app.interstitial.CollectionUtils2 as CollectionUtils

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.welvelix.common.permissionguide.activity.MiuiAntiKilledGuideDialogActivity
import com.welvelix.common.permissionguide.activity.MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity

import app.core3.HttpClientProvider

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedList
import java.util.Objects

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import ora.lib.battery.ui.activity.BatteryInfoMainActivity
import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter
import ora.lib.recentapp.ui.presenter.RecentAppMainPresenter

import org.json.JSONException
import org.json.JSONObject

import permissioncontract.PermissionManagerLabelView

import app.cache.key.CacheKey as RecentApp

import app.pridaria.RequestCallback
import app.pridaria.MediaDetector as WebBridgeHost

/**
 * Holds the branch selector and its two arguments unchanged, so one instance repeats the same job
 * each time run is called.
 */
class l_2(
    val taskId: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (taskId) {
            // Tasks 0 to 4 were library internals (AppLovin, Facebook, the player's timeline
            // updates) that no app code posts: left out.
            5 -> {
                val batteryKiller = target as AntiKilledGuideController
                val activity = payload as Activity
                val intent: Intent
                // The dialog class depends only on the SDK level: API 25 gets
                // MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity, API 26 (O) and later gets
                // MiuiAntiKilledGuideDialogActivity.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    intent = Intent(activity, MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity::class.java)
                } else {
                    intent = Intent(activity, MiuiAntiKilledGuideDialogActivity::class.java)
                }
                activity.startActivity(intent)
            }

            6 -> {
                val jsBridge = target as WebBridgeHost.MediaJsBridge
                val formDataJsonString = payload as String
                try {
                    // Malformed JSON throws here and lands in the catch at the end, so no request
                    // is made.
                    val formDataJSONObject = JSONObject(formDataJsonString)
                    val urlApi = formDataJSONObject.optString("url")
                    val method = formDataJSONObject.optString("method")
                    val headers = formDataJSONObject.optJSONObject("headers")
                    // Without a "headers" object the whole request is skipped silently, not only
                    // the User-Agent.
                    if (headers != null) {
                        val userAgent = headers.optString("User-Agent")

                        var urlApiHttpUrl: HttpUrl? = null
                        try {
                            // toHttpUrl throws IllegalArgumentException for anything that is not a
                            // well-formed http or https URL, leaving the value null.
                            urlApiHttpUrl = urlApi.toHttpUrl()
                        } catch (e: IllegalArgumentException) {
                            // not a valid http(s) url, handled below
                        }
                        if (urlApiHttpUrl == null) {
                            WebBridgeHost.LOG.debug("Not http url: $urlApi")
                            return
                        }

                        val baseOkHttpClient = HttpClientProvider.getClient()

                        val requestBuilder = Request.Builder()
                        requestBuilder.url(urlApiHttpUrl)
                        // User-Agent is the only header taken from the JSON; any other headers in
                        // it are not sent.
                        requestBuilder.addHeader("User-Agent", userAgent)

                        val request: Request
                        // The test is a suffix match, so "GET" selects GET and "POST", "PUT" or
                        // "DELETE" all become a POST.
                        if (method.endsWith("GET")) {
                            requestBuilder.method("GET", null)
                            request = requestBuilder.build()
                        } else {
                            // Non-GET requests carry a body with no content and no media type,
                            // whatever the form data held.
                            val body = "".toRequestBody(null)
                            requestBuilder.post(body)
                            request = requestBuilder.build()
                        }
                        val call = baseOkHttpClient.newCall(request)
                        // The call runs asynchronously through the Firebase Performance wrapper,
                        // and its outcome goes to a RequestCallback built around jsBridge; run
                        // returns before any response arrives.
                        FirebasePerfOkHttpClient.enqueue(call, RequestCallback(jsBridge))
                    }
                } catch (e: JSONException) {
                    // Only JSON errors are caught here; other exceptions from building the request
                    // propagate out of run.
                    WebBridgeHost.LOG.error("requestUrlInClient: JSON parse error", e)
                }
            }

            7 -> {
                val activity = target as BatteryInfoMainActivity
                val batteryInformation = payload as String
                activity.chargingIcon.visibility = View.VISIBLE
                activity.estimateView.updateText(batteryInformation, true)
            }

            8 -> {
                val presenter = target as PermissionManagerLabelPresenter
                val permissionInfo = payload as List<*>
                // A presenter with no attached view drops the labels instead of failing.
                val permissionManagerView = presenter.view as PermissionManagerLabelView?
                if (permissionManagerView != null) {
                    permissionManagerView.showLabels(permissionInfo)
                }
            }

            else -> {
                // Expects a Pair of two Long values; the casts below throw if either side is
                // another type.
                val presenter = target as RecentAppMainPresenter
                val timePair = payload as Pair<*, *>
                val helper = presenter.usageStatsHelper
                val beginTime = timePair.first as Long
                val endTime = timePair.second as Long
                val context = helper.context

                val usageStatsManager =
                    context.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager?

                val recentApps: List<RecentApp>

                // Without the usage stats service an empty list is still posted, so observers
                // always get a value.
                if (usageStatsManager == null) {
                    recentApps = Collections.emptyList<RecentApp>()
                } else {
                    var lastEvent: UsageEvents.Event? = null
                    val groupListTemp = HashMap<String, ArrayList<UsageEvents.Event>>()
                    val groupList = LinkedList<LinkedList<UsageEvents.Event>>()

                    // Group consecutive events by package and collect the foreground launches
                    val usageEvents = usageStatsManager.queryEvents(beginTime, endTime)
                    while (usageEvents != null && usageEvents.hasNextEvent()) {
                        val event = UsageEvents.Event()
                        // An event that cannot be read is skipped without becoming lastEvent.
                        if (!usageEvents.getNextEvent(event)) {
                            continue
                        }
                        // These two types are skipped before grouping and before lastEvent is
                        // updated, so they neither split a run nor count as the previous event.
                        if (event.eventType == UsageEvents.Event.ACTIVITY_STOPPED ||
                            event.eventType == UsageEvents.Event.STANDBY_BUCKET_CHANGED
                        ) {
                            continue
                        }
                        // Consecutive events of one package form one run: packages A, A, B, A give
                        // runs [A, A], [B], [A].
                        if (groupList.isNotEmpty() &&
                            Objects.equals(groupList.last.last.packageName, event.packageName)
                        ) {
                            groupList.last.addLast(event)
                        } else {
                            val list = LinkedList<UsageEvents.Event>()
                            list.addLast(event)
                            groupList.addLast(list)
                        }
                        // An open is counted for a MOVE_TO_FOREGROUND that is the first kept
                        // event, or that follows a MOVE_TO_BACKGROUND of a different package: A
                        // background then B foreground counts for B, while A foreground then B
                        // foreground does not.
                        if (
                            (lastEvent == null || !Objects.equals(
                                lastEvent.packageName,
                                event.packageName
                            )) &&
                            (lastEvent == null || lastEvent.eventType == UsageEvents.Event.MOVE_TO_BACKGROUND) &&
                            event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND
                        ) {
                            groupListTemp.getOrPut(event.packageName) {
                                ArrayList()
                            }.add(event)
                        }
                        lastEvent = event
                    }
                    val resumeCountMap = HashMap<String, Int>()
                    for (usageEventList in groupList) {
                        // Runs of one event never count as a resume.
                        if (usageEventList.size < 2) {
                            continue
                        }
                        if (!CollectionUtils.isEmpty(usageEventList)) {
                            var isOnResumed = false
                            // A run counts only if it has a foreground move; a run of two
                            // background events for A is ignored.
                            for (e in usageEventList) {
                                if (e.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                                    isOnResumed = true
                                    break
                                }
                            }
                            if (!isOnResumed) {
                                continue
                            }
                        }
                        val firstPackageName = usageEventList.first.packageName
                        // Each qualifying run adds one resume for its package, so runs [A, A],
                        // [B], [A, A] give A a count of 2.
                        resumeCountMap.merge(firstPackageName, 1) { a, b ->
                            a + b
                        }
                    }

                    val tmpRecentApps = ArrayList<RecentApp>()
                    // Only packages with at least one counted open produce an entry; a package
                    // with resumes but no open is dropped, and openCount is the number of opens
                    // recorded for it.
                    for ((key, value) in groupListTemp) {
                        val openCount = value.size
                        val resumeCount = if (resumeCountMap.containsKey(key)) {
                            // Packages with opens but no qualifying run get a resumeCount of 0.
                            resumeCountMap[key]!!
                        } else {
                            0
                        }
                        val tmpApp = RecentApp(AppInfoUtils.getAppLabel(context, key), key, openCount, resumeCount)
                        tmpRecentApps.add(tmpApp)
                    }

                    val filteredRecentApps = ArrayList<RecentApp>()
                    // recentApps refers to the same list that is filled below, so the filtered
                    // entries are what is posted.
                    recentApps = filteredRecentApps
                    if (CollectionUtils.isNotEmpty(tmpRecentApps)) {
                        for (app in tmpRecentApps) {
                            // Packages for which the helper's shouldIgnore returns true are left
                            // out of the result.
                            if (helper.shouldIgnore(app.packageName)) {
                                continue
                            }
                            filteredRecentApps.add(app)
                        }
                    }
                }

                // Both paths reach this call: an empty list when the service is missing, otherwise
                // the filtered apps.
                presenter.launchList.postValue(recentApps)
            }
        }
    }
}
