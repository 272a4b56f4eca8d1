/*
 * Runs FFmpegKit commands and computes a Poly1305 message authentication code. executeCommand
 * splits a command string with splitArguments and runs the tokens as an FFmpegSession, and
 * joinArgs joins tokens with single spaces. poly1305Mac reads little-endian 26-bit limbs through
 * readLimb and readUnsignedLeInt and writes the 16-byte tag with writeLongLe.
 */
package app.media

import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.FFmpegSession
import java.util.Arrays

object MediaUtils {

    @JvmStatic
    fun joinArgs(args: Array<String>?): String {
        if (args == null) {
            return "null"
        }
        val builder = StringBuilder()
        for (i in args.indices) {
            if (i > 0) {
                builder.append(" ")
            }
            builder.append(args[i])
        }
        return builder.toString()
    }

    @JvmStatic
    fun poly1305Mac(key: ByteArray, message: ByteArray): ByteArray {
        if (key.size != 32) {
            throw IllegalArgumentException("The key length in bytes must be 32.")
        }
        // Limb k starts at bit 26k, so the reads are at byte offsets 0, 3, 6, 9 and 12 with shifts
        // 0, 2, 4, 6 and 8. The extra masks apply the standard clamping of r.
        val r0 = readLimb(0, 0, key) and 0x3ffffffL
        val r1 = readLimb(3, 2, key) and 0x3ffff03L
        val r2 = readLimb(6, 4, key) and 0x3ffc0ffL
        val r3 = readLimb(9, 6, key) and 0x3f03fffL
        val r4 = readLimb(12, 8, key) and 0xfffffL
        // Because 2^130 is congruent to 5 modulo 2^130 - 5, a product that lands above limb 4
        // wraps to a lower limb multiplied by 5. Precomputing r times 5 saves that work in every
        // block.
        val s1 = r1 * 5L
        val s2 = r2 * 5L
        val s3 = r3 * 5L
        val s4 = r4 * 5L
        // 17 bytes, so the appended 1 fits just past a full 16-byte block.
        val block = ByteArray(17)
        var h1 = 0L
        var i = 0
        var h2 = 0L
        var h3 = 0L
        var h4 = 0L
        var h0 = 0L
        // An empty message skips the loop and leaves h at 0, so the tag equals s.
        while (i < message.size) {
            // The last block may be short; a 20-byte message gives blocks of 16 and 4 bytes.
            val n = Math.min(16, message.size - i)
            System.arraycopy(message, i, block, 0, n)
            // The 1 sits right after the data, at index n. The bytes after it are zeroed so that
            // nothing from the previous block is left.
            block[n] = 1
            if (n != 16) {
                Arrays.fill(block, n + 1, 17, 0)
            }
            val t0 = readLimb(0, 0, block) + h0
            val t1 = readLimb(3, 2, block) + h1
            val t2 = readLimb(6, 4, block) + h2
            val t3 = readLimb(9, 6, block) + h3
            // block[16], the appended 1 of a full block, becomes bit 24 of the top limb, which is
            // bit 128 of the number.
            val t4 = h4 + (readLimb(12, 8, block) or (block[16].toInt() shl 24).toLong())
            // Schoolbook product of the sum and r: each d collects the limb products for one
            // output position, and terms above limb 4 use the s values. Each d also takes the
            // carry, the bits above 26, from the one before.
            val d0 = t4 * s1 + (t3 * s2 + (t2 * s3 + (t1 * s4 + t0 * r0)))
            val d1 = t4 * s2 + (t3 * s3 + (t2 * s4 + (t1 * r0 + t0 * r1))) + (d0 shr 26)
            val d2 = t4 * s3 + (t3 * s4 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (d1 shr 26)
            val d3 = t4 * s4 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (d2 shr 26)
            val d4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (d3 shr 26)
            h4 = d4 and 0x3ffffffL
            // The carry out of d4 wraps into limb 0 times 5, and one more carry moves into h1. h
            // is only partly reduced between blocks.
            val e = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
            i += 16
            h2 = d2 and 0x3ffffffL
            h3 = d3 and 0x3ffffffL
            h0 = e and 0x3ffffffL
            h1 = (d1 and 0x3ffffffL) + (e shr 26)
        }
        // After the last block the carries are propagated through every limb, and the top carry
        // wraps into limb 0 times 5.
        val x2 = h2 + (h1 shr 26)
        val x2m = x2 and 0x3ffffffL
        val x3 = h3 + (x2 shr 26)
        val x3m = x3 and 0x3ffffffL
        val x4 = h4 + (x3 shr 26)
        val x4m = x4 and 0x3ffffffL
        val y0 = (x4 shr 26) * 5L + h0
        val y0m = y0 and 0x3ffffffL
        val y1 = (h1 and 0x3ffffffL) + (y0 shr 26)
        // g is h + 5 - 2^130: 5 is added with carries, then 2^26 is subtracted from the top limb.
        // A negative g4 means h is already below 2^130 - 5 and is kept; otherwise g is the reduced
        // value.
        val g0 = y0m + 5L
        val g1 = (g0 shr 26) + y1
        val g2 = x2m + (g1 shr 26)
        val g3 = x3m + (g2 shr 26)
        val g4 = x4m + (g3 shr 26) - 67108864L
        // sign is all ones when g4 is negative and zero otherwise, so the masks below pick h or g
        // without a branch.
        val sign = g4 shr 63
        val notSign = sign.inv()
        val n1 = (y1 and sign) or (g1 and 0x3ffffffL and notSign)
        val n2 = (x2m and sign) or (g2 and 0x3ffffffL and notSign)
        val n3 = (x3m and sign) or (g3 and 0x3ffffffL and notSign)
        // The chosen value is repacked from 26-bit limbs into four 32-bit words. s, read from key
        // bytes 16 to 31, is added word by word, with each carry passed on to the next word; bits
        // above 128 are dropped.
        val f0 = readUnsignedLeInt(16, key) +
            (((y0m and sign) or (g0 and 0x3ffffffL and notSign) or (n1 shl 26)) and 0xffffffffL)
        val f1 = readUnsignedLeInt(20, key) +
            (((n1 shr 6) or (n2 shl 20)) and 0xffffffffL) + (f0 shr 32)
        val f2 = readUnsignedLeInt(24, key) +
            (((n2 shr 12) or (n3 shl 14)) and 0xffffffffL) + (f1 shr 32)
        val f3 = (readUnsignedLeInt(28, key) +
            (((n3 shr 18) or (((x4m and sign) or (g4 and notSign)) shl 8)) and 0xffffffffL) +
            (f2 shr 32)) and 0xffffffffL
        // The four words are written little-endian at offsets 0, 4, 8 and 12.
        val mac = ByteArray(16)
        writeLongLe(f0 and 0xffffffffL, 0, mac)
        writeLongLe(f1 and 0xffffffffL, 4, mac)
        writeLongLe(f2 and 0xffffffffL, 8, mac)
        writeLongLe(f3, 12, mac)
        return mac
    }

    @JvmStatic
    fun executeCommand(command: String): FFmpegSession {
        // The tokens are wrapped in an FFmpegSession with both other constructor arguments null
        // and passed to FFmpegKitConfig.ffmpegExecute. The same session object is returned to the
        // caller.
        val args = splitArguments(command)
        val task = FFmpegSession(args, null, null)
        FFmpegKitConfig.ffmpegExecute(task)
        return task
    }

    @JvmStatic
    fun readLimb(offset: Int, shift: Int, bytes: ByteArray): Long {
        // Needs four readable bytes starting at offset.
        return (readUnsignedLeInt(offset, bytes) shr shift) and 0x3ffffffL
    }

    @JvmStatic
    fun readUnsignedLeInt(offset: Int, bytes: ByteArray): Long {
        val low = (bytes[offset].toInt() and 0xff) or
            ((bytes[offset + 1].toInt() and 0xff) shl 8) or
            ((bytes[offset + 2].toInt() and 0xff) shl 16)
        // The final mask undoes sign extension when the top byte is 0x80 or above; bytes FF FF FF
        // FF give 4294967295, not -1.
        return ((((bytes[offset + 3].toInt() and 0xff) shl 24) or low).toLong()) and 0xffffffffL
    }

    // Splits on spaces outside of single or double quotes; a quote preceded by a backslash is kept as text.
    @JvmStatic
    fun splitArguments(command: String): Array<String> {
        // A quote that opens or closes a section is dropped, and the other kind of quote inside it
        // is kept, so 'a "b" c' d gives [a "b" c, d]. Runs of spaces and empty quotes produce no
        // argument. An unclosed quote keeps the rest of the string, spaces included, as one
        // argument.
        val list = ArrayList<String>()
        var builder = StringBuilder()
        // Used as 0/1 flags, and they are never both 1, because each kind of quote inside the
        // other is treated as text.
        var inSingleQuote = 0
        var inDoubleQuote = 0
        for (index in 0 until command.length) {
            // previous is null for the first character, so a quote there always toggles its flag.
            val previous: Char? = if (index > 0) command[index - 1] else null
            val current = command[index]
            if (current == ' ') {
                if (inSingleQuote == 0 && inDoubleQuote == 0) {
                    if (builder.length > 0) {
                        list.add(builder.toString())
                        builder = StringBuilder()
                    }
                } else {
                    builder.append(current)
                }
            } else if (current == '\'' && (previous == null || previous != '\\')) {
                if (inSingleQuote != 0) {
                    inSingleQuote = 0
                } else if (inDoubleQuote != 0) {
                    builder.append(current)
                } else {
                    inSingleQuote = 1
                }
            } else if (current == '"' && (previous == null || previous != '\\')) {
                if (inDoubleQuote != 0) {
                    inDoubleQuote = 0
                } else if (inSingleQuote != 0) {
                    builder.append(current)
                } else {
                    inDoubleQuote = 1
                }
            } else {
                builder.append(current)
            }
        }
        // Flushes the last argument, because only a space outside quotes ends one inside the loop.
        if (builder.length > 0) {
            list.add(builder.toString())
        }
        return list.toTypedArray()
    }

    @JvmStatic
    fun writeLongLe(value: Long, offset: Int, bytes: ByteArray) {
        // Only the low four bytes of value are written, little-endian; higher bytes are ignored.
        var remaining = value
        var index = 0
        while (index < 4) {
            bytes[offset + index] = (0xffL and remaining).toByte()
            index++
            remaining = remaining shr 8
        }
    }
}
