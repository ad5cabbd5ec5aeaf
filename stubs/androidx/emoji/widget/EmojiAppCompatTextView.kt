// Stand-in for androidx.emoji:emoji-appcompat, which no registry here serves: a plain AppCompatTextView
// (appcompat already draws emoji through emoji2).
package androidx.emoji.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EmojiAppCompatTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
