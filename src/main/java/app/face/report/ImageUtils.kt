package app.face.report

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import app.res.AppResources
import com.lanbenix.face.analyzer.extension.recycleBitmap
import com.lanbenix.face.analyzer.utils.AppUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageUtils {

    const val ALBUM_DIR_NAME = "BeautyScanner"

    /** Tên file tạm trong cacheDir dùng cho [saveTempFileUri] */
    const val IMAGE_TEMP_FILE_NAME = "image_temp.jpeg"

    /**
     * Tên file tạm mặc định của [saveToCacheFile].
     * Khác với [IMAGE_TEMP_FILE_NAME] để không ghi đè lên nhau.
     */
    const val CROP_TEMP_FILE_NAME = "crop_temp.jpeg"

    /** JPEG size limit in bytes (2MB) */
    const val MAX_JPEG_BYTES = 2 * 1024 * 1024

    @JvmStatic
    fun viewToBitmap(view: View): Bitmap {
        // The view must already be laid out: zero width or height makes createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)
        return bitmap
    }

    /** Gắn ảnh footer (drawable banner) vào đáy [bitmap]; lỗi thì trả về bitmap gốc */
    fun appendBanner(context: Context, bitmap: Bitmap): Bitmap {
        return try {
            val slogan = loadBanner(context, bitmap.width)
            val sloganH = slogan?.height ?: 0
            // The output is taller by the banner height, and the banner is drawn just below the
            // source image. With no banner, the output is a same-size copy.
            val result = Bitmap.createBitmap(bitmap.width, bitmap.height + sloganH, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val canvas = Canvas(result)
            slogan?.let { canvas.drawBitmap(it, 0f, bitmap.height.toFloat(), paint) }
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            // The banner pixels are already copied into result, so the scaled banner is no longer
            // needed.
            slogan?.recycleBitmap()
            result
        } catch (_: Exception) {
            // On any failure, the caller gets back the very bitmap it passed in.
            bitmap
        }
    }

    /** Đo dung lượng JPEG (quality 100) của bitmap tính bằng byte */
    fun jpegByteCount(bitmap: Bitmap): Int {
        val baos = ByteArrayOutputStream()
        // Quality 100 matches every save path here, so the count predicts the saved size.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return baos.toByteArray().size
    }

    /**
     * Tải ảnh banner từ drawable, scale về [destWidth] theo tỷ lệ.
     * Trả về null nếu lỗi.
     */
    fun loadBanner(context: Context, destWidth: Int): Bitmap? {
        return try {
            val original = BitmapFactory.decodeResource(context.resources, AppResources.Drawables.banner)
            // Keeps the banner's aspect ratio. For example, a 720x200 banner at destWidth 1080
            // becomes 1080x300. A null decode throws on original.width and ends as null.
            val newHeight = (destWidth.toFloat() / original.width * original.height).toInt()
            Bitmap.createScaledBitmap(original, destWidth, newHeight, true)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Gắn khung ảnh (drawable frame) vào đáy bitmap [bitmap].
     * Scale khung về chiều rộng của [bitmap] theo tỷ lệ gốc.
     *
     */
    fun appendFrame(context: Context, bitmap: Bitmap): Bitmap? {
        return try {
            val frame = loadFrame(context, bitmap.width)
            val frameH = frame?.height ?: 0
            val result = Bitmap.createBitmap(bitmap.width, bitmap.height + frameH, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val canvas = Canvas(result)
            frame?.let { canvas.drawBitmap(it, 0f, bitmap.height.toFloat(), paint) }
            canvas.drawBitmap(bitmap, 0f, 0f, paint)
            frame?.recycleBitmap()
            result
        } catch (e: Exception) {
            e.printStackTrace()
            // Unlike appendBanner, a failure here returns null, not the input.
            null
        }
    }

    /**
     * Tải khung ảnh từ drawable, scale về [destWidth] theo tỷ lệ.
     * Trả về null nếu lỗi.
     */
    fun loadFrame(context: Context, destWidth: Int): Bitmap? {
        return try {
            val original = BitmapFactory.decodeResource(context.resources, AppResources.Drawables.frame)
            val newHeight = (destWidth.toFloat() / original.width * original.height).toInt()
            Bitmap.createScaledBitmap(original, destWidth, newHeight, true)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Tải overlay ảnh từ drawable, scale về [destWidth] theo tỷ lệ.
     * Trả về null nếu lỗi.
     */
    fun loadOverlay(context: Context, destWidth: Int): Bitmap? {
        return try {
            val original = BitmapFactory.decodeResource(context.resources, AppResources.Drawables.overlay)
            val newHeight = (destWidth.toFloat() / original.width * original.height).toInt()
            Bitmap.createScaledBitmap(original, destWidth, newHeight, true)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Scale down bitmap nếu JPEG quality 100 vượt quá 2MB.
     * Không thay đổi chất lượng JPEG (vẫn quality 100), chỉ giảm kích thước pixel.
     * Nếu ảnh nhỏ hơn hoặc bằng 2MB thì trả về nguyên bản.
     */
    fun compressToLimit(bitmap: Bitmap): Bitmap {
        return try {
            var result = bitmap
            var size = jpegByteCount(result)
            while (size > MAX_JPEG_BYTES) {
                // JPEG size roughly tracks pixel count, so each side shrinks by the square root of
                // the ratio. For example, 8 MB gives scale 0.5 and a quarter of the pixels. The
                // loop repeats because this is only an estimate.
                val scale = Math.sqrt(MAX_JPEG_BYTES.toDouble() / size)
                val newWidth = (result.width * scale).toInt()
                val newHeight = (result.height * scale).toInt()
                result = Bitmap.createScaledBitmap(result, newWidth, newHeight, true)
                size = jpegByteCount(result)
            }
            result
        } catch (_: Exception) {
            bitmap
        } catch (_: OutOfMemoryError) {
            bitmap
        }
    }

    fun saveTempFileUri(context: Context, bitmap: Bitmap): Uri? {
        return try {
            // The name is fixed, so each call overwrites the previous file. A URI handed out
            // earlier then shows the new image.
            val file = File(context.cacheDir, IMAGE_TEMP_FILE_NAME)
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            out.close()

            // Use FileProvider instead of file:// URI
            FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    @Throws(IOException::class)
    fun saveToGallery(context: Context, croppedImage: Bitmap): Uri? {
        val date = Date()
        // Names have one-second resolution, so two saves within the same second get the same name.
        val mImageName = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(date) + ".jpg"
        var bos: OutputStream?
        var tempUri: Uri? = null

        if (AppUtils.isAtLeastAndroid10()) {
            // Lưu vào Pictures/BeautyScanner/
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, mImageName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + ALBUM_DIR_NAME)
            // While IS_PENDING is 1, the entry stays hidden from other apps until the write
            // completes.
            values.put(MediaStore.Images.Media.IS_PENDING, 1)
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            try {
                if (uri != null) {
                    bos = context.contentResolver.openOutputStream(uri)
                    if (bos != null) {
                        croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                        // Cleared so that the update changes only IS_PENDING.
                        values.clear()
                        values.put(MediaStore.Images.Media.IS_PENDING, 0)
                        context.contentResolver.update(uri, values, null, null)
                        bos.close()
                        tempUri = uri
                    }
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } else {
            // Android < 10: lưu vào Pictures/BeautyScanner/ thủ công
            val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_DIR_NAME)
            if (!dir.exists()) dir.mkdirs()
            val fout = File(dir, mImageName)
            try {
                bos = FileOutputStream(fout)
                croppedImage.compress(Bitmap.CompressFormat.JPEG, 100, bos)
                bos.close()
                tempUri = Uri.fromFile(fout)
                // Asks the media scanner to index the file so it shows up in the gallery.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = tempUri
                context.sendBroadcast(intent)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        }

        // Null when the entry, stream or file can't be created. Only FileNotFoundException is
        // swallowed; other IOExceptions propagate.
        return tempUri
    }


    /**
     * Lưu [bitmap] thành file tạm trong cacheDir với tên [fileName]
     * (mặc định [CROP_TEMP_FILE_NAME]).
     * Trả về file:// URI hoặc null nếu lỗi.
     */
    fun saveToCacheFile(context: Context, bitmap: Bitmap, fileName: String? = null): Uri? {
        return try {
            val file = File(context.cacheDir, fileName ?: CROP_TEMP_FILE_NAME)
            val fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.close()
            Uri.fromFile(file)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


}
