// Stand-in for bingoogolapple's QRCodeEncoder (cn.bingoogolapple.qrcode.zxing), not served by the registries here: only the members this project calls.
package cn.bingoogolapple.qrcode.zxing

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object QRCodeEncoder {
    /** Black-on-white size x size QR code of [content], or null when it can't be encoded. */
    @JvmStatic
    fun syncEncodeQRCode(content: String, size: Int): Bitmap? = try {
        val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
        val m = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        // The matrix is larger than size when the code can't fit; sample it down to size.
        val px = IntArray(size * size) {
            if (m[it % size * m.width / size, it / size * m.height / size]) Color.BLACK else Color.WHITE
        }
        Bitmap.createBitmap(px, size, size, Bitmap.Config.ARGB_8888)
    } catch (e: Exception) {
        null
    }
}
