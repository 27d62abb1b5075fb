/*
 * Callback for a photo source picker, one method per choice: album or camera.
 */
package com.belderix.mx_module_mine.usercenter.linster;

public interface OnAlbumClickListenter {
    void albumClick();
    void takePhotoClick();
}
