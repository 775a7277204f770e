/*
 * Gives a text view the secondary mini style by loading a regular-weight font from the assets and
 * applying the mini secondary text appearance as it is constructed.
 */
package com.quadator.android.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quadator.R

class UnMiniSecondaryTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        extractTypeFaceFromConstants(context)
        setTextAppearance(context, R.style.TextAppearance_Mini_Secondary)
        val attributes = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.textColor))
        // The color comes from an android:textColor given in XML, otherwise light_text_secondary,
        // and is applied after the appearance so it takes precedence.
        setTextColor(
            attributes.getColor(
                0,
                ContextCompat.getColor(context, R.color.light_text_secondary)
            )
        )
        attributes.recycle()
    }

    private fun extractTypeFaceFromConstants(context: Context) {
        val typeFace: Typeface = Typeface.createFromAsset(
            context.assets,
            "fonts/Averta-Regular.otf"
        )
        typeface = typeFace
    }
}
