/*
 * Bundles three use-case properties behind one interface: UpdateTokenOfMy2nUserUseCase, and the
 * current user credentials and token readers.
 */
package cz.ixnenia.android.usermy2n.uc

interface My2nUserModuleUseCaseAggregator {
    val updateTokenOfMy2nUserUseCase: UpdateTokenOfMy2nUserUseCase
    val getCurrentMy2nUserCredentialsUseCase: GetCurrentMy2nUserCredentialsUseCase
    val getCurrentMy2nUserTokenUseCase: GetCurrentMy2nUserTokenUseCase
}
