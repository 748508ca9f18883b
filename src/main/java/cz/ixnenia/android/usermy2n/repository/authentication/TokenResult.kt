package cz.ixnenia.android.usermy2n.repository.authentication

/**
 * A user's access token, or that no user is stored to get one for.
 */
sealed class TokenResult {

    data class ResultOk(val token: String) : TokenResult()

    object UserDoesNotExist : TokenResult()
}
