package rtmp

import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object StreamIo {
  // 24-bit (3-byte) integer reader
  @JvmStatic
  @Throws(IOException::class)
  fun readInt24(input: InputStream): Int {
    // Big-endian, most significant byte first. The bytes 01 02 03 give 0x010203 = 66051.
    val b1 = (input.read() and 0xFF).shl(16)
    val b2 = (input.read() and 0xFF).shl(8)
    val b3 = input.read() and 0xFF

    return b1 or b2 or b3
  }

  // 32-bit (4-byte) integer reader
  @JvmStatic
  @Throws(IOException::class)
  fun readInt32(input: InputStream): Int {
    // Big-endian. A first byte of 0x80 or more gives a negative Int.
    val b1 = (input.read() and 0xFF).shl(24)
    val b2 = (input.read() and 0xFF).shl(16)
    val b3 = (input.read() and 0xFF).shl(8)
    val b4 = input.read() and 0xFF

    return b1 or b2 or b3 or b4
  }

  @JvmStatic
  @Throws(IOException::class)
  fun readFully(input: InputStream, buffer: ByteArray) {
    // Keep reading bytes until 'buffer' is full.
    var bytesRead = 0
    val bytesToRead = buffer.size
    while (bytesRead < bytesToRead) {
      // read may return fewer bytes than asked, so each pass requests only the remaining length at
      // the current offset.
      val result = input.read(buffer, bytesRead, bytesToRead - bytesRead)
      if (result != -1) {
        bytesRead += result
      } else {
        throw EOFException()
      }
    }
  }

  /**
   * Writes a 24-bit integer to the output stream.
   *
   * @param out    The output stream to write to.
   * @param value  The integer value to write.
   */
  @JvmStatic
  @Throws(IOException::class)
  fun writeInt24(out: OutputStream, value: Int) {
    // write keeps only the low 8 bits of its argument, so each shift picks one byte, most
    // significant first. Bits above 24 are dropped.
    out.write(value ushr 16)
    out.write(value ushr 8)
    out.write(value)
  }

  /**
   * Writes a 32-bit integer to the output stream.
   *
   * @param out    The output stream to write to.
   * @param value  The integer value to write.
   */
  @JvmStatic
  @Throws(IOException::class)
  fun writeInt32(out: OutputStream, value: Int) {
    out.write(value ushr 24)
    out.write(value ushr 16)
    out.write(value ushr 8)
    out.write(value)
  }

}
