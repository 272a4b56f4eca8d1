/*
 * Callback that receives packets one at a time through onPacket.
 */
package video.codec

import pr.Packet

interface PacketListener {
    fun onPacket(packet: Packet)
}
