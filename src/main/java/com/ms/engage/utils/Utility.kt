/*
 * Reads the app's stored settings through SettingPreferencesUtility, reports the installed version
 * name, reduces the stored server URL to its host and parses hexadecimal ids.
 */
package com.ms.engage.utils

import android.content.Context
import android.net.Uri

object Utility {
    /**
     * Every getter here that takes a context throws NullPointerException when the context is null,
     * and returns null when the setting is unset.
     */
    @JvmStatic
    fun getServerUrl(con: Context?): String? = SettingPreferencesUtility.get(con!!).getString("server_url", null)

    @JvmStatic
    fun getUserEmailID(con: Context?): String? = SettingPreferencesUtility.get(con!!).getString("user_email", null)

    @JvmStatic
    fun getFelixID(con: Context?): String? = SettingPreferencesUtility.get(con!!).getString("felix_id", null)

    @JvmStatic
    fun getAppVersion(con: Context?): String? = con!!.packageManager.getPackageInfo(con.packageName, 0).versionName

    /** The server's host name, e.g. "acme.example.com" for "https://acme.example.com/api". */
    @JvmStatic
    fun getDomainUrl(con: Context?): String? = Uri.parse(getServerUrl(con) ?: "").host

    /** Reads a hexadecimal id, e.g. "1f" gives 31. */
    @JvmStatic
    fun hexToLong(hex: String): Long = hex.toLong(16)
}
