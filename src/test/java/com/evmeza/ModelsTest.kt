/*
 * Checks AppData as Gson parses it from the test feed, and the imported toArray helper. The parcel
 * test writes AppData, rewinds the parcel and reads it back through CREATOR, expecting an equal
 * value, hash and text. The feed test checks the key names and value equality. The toArray tests
 * use changing to build collections whose reported size and iterated items disagree, and expect
 * the result to follow the iterator.
 */
package com.evmeza

import android.os.Parcel
import app.model.AppData
import com.google.gson.Gson
import f.j.b.toArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ModelsTest {
    private val feed = String(TestContent.root.resolve(TestContent.FEED).readBytes())

    @Test
    fun appDataSurvivesAParcelRoundTrip() {
        val appData = Gson().fromJson(feed, AppData::class.java)
        val parcel = Parcel.obtain()
        appData.writeToParcel(parcel, 0)
        // Without rewinding, reading would start after the written data.
        parcel.setDataPosition(0)
        val copy = AppData.CREATOR.createFromParcel(parcel) as AppData
        assertEquals(appData, copy)
        assertEquals(appData.hashCode(), copy.hashCode())
        assertEquals(appData.toString(), copy.toString())
    }

    @Test
    fun readsTheFeedKeysAndComparesByValue() {
        val appData = Gson().fromJson(feed, AppData::class.java)
        assertTrue(appData.toString(), appData.toString().contains("isAdsShow=true"))
        assertEquals("Mix", appData.gifData.category.last().name)
        assertEquals(8, appData.gifData.category.last().count)
        assertTrue(appData.videoData.toString().contains("extensionThumb=.png, category=[VideoCategory(name=Party, count=2, thumb=Party/0)]"))
        assertEquals(appData, Gson().fromJson(feed, AppData::class.java))
        // Changing a count of 8 to 9 must make the parsed objects unequal, so count takes part in
        // equality.
        assertNotEquals(appData, Gson().fromJson(feed.replace("\"count\": 8", "\"count\": 9"), AppData::class.java))
    }

    /** A collection whose size differs from what its iterator gives, as one that changes while it is read. */
    private fun changing(size: Int, vararg items: Any?) = object : AbstractCollection<Any?>() {
        override val size = size
        override fun iterator() = items.iterator()
    }

    @Test
    fun toArrayGrowsAndTrimsToWhatTheIteratorGives() {
        assertArrayEquals(arrayOf(1, 2, 3, 4, 5), toArray(changing(2, 1, 2, 3, 4, 5)))
        assertArrayEquals(arrayOf(1, 2), toArray(changing(4, 1, 2)))
        // An empty result is expected to be the same array instance that toArray returns for an
        // empty list.
        assertSame(toArray(emptyList<Any>()), toArray(changing(0)))
    }

    @Test
    fun toArrayFillsAnArrayLargeEnoughAndElseMakesOneOfItsType() {
        val array = arrayOf<Any?>("x", "x", "x", "x")
        assertSame(array, toArray(changing(3, 1, 2), array))
        // Reported size 3, two items: the slot after the last copied item is set to null and the
        // later slot keeps "x", as Collection.toArray(T[]) specifies.
        assertArrayEquals(arrayOf(1, 2, null, "x"), array)
        @Suppress("UNCHECKED_CAST")
        val made = toArray(listOf("a", "b"), arrayOfNulls<String>(1) as Array<Any?>)
        assertArrayEquals(arrayOf("a", "b"), made)
        // An array that is too small is replaced by a new one of the same component type, here
        // String.
        assertEquals(String::class.java, made.javaClass.componentType)
    }
}
