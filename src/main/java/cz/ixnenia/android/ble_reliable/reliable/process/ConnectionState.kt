package cz.ixnenia.android.ble_reliable.reliable.process

/**
 * Connection states; the three disconnected values separate how a link ended.
 */
internal enum class ConnectionState {
  CONNECTED,
  DISCONNECTED_OK,
  DISCONNECTED_ERROR,
  DISCONNECTED_BY_REMOTE,
  STOP_CONNECTING
}
