/*
 * Rounded image view that forces a square shape by reusing the height measure spec for both
 * dimensions and ignoring the width spec.
 */
package it.cydanex.nightify

import android.content.Context
import android.util.AttributeSet
import com.makeramen.roundedimageview.RoundedImageView

class RoundedSquareImageView : RoundedImageView {

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = heightMeasureSpec
        // Skips super.onMeasure, so the parent class's own sizing never runs.
        setMeasuredDimension(height, height)
    }


}
