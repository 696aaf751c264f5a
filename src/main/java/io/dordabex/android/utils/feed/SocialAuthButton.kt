/*
 * Builds a full-width sign-in style button in code from styled attributes, stacking three children
 * in a FrameLayout: a centered label that carries the background, an icon pinned to the start, and
 * a small spinner pinned to the end. setState moves between three states by toggling spinner
 * visibility, clickability and enabled. The setEnabled override dims the view when it is disabled.
 * The setLayoutParams override forces horizontal margins from a dimension resource onto any
 * margin-capable params, including the ones set during construction.
 */
package io.dordabex.android.utils.feed

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import io.dordabex.android.R
import io.dordabex.android.common.utils.AppUtils

class SocialAuthButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private var labelView: TextView? = null
    private var progressBar: ProgressBar? = null

    init {

        // Attributes are read by their position in the styleable array, and any missing resource
        // id comes back as 0.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SocialAuthButton, 0, 0)
        val label = typedArray.getString(3)
        val iconResId = typedArray.getResourceId(1, 0)
        val backgroundResId = typedArray.getResourceId(0, 0)
        val textColorResId = typedArray.getResourceId(4, 0)
        val loadingDrawableResId = typedArray.getResourceId(2, 0)
        typedArray.recycle()

        // Clearing first means the label, icon and spinner are the only children, in that drawing
        // order, so the spinner and icon draw over the label's background.
        removeAllViews()
        val authParamsLayout = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        val sideMargin = resources.getDimensionPixelSize(R.dimen.auth_social_margin)
        authParamsLayout.setMargins(sideMargin, 0, sideMargin, 0)
        // setLayoutParams also applies the side margin to params the parent inflated, so horizontal
        // margins from XML are overwritten by the side margin.
        layoutParams = authParamsLayout

        labelView = TextView(context)
        val labelLayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        labelView?.layoutParams = labelLayoutParams
        labelView?.text = label
        labelView?.gravity = android.view.Gravity.CENTER
        labelView?.setTextColor(ContextCompat.getColor(context, textColorResId))
        labelView?.typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
        labelView?.setBackgroundResource(backgroundResId)
        addView(labelView)

        // The icon spans the full height at the start edge, and its 14dp start padding insets it
        // inside the label background.
        val imageLayParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        imageLayParams.gravity = android.view.Gravity.START
        val imageView = ImageView(context)
        imageView.setImageResource(iconResId)
        imageView.setPadding(AppUtils.dpToPx(context, 14), 0, 0, 0)
        addView(imageView, imageLayParams)

        val progressLayParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        progressLayParams.gravity = android.view.Gravity.END
        // The spinner starts GONE, but setState(ACTIVE) below turns it INVISIBLE.
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleSmall)
        progressBar?.setPadding(0, 0, AppUtils.dpToPx(context, 14), 0)
        progressBar?.indeterminateDrawable = ContextCompat.getDrawable(context, loadingDrawableResId)
        progressBar?.visibility = View.GONE
        addView(progressBar, progressLayParams)

        // The view leaves construction clickable and enabled, with the spinner hidden.
        setState(State.ACTIVE)
    }

    /**
     * LOADING stays enabled, so it keeps full opacity, but it stops taking clicks. INACTIVE goes
     * through the setEnabled override, so it is both dimmed and unclickable.
     */
    fun setState(state: State) {
        when (state) {
            SocialAuthButton.State.ACTIVE -> {
                this.progressBar?.visibility = View.INVISIBLE
                this.isClickable = true
                this.isEnabled = true
            }
            SocialAuthButton.State.LOADING -> {
                this.progressBar?.visibility = View.VISIBLE
                this.isClickable = false
                this.isEnabled = true
            }
            SocialAuthButton.State.INACTIVE -> {
                this.progressBar?.visibility = View.INVISIBLE
                this.isClickable = false
                this.isEnabled = false
            }
        }
    }

    /**
     * The label's alpha multiplies with the parent's alpha, so when disabled the label shows at
     * 0.75 × 0.75 ≈ 0.56 while the icon and spinner show at 0.75.
     */
    override fun setEnabled(enabled: Boolean) {
        alpha = if (enabled) 1.0f else 0.75f
        labelView?.alpha = if (enabled) 1.0f else 0.75f
        super.setEnabled(enabled)
    }

    /**
     * Only MarginLayoutParams are changed, and their top and bottom margins are kept. For example,
     * XML margins of 8px on every side become sideMargin/8/sideMargin/8.
     */
    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        if (params is ViewGroup.MarginLayoutParams) {
            val sideMargin = resources.getDimensionPixelSize(R.dimen.auth_social_margin)
            params.setMargins(sideMargin, params.topMargin, sideMargin, params.bottomMargin)
        }
        super.setLayoutParams(params)
    }
    enum class State {
        ACTIVE, INACTIVE, LOADING;
    }
}
