package net.pelsator.module.scale;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
