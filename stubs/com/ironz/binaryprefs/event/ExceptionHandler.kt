// Stand-in for binaryprefs (com.ironz.binaryprefs, not served): the handler a store reports its write errors to.
package com.ironz.binaryprefs.event

fun interface ExceptionHandler {
    fun handle(e: Exception)
}
