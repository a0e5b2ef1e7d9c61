package net.pelsator.module.meeting;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
