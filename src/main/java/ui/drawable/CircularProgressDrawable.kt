/*
 * A LayerDrawable that returns the ProgressDrawable behind its background, progress or
 * secondary-progress layer. Its companion factory wraps a resource drawable in a tinted
 * ProgressDrawable.
 */
package ui.drawable

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

class CircularProgressDrawable(drawables: Array<Drawable>) :
    LayerDrawable(drawables) {

    @SuppressLint("NewApi")
    fun getProgressLayer(layerId: Int): ProgressDrawable? {
        val drawable = findDrawableByLayerId(layerId)
        // The background layer is the ProgressDrawable itself. The two progress layers are
        // WrapperDrawables whose wrapped drawable is returned. A missing layer gives null, but any
        // other layer id falls through to the RuntimeException.
        when (layerId) {
            android.R.id.background -> return drawable as ProgressDrawable?
            android.R.id.progress, android.R.id.secondaryProgress -> return (drawable as WrapperDrawable).wrapped as ProgressDrawable?
        }
        throw RuntimeException()
    }

    companion object {
        @JvmStatic
        fun createLayerDrawable(drawableId: Int, context: Context, color: Int): ProgressDrawable {
            // ContextCompat.getDrawable may return null, and that null is then stored as the
            // wrapped drawable.
            val d = androidx.core.content.ContextCompat.getDrawable(context, drawableId)

            val progressDrawable = ProgressDrawable()
            progressDrawable.alphaValue = 255
            progressDrawable.tintModeValue = PorterDuff.Mode.SRC_IN
            progressDrawable.tintState = TintableDrawable.State(progressDrawable)
            progressDrawable.cachedValue = -1
            progressDrawable.wrappedDrawable = d
            progressDrawable.mutate()
            // The color is applied only after alpha, tint mode, tint state and the wrapped
            // drawable are all set.
            progressDrawable.setTint(color)
            return progressDrawable
        }
    }
}
