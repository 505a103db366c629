/*
 * A Glide transformation that crops the image to a circle and strokes a ring just inside its edge.
 * Equality, hashCode and the disk-cache key all include the width and the color, so images with
 * different borders are cached apart.
 */
package lib.image.load.glide.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Crops the image to a circle and draws a ring of [borderWidth] px in [borderColor] around it. */
class CircleBorderTransformation(private val borderWidth: Float, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        val canvas = Canvas(circle)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = borderWidth
        paint.color = borderColor
        // Using the shorter side keeps the circle inside the bitmap even when it is not square.
        val size = minOf(circle.width, circle.height)
        // A stroke is centred on its path, so the radius is pulled in by half the width. With a
        // 100 px crop and a 4 px border the radius is 48 and the ring spans 46 to 50, which keeps
        // it inside the bitmap.
        canvas.drawCircle(circle.width / 2f, circle.height / 2f, size / 2f - borderWidth / 2f, paint)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The ID already ends in a colon, so width 4.0 and color 255 add "4.0:255" after it.
        messageDigest.update("$ID$borderWidth:$borderColor".toByteArray(CHARSET))
    }

    override fun equals(other: Any?): Boolean =
        other is CircleBorderTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor

    /**
     * Built from the same fields as equals, so equal transformations always hash alike.
     */
    override fun hashCode(): Int = ID.hashCode() * 31 + borderWidth.hashCode() * 17 + borderColor

    private companion object {
        const val ID = "lib.image.load.glide.transform.CircleBorderTransformation:"
    }
}
