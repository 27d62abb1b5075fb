/*
 * Plays a 300 ms rotation of an arrow image about its centre, turning from 0 to 90 degrees to open
 * and from 90 back to 0 to close.
 */
package com.belderix.mx_lib_utils.util.util;

import android.view.animation.RotateAnimation;
import android.widget.ImageView;

/**
 * 动画效果
 */
public class RotateUtils {

  private RotateUtils() {

  }

  /**
   * 箭头旋转动画效果
   *
   * @param view ImageView
   * @param isExpend 是否张开
   */
  public static void rotateArrow(ImageView view, boolean isExpend) {
    float pivotX = view.getWidth() / 2f;
    float pivotY = view.getHeight() / 2f;
    float fromDegrees = 0f;
    float toDegrees = 90f;

    if (!isExpend) {
      fromDegrees = 90f;
      toDegrees = 0f;
    }

    RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
    animation.setDuration(300);
    // Fill-after holds the end angle, so the arrow stays turned after the animation ends.
    animation.setFillAfter(true);
    view.startAnimation(animation);
  }
}
