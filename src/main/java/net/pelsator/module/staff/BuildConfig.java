package net.pelsator.module.staff;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
