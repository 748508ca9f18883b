/*
 * Declares an empty final class with no fields, methods or annotations.
 */
package cz.ixnenia.android.mobileKeyAndroid;

public final class App_ComponentTreeDeps {
}
