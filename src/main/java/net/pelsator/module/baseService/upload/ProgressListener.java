package net.pelsator.module.baseService.upload;

/**
 * Hears how far a ProgressRequestBody has been written.
 */
public interface ProgressListener  {
    /**
     * @param pByte bytes written so far
     * @param pContentLength bytes to write in all
     * @param pDone whether all are written
     */
    void update(long pByte, long pContentLength, boolean pDone);
}
