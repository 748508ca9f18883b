/*
 * A marker interface with no members, used as the upper bound for LoginAdapter params.
 */
package cz.ixnenia.android.my2nApi.login.adapter

interface LoginParams
