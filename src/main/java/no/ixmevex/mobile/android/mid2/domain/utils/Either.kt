/*
 * Either holds exactly one outcome: a Failure wrapping a Throwable, or a Success wrapping a value.
 */
package no.ixmevex.mobile.android.mid2.domain.utils

sealed class Either<out F : Throwable, out S> {

    data class Failure<out F : Throwable>(val exception: F) : Either<F, Nothing>() {
        companion object
    }

    data class Success<out S>(val value: S) : Either<Nothing, S>() {
        companion object
    }

    companion object
}
