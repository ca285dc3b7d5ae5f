package com.ms.engage.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's settings: server_url (the server's base URL), user_email, felix_id, user_locale,
 * can_send_fb_event and can_send_google_event.
 */
object SettingPreferencesUtility {
    @JvmStatic
    fun get(context: Context): SharedPreferences =
        context.getSharedPreferences("engage_settings", Context.MODE_PRIVATE)
}
