package net.pelsator.module.document;

public final class BuildConfig {
}
