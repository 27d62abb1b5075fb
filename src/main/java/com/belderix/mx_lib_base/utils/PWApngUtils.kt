/*
 * Builds APNG drawables from raw resources and sets them to loop. Each drawable is either taken
 * from a process-wide cache keyed by resource name or newly built on every call. Each
 * WaterWaveStyleBean field pairs a raw resource id with a name, and callers pass these as imageRes
 * and resName. allWaterWaveList holds only the four wave styles and leaves out DOWNLOAD_PANEL.
 * Cached drawables are never removed, so every caller that asks for the same name receives the
 * same Drawable instance and shares its animation state.
 */
package com.belderix.mx_lib_base.utils

import android.content.Context
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Trace
import androidx.annotation.RawRes
import com.github.penfeizhou.animation.FrameAnimationDrawable
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.apng.decode.APNGDecoder
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import com.belderix.mx_lib_base.R
import com.belderix.mx_lib_base.bean.base.WaterWaveStyleBean

object PWApngUtils {

    /**
     * 按资源名缓存的Drawable，后续反复使用
     */
    private val APngDrawableMap = mutableMapOf<String,Drawable>()


    val DOWNLOAD_PANEL: WaterWaveStyleBean
            = WaterWaveStyleBean(R.raw.icon_download_panel, "icon_download_panel")

    val waterWaveBlueWider: WaterWaveStyleBean
            = WaterWaveStyleBean(R.raw.blue_wave_wider_style, "blue_wave_wider_style")

    val waterWaveBlueNormal: WaterWaveStyleBean
            = WaterWaveStyleBean(R.raw.blue_wave_normal_style, "blue_wave_normal_style")

    val waterWaveOrangeNormal: WaterWaveStyleBean
            = WaterWaveStyleBean(R.raw.orange_wave_normal_style, "orange_wave_normal_style")

    val waterWaveOrangeWider: WaterWaveStyleBean
            = WaterWaveStyleBean(R.raw.orange_wave_wider_style, "orange_wave_wider_style")


    /**
     * The order is blue wider, blue normal, orange normal, orange wider. The list is mutable, so
     * callers can change it.
     */
    val allWaterWaveList = mutableListOf<WaterWaveStyleBean>().apply {

        add(waterWaveBlueWider)
        add(waterWaveBlueNormal)
        add(waterWaveOrangeNormal)
        add(waterWaveOrangeWider)

    }


    /**
     * 获取apng动画Drawable，已缓存则复用
     */
    fun getApngDrawable(context: Context, @RawRes imageRes:Int, resName:String): Drawable {
        // Checks the cache first. On a miss, the drawable is built, set visible with restart, set
        // to a loop limit of Int.MAX_VALUE, and stored under resName before it is returned.
        var APngDrawable = APngDrawableMap[resName]
        if (APngDrawable==null) {
            //创建apng流动画
            val apngDrawable: FrameAnimationDrawable<APNGDecoder> = APNGDrawable(ResourceStreamLoader(context, imageRes))
            //ApngDrawable可见
            apngDrawable?.setVisible(true, true)
            //设置循环次数
            apngDrawable?.setLoopLimit(Int.MAX_VALUE)
            APngDrawableMap[resName] = apngDrawable
            APngDrawable = apngDrawable
        }else{
            //需要resume
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                //直接resume
                ((APngDrawable) as? AnimatedImageDrawable)?.start()
            }
        }
        return APngDrawable
    }

    /**
     * 从res中读取但不需要缓存的
     */
    fun getApngDrawableNoCache(context: Context, @RawRes imageRes:Int, resName:String): Drawable {
        // Marks the drawable setup as a named section in system traces. beginSection and
        // endSection have to run on the same thread.
        Trace.beginSection("getApngDrawableNoCache")
        //创建apng流动画
        val apngDrawable: FrameAnimationDrawable<APNGDecoder> = APNGDrawable(ResourceStreamLoader(context, imageRes))
        //ApngDrawable可见
        apngDrawable?.setVisible(true, true)
        //设置循环次数
        apngDrawable?.setLoopLimit(Int.MAX_VALUE)
        Trace.endSection()
        // Nothing is stored here, so each call returns a separate drawable that the caller owns
        // alone.
        return apngDrawable
    }


}
