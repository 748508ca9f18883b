// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): the callbacks elements call back (fun interfaces, so lambdas can be passed).
package cz.qase.android.formbuilderlibrary.element.generic

fun interface ActionCallback {
    fun callback()
}

fun interface CheckboxCallback {
    fun callback(checked: Boolean)
}

fun interface ValueCallback<T> {
    fun callback(value: T)
}
