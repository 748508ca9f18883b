package cz.ixnenia.android.mobileKeyAndroid.shared.dto

import java.util.LinkedHashMap

class AppMediator {
    /**
     * Exposed as a read-only Map, so callers change it only by assigning a new map; the initial
     * LinkedHashMap keeps insertion order.
     */
    var waitingConnections: Map<String, String> = LinkedHashMap<String, String>()
}
