/*
 * Adds RxJava 3 extensions for the reactive types: convertErrors routes any error through
 * My2nError.Error.convertError, and logEvents attaches optional logging to Maybe, Single and
 * Completable via UnifyLogger. Each logEvents chains run blocks, and each block adds one doOn hook
 * when its message is non-null or returns the source unchanged, so only non-null messages add
 * operators. Values and errors pass downstream unchanged apart from convertErrors' mapping.
 */
package cz.ixnenia.android.my2nApi

import cz.ixnenia.android.my2nApi.model.My2nError
import cz.ixnenia.android.my2nbase.log.UnifyLogger
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

// Each convertErrors replaces any upstream error with the result of My2nError.Error.convertError.
fun <T : Any> Single<T>.convertErrors() = this
    .onErrorResumeNext {
        // Only the error path changes; success values pass through untouched.
        Single.error(My2nError.Error.convertError(it))
    }

fun <T : Any> Maybe<T>.convertErrors() = this
    .onErrorResumeNext {
        Maybe.error(My2nError.Error.convertError(it))
    }

fun Completable.convertErrors() = this
    .onErrorResumeNext {
        Completable.error(My2nError.Error.convertError(it))
    }

/**
 * Items emitted before the error stay delivered; only the terminal error is replaced.
 */
fun <T : Any> Observable<T>.convertErrors() = this
    .onErrorResumeNext { error: Throwable ->
        Observable.error(My2nError.Error.convertError(error))
    }

fun <T : Any> Flowable<T>.convertErrors() = this
    .onErrorResumeNext { error: Throwable ->
        Flowable.error(My2nError.Error.convertError(error))
    }

/**
 * Example: logEvents(logger, "T", logOnSuccess = "Loaded") logs "Loaded." once per success value
 * and adds no subscribe, complete or error hooks.
 */
fun <T : Any> Maybe<T>.logEvents(
    unifyLogger: UnifyLogger,
    tag: String,
    logOnSubscribe: String? = null,
    logOnSuccess: String? = null,
    logOnComplete: String? = null,
    logOnError: String? = null
) =
    this.run {
        // The elvis fallback keeps the chain typed as Maybe<T> when the message is null, so later
        // blocks can still add hooks.
        logOnSubscribe?.let { message ->
            this.doOnSubscribe {
                unifyLogger.logDebug(tag, message)
            }
        }
            ?: this
    }.run {
        logOnSuccess?.let { message ->
            this.doOnSuccess {
                // Only success messages get a trailing period appended.
                unifyLogger.logDebug(tag, "$message.")
            }
        }
            ?: this
    }.run {
        logOnComplete?.let { message ->
            this.doOnComplete {
                unifyLogger.logDebug(tag, message)
            }
        }
            ?: this
    }.run {
        logOnError?.let { message ->
            this.doOnError {
                // doOnError only observes, so the error still reaches the subscriber after
                // logging.
                unifyLogger.logError(tag, message, it)
            }
        }
            ?: this
    }

/**
 * Has no completion hook because a Single ends only in success or error.
 */
fun <T : Any> Single<T>.logEvents(
    unifyLogger: UnifyLogger,
    tag: String,
    logOnSubscribe: String? = null,
    logOnSuccess: String? = null,
    logOnError: String? = null
) =
    this.run {
        logOnSubscribe?.let { message ->
            this.doOnSubscribe {
                unifyLogger.logDebug(tag, message)
            }
        }
            ?: this
    }.run {
        logOnSuccess?.let { message ->
            this.doOnSuccess {
                unifyLogger.logDebug(tag, "$message.")
            }
        }
            ?: this
    }.run {
        logOnError?.let { message ->
            this.doOnError {
                unifyLogger.logError(tag, message, it)
            }
        }
            ?: this
    }

/**
 * Has no success hook because a Completable carries no value.
 */
fun Completable.logEvents(
    unifyLogger: UnifyLogger,
    tag: String,
    logOnSubscribe: String? = null,
    logOnComplete: String? = null,
    logOnError: String? = null
) =
    this.run {
        logOnSubscribe?.let { message ->
            this.doOnSubscribe {
                unifyLogger.logDebug(tag, message)
            }
        }
            ?: this
    }.run {
        logOnComplete?.let { message ->
            this.doOnComplete {
                unifyLogger.logDebug(tag, message)
            }
        }
            ?: this
    }.run {
        logOnError?.let { message ->
            this.doOnError {
                unifyLogger.logError(tag, message, it)
            }
        }
            ?: this
    }
