/*
 * Tests rules of the My2N user network layer under Robolectric. It checks how
 * ProdAuthenticationApiRepository reports a stored token or a missing user, and that
 * AuthenticationApiProvider hands back the same API while the base URL is unchanged. It also
 * checks how handleErrors maps HTTP responses to My2nResponseError values, that UserAuthenticator
 * reauthenticates once and then delivers a response that is still 401, and that the
 * subscription-state adapter accepts a null production and voipCall. Each test builds its own
 * objects, so no state is shared between tests.
 */
package cz.ixnenia.android.usermy2n

import com.squareup.moshi.Moshi
import cz.ixnenia.android.mobileKeyAndroid.migration.KotlinLogUnifyLogger
import cz.ixnenia.android.usermy2n.model.My2nUserCredentials
import cz.ixnenia.android.usermy2n.network.My2nResponseError
import cz.ixnenia.android.usermy2n.network.authentication.AuthenticationApiProvider
import cz.ixnenia.android.usermy2n.network.handleErrors
import cz.ixnenia.android.usermy2n.repository.authentication.ProdAuthenticationApiRepository
import cz.ixnenia.android.usermy2n.repository.authentication.TokenResult
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserCredentialsUseCase
import cz.ixnenia.android.usermy2n.uc.GetCurrentMy2nUserTokenUseCase
import cz.ixnenia.android.usermy2n.uc.UpdateTokenOfMy2nUserUseCase
import cz.ixnenia.android.my2nbase.api.ProductionApiLogger
import cz.ixnenia.android.my2nbase.api.provider.ApiErrorInterceptor
import cz.ixnenia.android.my2nbase.api.provider.ApiProviderParams
import cz.ixnenia.android.my2nbase.api.provider.schema.BaseUrlComparatorSchema
import cz.ixnenia.android.my2nbase.credentials.LoginCredentials
import cz.ixnenia.android.usermy2n.network.device.model.notifications.SubscriptionStateResponseJsonAdapter
import cz.ixnenia.android.usermy2n.network.user.UserAuthenticator
import cz.ixnenia.android.usermy2n.repository.authentication.AuthenticationApiRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import okhttp3.Headers.Companion.headersOf
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class UserApiRulesTest {

    @Test
    fun storedTokenOrNoUserAndNoReauthenticationWithoutStoredCredentials() {
        // The token use case reads this on each call, so changing it between calls changes what
        // the repository sees.
        var storedToken: String? = null
        val repository = ProdAuthenticationApiRepository(
            AuthenticationApiProvider(ApiErrorInterceptor {}, RuntimeEnvironment.getApplication(), ProductionApiLogger(KotlinLogUnifyLogger)),
            object : GetCurrentMy2nUserCredentialsUseCase {
                // No credentials are ever stored, so reauthentication has nothing to log in with.
                override fun invoke(): Maybe<My2nUserCredentials> = Maybe.empty()
            },
            object : GetCurrentMy2nUserTokenUseCase {
                override fun invoke(): Maybe<String> = storedToken?.let { Maybe.just(it) } ?: Maybe.empty()
            },
            object : UpdateTokenOfMy2nUserUseCase {
                // Any call yields an AssertionError, so no token update is expected anywhere in
                // this test.
                override fun invoke(token: String, username: String): Completable = Completable.error(AssertionError())
            },
            KotlinLogUnifyLogger
        )

        // With no token stored, the result must be the UserDoesNotExist object itself, hence
        // assertSame.
        assertSame(TokenResult.UserDoesNotExist, repository.getCurrentUserToken().blockingGet())
        storedToken = "token-1"
        // ResultOk is checked with assertEquals, so it needs value equality: a new instance
        // holding "token-1" must match.
        assertEquals(TokenResult.ResultOk("token-1"), repository.getCurrentUserToken().blockingGet())
        // no stored credentials: no login request, and the token is not touched
        assertSame(TokenResult.UserDoesNotExist, repository.reAuthenticateLastUser().blockingGet())
    }

    @Test
    fun authenticationApiIsReusedWhileTheBaseUrlStaysTheSame() {
        val provider = AuthenticationApiProvider(ApiErrorInterceptor {}, RuntimeEnvironment.getApplication(), ProductionApiLogger(KotlinLogUnifyLogger))
        // Both the params and the comparison schema are built from the same URL on each call.
        fun api(url: String) = provider.provideApi(ApiProviderParams.UrlParams(url), BaseUrlComparatorSchema(url))

        val first = api("https://my2n.invalid/login")
        // A different path on the same host must give the very same instance, while a different
        // host must give a new one.
        assertSame(first, api("https://my2n.invalid/other/path"))
        assertNotSame(first, api("https://other.invalid/login"))
    }

    @Test
    fun errorResponsesMapToTheirErrors() {
        // Builds a Retrofit error response with the given code, body and header name-value pairs
        // and runs handleErrors on it. map<Any> widens the type so that onErrorReturn can return
        // the error itself as the value.
        fun error(code: Int, body: String, vararg headers: String) =
            Response.error<String>(body.toResponseBody(), okhttp3.Response.Builder()
                .request(okhttp3.Request.Builder().url("https://my2n.invalid/").build())
                .protocol(okhttp3.Protocol.HTTP_1_1).code(code).message("error").headers(headersOf(*headers)).build())
            .handleErrors().map<Any> { it }.onErrorReturn { it }.blockingGet()

        assertSame(My2nResponseError.Unauthorized, error(401, ""))
        // A 429 keeps the retry-after header value as text, here "120".
        assertEquals("120", (error(429, "", "retry-after", "120") as My2nResponseError.TooManyRequests).retryAfter)
        // A 400 whose JSON body has messageCode 3 maps to TrialExpired, while a body that is not
        // JSON falls back to General.
        assertSame(My2nResponseError.TrialExpired, error(400, """{"messageCode":3}"""))
        assertSame(My2nResponseError.General, error(400, "not json"))
        // A successful response whose body is null also maps to General.
        assertSame(My2nResponseError.General, Response.success<String>(null).handleErrors().map<Any> { it }.onErrorReturn { it }.blockingGet())
    }

    @Test
    fun aStill401ResponseAfterReauthenticationIsDelivered() {
        var logins = 0
        // Reauthentication succeeds every time, so only the counter limits retries.
        val repository = object : AuthenticationApiRepository {
            override fun authenticate(loginCredentials: LoginCredentials): Single<String> = Single.never()
            override fun getCurrentUserToken(): Single<TokenResult> = Single.just(TokenResult.ResultOk("token-1"))
            // Each call counts one login and returns a new token, token-2, for the retried
            // request.
            override fun reAuthenticateLastUser(): Single<TokenResult> = Single.fromCallable { logins++; TokenResult.ResultOk("token-2") }
        }
        MockWebServer().use { server ->
            server.dispatcher = object : Dispatcher() {
                // Every request gets 401, including the retry sent with the new token.
                override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(401)
            }
            val client = OkHttpClient.Builder().authenticator(UserAuthenticator(repository, KotlinLogUnifyLogger)).build()
            // The call must complete with the 401 response rather than throw; use closes the
            // response after its code is read.
            assertEquals(401, client.newCall(okhttp3.Request.Builder().url(server.url("/")).build()).execute().use { it.code })
            // Exactly one login: a second 401 that follows the retry must not start another
            // reauthentication.
            assertEquals(1, logins)
        }
    }

    @Test
    fun nullProductionAndVoipCallOfASubscriptionStateParse() {
        val json = """{"deviceId":1,"events":[],"id":2,"production":null,"token":"t","type":"FCM","voipCall":null}"""
        // Both nullable fields are null in the JSON; parsing must not throw and voipCall stays
        // null. The !! is needed because fromJson returns a nullable result.
        assertNull(SubscriptionStateResponseJsonAdapter(Moshi.Builder().build()).fromJson(json)!!.voipCall)
    }
}
