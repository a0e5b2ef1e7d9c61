package net.pelsator.module.scan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
