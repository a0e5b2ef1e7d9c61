/*
 * Callback for SignOptions.moveToSignPreview; YZSignInputView stores the onResult string as its
 * signature picture.
 */
package net.pelsator.module.baseService.paint;

public interface SignCallBack {

    public void onResult(String signPicture);
}
