/*
 * Abstract grayscale image of fixed width and height whose subclasses supply pixel brightness one
 * row at a time through getRow. toString walks the rows top to bottom and renders each pixel as
 * one character, so the image can be printed as text.
 */
package net.pelsator.module.scan.helper;

/**
 * 亮度数据源
 */
public abstract class LuminanceSource {

    private final int width;
    private final int height;

    protected LuminanceSource(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * 获取一行
     * @return 单行像素的数据
     */
    public abstract byte[] getRow(int y, byte[] row);

    /**
     * 获取二维码图宽
     */
    public final int getWidth() {
        return width;
    }

    /**
     * 获取二维码图高
     */
    public final int getHeight() {
        return height;
    }

    @Override
    public final String toString() {
        byte[] row = new byte[width];
        // Capacity is height * (width + 1) because each row adds width characters plus one
        // newline.
        StringBuilder result = new StringBuilder(height * (width + 1));
        for (int y = 0; y < height; y++) {
            // The returned array is kept for the next row, so getRow may either fill the buffer
            // passed in or hand back its own.
            row = getRow(y, row);
            for (int x = 0; x < width; x++) {
                int luminance = row[x] & 0xFF;
                char c;
                // Brightness falls into four bands of 64: below 64 gives '#', below 128 '+', below
                // 192 '.', else a space; for example 100 gives '+'.
                if (luminance < 0x40) {
                    c = '#';
                } else if (luminance < 0x80) {
                    c = '+';
                } else if (luminance < 0xC0) {
                    c = '.';
                } else {
                    c = ' ';
                }
                result.append(c);
            }
            result.append('\n');
        }
        return result.toString();
    }
}
