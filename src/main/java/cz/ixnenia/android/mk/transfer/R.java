package cz.ixnenia.android.mk.transfer;

public final class R {
  private R() {
  }
}
