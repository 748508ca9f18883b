package cz.ixnenia.android.usermy2n;

public final class R {
    private R() {}
}
