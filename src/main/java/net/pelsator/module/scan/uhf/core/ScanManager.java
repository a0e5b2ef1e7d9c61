/*
 * Declares a single private static flag, support, and no methods.
 */
package net.pelsator.module.scan.uhf.core;

/**
 * 管理扫描头
 *
 */
public class ScanManager {

    private static boolean support;
}
