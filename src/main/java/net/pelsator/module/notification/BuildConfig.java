package net.pelsator.module.notification;

public final class BuildConfig {
}
