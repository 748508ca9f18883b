/*
 * Right case of Either, holding an R value with Nothing as its left type.
 */
package cz.ixnenia.android.my2nbase.type

class Right<out R>(val right: R) : Either<Nothing, R>()
