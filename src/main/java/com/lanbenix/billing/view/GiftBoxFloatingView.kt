/*
 * A draggable floating gift-box overlay: a looping Lottie animation with a small close icon in its
 * top-end corner, positioned over a parent ViewGroup. Construction builds both child views, then
 * waits for the first global layout of parentView to place itself near the bottom at the start or
 * end edge, wires touch handling, and schedules removal when the active sale offer's schedule runs
 * out. A gesture flows through down, move and up: moves beyond touchSlop drag the view clamped
 * inside the parent, a release without a drag fires onClick, and a drag release animates to the
 * nearer horizontal edge. hide(), reached from the close icon or the timer, detaches the view and
 * cancels pending callbacks.
 */
package com.lanbenix.billing.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import app.sale.SaleOffers
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.lanbenix.billing.ResourceIds
import com.lanbenix.billing.ext.remainingMillis

/**
 * size is the side in pixels of the square animation; the close icon takes size / 3 of it.
 */
class GiftBoxFloatingView constructor(
    context: Context,
    private val parentView: ViewGroup,
    private val size: Int = 200,
    private val initialLocation: InitialLocation = InitialLocation.END,
    private val onClick: () -> Unit,
) : FrameLayout(context) {

    /**
     * Reset on every ACTION_DOWN and set once a move passes touchSlop; it decides tap versus drag
     * on release and whether isAtEdge can let events through.
     */
    private var isDragged: Boolean = false

    private lateinit var animationView: LottieAnimationView
    private lateinit var imageView: ImageView

    private var isTouched: Boolean = false
    private var parentHeight: Int = 0
    private var parentWidth: Int = 0
    private var lastX: Float = 0f
    private var lastY: Float = 0f
    private var touchDistance: Float = 0f
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Pixels; a move of (6, 8) is exactly 10 and does not start a drag, because onTouchMove needs
     * a distance strictly greater than this.
     */
    private val touchSlop = 10

    init {
        elevation = 10f
        setOnClickListener(null)
        addAnimationView(context)
        addImageView(context)
        setupLayoutListener()
        initTouchListener()
        scheduleAutoHide()
    }

    private fun onTouchDown(x: Float, y: Float) {
        alpha = 0.9f
        isTouched = true
        isDragged = false
        lastX = x
        lastY = y
        touchDistance = 0f
        // The parent size is captured at touch down, and the clamping in onTouchMove relies on it.
        parentHeight = parentView.height
        parentWidth = parentView.width
    }

    private fun onTouchMove(x: Float, y: Float) {
        val dx = x - lastX
        val dy = y - lastY
        // Until a drag starts, lastX and lastY stay at the down point, so distance grows from
        // there. For example, down at (100, 100) and a move to (107, 108) gives about 10.6, which
        // starts the drag and moves the view by that full offset at once.
        touchDistance = Math.sqrt((dx * dx + dy * dy).toDouble()).toFloat()

        if (touchDistance > touchSlop) {
            isDragged = true
        }

        if (isDragged) {
            val newX = this.x + dx
            val newY = this.y + dy
            val boundedX = newX.coerceIn(0f, (parentWidth - width).toFloat())
            val boundedY = newY.coerceIn(0f, (parentHeight - height).toFloat())
            this.x = boundedX
            this.y = boundedY
            // The anchor advances only while dragging, so each later move applies just its own
            // increment.
            lastX = x
            lastY = y
        }
    }

    private fun onTouchUp(x: Float, y: Float) {
        alpha = 1.0f
        // A tap needs no drag and a release within the slop of the anchor, which is still the down
        // point when no drag happened.
        if (!isDragged && isWithinTapSlop(x, y)) {
            // User tapped
            onClick()
        } else {
            isPressed = false
            // User dragged
            animateToEdge(x)
        }
    }

    /**
     * Clearing handler callbacks keeps a pending auto-hide from running after a manual close; any
     * exception is printed and swallowed.
     */
    fun hide() {
        try {
            removeAllViews()
            parentView.removeView(this)
            handler.removeCallbacksAndMessages(null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun addImageView(context: Context) {
        val imageView = ImageView(context)
        imageView.setImageResource(ResourceIds.DrawableIds.ic_close)
        val layoutParams = LayoutParams(size / 3, size / 3)
        layoutParams.gravity = Gravity.END or Gravity.TOP
        layoutParams.setMargins(8, 8, 8, 8)
        imageView.layoutParams = layoutParams
        imageView.setPadding(10, 10, 10, 10)
        imageView.setOnClickListener {
            onImageClick(it)
        }
        this.imageView = imageView
        addView(imageView)
    }

    private fun onImageClick(v: View) {
        hide()
    }

    private fun addAnimationView(context: Context) {
        val animationView = LottieAnimationView(context)
        // Without an active offer no animation is set, so only the close icon shows.
        SaleOffers.findActiveOffer(context).first?.let {
            animationView.setAnimation(it.giftBoxResId)
        }
        animationView.repeatCount = LottieDrawable.INFINITE
        animationView.playAnimation()
        val animationLayoutParams = LayoutParams(size, size)
        animationView.layoutParams = animationLayoutParams
        this.animationView = animationView
        addView(animationView)
    }

    private fun isAtEdge(): Boolean {
        // Exact float comparison: this is true only when the view sits precisely on 0 or on the
        // right bound, as after animateToEdge finishes, and no drag is in progress.
        return !isDragged && (x == 0f || x == (parentWidth - width).toFloat())
    }

    private fun animateToEdge(x: Float) {
        // x is the raw screen coordinate compared with half the parent width. With parentWidth
        // 1080 and a release at rawX 600, the target is the right bound 1080 - width.
        val targetX = if (x < parentWidth / 2) 0f else (parentWidth - width).toFloat()
        val animator = ObjectAnimator.ofFloat(this, "x", this.x, targetX)
        animator.interpolator = DecelerateInterpolator()
        animator.duration = 500
        animator.start()
    }

    private fun scheduleAutoHide() {
        val (offer, offerSchedule) = SaleOffers.findActiveOffer(context)
        if (offer != null && offerSchedule != null) {
            // The delay comes from the second element of the schedule pair.
            val end = remainingMillis(offerSchedule.second)
            handler.postDelayed({
                hide()
            }, end)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initTouchListener() {
        setOnTouchListener { view, event ->
            handleTouch(view, event)
        }
    }

    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        val x = event.rawX
        val y = event.rawY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onTouchDown(x, y)
            MotionEvent.ACTION_UP -> onTouchUp(x, y)
            MotionEvent.ACTION_MOVE -> onTouchMove(x, y)
        }
        // Because of short-circuit evaluation, FrameLayout's default onTouchEvent runs only while
        // isAtEdge is true.
        return if (isAtEdge() && !super.onTouchEvent(event)) {
            false  // Let the event pass through when resting at an edge and unhandled
        } else {
            true   // Consume the event otherwise
        }
    }

    private fun setupLayoutListener() {
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                (parent as? ViewGroup)?.let { parent ->
                    parentWidth = parent.width
                    parentHeight = parent.height

                    val x = if (initialLocation == InitialLocation.START) {
                        0f
                    } else {
                        (parentWidth - width).toFloat()
                    }
                    // With parentHeight 2000, height 200 and size 200, y = 2000 - 200 - 400 =
                    // 1400.
                    val y = (parentHeight - height).toFloat() - 2 * size
                    this@GiftBoxFloatingView.x = x
                    this@GiftBoxFloatingView.y = y
                }
                // Removing the listener after its first call means the initial placement happens
                // only once, so later layouts keep the position the user dragged to.
                parentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
        parentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    // Utility function to check if the user tapped or dragged within a slop distance
    private fun isWithinTapSlop(x: Float, y: Float): Boolean {
        val dx = x - lastX
        val dy = y - lastY
        return dx * dx + dy * dy < touchSlop * touchSlop
    }

    /**
     * Explicit overloads give Java callers the same defaults that Kotlin callers get from the
     * default arguments.
     */
    constructor(
        context: Context,
        parentView: ViewGroup,
        onClick: () -> Unit
    ) : this(
        context,
        parentView,
        200,
        InitialLocation.END,
        onClick
    )

    constructor(
        context: Context,
        parentView: ViewGroup,
        size: Int,
        onClick: () -> Unit
    ) : this(
        context,
        parentView,
        size,
        InitialLocation.END,
        onClick
    )


    /**
     * Only START is tested during initial placement; every other value places the view at the end
     * edge.
     */
    enum class InitialLocation {
        START,
        END
    }
}
