@file:JvmName("BPSecutrityKt")

package no.ixmevex.mobile.android.mid2.domain.utils

/**
 * Helper format function, converting byte to upper-case hex string representation
 */
internal val asHexUpper: (Byte) -> String = { "%02X".format(it.toInt().and(0xFF)) }
