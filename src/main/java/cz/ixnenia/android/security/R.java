package cz.ixnenia.android.security;

public final class R {
    private R() {}
}
