package net.pelsator.module.baseService.upload;

/**
 * Declares no methods, so only its type carries meaning.
 */
public interface ProgressListener  {
}
