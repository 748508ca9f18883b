/*
 * Left case of Either, holding an L value with Nothing as its right type.
 */
package cz.ixnenia.android.my2nbase.type

class Left<out L>(val left: L) : Either<L, Nothing>()
