/*
 * Holds a String-to-String map of waiting connections, starting empty and replaceable whole.
 */
package cz.ixnenia.android.mobile_key_android.shared.dto

class AppMediator {
    var waitingConnections: Map<String, String> = mutableMapOf<String, String>()

}
