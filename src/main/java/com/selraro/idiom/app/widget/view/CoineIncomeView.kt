/*
 * A RelativeLayout that inflates a coin layout, spins its background view forever and, on request,
 * bursts coins outward from the centre before sending each one up and to the left while it
 * shrinks. Construction fills the particle list with seven fixed targets and ten random ones, then
 * inflates the layout, which also starts the background spin. Each call to startParticleAnimations
 * adds one new child per particle. Each coin's second stage is started from the end listener of
 * its first translation.
 */
package com.selraro.idiom.app.widget.view

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi

import com.selraro.idiom.app.R

import kotlinx.android.synthetic.main.coine_income.view.*
import kotlinx.android.synthetic.main.coine_item.view.*

class CoineIncomeView : RelativeLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    companion object

    /** One coin: its image, flight duration and start/end offsets relative to the parent. */
    class Particle(
        var resId: Int, var duration: Long,
        var fromX: Float, var toX: Float,
        var fromY: Float, var toY: Float,
        var interpolator: Interpolator?
    )

    // Length in milliseconds of both the outward flight and the later return stage of every coin.
    val DURATION_ANI: Long = 500
    val interpolator = OvershootInterpolator()

    var resArray = intArrayOf(R.drawable.coine_01, R.drawable.coine_02, R.drawable.coine_03, R.drawable.coine_04, R.drawable.coine_05, R.drawable.coine_06)
    // After init this holds seventeen particles: seven fixed, then ten random.
    var list = mutableListOf<Particle>()

    init {
        //基本的几个视图增加过程
        list.add(Particle(R.drawable.coine_01, DURATION_ANI, 0f, 0.18f, 0f, 0.2f, interpolator))
        list.add(Particle(R.drawable.coine_01, DURATION_ANI, 0f, 0.35f, 0f, 0f, interpolator))
        list.add(Particle(R.drawable.coine_01, DURATION_ANI, 0f, 0.25f, 0f, -0.21f, interpolator))
        list.add(Particle(R.drawable.coine_01, DURATION_ANI, 0f, 0f, 0f, -0.2f, interpolator))
        list.add(Particle(R.drawable.coine_01, DURATION_ANI, 0f, -0.2f, 0f, -0.18f, interpolator))
        list.add(Particle(R.drawable.coine_01, DURATION_ANI, 0f, -0.15f, 0f, 0.1f, interpolator))
        list.add(Particle(R.drawable.coine_01, DURATION_ANI, 0f, -0.33f, 0f, 0.32f, interpolator))

        //随机添加几个动画增加效果
        for (index in 0 until 10) {
            // The range is inclusive, so x runs from -0.35 to 0.35 in steps of 0.01. For example,
            // a random 17 becomes 0.17, which is 17% of the parent's width to the right.
            val x = (-35..35).random() / 100f
            val y = (-35..35).random() / 100f
            list.add(Particle(R.drawable.coine_01, DURATION_ANI, 0f, x, 0f, y, interpolator))
        }

        // Inflation must come before the rotation starts, because bgView only exists once
        // coine_income has been inflated into this view.
        inflateView(context)

    }

    fun inflateView(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.coine_income, this)

        startBgRotation()
    }

    fun startBgRotation() {
        // The pivot is the view's own centre. Linear timing with infinite RESTART repeats gives
        // one steady full turn every 2000 ms.
        val rans = RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f)
        rans.duration = 2000
        rans.repeatMode = RotateAnimation.RESTART
        rans.repeatCount = RotateAnimation.INFINITE
        rans.interpolator = LinearInterpolator()
        bgView.startAnimation(rans)
    }

    fun startParticleAnimations() {

        for (particle in list) {
            val inflater = LayoutInflater.from(context)
            // The item is inflated with a null root, so its layout params come from the addView
            // call below.
            val itemView = inflater.inflate(R.layout.coine_item, null) as LinearLayout
            // Each item fills the parent and is centred, so a zero offset starts the coin at the
            // same place for every particle.
            val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            layoutParams.addRule(CENTER_IN_PARENT)
            addView(itemView, layoutParams)
            var imageView = itemView.qbView
            imageView.setImageResource(R.drawable.coine_ani)

            (imageView.drawable as AnimationDrawable).start()

            val animSet = AnimationSet(true)
            // RELATIVE_TO_PARENT turns the values into fractions of the parent's size. For
            // example, toX 0.35 on a 1000 px wide parent moves the coin 350 px to the right.
            val transAni = TranslateAnimation(Animation.RELATIVE_TO_PARENT, particle.fromX, Animation.RELATIVE_TO_PARENT, particle.toX, Animation.RELATIVE_TO_PARENT, particle.fromY, Animation.RELATIVE_TO_PARENT, particle.toY)
            transAni.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {
                }

                // The second stage starts where the first one stopped, at toX and toY, and ends at
                // -0.5 on both axes. On a 1000 by 800 parent that is 500 px left and 400 px up
                // from the start. At the same time the coin shrinks to 20% around its own top-left
                // corner.
                override fun onAnimationEnd(p0: Animation?) {
                    //结束后，创建后续动画
                    val toBackAni = TranslateAnimation(Animation.RELATIVE_TO_PARENT, particle.toX, Animation.RELATIVE_TO_PARENT, -0.5f, Animation.RELATIVE_TO_PARENT, particle.toY, Animation.RELATIVE_TO_PARENT, -0.5f)
                    // With fillAfter set, the coin stays shrunk and in its final place after the
                    // return stage.
                    toBackAni.fillAfter = true
                    toBackAni.duration = particle.duration
                    toBackAni.interpolator = LinearInterpolator()

                    val sacleAni = ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f)

                    val addAnimSet = AnimationSet(true)
                    addAnimSet.fillAfter = true
                    sacleAni.duration = particle.duration
                    addAnimSet.addAnimation(toBackAni)
                    addAnimSet.addAnimation(sacleAni)

                    imageView.startAnimation(addAnimSet)
                }

                override fun onAnimationStart(p0: Animation?) {
                }
            })
            // fillAfter keeps the coin at its target until the end listener starts the next stage,
            // so it does not jump back to the centre in between.
            transAni.fillAfter = true
            transAni.duration = particle.duration
            // The overshoot carries the coin slightly past its target before it settles.
            transAni.interpolator = OvershootInterpolator()
            animSet.addAnimation(transAni)

            imageView.startAnimation(animSet)

        }
    }

}
