package cz.ixnenia.android.mk.transfer.service.core;

public final class R {
  private R() {
  }
}
