package net.pelsator.module.scan.helper;

/**
 * Desc:CaptureActivity 扫描结果接口
 */


public interface CapturedInterface {
}
