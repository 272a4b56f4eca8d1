package app.util.parse

/**
 * Parses the [String] as an unsigned decimal [UInt], or returns null if it is not a valid number.
 */
fun String.parseIntOrNull(): UInt? {
    val radix = 10
    if (radix !in 2..36) throw IllegalArgumentException("radix $radix was not in valid range 2..36")

    val length = this.length
    if (length == 0) return null

    val start: Int
    val firstChar = this[0]
    // A leading '+' is skipped. A lone "+" returns null, as does '-' or any other char below '0'.
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        start = 1
    } else {
        start = 0
    }
    // Bound that is safe for any radix up to 36; narrowed to the exact bound once exceeded
    val limitForMaxRadix = 119304647u
    // 119304647 is UInt.MAX_VALUE / 36 rounded down. For radix 10 it is narrowed to 429496729 the
    // first time result exceeds it.
    var limitBeforeMul = limitForMaxRadix
    var result = 0u
    var i = start
    while (i < length) {
        // Character.digit also accepts non-ASCII Unicode decimal digits.
        val digit = Character.digit(get(i).toInt(), radix)
        if (digit < 0) {
            return null
        }
        if (result > limitBeforeMul) {
            // The bound is already exact, so result * radix would overflow.
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = UInt.MAX_VALUE / radix.toUInt()
            if (result > limitBeforeMul) return null
        }
        val beforeAdding = result * radix.toUInt()
        // Example: "4294967296" wraps to 0 on the final +6, which is below 4294967290, so it
        // returns null.
        result = beforeAdding + digit.toUInt()
        // Adding the digit overflowed
        if (result < beforeAdding) {
            return null
        }
        i++
    }
    return result
}



/**
 * Parses the [String] as an unsigned decimal [ULong], or returns null if it is not a valid number.
 */
fun String.parseLongOrNull(): ULong? {

    val radix = 10
    if (radix !in (2..36)) throw IllegalArgumentException("radix $radix was not in valid range 2..36")

    val length = this.length
    if (length == 0) return null

    val start: Int
    val firstChar = this[0]
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') {
            return null
        } else {
            start = 1 // Index of first digit in string;
        }
    } else {
        start = 0
    }

    // Bound that is safe for any radix up to 36; narrowed to the exact bound once exceeded
    val limitForMaxRadix = 512409557603043100uL
    // 512409557603043100 is ULong.MAX_VALUE / 36 rounded down. Radix 10 narrows it to
    // 1844674407370955161.
    var limitBeforeMul = limitForMaxRadix

    var result = 0uL
    for (i in start until length) {
        val digit = Character.digit(get(i).toInt(), radix)
        if (digit < 0)
            return null
        if (result > limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix)
                return null
            limitBeforeMul = ULong.MAX_VALUE / radix.toULong()
            if (result > limitBeforeMul)
                return null
        }
        val beforeAdding = result * radix.toULong()
        result = beforeAdding + digit.toUInt()
        // Adding the digit overflowed
        if (result < beforeAdding) return null
    }
    return result

}
