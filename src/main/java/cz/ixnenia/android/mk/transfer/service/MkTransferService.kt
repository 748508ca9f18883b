/*
 * Runs a bound Android service whose binder stub answers two remote calls by subscribing to Rx
 * streams from the injected controller and passing the results to callbacks the client supplies.
 * Each call subscribes at once, and every subscription goes into one CompositeDisposable that is
 * disposed in onDestroy. Stream failures and failures to call back into the client are both
 * reported to the injected use case under the operation name, and delivery failures are also
 * logged. Clients only ever receive a fixed error code, never the throwable itself.
 */
package cz.ixnenia.android.mk.transfer.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.Parcelable
import cz.ixnenia.android.mk.transfer.logger.MkTransferLogger
import cz.ixnenia.android.mk.transfer.service.core.MkTransferServiceInterface
import cz.ixnenia.android.mk.transfer.service.core.callback.Emission
import cz.ixnenia.android.mk.transfer.service.core.callback.ObservableCallback
import cz.ixnenia.android.mk.transfer.service.core.callback.SingleCallback
import cz.ixnenia.android.mk.transfer.uc.analytics.RecordNonFatalMkTransferExceptionOnFirebaseUseCase
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import javax.inject.Inject

@AndroidEntryPoint(Service::class)
class MkTransferService : Hilt_MkTransferService() {

    companion object {
        private const val TAG = "MkTransferService"
        /**
         * Every stream error reaches the client as this one code, whatever its cause.
         */
        private const val UNKNOWN_SERVICE_ERROR = -1
    }

    @Inject
    lateinit var logger: MkTransferLogger

    @Inject
    lateinit var recordNonFatalMkTransferExceptionOnFirebaseUseCase: RecordNonFatalMkTransferExceptionOnFirebaseUseCase

    @Inject
    lateinit var serviceController: MkTransferServiceControllerApi

    /**
     * Holds every subscription that propagateTo starts, across all calls and bindings.
     */
    private val disposables = CompositeDisposable()

    /**
     * Every bind returns the same stub instance, so all clients share one controller and one
     * disposable set.
     */
    override fun onBind(intent: Intent): IBinder {
        return serviceInterface
    }

    override fun onDestroy() {
        // Cancels every running subscription; a disposed CompositeDisposable also disposes
        // anything added to it later right away.
        disposables.dispose()
    }

    // @formatter:off
    private val serviceInterface = object : MkTransferServiceInterface.Stub() {

        override fun isUserConsentForDataTransferRequired(
            userConsentAlreadyGrantedAtTimestamp: Long,
            singleCallback: SingleCallback
        ) {
            // A positive value is read as epoch milliseconds of an earlier consent, e.g. 1000
            // becomes one second after the epoch in the device's default zone. Zero or a negative
            // value means no consent time, so the overload without arguments is used.
            if (userConsentAlreadyGrantedAtTimestamp > 0) {
                serviceController.getDataTransferStatus(
                    OffsetDateTime.ofInstant(
                        Instant.ofEpochMilli(userConsentAlreadyGrantedAtTimestamp),
                        ZoneId.systemDefault()
                    )
                ).propagateTo("isUserConsentForDataTransferRequired", singleCallback)
            }
            else {
                serviceController.getDataTransferStatus()
                    .propagateTo("isUserConsentForDataTransferRequired", singleCallback)
            }
        }

        // Returns at once; items arrive later through the callback.
        override fun performDataTransfer(observableCallback: ObservableCallback) {
            serviceController.performDataTransfer()
                .propagateTo("performDataTransfer", observableCallback)
        }
    }
    // @formatter:on

    // Forwards the result or error of the stream to the remote client callback.
    private inline fun <reified T : Parcelable> Single<T>.propagateTo(
        operationName: String,
        singleCallback: SingleCallback
    ) {
        this
            .subscribeBy(
                { error ->
                    recordNonFatalMkTransferExceptionOnFirebaseUseCase.invoke(operationName, error)
                    // The binder call into the client can throw, for example if its process is
                    // gone. Catching here keeps that exception out of RxJavaPlugins' global error
                    // handler.
                    try {
                        singleCallback.onError(UNKNOWN_SERVICE_ERROR)
                    } catch (e: Throwable) {
                        logger.e(
                            TAG,
                            "Failed to deliver an error back to client, this error: '${error.message}'.",
                            e
                        )
                        // The stream error was already reported above, so a failed error delivery
                        // produces two reports under the same operation name.
                        recordNonFatalMkTransferExceptionOnFirebaseUseCase.invoke(operationName, e)
                    }
                },
                { emission ->
                    try {
                        // The reified T supplies the runtime class that Emission carries, which is
                        // why this function must be inline.
                        singleCallback.onSuccess(Emission(T::class.java, emission))
                    } catch (error: Throwable) {
                        logger.e(
                            TAG,
                            "Failed to deliver emission back to client, this emission: '$emission'.",
                            error
                        )
                        // The client is not told of this failure; it just never gets a result.
                        recordNonFatalMkTransferExceptionOnFirebaseUseCase.invoke(operationName, error)
                    }
                }
            ).addTo(disposables)
    }

    // Forwards emissions, completion and errors of the stream to the remote client callback.
    private inline fun <reified T : Parcelable> Observable<T>.propagateTo(
        operationName: String,
        observableCallback: ObservableCallback
    ) {
        this
            .subscribeBy(
                { error ->
                    recordNonFatalMkTransferExceptionOnFirebaseUseCase.invoke(operationName, error)
                    try {
                        observableCallback.onError(UNKNOWN_SERVICE_ERROR)
                    } catch (e: Throwable) {
                        logger.e(
                            TAG,
                            "Failed to deliver an error back to client, this error: ${error.message}.",
                            e
                        )
                        recordNonFatalMkTransferExceptionOnFirebaseUseCase.invoke(operationName, e)
                    }
                },
                {
                    try {
                        // Per the Rx contract this runs only on normal termination, never after an
                        // error.
                        observableCallback.onComplete()
                    } catch (error: Throwable) {
                        logger.e(
                            TAG,
                            "Failed to deliver completed signal back to client.",
                            error
                        )
                        recordNonFatalMkTransferExceptionOnFirebaseUseCase.invoke(operationName, error)
                    }
                },
                { emission ->
                    try {
                        // Each item is sent by its own callback call. A failed delivery is only
                        // logged and reported, and later items are still sent.
                        observableCallback.onEmission(Emission(T::class.java, emission))
                    } catch (error: Throwable) {
                        logger.e(
                            TAG,
                            "Failed to deliver emission back to client, this emission: $emission.",
                            error
                        )
                        recordNonFatalMkTransferExceptionOnFirebaseUseCase.invoke(operationName, error)
                    }
                }
            ).addTo(disposables)
    }

}
