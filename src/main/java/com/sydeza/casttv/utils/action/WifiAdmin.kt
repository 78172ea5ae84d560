/*
 * Connects to a Wi-Fi network by SSID and password through WifiManager's saved-configuration API.
 * connect turns Wi-Fi on and waits while it is still enabling. It then registers a configuration
 * through saveNetwork, enables that network and saves the configuration list. saveNetwork replaces
 * any saved entry that has the same quoted SSID.
 */
package com.sydeza.casttv.utils.action

import android.content.Context
import android.content.Context.WIFI_SERVICE
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiManager.WIFI_STATE_ENABLING

class WifiAdmin(context: Context) {
    private val wifiManager: WifiManager = context.applicationContext.getSystemService(WIFI_SERVICE) as WifiManager

    fun connect(ssid: String, password: String, type: Int): Boolean {

        if (!ensureWifiEnabled())return false

        // Polls every 100 ms on the calling thread until the state leaves the enabling state.
        while (wifiManager.wifiState == WIFI_STATE_ENABLING){
            Thread.currentThread()
            Thread.sleep(100)
        }

        val netId = saveNetwork(ssid, password, type)
        // Passing true disables the other configured networks; the result reports whether the
        // request was accepted, not whether a connection was made.
        val isEnabled = wifiManager.enableNetwork(netId, true)
        wifiManager.saveConfiguration()
        return isEnabled
    }

    fun saveNetwork(ssid: String, password: String, type: Int): Int{

        val config = WifiConfiguration()
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()
        config.SSID = "\"" + ssid + "\""
        // Type 3 selects WEP with the key in slot 0; any other type with a password uses WPA-PSK,
        // and an empty password leaves the network open.
        if (password.isNotEmpty() && type == 3){
            config.wepKeys[0] = "\"" + password + "\""
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
        } else if (password.isNotEmpty()){
            config.preSharedKey = "\"" + password + "\""
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        }

        val foundConfig = findConfiguredNetwork(ssid)
        if (foundConfig != null){
            // If removal fails, the old entry's id is returned and the new password is not
            // applied.
            if (!wifiManager.removeNetwork(foundConfig.networkId)){
                return foundConfig.networkId
            }
        }
        return wifiManager.addNetwork(config)
    }

    fun findConfiguredNetwork(ssid: String) : WifiConfiguration?{
        val conflist = wifiManager.configuredNetworks
        conflist.forEach {
            // Matches the same quoted form that saveNetwork writes, by exact, case-sensitive
            // comparison.
            if (it.SSID.equals("\"$ssid\""))
                return it
        }
        return null
    }

    fun ensureWifiEnabled() : Boolean{
        if (wifiManager.isWifiEnabled){
            return true
        }
        return wifiManager.setWifiEnabled(true)
    }

}
