/*
 * Face tracking modes; parseState turns null, or any string that is not exactly a constant name,
 * into DISABLED instead of throwing.
 */
package cz.ixnenia.android.my2nbase.type

enum class FaceTrackingState {
  DISABLED,
  ZOOM_AND_PTZ,
  PTZ,
  TILT_AND_PTZ;

  companion object {
    fun parseState(stringValue: String?): FaceTrackingState =
      if (stringValue == null) DISABLED else
        runCatching { valueOf(stringValue) }.getOrElse { DISABLED }
  }
}
