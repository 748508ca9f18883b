/*
 * Connection outcomes: connected, three kinds of disconnect, and stopped connecting.
 */
package cz.ixnenia.android.bleReliable.reliable.process

enum class ConnectionState {
    CONNECTED,
    DISCONNECTED_OK,
    DISCONNECTED_ERROR,
    DISCONNECTED_BY_REMOTE,
    STOP_CONNECTING
}
