/*
 * Sets up a text view for title 4 text, applying a semibold font from the assets and the Title4
 * text appearance during construction.
 */
package com.quadator.android.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quadator.R

class UnTitle4TextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        extractTypeFaceFromConstants(context)
        setTextAppearance(context, R.style.TextAppearance_Title4)
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor))
        // An XML textColor overrides the color from the appearance; with none, light_text_primary
        // is used.
        setTextColor(attributes.getColor(0, ContextCompat.getColor(context, R.color.light_text_primary)))
        // recycle returns the TypedArray for reuse and must come after the last read.
        attributes.recycle()
    }

    private fun extractTypeFaceFromConstants(context: Context) {
        val typeFace: Typeface = Typeface.createFromAsset(
            context.assets,
            "fonts/Averta-Semibold.otf"
        )
        typeface = typeFace
    }
}
