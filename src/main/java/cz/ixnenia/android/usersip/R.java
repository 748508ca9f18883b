package cz.ixnenia.android.usersip;

public final class R {

    private R() {
        // never instantiate
    }
}
