package com.ms.engage.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.ms.engage.R

/** A TextView that draws its text, an icon's glyph, in the app's icon font. */
class TextAwesome @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    init {
        typeface = ResourcesCompat.getFont(context, R.font.fa_light_300)
    }
}
