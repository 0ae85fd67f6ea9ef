// Stand-in for com.g00fy2.versioncompare (not served): Version(String).isHigherThan(String), the one
// member the app calls, comparing as semantic versions: numeric parts first (missing parts count as
// 0, so "2.1" equals "2.1.0"), then a release is higher than its pre-release ("2.1.0-beta"), whose
// identifiers compare numerically or alphabetically; build metadata ("+...") is ignored.
package com.g00fy2.versioncompare

import java.math.BigInteger

class Version(versionString: String?) : Comparable<Version> {
    private val numbers: List<BigInteger>
    private val preRelease: List<String>

    init {
        val match = Regex("""^(\d+(?:\.\d+)*)-?([0-9A-Za-z.-]*)""").find(versionString?.trim().orEmpty())
        numbers = match?.groupValues?.get(1)?.split('.')?.map { it.toBigInteger() }.orEmpty()
        preRelease = match?.groupValues?.get(2)?.split('.')?.filter { it.isNotEmpty() }.orEmpty()
    }

    fun isHigherThan(otherVersion: String?) = this > Version(otherVersion)

    override fun compareTo(other: Version): Int {
        for (i in 0 until maxOf(numbers.size, other.numbers.size)) {
            val c = numbers.getOrElse(i) { BigInteger.ZERO }.compareTo(other.numbers.getOrElse(i) { BigInteger.ZERO })
            if (c != 0) return c
        }
        if (preRelease.isEmpty() != other.preRelease.isEmpty()) return if (preRelease.isEmpty()) 1 else -1
        for ((a, b) in preRelease.zip(other.preRelease)) {
            val c = when {
                a.all(Char::isDigit) && b.all(Char::isDigit) -> a.toBigInteger().compareTo(b.toBigInteger())
                a.all(Char::isDigit) -> -1
                b.all(Char::isDigit) -> 1
                else -> a.compareTo(b, ignoreCase = true)
            }
            if (c != 0) return c
        }
        return preRelease.size.compareTo(other.preRelease.size)
    }
}
