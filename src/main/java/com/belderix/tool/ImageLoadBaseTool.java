/*
 * Sends image display, clearing, pause and resume requests through one shared instance to a loader
 * created by configImageLoader. Every display overload fills in defaults and ends in displayUrl.
 * Before a loader is configured, the clear, pause and resume calls do nothing, and a display
 * attempt fails inside a catch that prints the error.
 */
package com.belderix.tool;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.belderix.config.ImageConfig;
import com.belderix.image_loader.base.BaseImageLoader;
import com.belderix.interfaces.ImageLoadProcessInterface;

public class ImageLoadBaseTool<T extends BaseImageLoader> {
  private static volatile ImageLoadBaseTool sImageLoadBaseTool; // 图片加载管理
  private T mImageLoader; // 默认图片加载器

  /**
   * Double-checked locking on the volatile field creates the shared instance only once. It is
   * raw-typed, so every caller gets the same instance whatever T they name.
   */
  public static ImageLoadBaseTool get() {
    if(sImageLoadBaseTool == null) {
      synchronized(ImageLoadBaseTool.class) {
        if(sImageLoadBaseTool == null) {
          sImageLoadBaseTool = new ImageLoadBaseTool<>();
        }
      }
    }
    return sImageLoadBaseTool;
  }


  /**
   * 配置imageloader
   */
  public void configImageLoader(Class<T> imageloader){
    try {
      // This needs an accessible no-argument constructor; if creation fails, the error is printed
      // and the previously configured loader is kept.
      mImageLoader = imageloader.newInstance();
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  public void display(Context context, ImageView imageView, @DrawableRes int drawableId) {
    // A drawable-only call passes a null url and uses the drawable id as the placeholder, so the
    // error id ends up as -1.
    display(context, imageView, null, drawableId);
  }

  public void display(Context context, ImageView imageView, String url) {
    display(context, imageView, url, -1);
  }

  public void display(Context context, ImageView imageView, String url, int placeId) {
    display(context, imageView, url, placeId, null);
  }


  public void display(Context context, ImageView imageView, String url, ImageLoadProcessInterface process) {
    display(context, imageView, url, -1, process);
  }

  public void display(Context context, ImageView imageView, String url, int placeId, ImageLoadProcessInterface process) {
    // -1 is the default passed whenever no id is supplied, as in the overloads above.
    display(context, imageView, url, placeId, -1, process);
  }

  public void display(Context context, ImageView imageView, String url, int placeId, int errorId, ImageLoadProcessInterface process) {
    ImageConfig imageConfig = new ImageConfig(placeId, errorId, 0);
    display(context, imageView, url, imageConfig, process);
  }

  public void display(Context context, ImageView imageView, String url, ImageConfig imageConfig, ImageLoadProcessInterface process) {
    displayUrl(context, imageView, url, imageConfig, process);
  }

  public void clearImageView(Context context, ImageView imageView, String tag) {
    if(mImageLoader != null) {
      mImageLoader.clearImageView(context, imageView, tag);
    }
  }

  private void displayUrl(Context context, ImageView imageView, String url, ImageConfig imageConfig, ImageLoadProcessInterface process) {
    configDefaultImageLoader(); // 配置默认图片加载器

    try {
      // With no loader configured, this throws a NullPointerException, which the catch prints
      // instead of passing to the caller.
      mImageLoader.display(context, imageView, url, imageConfig, process);
      System.out.println("imageloader -------> "+mImageLoader.getClass());
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  private void configDefaultImageLoader() {
  }

  /**
   * 暂停加载url对应的图片
   */
  public void pauseLoad(Context context,String url) {
    if(mImageLoader != null) { // 处理不为空
      mImageLoader.pauseLoad(context,url);
    }
  }

  /**
   * 恢复加载
   */
  public void resumeLoad(Context context,String url){
    if(mImageLoader != null){
      mImageLoader.resumeLoad(context,url);
    }
  }
}
