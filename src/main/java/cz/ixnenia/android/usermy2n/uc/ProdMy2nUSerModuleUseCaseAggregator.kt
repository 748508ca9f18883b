package cz.ixnenia.android.usermy2n.uc

/**
 * Provides [GetCurrentMy2nUserCredentialsUseCase], [GetCurrentMy2nUserTokenUseCase] and [UpdateTokenOfMy2nUserUseCase]
 * for use within DI Module
 */
class ProdMy2nUSerModuleUseCaseAggregator(
    override val getCurrentMy2nUserCredentialsUseCase: GetCurrentMy2nUserCredentialsUseCase,
    override val getCurrentMy2nUserTokenUseCase: GetCurrentMy2nUserTokenUseCase,
    override val updateTokenOfMy2nUserUseCase: UpdateTokenOfMy2nUserUseCase
) : My2nUserModuleUseCaseAggregator
