/*
 * Runs one of three jobs chosen by action, casting target and argument to what that job needs.
 * Action 3 shares a code image file from an activity; action 4 posts a downloads summary
 * notification unless one with the same id is already active; any other action, 0 to 2 included,
 * gives a list of strings to the edit-URL view if one is attached.
 */
package com.applovin.mediation.adapters

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import browser.web.file.ora.R


import download.notification.NotificationHelper as DownloadNotificationHelper

import app.mvp.TagView as WebBrowserEditUrlView

import codescan.CodeScanUtils as FileOpenHelper

import java.io.File

import ora.lib.oblebex.ui.presenter.WebBrowserEditUrlPresenter


class a_2(
    val action: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    override fun run() {
        when (action) {
            // Actions 0 to 2 were library internals (AppLovin, Facebook purchase logging, ironSource)
            // that no app code posts: left out.
            3 -> {
                FileOpenHelper.shareCodeImage(target as FragmentActivity, argument as File)
            }

            4 -> {
                // The run block only scopes the two casts; PendingIntent comes from target and
                // Context from argument.
                run {
                    val pendingIntent = target as PendingIntent
                    val context = argument as Context
                    createOrUpdateSummaryNotification(pendingIntent, context)
                }
            }

            else -> {
                val presenter = target as WebBrowserEditUrlPresenter
                // Unchecked cast: only the list itself is checked, so a non-String element fails
                // later where it is read.
                val list = argument as List<String>
                // With no attached view the strings are dropped.
                val editUrlView = presenter.view as WebBrowserEditUrlView?
                // The search engine's completions of the typed text fill the list shown while typing.
                if (editUrlView != null) {
                    editUrlView.showHistory(list)
                }
            }
        }
    }

    private companion object {
        /**
         * A fixed id lets the method find its own summary among active notifications.
         */
        private const val SUMMARY_NOTIFICATION_ID: Int = 621031426
        /**
         * Notifications posted with this same group key are bundled under the summary.
         */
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
            // An existing summary is left as it is, so the new pendingIntent is not applied to it.
            if (summaryExists) {
                return
            }
            val builder = NotificationCompat.Builder(context, "incognito_mode")
            builder.setSmallIcon(R.drawable.keep_ic_vector_notification_success)
            builder.setContentTitle(context.getString(R.string.download_complete))
            builder.setColor(ContextCompat.getColor(context, R.color.keep_colorPrimary))
            builder.setGroup(DOWNLOADED_NOTIFICATION_GROUP)
            // Marks this notification as the summary of the group.
            builder.setGroupSummary(true)
            builder.setContentIntent(pendingIntent)
            // Not ongoing, so the user can dismiss the summary.
            builder.setOngoing(false)
            notificationManager.notify(SUMMARY_NOTIFICATION_ID, builder.build())
            DownloadNotificationHelper.logger.debug(
                "Summary notification created with title: " + context.getString(R.string.download_complete)
            )
        }
    }
}
