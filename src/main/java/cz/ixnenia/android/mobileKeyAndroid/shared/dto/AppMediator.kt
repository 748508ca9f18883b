package cz.ixnenia.android.mobileKeyAndroid.shared.dto

import java.util.LinkedHashMap

class AppMediator {
    /**
     * MAC address to device name of the connections waiting for a PIN; the LinkedHashMap keeps
     * insertion order.
     */
    val waitingConnections: MutableMap<String, String> = LinkedHashMap<String, String>()
}
