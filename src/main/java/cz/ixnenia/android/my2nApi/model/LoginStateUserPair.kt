/*
 * Pairs a user of some User subtype with a login state.
 */
package cz.ixnenia.android.my2nApi.model

data class LoginStateUserPair<U : User>(val user: U,
                                        val loginState: LoginState)
