/*
 * Answers whether a user is signed in by delegating straight to the user repository, adding no
 * logic.
 */
package cz.ixnenia.android.my2nApi.uc

import com.nn.datastore.database.user.UserRepository

import io.reactivex.rxjava3.core.Single

class IsUserSignedInHandler(
    private val userRepository: UserRepository,
) : IsUserSignedInUseCase {
    override operator fun invoke(): Single<Boolean> = userRepository.isUserSignedIn()
}
