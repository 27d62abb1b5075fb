package com.belderix.image_loader.base;

import com.belderix.interfaces.ImageLoadInterface;

/**
 * base imageloader
 */
public abstract class BaseImageLoader implements ImageLoadInterface {
}
