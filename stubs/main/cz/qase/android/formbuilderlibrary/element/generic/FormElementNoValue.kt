// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): an element that holds no value (headers, navigation rows, dividers).
package cz.qase.android.formbuilderlibrary.element.generic

abstract class FormElementNoValue : FormElement()
