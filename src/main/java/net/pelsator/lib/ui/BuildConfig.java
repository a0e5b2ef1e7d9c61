package net.pelsator.lib.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
