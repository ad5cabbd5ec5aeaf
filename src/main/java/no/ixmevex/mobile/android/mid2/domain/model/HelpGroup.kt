/*
 * Groups a list of help items under one key.
 */
package no.ixmevex.mobile.android.mid2.domain.model

data class HelpGroup(val key: String, val helpItems: List<HelpItem>)
