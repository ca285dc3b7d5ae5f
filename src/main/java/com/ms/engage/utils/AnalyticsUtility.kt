/*
 * Sends usage events to two analytics back ends: screen views and category/action/label events go
 * to the app's Google Analytics tracker obtained through PushService, and failure events go to
 * Firebase Analytics. Each sender first checks a switch, either a settings preference or a boolean
 * resource, and sendEventOnScreen, sendScreenName and logFireBaseEvent catch every exception so a
 * failure there does not reach the caller. The string constants are event-name prefixes ending in
 * an underscore; logFireBaseEvent appends the normalized app name to whatever event name it is
 * given.
 */
package com.ms.engage.utils

import android.content.Context
import android.os.Bundle

import com.google.android.gms.analytics.HitBuilders
import com.google.firebase.analytics.FirebaseAnalytics
import com.ms.engage.EngageApp
import com.ms.engage.R
import com.ms.engage.communication.PushService
import com.ms.engage.ui.BaseActivity

import java.util.Locale

object AnalyticsUtility {

    const val FIREBASE_EVENT_COMMON_HTTP_ERROR_FAIL = "http_error_"
    const val FIREBASE_EVENT_SHARE_AN_UPDATE_FAIL = "share_update_"
    const val FIREBASE_EVENT_TASK_ATTACHMENT_FAIL = "task_att_fail_"
    const val FIREBASE_EVENT_ADD_OLDACTIVE_CONVLIST =
        "add_oldactive_convList_"
    const val FIREBASE_EVENT_CHAT_SCREEN_IMAGE_FAIL =
        "chatscreen_upload_"
    const val FIREBASE_EVENT_GET_WIKI_REQUEST =
        "get_wiki_request_"
    const val FIREBASE_EVENT_SHARE_SCREEN_ATTACHMENT_FAIL = "ss_att_fail_"
    const val FIREBASE_EVENT_SHARE_SCREEN_COMMENT_ATTACHMENT_FAIL =
        "ss_comment_att_fail_"
    const val FIREBASE_EVENT_SHARE_SCREEN_REPLY_COMMENT_ATTACHMENT_FAIL =
        "ss_reply_comment_att_fail_"
    const val FIREBASE_EVENT_DELETE_COMMENT = "delete_comment_"
    const val FIREBASE_EVENT_ATTACHMENT_UPLOAD_FAIL =
        "att_upload_fail_"

    const val FIREBASE_EVENT_SELF_PROFILE_IMAGE_FAIL =
        "selfprofile_upload_"


    /**
     * Writes the name to the local log, then reads the can_send_fb_event preference, which
     * defaults to false; con must not be null, since con!! throws after the log call and nothing
     * here catches it.
     */
    @JvmStatic
    fun sendFBEvent(
        eventName: String?,
        con: Context?
    ) {

        if (eventName != null) {
            myLog(eventName)
        }

        if (SettingPreferencesUtility.get(con!!).getBoolean("can_send_fb_event", false)) {
            getDefaultFBParams(con)
        }
    }

    @JvmStatic
    fun sendEventOnScreen(
        screenName: String?, category: String?, action: String?,
        label: String?
    ) {
        // Needs a running PushService for its application, and the can_send_google_event
        // preference defaults to true. A null screenName, category, action or label makes its !!
        // throw, which the catch below swallows, so nothing is sent.
        try {
            if (PushService.getPushService() != null) {
                if (SettingPreferencesUtility.get(PushService.getPushService()
                        .application).getBoolean("can_send_google_event", true)
                ) {
                    val mTracker =
                        (PushService.getPushService().application as EngageApp)
                            .getTracker(
                                EngageApp.TrackerName.APP_TRACKER,
                                ""
                            )
                    mTracker.setScreenName(screenName!!)
                    mTracker.send(
                        HitBuilders.EventBuilder()
                            .setCategory(category!!)
                            .setAction(action!!)
                            .setLabel(label!!)
                            .build()
                    )
                }
            }
        } catch (e: Exception) {

        }

    }

    @JvmStatic
    fun sendScreenName(screenName: String?) {
        try {
            if (PushService.getPushService() != null
                && screenName != null
            ) {
                if (SettingPreferencesUtility.get(PushService.getPushService()
                        .application).getBoolean("can_send_google_event", true)
                ) {
                    val mTracker =
                        (PushService.getPushService().application as EngageApp)
                            .getTracker(
                                EngageApp.TrackerName.APP_TRACKER,
                                ""
                            )
                    mTracker.setScreenName(screenName)
                    // AppViewBuilder records a screen view under the name set on the line above,
                    // with no event fields.
                    mTracker.send(HitBuilders.AppViewBuilder().build())
                }
            }
        } catch (e: Exception) {

        }

    }



    /**
     * Collects the server URL, user email and app version under the keys domain, email_id and
     * app_version.
     */
    fun getDefaultFBParams(con: Context?): Bundle {
        val parameter = Bundle()
        parameter.putString("domain", Utility.getServerUrl(con))
        parameter.putString("email_id", Utility.getUserEmailID(con))
        parameter.putString("app_version", Utility.getAppVersion(con))
        return parameter
    }

    @JvmStatic
    fun logFireBaseEvent(eventName: String?, screenName: String?, eventDetails: String?, con: Context?) {

        try {
            // Logging is off unless a context is given and the enableFireBaseLogEvent resource is
            // true.
            if (con != null && con.resources.getBoolean(R.bool.enableFireBaseLogEvent)) {
                // The app name is lowercased with spaces turned to underscores, so an app called
                // Demo App yields demo_app and an event prefix http_error_ becomes
                // http_error_demo_app.
                val appName =
                    KUtility.getAppName(con).lowercase(Locale.ROOT).replace(" ", "_")
                val params = Bundle()
                // The screen name is joined by :: to the string form of the current
                // BaseActivity.baseInstance value.
                params.putString(
                    "ScreenName",
                    screenName + "::" + BaseActivity.baseInstance.get()
                        .toString()
                )
                var serverUrl = Utility.getDomainUrl(con)

                // For hosts under this domain only the part before the first dot is kept, e.g.
                // acme followed by that domain becomes acme; any other URL is used whole. A null
                // URL throws at !! and ends in the catch.
                if (serverUrl!!.contains(".mangoapps.com")) {
                    serverUrl = serverUrl.substring(0, serverUrl.indexOf("."))
                }
                params.putString("Domaininfo", "$serverUrl:${Utility.getFelixID(con)}")

                // Details longer than 100 characters are cut to their first 99; shorter ones are
                // sent as they are.
                if (eventDetails != null) {
                    if (eventDetails.length > 100) {
                        params.putString("FailDescription", eventDetails.substring(0, 99))
                    } else {
                        params.putString("FailDescription", eventDetails)
                    }
                }

                // A null event name skips the send after the bundle has been built.
                if (eventName != null) {
                    FirebaseAnalytics.getInstance(con)
                        .logEvent(eventName + appName, params)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace().toString()
        }
    }

}
