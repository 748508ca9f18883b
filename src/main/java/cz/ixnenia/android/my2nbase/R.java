package cz.ixnenia.android.my2nbase;

public final class R {
    private R() {}
}
