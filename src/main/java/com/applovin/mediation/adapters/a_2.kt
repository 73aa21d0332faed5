package com.applovin.mediation.adapters

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import browser.web.file.ora.R

import com.applovin.sdk.AppLovinAd
import com.ironsource.gl_2
import com.unity3d.mediation.LevelPlayAdInfo

import download.notification.NotificationHelper as DownloadNotificationHelper

import app.mvp.TagView as WebBrowserEditUrlView

import codescan.CodeScanUtils as FileOpenHelper

import java.io.File

import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter

import t9.h_2

class a_2(
    val action: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                AppLovinAdapterAdViewListener.a(
                    target as AppLovinAdapterAdViewListener,
                    argument as AppLovinAd
                )
            }

            1 -> {
                val billingClientVersion = target as t9.s_2.a_2
                val context = argument as Context
                if (!fa.a_2.b(h_2::class.java)) {
                    try {
                        val packageName = context.packageName
                        h_2.a.a(billingClientVersion, packageName)
                    } catch (e: Throwable) {
                        fa.a_2.a(h_2::class.java, e)
                    }
                }
            }

            2 -> {
                gl_2.u(target as gl_2, argument as LevelPlayAdInfo)
            }

            3 -> {
                FileOpenHelper.shareCodeImage(target as FragmentActivity, argument as File)
            }

            4 -> {
                run {
                    val pendingIntent = target as PendingIntent
                    val context = argument as Context
                    createOrUpdateSummaryNotification(pendingIntent, context)
                }
            }

            else -> {
                val presenter = target as WebBrowserEditUrlPresenter
                val list = argument as List<String>
                val editUrlView = presenter.view as WebBrowserEditUrlView?
                if (editUrlView != null) {
                    editUrlView.showSuggestions(list)
                }
            }
        }
    }

    private companion object {
        private const val SUMMARY_NOTIFICATION_ID: Int = 621031426
        private const val DOWNLOADED_NOTIFICATION_GROUP = "ora_downloaded_group"

        fun createOrUpdateSummaryNotification(pendingIntent: PendingIntent, context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val activeNotifications = notificationManager.getActiveNotifications()
            // check if the notification has already been created
            var summaryExists = false
            for (statusBarNotification in activeNotifications) {
                if (statusBarNotification.id == SUMMARY_NOTIFICATION_ID) {
                    summaryExists = true
                }
            }
            if (summaryExists) {
                return
            }
            val builder = NotificationCompat.Builder(context, "incognito_mode")
            builder.setSmallIcon(R.drawable.keep_ic_vector_notification_success)
            builder.setContentTitle(context.getString(R.string.download_complete))
            builder.setColor(ContextCompat.getColor(context, R.color.keep_colorPrimary))
            builder.setGroup(DOWNLOADED_NOTIFICATION_GROUP)
            builder.setGroupSummary(true)
            builder.setContentIntent(pendingIntent)
            builder.setOngoing(false)
            notificationManager.notify(SUMMARY_NOTIFICATION_ID, builder.build())
            DownloadNotificationHelper.logger.debug(
                "Summary notification created with title: " + context.getString(R.string.download_complete)
            )
        }
    }
}
