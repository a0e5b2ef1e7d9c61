package net.pelsator.module.scan.model

/**
 * Information provider for qr code
 */
interface QrCodeDataSource
