package net.pelsator.module.model;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
}
