/*
 * Stateless BaseError singleton, so every reference points to the same instance.
 */
package no.ixmevex.mobile.android.mid2.domain.model

object SequenceException : BaseError()
