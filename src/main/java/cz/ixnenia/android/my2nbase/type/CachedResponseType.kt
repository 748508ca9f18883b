package cz.ixnenia.android.my2nbase.type

/**
 * Origin of a CachedResponse value, kept unchanged by map.
 */
enum class CachedResponseType {

  /**
   * Represent type of the response:
   * NEW means that the response was loaded from the network.
   */
  NEW,

  /**
   * Represent type of the response:
   * CACHED means that the response was cached in memory
   * and not loaded again from the network.
   */
  CACHED
}
