// Stand-in for the form-building library cz.qase.android.formbuilderlibrary (not served by any
// registry here): thrown by a validator; its message is what the form reports.
package cz.qase.android.formbuilderlibrary

class ValidationException(message: String) : Exception(message)
