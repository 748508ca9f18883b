/*
 * Four states: connected, disconnected normally or with error, or connecting stopped.
 */
package cz.ixnenia.android.bleReliable.old.process

enum class ConnectionState {
    CONNECTED, DISCONNECTED_OK, DISCONNECTED_ERROR, STOP_CONNECTING
}
