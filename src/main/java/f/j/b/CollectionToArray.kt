@file:JvmName("CollectionToArray")

package f.j.b

import java.util.Arrays

/**
 * Shared by every empty result, since a zero-length array holds nothing that could change.
 */
private val EMPTY = arrayOfNulls<Any>(0)

/**
 * Returns a new array containing all of the elements of [collection],
 * in iteration order. The array is grown or trimmed if the collection
 * changes its size while being iterated.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    // The size is only a hint for the first allocation. The iterator decides the final length.
    val expectedSize = collection.size
    // An empty collection always gets the one shared empty array.
    if (expectedSize == 0) return EMPTY
    val iterator = collection.iterator()
    // A collection that reports a size but yields nothing also gets EMPTY.
    if (!iterator.hasNext()) return EMPTY
    var result = arrayOfNulls<Any>(expectedSize)
    var i = 0
    while (true) {
        // size is the count stored once result[i] is written.
        val size = i + 1
        result[i] = iterator.next()
        // The array is full. Return it if iteration has ended, or else grow it: for example, size
        // 4 grows to (4*3+1) ushr 1 = 6.
        if (size >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by about 1.5x, capped near the maximum array size
            var newSize = (size * 3 + 1) ushr 1
            // Reached only when 3*size+1 passes 2^32 and wraps. The cap is then used, or
            // OutOfMemoryError is thrown once the cap is already reached.
            if (newSize <= size) {
                if (size >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            // copyOf pads the new slots with null, and these are filled or trimmed away later.
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            // The collection shrank while iterating, so the copy is trimmed to the count read.
            return Arrays.copyOf(result, size)
        }
        i = size
    }
}

/**
 * Returns an array containing all of the elements of [collection].
 *
 * If [array] is large enough it is filled and returned, with a null
 * written right after the last element; otherwise a new array of the
 * same component type is returned.
 */
fun toArray(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null array fails even when the collection is empty.
    if (array == null) throw NullPointerException()
    val expectedSize = collection.size
    if (expectedSize == 0) {
        // A null at index 0 marks that there are no elements, as Collection.toArray(T[])
        // specifies.
        if (array.size > 0) array[0] = null
        return array
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (array.size > 0) array[0] = null
        return array
    }
    @Suppress("UNCHECKED_CAST")
    var result = if (expectedSize <= array.size) array
    else java.lang.reflect.Array.newInstance(array.javaClass.componentType, expectedSize) as Array<Any?>
    var i = 0
    while (true) {
        val size = i + 1
        result[i] = iterator.next()
        if (size >= result.size) {
            if (!iterator.hasNext()) return result
            // grow by about 1.5x, capped near the maximum array size
            var newSize = (size * 3 + 1) ushr 1
            if (newSize <= size) {
                if (size >= 2147483645) throw OutOfMemoryError()
                newSize = 2147483645
            }
            // Once the passed array is full, copying makes a new array. The caller's array keeps
            // only the elements written so far.
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            if (result === array) {
                // size is below array.size here, so this slot exists and marks the end.
                array[size] = null
                return array
            }
            // result here is a made or grown array, trimmed to the count read.
            return Arrays.copyOf(result, size)
        }
        i = size
    }
}
