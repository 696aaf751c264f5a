/*
 * Shows a service connection toggle whose text and progress views come from an inflated layout,
 * and its look is driven entirely by setState. The stored state remembers the last real state, so
 * that LOADING can keep showing the icon that the previous state used. NONE is accepted but
 * changes neither the views nor the stored state. On API levels above M, ACTIVE also puts a green
 * check drawable at the end of the text. Older levels use the resource-id overload and show only
 * the service icon.
 */
package io.dordabex.android.utils.feed

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import io.dordabex.android.R

class SocialConnectionButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * The state starts as INACTIVE, and init applies it once the views exist.
     */
    private var state: State = State.INACTIVE

    /**
     * This may be null, and setText ignores null, so INACTIVE then keeps whatever text the view
     * already shows.
     */
    private val inactiveText: String?
    private val loadingText: String
    private val inactiveIconResId: Int
    private val activeIconResId: Int
    private var textView: TextView? = null
    private var progressBar: ProgressBar? = null

    init {
        removeAllViews()
        // The layout is inflated without attaching it and then added explicitly, so it fills the
        // width.
        addView(LayoutInflater.from(context).inflate(R.layout.layout_social_connection_button, this, false),
                LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        textView = findViewById(R.id.social_text)
        progressBar = findViewById(R.id.progress_social)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SocialConnectionButton, 0, 0)
        this.inactiveText = typedArray.getString(2)
        // The loading text is the string resource formatted with the attribute at index 3 as its
        // argument.
        this.loadingText = context.getString(R.string.settings_profile_connecting, typedArray.getString(3))
        this.inactiveIconResId = typedArray.getResourceId(1, 0)
        this.activeIconResId = typedArray.getResourceId(0, 0)
        typedArray.recycle()
        setState(state)
    }

    /**
     * The return type is Any, so callers have to cast the result to State or compare it by
     * equality.
     */
    fun getState(): Any {
        return state
    }

    fun setText(text: String?) {
        if (text != null) {
            textView?.text = text
        }
    }

    /**
     * The ACTIVE branch leaves the text as it is, so the label shown is whatever the previous
     * state or setText left. LOADING picks its icon from the state before this call: ACTIVE then
     * LOADING shows the active icon, while INACTIVE then LOADING shows the inactive icon.
     */
    fun setState(newState: State) {
        when (newState) {
            SocialConnectionButton.State.ACTIVE -> {
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M)
                    textView?.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, this.activeIconResId), null, ContextCompat.getDrawable(context, R.drawable.ic_check_green), null)
                else
                    textView?.setCompoundDrawablesWithIntrinsicBounds(this.activeIconResId, 0, 0, 0)
                this.progressBar?.visibility = View.INVISIBLE
                this.isClickable = true
            }
            SocialConnectionButton.State.LOADING -> {
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M)
                    textView?.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, if (this.state == State.ACTIVE) this.activeIconResId else this.inactiveIconResId), null, null, null)
                else
                    textView?.setCompoundDrawablesWithIntrinsicBounds(if (this.state == State.ACTIVE) this.activeIconResId else this.inactiveIconResId, 0, 0, 0)
                this.setText(this.loadingText)
                this.progressBar?.visibility = View.VISIBLE
                this.isClickable = false
            }
            SocialConnectionButton.State.INACTIVE -> {
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.M)
                    textView?.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, this.inactiveIconResId), null, null, null)
                else
                    textView?.setCompoundDrawablesWithIntrinsicBounds(this.inactiveIconResId, 0, 0, 0)
                this.setText(this.inactiveText)
                this.progressBar?.visibility = View.INVISIBLE
                this.isClickable = true
            }
            SocialConnectionButton.State.NONE -> {

            }
        }

        // NONE is not stored, so a later LOADING still takes its icon from the last real state.
        if (newState != State.NONE)
            this.state = newState
    }

    /**
     * Disabling only dims the view to 0.3. Clickability stays as setState last set it.
     */
    override fun setEnabled(enabled: Boolean) {
        alpha = if (enabled) 1.0f else 0.3f
        super.setEnabled(enabled)
    }

    enum class State {
        NONE, ACTIVE, INACTIVE, LOADING;
    }
}
