// Stand-in for the app's cloud (which commands the purifiers and cannot be had here): in-memory,
// loopback only. This area: the tutorial video the account tab plays (account/AccountClickListener,
// life.roehl.home.video.VideoPlayerActivity).
//  - GET https://file.example/operation/m001-tutorial-video.mp4: a one-second MP4 made here, one
//    160x90 MPEG-4 video track of one frame (the player reads it; there is no picture to show).

package server

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

class VideoArea : Area {
    /** The MP4 file the video path answers. */
    val tutorial: ByteArray by lazy { mp4() }

    override fun install(server: StandInServer) {
        server.get("/operation/m001-tutorial-video\\.mp4", host = HOST) {
            ServerResponse(200, tutorial, "video/mp4")
        }
    }

    /** ftyp, mdat (the one frame) and moov: one track, 1 s at a 1000 timescale. */
    private fun mp4(): ByteArray {
        val frame = byteArrayOf(0, 0, 1, 0xb6.toByte(), 0x10, 0, 0, 0)
        val ftyp = box("ftyp") { text("isom"); int(0x200); text("isom"); text("mp41") }
        val mdat = box("mdat") { write(frame) }
        val offset = ftyp.size + 8
        val moov = box("moov") {
            full("mvhd") { int(0); int(0); int(1000); int(1000); int(0x10000); short(0x100); zeros(10); matrix(); zeros(24); int(2) }
            box("trak") {
                full("tkhd", 7) { int(0); int(0); int(1); int(0); int(1000); zeros(8); short(0); short(0); short(0); short(0); matrix(); int(160 shl 16); int(90 shl 16) }
                box("mdia") {
                    full("mdhd") { int(0); int(0); int(1000); int(1000); short(0x55c4); short(0) }
                    full("hdlr") { int(0); text("vide"); zeros(12); write(0) }
                    box("minf") {
                        full("vmhd", 1) { zeros(8) }
                        box("dinf") { full("dref") { int(1); full("url ", 1) {} } }
                        box("stbl") {
                            full("stsd") {
                                int(1)
                                box("mp4v") {
                                    zeros(6); short(1); zeros(16); short(160); short(90); int(0x480000); int(0x480000)
                                    int(0); short(1); zeros(32); short(0x18); short(-1)
                                    full("esds") {
                                        write(3); write(23); short(1); write(0)
                                        write(4); write(15); write(0x20); write(0x11); zeros(3); int(0); int(0)
                                        write(5); write(0)
                                        write(6); write(1); write(2)
                                    }
                                }
                            }
                            full("stts") { int(1); int(1); int(1000) }
                            full("stss") { int(1); int(1) }
                            full("stsc") { int(1); int(1); int(1); int(1) }
                            full("stsz") { int(0); int(1); int(frame.size) }
                            full("stco") { int(1); int(offset) }
                        }
                    }
                }
            }
        }
        return ftyp + mdat + moov
    }

    private class Box(val out: DataOutputStream) {
        fun text(s: String) = out.write(s.toByteArray(Charsets.US_ASCII))
        fun int(i: Int) = out.writeInt(i)
        fun short(i: Int) = out.writeShort(i)
        fun write(b: Int) = out.write(b)
        fun write(b: ByteArray) = out.write(b)
        fun zeros(n: Int) = out.write(ByteArray(n))
        fun matrix() = listOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach(::int)
        fun box(type: String, body: Box.() -> Unit) = write(mp4Box(type, body))
        fun full(type: String, flags: Int = 0, body: Box.() -> Unit) = box(type) { int(flags); body() }
    }

    private fun box(type: String, body: Box.() -> Unit) = mp4Box(type, body)

    companion object {
        private fun mp4Box(type: String, body: Box.() -> Unit): ByteArray {
            val bytes = ByteArrayOutputStream()
            Box(DataOutputStream(bytes)).body()
            val content = bytes.toByteArray()
            return ByteArrayOutputStream().also { out ->
                DataOutputStream(out).apply { writeInt(content.size + 8); write(type.toByteArray(Charsets.US_ASCII)); write(content) }
            }.toByteArray()
        }

        const val HOST = "file.example"
    }
}
