/*
 * Root of these domain errors; extending Throwable lets them be thrown or used as causes.
 */
package no.ixmevex.mobile.android.mid2.domain.model

abstract class BaseError : Throwable()
