/*
 * Binds each RetainerListBean to a door-man image and, for items flagged new, plays a one-time
 * Lottie reveal over it. A new item shows the overlay animation while the image scales in. Its
 * flag is cleared in the adapter's data list when the animation starts, so later binds show only
 * the static image. Holders are kept out of recycling. Two optional listeners let the host react
 * when a reveal ends and after every bind.
 */
package app.retainer.ui

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import c.k.a.a.j.e.home.HomeAssetUtils
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.selraro.idiom.app.R
import com.selraro.idiom.app.business.home.entity.RetainerListBean
import com.selraro.idiom.app.widget.ext.MyImageView

class RetainerAdapter(layoutResId: Int, itemList: MutableList<RetainerListBean>?) : BaseQuickAdapter<RetainerListBean, BaseViewHolder>(layoutResId, itemList) {

    private var animEndListener: DoorMenAnimEndListener? = null
    private var convertListener: OnConvertListener? = null

    init {
        addChildClickViewIds(R.id.door_men)
    }

    override fun convert(helper: BaseViewHolder, item: RetainerListBean) {
        val doorMen: MyImageView = helper.getView(R.id.door_men)
        val doorMenUp: LottieAnimationView = helper.getView(R.id.door_men_up)
        // Keeping this holder out of the recycle pool stops another item from being bound into
        // views whose reveal is still running.
        helper.setIsRecyclable(false)
        try {
            if (item.isNew) {
                doorMenUp.visibility = View.VISIBLE
                doorMen.setImageBitmap(HomeAssetUtils.loadDoormenImage(context, item.level, true))
                doorMenUp.setImageAssetsFolder("lottie/doormen/get/images")
                doorMenUp.setAnimation("lottie/doormen/get/data.json")
                // Progress is reset to 0 so the reveal always starts from its first frame.
                doorMenUp.progress = 0f
                doorMenUp.playAnimation()
                doorMenUp.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                        // The image grows from zero to full size over 300 ms. The pivot is its
                        // horizontal centre and bottom edge, so it rises from the bottom.
                        val scaleAnim = ScaleAnimation(0.00f, 1.00f, 0.00f, 1.00f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f)
                        scaleAnim.duration = 300
                        scaleAnim.fillAfter = true
                        scaleAnim.repeatCount = 0
                        doorMen.startAnimation(scaleAnim)
                        // getItemPosition returns -1 when the item is no longer in data, so the
                        // flag is cleared only for items still listed.
                        if (getItemPosition(item) != -1) {
                            data[getItemPosition(item)].isNew = false
                        }

                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // INVISIBLE keeps the overlay's layout space, so the row does not shift
                        // when it hides.
                        doorMenUp.visibility = View.INVISIBLE
                        animEndListener?.onDoorMenAnimEnd()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }
                })
            } else {
                // The position is not checked here. A -1 throws, and the catch below logs it, so
                // the image is not set.
                data[getItemPosition(item)].isNew = false
                doorMen.setImageBitmap(HomeAssetUtils.loadDoormenImage(doorMen.context, item.level, true))

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        addChildClickViewIds(R.id.door_men)
        // This runs on every bind, after the adapter's own setup, whether or not that setup threw.
        convertListener?.onConvert(helper, item)
    }

    interface DoorMenAnimEndListener {
        fun onDoorMenAnimEnd()
    }

    fun setAnimEndListener(onDoorMenAnimEndListener: DoorMenAnimEndListener) {
        animEndListener = onDoorMenAnimEndListener
    }

    /**
     * Told after each item is bound.
     */
    interface OnConvertListener {
        fun onConvert(holder: BaseViewHolder, item: RetainerListBean)
    }

    fun setOnConvertListener(onConvertListener: OnConvertListener) {
        convertListener = onConvertListener
    }
}
