// Stand-in for the device's video encoder behind MediaRecorder, which Robolectric lacks (its
// MediaRecorder writes nothing): a Robolectric shadow that every run registers
// (robolectric.properties). The recording surface keeps each frame drawn on it as a JPEG, and
// stop() writes them to the output file as a Motion-JPEG MP4.
package camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaRecorder
import android.view.Surface
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

@Implements(MediaRecorder::class)
class ShadowVideoEncoder : ShadowMediaRecorder() {
    private var outputFile: File? = null
    private var frameSurface: FrameSurface? = null

    @Implementation
    protected fun setOutputFile(file: File) {
        outputFile = file
    }

    @Implementation
    override fun setOutputFile(path: String) {
        super.setOutputFile(path)
        outputFile = File(path)
    }

    @Implementation
    override fun getSurface(): Surface {
        super.getSurface()
        return frameSurface ?: FrameSurface(videoWidth, videoHeight).also { frameSurface = it }
    }

    @Implementation
    override fun stop() {
        super.stop()
        val surface = frameSurface ?: return
        frameSurface = null
        val frames = synchronized(surface.frames) { surface.frames.toList() }
        outputFile?.let { MotionJpegMp4.write(it, frames, videoWidth, videoHeight) }
    }

    @Implementation
    override fun reset() {
        super.reset()
        frameSurface = null
    }

    /**
     * A surface whose canvas draws into a bitmap; each post keeps the frame as a JPEG. A second
     * lock waits for the post of the first (a device's surface refuses it at once).
     */
    class FrameSurface(width: Int, height: Int) : Surface() {
        private val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        private val lock = Semaphore(1)
        val frames = ArrayList<Pair<Long, ByteArray>>()

        /**
         * inOutDirty is ignored and left unchanged, while a device's surface may widen it to the
         * area that must be redrawn.
         */
        override fun lockCanvas(inOutDirty: Rect?): Canvas {
            if (!lock.tryAcquire(1, TimeUnit.SECONDS)) throw IllegalArgumentException("Surface was already locked")
            return Canvas(bitmap)
        }

        /**
         * Any canvas is accepted here, while Android's Surface throws IllegalArgumentException for
         * a canvas that its lockCanvas did not return.
         */
        override fun unlockCanvasAndPost(canvas: Canvas) {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            synchronized(frames) { frames.add(System.nanoTime() / 1_000_000 to out.toByteArray()) }
            lock.release()
        }
    }
}

/** The smallest ISO-BMFF file that holds one Motion-JPEG video track. */
object MotionJpegMp4 {
    fun write(file: File, frames: List<Pair<Long, ByteArray>>, width: Int, height: Int) {
        val deltas = frames.indices.map { i ->
            if (i + 1 < frames.size) (frames[i + 1].first - frames[i].first).coerceAtLeast(1) else 33L
        }
        val duration = deltas.sum().toInt()
        val ftyp = box("ftyp") { writeBytes("isom"); writeInt(0x200); writeBytes("isomiso2mp41") }
        val dataOffset = ftyp.size + 8
        val matrix = intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        val moov = box("moov") {
            write(box("mvhd") {
                writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(duration)
                writeInt(0x10000); writeShort(0x100); write(ByteArray(10)); matrix.forEach(::writeInt)
                write(ByteArray(24)); writeInt(2)
            })
            write(box("trak") {
                write(box("tkhd") {
                    writeInt(3); writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(duration)
                    write(ByteArray(16)); matrix.forEach(::writeInt); writeInt(width shl 16); writeInt(height shl 16)
                })
                write(box("mdia") {
                    write(box("mdhd") { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(duration); writeShort(0x55C4); writeShort(0) })
                    write(box("hdlr") { writeInt(0); writeInt(0); writeBytes("vide"); write(ByteArray(12)); writeBytes("VideoHandler"); writeByte(0) })
                    write(box("minf") {
                        write(box("vmhd") { writeInt(1); write(ByteArray(8)) })
                        write(box("dinf") { write(box("dref") { writeInt(0); writeInt(1); write(box("url ") { writeInt(1) }) }) })
                        write(box("stbl") {
                            write(box("stsd") {
                                writeInt(0); writeInt(1)
                                write(box("jpeg") {
                                    write(ByteArray(6)); writeShort(1); write(ByteArray(16)); writeShort(width); writeShort(height)
                                    writeInt(0x480000); writeInt(0x480000); writeInt(0); writeShort(1)
                                    write(ByteArray(32)); writeShort(0x18); writeShort(-1)
                                })
                            })
                            write(box("stts") { writeInt(0); writeInt(deltas.size); deltas.forEach { writeInt(1); writeInt(it.toInt()) } })
                            write(box("stsc") { writeInt(0); writeInt(1); writeInt(1); writeInt(frames.size); writeInt(1) })
                            write(box("stsz") { writeInt(0); writeInt(0); writeInt(frames.size); frames.forEach { writeInt(it.second.size) } })
                            write(box("stco") { writeInt(0); writeInt(1); writeInt(dataOffset) })
                        })
                    })
                })
            })
        }
        DataOutputStream(file.outputStream().buffered()).use { out ->
            out.write(ftyp)
            out.writeInt(8 + frames.sumOf { it.second.size }); out.writeBytes("mdat")
            frames.forEach { out.write(it.second) }
            out.write(moov)
        }
    }

    private fun box(type: String, body: DataOutputStream.() -> Unit): ByteArray {
        val bytes = ByteArrayOutputStream().also { DataOutputStream(it).body() }.toByteArray()
        return ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(bytes.size + 8); writeBytes(type); write(bytes) } }.toByteArray()
    }
}
