package net.pelsator.module.contactsheet;

public final class BuildConfig {
}
