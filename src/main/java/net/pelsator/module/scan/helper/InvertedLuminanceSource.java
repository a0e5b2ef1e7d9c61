/*
 * Wraps another luminance source and reports every pixel's brightness inverted, keeping the
 * wrapped source's width and height.
 */
package net.pelsator.module.scan.helper;

/**
 * 反转代理亮度源的像素亮度值
 */
public final class InvertedLuminanceSource extends LuminanceSource {
    private LuminanceSource delegate;

    protected InvertedLuminanceSource(LuminanceSource delegate) {
        super(delegate.getWidth(), delegate.getHeight());
        this.delegate = delegate;
    }


    @Override
    public byte[] getRow(int y, byte[] row) {
        // 用代理类的反向值
        row = delegate.getRow(y, row);
        int width = getWidth();
        for (int i = 0; i < width; i++) {
            // Masking with 0xFF reads the signed byte as 0..255 before subtracting, so 10 becomes
            // 245 and 255 becomes 0; the row array the delegate returned is changed in place.
            row[i] = (byte) (255 - (row[i] & 0xFF));
        }
        return row;
    }
}
