/*
 * Callback for SignOptions.moveToSignEdit; YZSignInputView stores the onResult string as its
 * signature picture.
 */
package net.pelsator.module.baseService.paint;

public interface SignEditCallBack {

    public void onResult(String signPicture);
}
