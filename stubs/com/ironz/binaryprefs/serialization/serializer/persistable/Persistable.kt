// Stand-in for binaryprefs (com.ironz.binaryprefs, not served): an object a store keeps by writing its fields in order.
package com.ironz.binaryprefs.serialization.serializer.persistable

import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataInput
import com.ironz.binaryprefs.serialization.serializer.persistable.io.DataOutput

/** Implementations need a no-argument constructor: the store creates an empty one and lets it read itself. */
interface Persistable {
    fun writeExternal(dataOutput: DataOutput)
    fun readExternal(dataInput: DataInput)
    fun deepClone(): Persistable
}
