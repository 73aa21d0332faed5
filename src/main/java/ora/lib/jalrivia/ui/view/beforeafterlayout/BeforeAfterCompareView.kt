/*
 * Builds a before/after comparison widget from one inflated layout holding an image view, a
 * draggable slider, a text indicator and a scanning view. The constructor styles the slider line,
 * the thumb and the backgrounds from XML attributes. It then wires slider movement so that each
 * drag updates the indicator percent and the image crop width before a redraw. onLayout recomputes
 * the slider limits from the view size on every pass. reset() returns everything to the starting
 * state, frees the decoded images and re-arms the one-time thumb sizing for the next layout.
 */
package ora.lib.jalrivia.ui.view.beforeafterlayout

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.beforeafter.BigImageSource
import app.device.DensityUtil
import app.eventbus.index.AttrIds
import app.eventstore.SliderHost
import browser.web.file.ora.R

class BeforeAfterCompareView : FrameLayout {
    // Fields, not properties: the Java listeners in app.beforeafter read and set them directly.
    @JvmField val imageView: BeforeAfterImageView
    @JvmField val slider: BeforeAfterSlider
    val textIndicator: BeforeAfterTextIndicator
    @JvmField val scanningView: View
    @JvmField var animator: Animator? = null
    /**
     * True until the first onLayout sizes the thumb; reset() sets it back so the thumb is sized
     * again on the next layout.
     */
    var firstLayout = true
    /**
     * Fraction of the view height used as the thumb height, read from attribute index 5 with a
     * default of 0.2.
     */
    var heightRatio = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val view = LayoutInflater.from(context).inflate(R.layout.view_photo_compress_before_after, this)
        imageView = view.findViewById(R.id.v_before_after_photo_view)
        slider = view.findViewById(R.id.v_before_after_slider)
        textIndicator = view.findViewById(R.id.v_before_after_text_indicator)
        scanningView = view.findViewById(R.id.v_scanning)

        // Attributes are read by index into AttrIds.sixIds: 0 background color, 1 line color, 2
        // line background resource, 3 line width (2 dp when absent), 4 thumb drawable, 5 thumb
        // height ratio.
        val styledAttributes = context.obtainStyledAttributes(attrs, AttrIds.sixIds)
        try {
            var sliderColor: Int = -0x1
            sliderColor = styledAttributes.getColor(1, sliderColor)
            val sliderLineWidth: Int = styledAttributes.getDimensionPixelSize(3, DensityUtil.dpToPx(2f))
            val sliderLayoutParams = slider.lineView.layoutParams
            sliderLayoutParams.width = sliderLineWidth
            slider.lineView.layoutParams = sliderLayoutParams
            slider.lineView.setBackgroundColor(sliderColor)
            // A line background resource, when present, overrides the plain color because it is
            // applied after it.
            if (styledAttributes.hasValue(2)) {
                slider.lineView.setBackgroundResource(styledAttributes.getResourceId(2, 0))
            }
            slider.setSeekBarThumbImageDrawable(
                    androidx.core.content.ContextCompat.getDrawable(context, styledAttributes.getResourceId(4, R.drawable.img_vector_photo_compress_slider_thumb))
            )
            val backgroundColor: Int = styledAttributes.getColor(0, -0x1)
            imageView.setPhotoBackgroundColor(backgroundColor)
            scanningView.setBackgroundColor(backgroundColor)
            heightRatio = styledAttributes.getFloat(5, 0.2f)
        } catch (e: Throwable) {
            try {
                styledAttributes.recycle()
            } catch (e1: Throwable) {
                e.addSuppressed(e1)
            }
            throw e
        }
        styledAttributes.recycle()

        slider.setListener(object : SliderHost(this@BeforeAfterCompareView) {
            // percent drives the text indicator, and the pixel offset drives how much of the image
            // is cropped; postInvalidate requests the redraw and may be called from any thread.
            override fun onSliderPositionChange(percent: Float, offset: Int) {
                textIndicator.setSliderPosition(percent)
                imageView.updateCropWidth(offset)
                postInvalidate()
            }
        })
    }

    fun setDebugMode(debugMode: Boolean) {
        imageView.setDebugMode(debugMode)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val height = bottom - top
        val width = right - left
        // The slider may move at most half the width, e.g. 540 px for a view 1080 px wide.
        val halfWidth = (width / 2.0).toInt()
        slider.setDistanceXMax(halfWidth)
        // The thumb is kept between 10% and 80% of the height: a 1000 px tall view gives minThumbY
        // 100 and maxThumbY 800.
        slider.maxThumbY = (height * 0.8).toInt()
        slider.minThumbY = (height * 0.1).toInt()
        if (firstLayout) {
            firstLayout = false
            // With the default ratio of 0.2, a 1000 px tall view gets a 200 px thumb; later
            // layouts keep this size until reset().
            slider.setHeightOfThumb(height * heightRatio)
        }
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * Puts the slider and indicator back at position 0, clears the image transform, size and
     * first-frame flag, and frees both decoded sources.
     */
    fun reset() {
        firstLayout = true
        textIndicator.setSliderPosition(0f)
        slider.translationX = 0f
        slider.startX = 0f
        slider.currentX = 0f
        val image = imageView
        BeforeAfterImageView.logger.debug("==> reset")
        image.displayMatrix.reset()
        image.sliderOffset = 0f
        image.imageSize = null
        image.firstFrameDrawn = false
        // Release both decoded images; refresh only if something was released
        var released = false
        // Both sources are cleared inside one lock block, so code synchronizing on that lock
        // sees both released or neither.
        synchronized(image.lock) {
            val before = image.leftRenderer
            if (before != null) {
                // Assumes each source is a BigImageSource; any other type throws
                // ClassCastException here.
                val renderer = before as BigImageSource
                // Recycling the full bitmap and the thumbnail and dropping the region decoder
                // frees the decoded memory; loaded is cleared so the source no longer counts as
                // ready.
                renderer.bitmap?.recycle()
                renderer.thumbnail?.recycle()
                renderer.regionDecoder = null
                before.loaded = false
                image.leftRenderer = null
                released = true
            }
            val after = image.rightRenderer
            if (after != null) {
                val renderer = after as BigImageSource
                renderer.bitmap?.recycle()
                renderer.thumbnail?.recycle()
                renderer.regionDecoder = null
                after.loaded = false
                image.rightRenderer = null
                released = true
            }
        }
        // The redraw is requested outside the lock and is skipped when neither side held a source.
        if (released) {
            image.requestRedraw()
        }
    }

    companion object {
        const val DEFAULT_ZERO = 0
    }
}
