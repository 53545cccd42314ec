package com.cleversolutions.lastpagead

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops an ad icon to its centred square with rounded corners (a fifth of the side).
 */
internal class IconTransform : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        val side = minOf(source.width, source.height)
        // CLAMP only matters at the edges. The square never reaches past the source.
        val shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val offset = Matrix()
        // Shifts the source so that its centre falls in the square. For example, a 300x200 source
        // gives a side of 200 and an x offset of -50.
        offset.setTranslate(-(source.width - side) / 2f, -(source.height - side) / 2f)
        shader.setLocalMatrix(offset)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = shader
        val output = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        // The radius is a fifth of the side, so a 200 px icon gets 40 px corners.
        val radius = side / 5f
        Canvas(output).drawRoundRect(RectF(0f, 0f, side.toFloat(), side.toFloat()), radius, radius, paint)
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle()
        return output
    }

    /**
     * Picasso caches results under this key, so the key must change whenever the shape changes.
     */
    override fun key(): String = "cas_icon_rounded"
}
