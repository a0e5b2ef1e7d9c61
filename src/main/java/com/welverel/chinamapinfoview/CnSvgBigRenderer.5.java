package com.welverel.chinamapinfoview;

import com.github.megatronking.svg.support.SVGRenderer;

/**
 * Draws map outlines by appending commands to the mPath inherited from SVGRenderer. Each case adds
 * one closed contour and leaves the current point back at that contour's start.
 */
public class CnSvgBigRenderer extends SVGRenderer {

    // Appends the outline of the province with the given index to mPath.
    private void renderByProvince4(int index) {
        // Only indices 30 to 33 are handled here; any other index matches no case and leaves mPath
        // untouched. Each case ends in break, and dropping one would also append the next outline
        // during the same call.
        switch (index) {
            // Contour starts at (288.3, 202.2). Every r-prefixed command takes all its
            // coordinates, control points included, as offsets from the end of the previous
            // command. Editing one step therefore moves every later point up to the next absolute
            // command.
            case 30:
                mPath.moveTo(288.3f, 202.20001f);
                // Both control points and the end are offsets from (288.3, 202.2), not from each
                // other, so they resolve to (287.3, 201.8), (285.1, 201.9) and (284.0, 201.9).
                mPath.rCubicTo(-1.0f, -0.4f, -3.2f, -0.3f, -4.3f, -0.3f);
                mPath.rCubicTo(-1.3f, 4.9f, -2.5f, 4.8f, -4.6f, 8.6f);
                mPath.rCubicTo(-3.5f, 6.2f, -2.5f, 5.5f, -7.4f, 12.0f);
                mPath.rCubicTo(-1.8f, 2.4f, -4.5f, 4.7f, -5.7f, 7.2f);
                mPath.rCubicTo(-1.1f, 2.4f, -2.1f, 6.5f, -1.9f, 9.1f);
                mPath.rCubicTo(0.2f, 2.0f, 1.0f, 2.9f, 1.2f, 4.3f);
                mPath.rCubicTo(0.2f, 1.4f, -0.4f, 3.4f, -0.7f, 4.8f);
                mPath.rCubicTo(-3.9f, -2.9f, -4.2f, -1.3f, -6.2f, -2.4f);
                mPath.rCubicTo(-1.4f, -0.8f, -2.2f, -2.9f, -3.9f, -4.0f);
                mPath.rCubicTo(-1.4f, -0.9f, -3.2f, -0.8f, -4.8f, -0.8f);
                mPath.rLineTo(-13.0f, 1.4f);
                mPath.rLineTo(-6.2f, 0.0f);
                mPath.rLineTo(-3.8f, -0.6f);
                mPath.rCubicTo(-2.4f, -0.2f, -6.2f, 0.5f, -6.6f, 3.5f);
                mPath.rCubicTo(-0.3f, 2.6f, 3.6f, 4.0f, 3.9f, 7.2f);
                mPath.rLineTo(-1.6f, 15.4f);
                mPath.rLineTo(0.0f, 5.8f);
                mPath.rCubicTo(0.4f, 3.4f, 0.9f, 3.4f, 0.9f, 7.7f);
                mPath.rLineTo(0.0f, 10.1f);
                mPath.rCubicTo(-2.0f, -0.4f, -4.9f, -1.5f, -6.0f, 1.1f);
                mPath.rCubicTo(-0.6f, 1.3f, 0.1f, 3.0f, -1.4f, 4.3f);
                mPath.rCubicTo(-1.1f, 0.9f, -6.2f, 1.9f, -7.2f, 4.4f);
                mPath.rCubicTo(-0.8f, 1.7f, 0.5f, 6.5f, -2.1f, 9.9f);
                mPath.rCubicTo(-1.1f, 1.4f, -2.9f, 1.7f, -4.4f, 2.5f);
                mPath.rLineTo(-4.3f, 2.7f);
                mPath.rCubicTo(-5.3f, 2.9f, -5.7f, 1.5f, -10.1f, 2.3f);
                mPath.rLineTo(-9.6f, 2.4f);
                mPath.rLineTo(-9.1f, 2.3f);
                mPath.rCubicTo(-2.6f, -0.2f, -3.9f, -3.7f, -7.7f, -3.7f);
                mPath.rCubicTo(-2.6f, 0.0f, -3.6f, 2.1f, -5.8f, 2.7f);
                mPath.rLineTo(-7.2f, 0.4f);
                mPath.rLineTo(-0.5f, 4.8f);
                mPath.rCubicTo(-4.5f, -0.9f, -5.0f, -2.1f, -6.7f, -2.4f);
                mPath.rCubicTo(-5.4f, -1.0f, -7.2f, 7.0f, -12.0f, 10.8f);
                mPath.rCubicTo(-4.0f, 3.2f, -5.4f, 0.7f, -9.1f, 1.0f);
                mPath.rCubicTo(-2.0f, 0.2f, -5.3f, 1.4f, -6.9f, -0.5f);
                mPath.rCubicTo(-0.8f, -1.0f, -0.3f, -2.8f, -0.4f, -4.1f);
                mPath.rCubicTo(-0.1f, -1.9f, -0.6f, -3.1f, -1.4f, -4.8f);
                mPath.rLineTo(-7.9f, 2.3f);
                mPath.rLineTo(-5.6f, -2.7f);
                mPath.rLineTo(0.0f, 4.3f);
                mPath.rCubicTo(-6.2f, -2.3f, -6.8f, 1.2f, -10.6f, 1.8f);
                mPath.rCubicTo(-1.5f, 0.2f, -2.4f, -0.6f, -3.8f, -0.7f);
                mPath.rCubicTo(-2.7f, -0.1f, -6.4f, 2.0f, -7.9f, 4.1f);
                mPath.rCubicTo(-1.6f, 2.2f, -0.9f, 3.8f, -2.4f, 5.5f);
                mPath.rCubicTo(-1.8f, 2.0f, -4.7f, 2.4f, -6.6f, 6.0f);
                mPath.rCubicTo(-1.2f, 2.3f, 0.4f, 3.3f, 0.5f, 5.1f);
                mPath.rCubicTo(0.3f, 3.3f, -2.7f, 6.3f, -5.2f, 7.9f);
                mPath.rCubicTo(0.9f, 2.1f, 2.8f, 6.7f, 4.8f, 7.6f);
                mPath.rCubicTo(2.0f, 1.0f, 4.1f, -0.9f, 6.0f, -0.9f);
                mPath.rCubicTo(2.5f, 0.0f, 6.8f, 3.8f, 8.2f, 5.8f);
                mPath.rCubicTo(1.9f, 2.7f, -0.3f, 5.9f, -0.9f, 8.6f);
                mPath.rCubicTo(-0.6f, 2.3f, 0.2f, 3.4f, 0.0f, 5.8f);
                mPath.rLineTo(-2.1f, 9.1f);
                mPath.rCubicTo(-0.2f, 3.1f, 3.7f, 4.5f, -0.3f, 8.0f);
                mPath.rCubicTo(-3.0f, 2.5f, -5.0f, 0.1f, -7.1f, 0.0f);
                mPath.rCubicTo(-0.9f, 0.1f, -3.2f, 0.8f, -4.3f, 1.1f);
                mPath.rLineTo(8.2f, 6.7f);
                mPath.rLineTo(3.8f, 2.1f);
                mPath.rCubicTo(3.7f, 2.8f, 3.6f, 4.9f, 4.8f, 6.3f);
                mPath.rCubicTo(1.2f, 1.3f, 2.5f, 0.9f, 4.0f, 2.7f);
                mPath.rCubicTo(2.5f, 3.0f, 2.8f, 9.8f, 1.4f, 13.4f);
                mPath.rCubicTo(-0.6f, 1.4f, -1.6f, 2.6f, -2.6f, 3.8f);
                mPath.rCubicTo(2.5f, 3.5f, 2.9f, 2.8f, 2.9f, 7.2f);
                mPath.rCubicTo(6.1f, 0.0f, 5.0f, 2.2f, 8.5f, 6.1f);
                mPath.rCubicTo(1.5f, 1.7f, 3.2f, 2.2f, 4.8f, 3.7f);
                mPath.rCubicTo(1.3f, 1.2f, 2.0f, 2.6f, 3.5f, 3.7f);
                mPath.rCubicTo(3.0f, 2.2f, 9.2f, 2.8f, 12.9f, 4.1f);
                mPath.rCubicTo(1.5f, 0.5f, 2.9f, 1.4f, 4.3f, 2.1f);
                mPath.rCubicTo(-2.3f, 2.7f, -3.5f, 4.5f, -2.7f, 8.2f);
                mPath.rLineTo(1.3f, 3.8f);
                mPath.rLineTo(-0.5f, 7.2f);
                mPath.rCubicTo(0.1f, 3.4f, 1.5f, 2.4f, 5.3f, 5.8f);
                mPath.rCubicTo(1.6f, 1.4f, 5.6f, 6.0f, 7.2f, 6.6f);
                mPath.rCubicTo(1.6f, 0.7f, 4.0f, -0.3f, 5.8f, -0.3f);
                mPath.rLineTo(8.6f, 1.4f);
                mPath.rCubicTo(2.4f, 0.1f, 4.2f, -3.2f, 5.6f, -4.9f);
                mPath.rLineTo(5.5f, -7.6f);
                mPath.rLineTo(3.8f, -3.4f);
                mPath.rCubicTo(1.0f, -1.0f, 2.6f, -2.8f, 3.8f, -3.3f);
                mPath.rCubicTo(3.1f, -1.4f, 6.7f, 2.0f, 9.1f, 3.4f);
                mPath.rCubicTo(1.9f, 1.1f, 4.1f, 1.9f, 6.2f, 2.2f);
                mPath.rCubicTo(1.2f, 0.2f, 3.3f, 0.0f, 4.3f, 0.4f);
                mPath.rCubicTo(1.7f, 0.7f, 1.9f, 2.3f, 3.1f, 3.1f);
                mPath.rCubicTo(0.9f, 0.6f, 2.6f, 0.5f, 3.6f, 0.5f);
                mPath.rCubicTo(1.5f, 0.0f, 3.9f, 0.2f, 5.3f, -0.5f);
                mPath.rCubicTo(2.0f, -1.0f, 7.7f, -7.8f, 13.2f, -6.7f);
                mPath.rCubicTo(2.5f, 0.5f, 6.7f, 3.0f, 8.0f, 5.2f);
                mPath.rCubicTo(0.6f, 1.2f, 0.9f, 3.4f, 1.0f, 4.8f);
                mPath.rCubicTo(6.0f, 0.5f, 5.2f, 2.2f, 8.6f, 3.4f);
                mPath.rCubicTo(4.2f, 1.5f, 6.4f, 0.2f, 8.6f, 0.5f);
                mPath.rCubicTo(1.5f, 0.2f, 2.6f, 1.0f, 3.8f, 1.0f);
                mPath.rCubicTo(1.8f, -0.1f, 4.8f, -2.5f, 6.7f, -3.1f);
                mPath.rCubicTo(2.1f, -0.7f, 5.4f, -0.1f, 7.7f, -0.5f);
                mPath.rCubicTo(2.0f, -0.4f, 4.7f, -2.0f, 6.7f, -2.0f);
                mPath.rCubicTo(3.7f, -0.1f, 6.6f, 4.7f, 9.1f, 4.5f);
                mPath.rCubicTo(2.2f, -0.2f, 8.9f, -4.5f, 10.5f, -6.2f);
                mPath.rCubicTo(1.5f, -1.5f, 2.7f, -3.6f, 4.8f, -4.1f);
                mPath.rLineTo(9.1f, -0.8f);
                mPath.rCubicTo(1.7f, 0.1f, 2.3f, 0.7f, 4.3f, 0.5f);
                mPath.rLineTo(8.2f, -1.2f);
                mPath.rCubicTo(1.5f, 0.2f, 2.4f, 1.5f, 3.8f, 2.0f);
                mPath.rCubicTo(1.1f, 0.4f, 3.6f, 0.3f, 4.8f, 0.3f);
                mPath.rLineTo(8.6f, -1.0f);
                mPath.rCubicTo(2.9f, -0.1f, 5.2f, 0.3f, 7.5f, 2.2f);
                mPath.rCubicTo(1.2f, 1.0f, 1.9f, 2.4f, 3.1f, 3.0f);
                mPath.rCubicTo(1.6f, 0.9f, 2.1f, -0.2f, 6.2f, 1.8f);
                mPath.rLineTo(9.1f, 5.7f);
                mPath.rCubicTo(1.8f, 0.8f, 5.2f, 2.1f, 7.2f, 1.6f);
                mPath.rCubicTo(1.4f, -0.4f, 2.9f, -1.7f, 4.1f, -1.7f);
                mPath.rCubicTo(1.0f, 0.0f, 2.9f, 1.4f, 4.0f, 1.8f);
                mPath.rLineTo(5.3f, 1.5f);
                mPath.rCubicTo(1.3f, 0.7f, 2.4f, 2.2f, 3.4f, 3.3f);
                mPath.rCubicTo(1.2f, -0.7f, 2.3f, -1.4f, 3.3f, -2.4f);
                mPath.rCubicTo(2.4f, -2.1f, 2.6f, -5.9f, 1.2f, -8.7f);
                mPath.rCubicTo(-1.0f, -1.9f, -3.4f, -4.9f, -3.0f, -7.2f);
                mPath.rCubicTo(0.6f, -4.1f, 6.6f, -5.0f, 8.1f, -6.0f);
                mPath.rCubicTo(1.3f, -0.9f, 2.7f, -2.3f, 2.5f, -4.0f);
                mPath.rCubicTo(-0.3f, -2.2f, -3.4f, -6.3f, -4.7f, -8.2f);
                mPath.rCubicTo(-1.0f, -1.5f, -1.9f, -3.4f, -3.2f, -4.6f);
                mPath.rCubicTo(-1.3f, -1.2f, -4.1f, -2.8f, -4.9f, -4.1f);
                mPath.rCubicTo(-1.5f, -2.1f, 0.7f, -3.3f, 0.0f, -6.2f);
                mPath.rCubicTo(-0.5f, -2.6f, -2.7f, -8.3f, -1.9f, -11.0f);
                mPath.rCubicTo(0.5f, -1.6f, 2.6f, -2.0f, 4.0f, -2.7f);
                mPath.rCubicTo(1.4f, -0.7f, 3.1f, -2.1f, 4.3f, -2.4f);
                mPath.rLineTo(7.2f, 0.3f);
                mPath.rCubicTo(4.1f, 0.0f, 5.4f, -1.1f, 9.1f, -1.8f);
                mPath.rLineTo(9.6f, -1.9f);
                mPath.rLineTo(6.2f, -0.9f);
                mPath.rLineTo(3.8f, -1.3f);
                mPath.rCubicTo(2.2f, -0.6f, 7.7f, -0.3f, 9.2f, -1.7f);
                mPath.rCubicTo(1.0f, -1.0f, 1.4f, -5.8f, 1.3f, -7.3f);
                // Absolute point in the middle of the outline. Relative steps after it start from
                // exactly (427.0, 413.8), whatever the offsets above sum to, so edits before this
                // line do not shift the points after it.
                mPath.lineTo(427.0f, 413.8f);
                mPath.rCubicTo(0.3f, -1.5f, 2.3f, -3.5f, 3.0f, -5.5f);
                mPath.rCubicTo(0.6f, -1.6f, 1.2f, -8.6f, 1.3f, -10.6f);
                mPath.rCubicTo(2.1f, 0.5f, 5.2f, 1.7f, 7.2f, 1.5f);
                mPath.rCubicTo(6.9f, -0.6f, 6.9f, -3.8f, 10.3f, -8.2f);
                mPath.rLineTo(7.4f, -7.6f);
                mPath.rCubicTo(5.8f, -5.4f, 13.1f, -12.4f, 21.1f, -13.8f);
                mPath.rCubicTo(4.2f, -0.7f, 5.0f, 0.2f, 8.6f, 0.3f);
                mPath.rCubicTo(1.0f, 0.0f, 2.5f, 0.0f, 3.4f, -0.3f);
                mPath.rCubicTo(7.5f, -2.8f, 3.9f, -12.8f, 6.5f, -17.9f);
                mPath.rCubicTo(0.8f, -1.6f, 3.9f, -2.7f, 5.5f, -3.5f);
                mPath.rCubicTo(-0.4f, -1.9f, -0.7f, -4.1f, -1.6f, -5.8f);
                mPath.rLineTo(-6.0f, -8.6f);
                mPath.rCubicTo(-0.8f, -1.7f, -0.4f, -3.0f, -0.7f, -4.8f);
                mPath.rLineTo(-1.8f, -5.3f);
                mPath.rCubicTo(-1.5f, -5.1f, -0.4f, -8.3f, -6.6f, -9.6f);
                mPath.rLineTo(1.0f, -6.3f);
                mPath.rCubicTo(-0.8f, 0.1f, -1.6f, 0.1f, -2.4f, 0.0f);
                mPath.rLineTo(-8.0f, -3.2f);
                mPath.rCubicTo(-1.1f, -0.9f, -1.4f, -2.2f, -2.4f, -3.1f);
                mPath.rLineTo(-3.4f, -2.4f);
                mPath.rLineTo(-2.4f, -3.4f);
                mPath.rLineTo(-8.8f, -7.1f);
                mPath.rCubicTo(-3.4f, -2.4f, -11.2f, -4.6f, -15.4f, -4.7f);
                mPath.rCubicTo(-1.9f, 0.1f, -3.9f, 0.2f, -5.8f, 0.0f);
                mPath.rCubicTo(-4.6f, -0.9f, -5.3f, -2.8f, -9.1f, -3.5f);
                mPath.rLineTo(-3.8f, -0.5f);
                mPath.rCubicTo(-1.5f, -0.5f, -2.3f, -1.8f, -3.8f, -2.3f);
                mPath.rLineTo(-3.4f, -0.5f);
                mPath.rLineTo(-2.9f, -1.3f);
                mPath.rCubicTo(-1.9f, -0.7f, -3.4f, 0.0f, -4.3f, -2.4f);
                mPath.rCubicTo(-0.6f, -1.6f, -2.1f, -7.6f, -1.7f, -9.1f);
                mPath.rCubicTo(1.4f, -5.0f, 6.0f, -6.5f, 7.1f, -12.0f);
                mPath.rCubicTo(0.6f, -2.7f, -0.5f, -4.1f, 0.0f, -6.0f);
                mPath.rLineTo(1.9f, -5.1f);
                mPath.rCubicTo(0.6f, -2.1f, 0.4f, -7.1f, -0.3f, -9.1f);
                mPath.rCubicTo(-1.0f, -2.9f, -3.6f, -4.0f, -5.0f, -8.6f);
                mPath.rCubicTo(-1.2f, -4.2f, 0.0f, -7.7f, -1.4f, -10.5f);
                mPath.rCubicTo(-0.9f, -1.9f, -2.4f, -1.9f, -3.7f, -3.5f);
                mPath.rCubicTo(-1.0f, -1.2f, -1.3f, -2.7f, -2.1f, -3.2f);
                mPath.rCubicTo(-1.1f, -0.7f, -2.3f, 0.3f, -3.7f, -0.8f);
                mPath.rCubicTo(-1.2f, -0.9f, -1.7f, -2.9f, -3.6f, -3.9f);
                mPath.rCubicTo(-2.4f, -1.2f, -3.2f, 0.7f, -5.7f, -1.2f);
                mPath.rLineTo(-7.8f, -6.6f);
                mPath.rCubicTo(-1.2f, -1.6f, -1.2f, -3.5f, -2.5f, -5.0f);
                mPath.rCubicTo(-1.2f, -1.3f, -3.7f, -2.4f, -4.5f, -3.8f);
                mPath.rCubicTo(-0.9f, -1.4f, -0.2f, -3.6f, -0.8f, -5.0f);
                mPath.rLineTo(-4.5f, -5.4f);
                mPath.rLineTo(2.9f, -1.4f);
                mPath.rLineTo(-1.0f, -5.3f);
                mPath.rCubicTo(-1.9f, 0.4f, -3.9f, 1.0f, -5.8f, 0.9f);
                mPath.rCubicTo(-2.5f, -0.2f, -10.7f, -4.7f, -11.8f, 1.0f);
                mPath.rLineTo(0.0f, 3.4f);
                mPath.rCubicTo(-0.3f, 2.5f, -2.8f, 5.5f, -5.0f, 6.5f);
                mPath.rCubicTo(-0.9f, 0.4f, -6.5f, 1.7f, -7.5f, 1.7f);
                mPath.rCubicTo(-3.3f, -0.1f, -6.0f, -1.4f, -8.8f, 1.9f);
                mPath.rCubicTo(-3.1f, 3.7f, -2.6f, 4.8f, -3.0f, 9.1f);
                mPath.rLineTo(-0.8f, 5.3f);
                mPath.rCubicTo(-0.2f, 2.5f, 0.2f, 4.8f, -0.4f, 7.2f);
                mPath.rCubicTo(-0.7f, 2.9f, -2.3f, 6.8f, -5.4f, 7.9f);
                mPath.rCubicTo(-2.5f, 0.8f, -5.7f, -1.2f, -8.2f, -1.4f);
                mPath.rCubicTo(-1.6f, -0.1f, -2.6f, 0.6f, -4.3f, 0.4f);
                mPath.rLineTo(-5.8f, -1.5f);
                mPath.rCubicTo(-2.8f, -0.3f, -4.1f, 0.3f, -7.2f, -1.0f);
                mPath.rLineTo(-6.2f, -3.2f);
                // The last curve is absolute and ends exactly on the starting point. Float error
                // summed over the long run of relative offsets therefore cannot leave a gap or
                // sliver where the contour meets itself. The literal 202.20001f has to stay
                // identical here, in both moveTo calls and in the lineTo.
                mPath.cubicTo(291.5f, 204.8f, 290.1f, 202.8f, 288.3f, 202.20001f);
                // Zero-length segment, because the curve above already ends on this point, so
                // close() adds no visible edge.
                mPath.lineTo(288.3f, 202.20001f);
                // Ends this contour so that filling treats the outline as one closed region.
                mPath.close();
                // Puts the current point explicitly at the contour's start, so a relative command
                // appended to mPath after this call is measured from (288.3, 202.2).
                mPath.moveTo(288.3f, 202.20001f);
                break;
            case 31:
                // Contour starts at (149.1, 615.0). There is no absolute point until the closing
                // cubicTo, so every vertex depends on all the offsets before it.
                mPath.moveTo(149.1f, 615.0f);
                // Ends at (152.5, 617.1), which is 149.1 + 3.4 and 615.0 + 2.1. The control points
                // (149.9, 616.1) and (151.3, 616.6) are offsets from the same start.
                mPath.rCubicTo(0.8f, 1.1f, 2.2f, 1.6f, 3.4f, 2.1f);
                mPath.rCubicTo(1.1f, -1.4f, 3.1f, -4.0f, 4.4f, -5.1f);
                mPath.rCubicTo(3.0f, -2.5f, 4.5f, -1.9f, 7.6f, -0.3f);
                mPath.rCubicTo(1.0f, 0.5f, 2.4f, 1.1f, 3.2f, 1.9f);
                mPath.rCubicTo(2.1f, 1.8f, 3.9f, 6.3f, 5.3f, 8.8f);
                mPath.rCubicTo(1.4f, 2.3f, 2.7f, 2.6f, 4.2f, 4.4f);
                mPath.rCubicTo(1.9f, 2.3f, 1.4f, 3.5f, 5.0f, 6.4f);
                mPath.rCubicTo(2.2f, 1.7f, 6.0f, 3.5f, 7.4f, 5.2f);
                mPath.rCubicTo(2.3f, 2.9f, 2.8f, 7.3f, 6.5f, 10.2f);
                mPath.rCubicTo(3.3f, 2.5f, 3.6f, 0.1f, 6.2f, 0.5f);
                mPath.rCubicTo(2.1f, 0.3f, 5.2f, 2.6f, 6.0f, 4.6f);
                mPath.rCubicTo(0.4f, 1.0f, 0.3f, 2.7f, 0.3f, 3.8f);
                mPath.rCubicTo(0.0f, 5.9f, 3.4f, 6.6f, 7.2f, 9.8f);
                mPath.rCubicTo(1.2f, 1.0f, 2.0f, 2.3f, 3.4f, 2.9f);
                mPath.rCubicTo(1.4f, 0.5f, 3.3f, 0.0f, 4.6f, 0.8f);
                mPath.rCubicTo(2.4f, 1.5f, 2.6f, 6.6f, 3.8f, 7.7f);
                mPath.rCubicTo(0.6f, 0.5f, 7.4f, 2.1f, 9.7f, 3.8f);
                mPath.rCubicTo(1.6f, 1.2f, 1.8f, 3.6f, 2.6f, 5.3f);
                mPath.rCubicTo(0.8f, 1.7f, 2.2f, 3.2f, 3.2f, 4.8f);
                mPath.rLineTo(1.9f, -3.4f);
                mPath.rCubicTo(1.6f, 1.1f, 4.7f, 4.6f, 6.2f, 4.7f);
                mPath.rCubicTo(2.9f, 0.2f, 3.0f, -3.0f, 7.7f, -1.0f);
                mPath.rCubicTo(1.9f, 0.8f, 4.1f, 2.1f, 5.6f, 3.7f);
                mPath.rCubicTo(0.8f, 0.8f, 1.4f, 2.2f, 2.3f, 2.7f);
                mPath.rCubicTo(1.4f, 0.9f, 5.1f, 0.3f, 7.0f, 0.7f);
                mPath.rCubicTo(1.7f, 0.4f, 3.0f, 1.4f, 4.3f, 1.4f);
                mPath.rCubicTo(1.7f, 0.0f, 2.7f, -1.4f, 4.3f, -1.5f);
                mPath.rLineTo(3.4f, 0.7f);
                mPath.rCubicTo(1.4f, 0.3f, 4.8f, 0.2f, 6.2f, 0.0f);
                mPath.rCubicTo(4.0f, -0.8f, 5.3f, -2.5f, 7.7f, -1.3f);
                mPath.rCubicTo(7.3f, 3.7f, 2.1f, 8.5f, 1.9f, 13.9f);
                mPath.rCubicTo(-0.1f, 3.9f, 0.7f, 5.3f, 3.8f, 7.7f);
                mPath.rCubicTo(0.8f, -2.9f, 2.0f, -8.0f, 3.9f, -10.1f);
                mPath.rCubicTo(2.1f, -2.4f, 3.8f, -3.2f, 5.6f, -4.9f);
                mPath.rCubicTo(2.7f, -2.6f, 3.1f, -4.6f, 7.3f, -5.8f);
                mPath.rCubicTo(2.3f, -0.6f, 8.6f, 0.2f, 10.6f, 1.4f);
                mPath.rCubicTo(1.6f, 1.0f, 2.8f, 2.8f, 4.8f, 3.9f);
                mPath.rLineTo(7.7f, 2.6f);
                mPath.rCubicTo(2.3f, 1.0f, 3.0f, 2.3f, 4.8f, 2.7f);
                mPath.rLineTo(5.8f, -0.3f);
                mPath.rCubicTo(3.7f, 0.0f, 4.6f, -0.2f, 6.4f, 3.4f);
                mPath.rCubicTo(0.5f, 1.0f, 0.9f, 1.8f, 1.0f, 2.9f);
                mPath.rCubicTo(0.0f, 1.6f, -1.0f, 3.6f, 0.0f, 5.0f);
                mPath.rCubicTo(2.2f, 2.8f, 7.5f, 2.6f, 8.6f, 6.0f);
                mPath.rCubicTo(1.8f, 5.0f, -2.2f, 6.7f, 0.0f, 11.0f);
                mPath.rCubicTo(0.4f, 1.0f, 0.8f, 1.5f, 1.8f, 1.9f);
                mPath.rCubicTo(0.6f, 0.1f, 2.1f, 0.1f, 2.8f, 0.0f);
                mPath.rLineTo(6.2f, -0.5f);
                mPath.rLineTo(3.4f, 1.2f);
                mPath.rLineTo(4.3f, 0.6f);
                mPath.rLineTo(4.8f, 1.3f);
                mPath.rLineTo(5.8f, -0.6f);
                mPath.rCubicTo(2.1f, -0.1f, 5.2f, 0.0f, 7.1f, -0.9f);
                mPath.rCubicTo(1.9f, -0.9f, 1.9f, -2.7f, 3.2f, -4.3f);
                mPath.rLineTo(7.9f, -7.0f);
                mPath.rCubicTo(3.5f, -2.6f, 6.5f, -0.9f, 10.1f, -2.3f);
                mPath.rCubicTo(3.0f, -1.2f, 12.5f, -5.4f, 14.9f, -7.0f);
                mPath.rCubicTo(3.5f, -2.4f, 3.6f, -5.1f, 9.1f, -6.1f);
                mPath.rCubicTo(5.0f, -0.9f, 5.9f, 0.8f, 10.1f, 2.4f);
                mPath.rCubicTo(3.2f, 1.2f, 6.9f, 2.0f, 9.6f, 4.3f);
                mPath.rLineTo(3.4f, 3.1f);
                mPath.rLineTo(3.8f, 2.7f);
                mPath.rCubicTo(0.8f, 0.7f, 2.0f, 2.2f, 3.0f, 2.3f);
                mPath.rCubicTo(2.1f, 0.3f, 4.0f, -2.8f, 4.8f, -4.4f);
                mPath.rCubicTo(1.9f, -3.8f, 4.1f, -11.1f, 8.5f, -12.8f);
                mPath.rCubicTo(2.4f, -1.0f, 3.0f, 2.4f, 5.4f, 4.3f);
                mPath.rCubicTo(0.9f, 0.8f, 5.7f, 3.8f, 6.6f, 3.8f);
                mPath.rCubicTo(1.0f, 0.0f, 3.3f, -1.5f, 4.3f, -2.0f);
                mPath.rCubicTo(0.5f, 1.0f, 1.1f, 2.3f, 2.1f, 2.9f);
                mPath.rCubicTo(1.2f, 0.7f, 4.7f, -0.3f, 5.2f, -1.6f);
                mPath.rCubicTo(0.4f, -1.1f, -1.1f, -8.4f, -1.2f, -10.3f);
                mPath.rCubicTo(-0.1f, -2.1f, 1.8f, -5.3f, 2.4f, -7.8f);
                mPath.rLineTo(4.8f, 2.9f);
                mPath.rLineTo(2.0f, -5.3f);
                mPath.rLineTo(2.1f, -3.8f);
                mPath.rLineTo(-1.6f, -11.0f);
                mPath.rLineTo(1.7f, -7.7f);
                mPath.rLineTo(-1.7f, -7.2f);
                mPath.rLineTo(0.0f, -7.2f);
                mPath.rLineTo(-1.0f, -6.7f);
                mPath.rLineTo(-3.4f, -10.1f);
                mPath.rLineTo(0.7f, -4.0f);
                mPath.rLineTo(3.1f, -1.2f);
                mPath.rLineTo(-2.7f, -2.9f);
                mPath.rLineTo(-4.8f, -7.6f);
                mPath.rCubicTo(-0.7f, -1.8f, -0.6f, -3.6f, -1.0f, -5.3f);
                mPath.rCubicTo(-0.6f, -2.4f, -3.7f, -9.3f, -5.5f, -10.9f);
                mPath.rCubicTo(-2.4f, -2.0f, -7.0f, -3.5f, -10.1f, -3.6f);
                mPath.rCubicTo(-1.7f, 0.0f, -3.6f, -0.3f, -4.8f, 1.1f);
                mPath.rCubicTo(-1.0f, 1.2f, -2.1f, 4.0f, -2.5f, 5.6f);
                mPath.rCubicTo(-0.2f, 1.1f, -0.4f, 2.8f, -1.2f, 3.6f);
                mPath.rCubicTo(-1.0f, 1.0f, -2.6f, 0.6f, -4.0f, 1.0f);
                mPath.rCubicTo(-1.2f, 0.4f, -2.8f, 1.6f, -3.7f, 2.5f);
                mPath.rCubicTo(-2.4f, 2.3f, -1.9f, 5.0f, -3.6f, 5.7f);
                mPath.rCubicTo(-2.3f, 0.8f, -5.5f, -2.8f, -7.1f, -3.9f);
                mPath.rCubicTo(-1.4f, -1.0f, -2.7f, -1.2f, -4.3f, -1.7f);
                mPath.rLineTo(-1.0f, 5.8f);
                mPath.rLineTo(-8.6f, -3.0f);
                mPath.rCubicTo(-1.2f, -0.4f, -3.7f, -1.1f, -4.5f, -2.0f);
                mPath.rCubicTo(-1.6f, -1.8f, 0.2f, -4.0f, -1.9f, -8.4f);
                mPath.rCubicTo(-0.5f, -1.1f, -1.2f, -2.5f, -2.4f, -3.1f);
                mPath.rCubicTo(-1.4f, -0.6f, -2.7f, 0.2f, -4.5f, -1.4f);
                mPath.rCubicTo(-2.7f, -2.5f, -4.6f, -8.5f, -8.4f, -9.4f);
                mPath.rCubicTo(-2.0f, -0.5f, -6.6f, 2.5f, -9.1f, 2.8f);
                mPath.rCubicTo(-4.1f, 0.5f, -6.8f, -3.5f, -10.1f, -4.2f);
                mPath.rCubicTo(-1.5f, -0.3f, -3.4f, 0.1f, -5.3f, -0.4f);
                mPath.rLineTo(-10.6f, -4.1f);
                mPath.rCubicTo(-3.0f, -0.9f, -6.8f, -1.4f, -9.6f, -2.9f);
                mPath.rCubicTo(-1.7f, -0.9f, -2.7f, -2.3f, -3.8f, -2.9f);
                mPath.rCubicTo(-2.1f, -1.2f, -3.3f, 0.4f, -5.3f, -0.7f);
                mPath.rCubicTo(-1.0f, -0.5f, -2.5f, -2.2f, -3.4f, -3.0f);
                mPath.rCubicTo(-4.5f, -4.5f, -5.4f, -4.8f, -6.7f, -11.0f);
                mPath.rCubicTo(-5.3f, 1.7f, -4.8f, 1.5f, -10.1f, 2.0f);
                mPath.rCubicTo(-1.3f, 0.1f, -3.1f, 0.7f, -4.3f, 0.4f);
                mPath.rCubicTo(-1.5f, -0.4f, -3.7f, -2.3f, -4.8f, -3.4f);
                mPath.rCubicTo(-1.3f, -1.2f, -4.0f, -3.8f, -4.9f, -5.2f);
                mPath.rLineTo(-3.1f, -7.2f);
                mPath.rCubicTo(-2.0f, -3.9f, -3.9f, -3.0f, -4.7f, -8.2f);
                mPath.rCubicTo(-0.8f, -5.0f, 1.4f, -3.5f, 3.0f, -6.4f);
                mPath.rCubicTo(0.5f, -0.9f, 0.9f, -3.6f, 1.0f, -4.7f);
                mPath.rLineTo(-0.6f, -5.8f);
                mPath.rCubicTo(0.1f, -1.6f, 1.4f, -4.9f, 1.1f, -6.2f);
                mPath.rCubicTo(-0.3f, -1.6f, -2.0f, -2.3f, -2.8f, -3.9f);
                mPath.rCubicTo(-0.8f, -1.5f, -1.0f, -5.2f, -1.4f, -7.2f);
                mPath.rCubicTo(9.3f, -2.9f, 6.5f, -11.9f, 2.9f, -18.2f);
                mPath.rLineTo(4.3f, -1.0f);
                mPath.rLineTo(-3.4f, -2.0f);
                mPath.rCubicTo(-3.2f, -2.1f, -3.7f, -3.1f, -7.7f, -4.8f);
                mPath.rCubicTo(-2.8f, -1.3f, -3.7f, -0.6f, -5.3f, -1.4f);
                mPath.rCubicTo(-1.3f, -0.7f, -2.2f, -2.2f, -3.4f, -3.2f);
                mPath.rCubicTo(-2.0f, -1.7f, -3.7f, -2.1f, -6.2f, -2.1f);
                mPath.rLineTo(-10.6f, 1.0f);
                mPath.rCubicTo(-1.4f, 0.0f, -3.1f, 0.1f, -4.3f, -0.5f);
                mPath.rCubicTo(-1.4f, -0.7f, -2.1f, -1.9f, -3.8f, -2.0f);
                mPath.rLineTo(-8.6f, 1.3f);
                mPath.rLineTo(-4.3f, -0.6f);
                mPath.rLineTo(-9.1f, 0.9f);
                mPath.rCubicTo(-2.1f, 0.5f, -3.1f, 2.6f, -4.5f, 4.0f);
                mPath.rCubicTo(-1.5f, 1.5f, -8.3f, 5.7f, -10.3f, 6.1f);
                mPath.rCubicTo(-1.4f, 0.2f, -2.4f, -1.1f, -3.4f, -1.8f);
                mPath.rCubicTo(-1.8f, -1.4f, -3.9f, -2.8f, -6.2f, -2.5f);
                mPath.rCubicTo(-2.3f, 0.2f, -4.2f, 1.4f, -6.2f, 2.0f);
                mPath.rCubicTo(-1.6f, 0.4f, -3.6f, 0.3f, -5.3f, 0.3f);
                mPath.rCubicTo(-5.0f, 0.1f, -5.8f, 2.6f, -8.6f, 3.1f);
                mPath.rCubicTo(-1.6f, 0.3f, -2.7f, -0.8f, -4.3f, -0.9f);
                mPath.rCubicTo(-2.4f, -0.1f, -3.3f, 1.2f, -7.7f, 0.0f);
                mPath.rCubicTo(-2.3f, -0.8f, -3.2f, -2.1f, -5.3f, -2.9f);
                mPath.rCubicTo(-1.4f, -0.5f, -3.1f, -0.5f, -4.0f, -1.5f);
                mPath.rCubicTo(-1.2f, -1.2f, -0.9f, -3.5f, -1.7f, -5.0f);
                mPath.rCubicTo(-1.1f, -2.0f, -5.4f, -4.1f, -7.7f, -4.4f);
                mPath.rCubicTo(-6.1f, -0.8f, -11.2f, 5.7f, -13.4f, 6.8f);
                mPath.rCubicTo(-1.0f, 0.5f, -1.8f, 0.5f, -2.9f, 0.5f);
                mPath.rCubicTo(-1.3f, 0.0f, -4.5f, 0.2f, -5.6f, -0.5f);
                mPath.rCubicTo(-1.2f, -0.8f, -1.4f, -2.5f, -2.8f, -3.1f);
                mPath.rCubicTo(-0.8f, -0.4f, -3.1f, -0.3f, -4.1f, -0.4f);
                mPath.rCubicTo(-2.0f, -0.3f, -4.0f, -1.0f, -5.8f, -1.9f);
                mPath.rCubicTo(-2.8f, -1.5f, -6.5f, -5.1f, -10.1f, -3.9f);
                mPath.rCubicTo(-1.5f, 0.5f, -3.2f, 2.4f, -4.3f, 3.5f);
                mPath.rCubicTo(-1.6f, 1.5f, -3.1f, 2.5f, -4.4f, 4.3f);
                mPath.rCubicTo(-1.7f, 2.4f, -6.0f, 9.2f, -8.2f, 10.8f);
                mPath.rCubicTo(-1.7f, 1.2f, -3.8f, 0.4f, -5.7f, 0.0f);
                mPath.rCubicTo(-3.2f, -0.6f, -5.9f, -1.0f, -9.1f, 0.0f);
                mPath.rCubicTo(-2.5f, 0.8f, -3.2f, 2.7f, -4.9f, 4.3f);
                mPath.rLineTo(-3.9f, 2.9f);
                mPath.rCubicTo(-0.8f, 1.0f, -1.0f, 2.3f, -1.2f, 3.5f);
                mPath.rCubicTo(-0.5f, 2.2f, -2.1f, 6.1f, -1.6f, 8.2f);
                mPath.rCubicTo(1.0f, 4.5f, 4.9f, 8.9f, 5.0f, 13.9f);
                mPath.rCubicTo(0.1f, 5.6f, 1.0f, 12.4f, -5.3f, 14.9f);
                mPath.rCubicTo(-0.8f, 0.3f, -2.0f, 0.7f, -2.9f, 0.6f);
                mPath.rCubicTo(-3.2f, -0.3f, -4.7f, -5.7f, -5.7f, -6.6f);
                mPath.rCubicTo(-1.2f, -1.1f, -3.5f, 0.0f, -4.1f, 1.3f);
                mPath.rCubicTo(-0.4f, 0.8f, -0.3f, 2.3f, -0.3f, 3.2f);
                mPath.rCubicTo(-0.1f, 1.6f, -1.0f, 5.4f, -0.6f, 6.7f);
                mPath.rCubicTo(0.4f, 1.5f, 1.8f, 2.3f, 1.9f, 3.6f);
                mPath.rCubicTo(0.1f, 1.0f, -0.9f, 2.4f, -1.1f, 4.1f);
                mPath.rLineTo(0.4f, 4.8f);
                mPath.rLineTo(-1.2f, 4.8f);
                mPath.rCubicTo(-0.2f, 1.4f, 2.0f, 9.3f, 2.9f, 10.4f);
                mPath.rCubicTo(1.7f, 2.0f, 4.7f, 2.1f, 6.9f, 2.9f);
                mPath.rCubicTo(2.5f, 0.9f, 6.9f, 4.3f, 8.5f, 6.4f);
                mPath.rCubicTo(1.9f, 2.5f, 1.2f, 5.3f, 3.0f, 7.5f);
                mPath.rCubicTo(1.4f, 1.6f, 2.6f, 0.9f, 5.3f, 2.9f);
                mPath.rCubicTo(2.8f, 2.0f, 4.9f, 4.9f, 7.3f, 7.2f);
                mPath.rLineTo(3.6f, 2.7f);
                // Absolute closing curve that lands exactly on (149.1, 615.0), so rounding in the
                // preceding relative chain cannot open a gap before close().
                mPath.cubicTo(148.6f, 612.2f, 148.20001f, 613.8f, 149.1f, 615.0f);
                // Zero-length segment, because the curve above already ends here.
                mPath.lineTo(149.1f, 615.0f);
                mPath.close();
                // Leaves the current point at this contour's start for whatever is appended to
                // mPath next.
                mPath.moveTo(149.1f, 615.0f);
                break;
            case 32:
                // Contour starts at (530.1, 708.4), written as 708.39996f. The same literal is
                // repeated in the closing cubicTo, lineTo and moveTo, so the outline closes on the
                // same point.
                mPath.moveTo(530.1f, 708.39996f);
                mPath.rCubicTo(-0.1f, -3.6f, 1.4f, -8.1f, 0.0f, -11.5f);
                mPath.rCubicTo(-2.0f, 2.7f, -2.8f, 4.9f, -3.3f, 8.2f);
                mPath.rLineTo(-5.3f, -2.4f);
                mPath.rLineTo(-2.0f, 5.8f);
                // Just before this line the pen is at (519.5, 708.5): x is 530.1 + 0.0 - 3.3 - 5.3
                // - 2.0 and y is 708.4 - 11.5 + 8.2 - 2.4 + 5.8. This absolute segment runs 1.5
                // right and 12.3 down. Later steps start from (521.0, 720.8) however the offsets
                // above are edited.
                mPath.lineTo(521.0f, 720.8f);
                mPath.rCubicTo(-4.8f, 0.7f, -5.2f, 2.7f, -8.2f, -1.9f);
                mPath.rCubicTo(-1.3f, 0.5f, -3.1f, 1.2f, -4.0f, 2.3f);
                mPath.rCubicTo(-0.9f, 1.0f, -0.7f, 2.2f, -0.8f, 3.5f);
                mPath.rCubicTo(0.0f, 8.5f, 1.5f, 5.9f, 3.4f, 13.0f);
                mPath.rCubicTo(1.4f, -0.5f, 3.8f, -2.2f, 5.1f, -1.5f);
                mPath.rCubicTo(2.3f, 1.2f, 3.6f, 5.3f, 3.3f, 7.7f);
                mPath.rCubicTo(-0.3f, 2.5f, -0.7f, 2.9f, -0.7f, 5.8f);
                mPath.rLineTo(0.0f, 10.1f);
                mPath.rLineTo(-1.0f, 6.7f);
                mPath.rLineTo(0.0f, 4.3f);
                mPath.rCubicTo(-0.5f, 2.4f, -2.1f, 2.5f, -2.8f, 4.0f);
                mPath.rCubicTo(-0.9f, 1.8f, 1.1f, 3.8f, 0.3f, 5.4f);
                mPath.rCubicTo(-0.5f, 1.1f, -2.7f, 1.8f, -3.7f, 2.6f);
                mPath.rCubicTo(-1.9f, 1.4f, -2.0f, 2.8f, -3.5f, 4.0f);
                mPath.rCubicTo(-1.4f, 1.1f, -3.4f, 1.2f, -4.5f, 2.2f);
                mPath.rCubicTo(-1.4f, 1.1f, -1.4f, 3.0f, -2.8f, 4.1f);
                mPath.rCubicTo(-1.8f, 1.5f, -4.0f, 0.3f, -6.2f, 2.8f);
                mPath.rCubicTo(-2.5f, 2.8f, -1.5f, 5.3f, -2.6f, 8.1f);
                mPath.rCubicTo(-1.4f, 3.3f, -4.6f, 5.3f, -4.1f, 9.6f);
                mPath.rCubicTo(0.3f, 2.1f, 1.9f, 2.5f, 2.2f, 4.8f);
                mPath.rCubicTo(0.4f, 3.6f, -1.8f, 3.7f, 0.9f, 8.6f);
                mPath.rCubicTo(5.0f, -1.4f, 6.6f, -4.0f, 13.0f, -4.3f);
                mPath.rCubicTo(6.4f, -0.3f, 4.8f, 2.3f, 13.0f, 2.4f);
                mPath.rLineTo(-4.3f, 2.4f);
                mPath.rCubicTo(2.4f, 5.5f, 3.9f, 8.6f, 4.3f, 14.9f);
                mPath.rCubicTo(0.2f, 2.8f, -0.8f, 4.2f, 0.3f, 5.4f);
                mPath.rCubicTo(2.4f, 2.5f, 10.3f, 2.3f, 13.6f, 2.3f);
                mPath.rCubicTo(-1.3f, 4.8f, -3.4f, 7.1f, -4.0f, 9.1f);
                mPath.rCubicTo(-0.7f, 2.4f, 0.6f, 4.4f, 0.0f, 6.0f);
                mPath.rCubicTo(-1.0f, 2.3f, -4.4f, 3.5f, -5.6f, 7.9f);
                mPath.rCubicTo(6.6f, 3.2f, 3.5f, 1.2f, 7.7f, 2.1f);
                mPath.rCubicTo(3.4f, 0.7f, 3.2f, 2.6f, 9.1f, 0.8f);
                mPath.rCubicTo(0.6f, 1.5f, 1.5f, 3.2f, 1.8f, 4.8f);
                mPath.rCubicTo(0.3f, 1.7f, -0.1f, 3.4f, 0.6f, 4.8f);
                mPath.rCubicTo(0.8f, 1.7f, 4.4f, 4.6f, 6.2f, 4.8f);
                mPath.rCubicTo(1.2f, 0.2f, 2.2f, -0.3f, 3.8f, 0.0f);
                mPath.rCubicTo(2.0f, 0.3f, 3.0f, 1.5f, 5.3f, 0.7f);
                mPath.rCubicTo(3.0f, -1.0f, 4.2f, -2.9f, 6.2f, -4.3f);
                mPath.rCubicTo(1.4f, -1.0f, 3.2f, -1.2f, 4.8f, -1.7f);
                mPath.rLineTo(1.7f, 6.2f);
                mPath.rCubicTo(0.0f, 1.7f, -0.9f, 3.2f, 0.0f, 4.7f);
                mPath.rCubicTo(2.6f, 4.0f, 6.0f, 2.3f, 7.8f, 2.5f);
                mPath.rCubicTo(0.9f, 0.1f, 2.8f, 1.4f, 4.0f, 1.9f);
                mPath.rLineTo(0.5f, -5.3f);
                mPath.rLineTo(2.0f, -5.3f);
                mPath.rLineTo(-4.3f, -15.8f);
                mPath.rLineTo(3.7f, -6.2f);
                mPath.rCubicTo(0.9f, 0.8f, 1.8f, 1.8f, 2.9f, 2.3f);
                mPath.rCubicTo(0.9f, 0.3f, 2.0f, 0.2f, 2.9f, 0.0f);
                mPath.rCubicTo(4.3f, -0.5f, 5.4f, -1.6f, 8.6f, -4.4f);
                mPath.rCubicTo(1.2f, -1.0f, 3.3f, -3.5f, 4.8f, -3.6f);
                mPath.rCubicTo(2.0f, -0.2f, 5.0f, 3.0f, 6.7f, 4.0f);
                mPath.rCubicTo(1.8f, 1.1f, 4.6f, 1.4f, 6.7f, 1.7f);
                mPath.rLineTo(4.8f, -7.2f);
                mPath.rCubicTo(1.1f, 0.8f, 3.8f, 3.4f, 4.8f, 3.6f);
                mPath.rCubicTo(1.6f, 0.4f, 2.6f, -1.4f, 4.2f, -0.7f);
                mPath.rCubicTo(1.9f, 0.8f, 1.7f, 3.0f, 6.3f, 3.8f);
                mPath.rCubicTo(0.2f, -2.7f, 1.0f, -5.0f, 3.8f, -6.0f);
                mPath.rCubicTo(2.2f, -0.8f, 3.8f, 1.4f, 5.8f, 1.3f);
                mPath.rCubicTo(1.5f, 0.0f, 2.4f, -1.3f, 3.8f, -1.8f);
                mPath.rLineTo(3.2f, -0.6f);
                mPath.rCubicTo(1.6f, -0.8f, 1.4f, -3.4f, 2.9f, -5.3f);
                mPath.rCubicTo(2.8f, -3.5f, 5.5f, -5.3f, 9.8f, -6.1f);
                mPath.rCubicTo(1.0f, -0.1f, 2.3f, -0.4f, 3.4f, 0.0f);
                mPath.rCubicTo(1.2f, 0.3f, 2.0f, 1.2f, 2.9f, 2.0f);
                mPath.rCubicTo(1.8f, -1.3f, 3.1f, -2.5f, 4.4f, -4.3f);
                mPath.rCubicTo(0.9f, -1.3f, 1.6f, -2.9f, 3.3f, -3.3f);
                mPath.rCubicTo(1.2f, -0.2f, 2.5f, 0.5f, 3.7f, 0.0f);
                mPath.rCubicTo(2.1f, -1.2f, 4.3f, -7.3f, 4.0f, -9.2f);
                mPath.rCubicTo(-0.2f, -1.1f, -1.0f, -2.0f, -1.9f, -2.7f);
                mPath.rCubicTo(-2.1f, -1.7f, -6.4f, -1.1f, -9.1f, -1.1f);
                mPath.rCubicTo(-2.8f, 0.0f, -10.3f, -0.9f, -12.1f, -3.1f);
                mPath.rCubicTo(-1.3f, -1.6f, -0.4f, -4.1f, -2.4f, -5.2f);
                mPath.rLineTo(-8.5f, -1.9f);
                mPath.rCubicTo(-1.2f, -0.2f, -3.1f, -0.4f, -3.8f, -1.6f);
                mPath.rCubicTo(-0.6f, -0.8f, -0.5f, -2.6f, -0.5f, -3.6f);
                mPath.rCubicTo(0.1f, -4.9f, 3.7f, -7.1f, 3.8f, -12.5f);
                mPath.rCubicTo(0.1f, -3.0f, -0.6f, -6.2f, -2.7f, -8.5f);
                mPath.rCubicTo(-1.8f, -2.0f, -4.5f, -1.4f, -4.3f, -4.5f);
                mPath.rCubicTo(0.1f, -3.2f, 2.6f, -10.0f, 4.1f, -13.0f);
                mPath.rCubicTo(0.9f, -1.8f, 2.8f, -4.3f, 2.3f, -6.2f);
                mPath.rCubicTo(-0.3f, -1.1f, -1.4f, -2.8f, -2.4f, -3.4f);
                mPath.rCubicTo(-1.2f, -0.8f, -8.5f, -2.0f, -9.9f, -1.7f);
                mPath.rCubicTo(-1.8f, 0.4f, -3.1f, 2.0f, -4.8f, 1.6f);
                mPath.rCubicTo(-4.6f, -1.1f, -2.5f, -5.6f, -3.2f, -7.6f);
                mPath.rCubicTo(-0.6f, -1.7f, -2.3f, -2.7f, -2.3f, -4.3f);
                mPath.rCubicTo(-0.1f, -3.5f, 5.6f, -8.0f, 8.8f, -8.4f);
                mPath.rCubicTo(1.2f, -0.1f, 4.1f, 0.9f, 5.8f, 1.2f);
                mPath.rLineTo(1.9f, -3.4f);
                mPath.rCubicTo(2.6f, 1.1f, 7.0f, 4.1f, 9.6f, 4.1f);
                mPath.rCubicTo(1.9f, 0.0f, 3.4f, -1.5f, 4.8f, -2.6f);
                mPath.rCubicTo(1.1f, -0.9f, 2.3f, -1.9f, 3.3f, -3.0f);
                mPath.rCubicTo(5.0f, -5.7f, 0.7f, -9.6f, -2.3f, -14.9f);
                mPath.rCubicTo(-2.4f, 1.7f, -6.5f, 5.9f, -9.6f, 5.9f);
                mPath.rCubicTo(-2.7f, 0.0f, -5.1f, -3.7f, -5.2f, -6.1f);
                mPath.rCubicTo(-0.2f, -1.2f, 0.4f, -2.4f, 0.0f, -3.4f);
                mPath.rCubicTo(-0.3f, -1.2f, -1.8f, -1.9f, -2.5f, -3.1f);
                mPath.rCubicTo(-0.5f, -1.1f, -0.1f, -3.4f, 0.0f, -4.7f);
                mPath.rCubicTo(-5.0f, -1.4f, -2.9f, -1.4f, -8.7f, -1.4f);
                mPath.rCubicTo(-0.3f, 3.8f, -0.9f, 7.8f, -4.4f, 10.2f);
                mPath.rCubicTo(-1.0f, 0.7f, -3.5f, 1.4f, -4.8f, 1.8f);
                mPath.rCubicTo(0.2f, 1.4f, 0.8f, 5.1f, 0.5f, 6.2f);
                mPath.rCubicTo(-0.4f, 1.7f, -3.1f, 3.9f, -4.3f, 5.3f);
                mPath.rCubicTo(-2.4f, 2.6f, -2.8f, 4.1f, -4.1f, 5.7f);
                mPath.rCubicTo(-3.0f, 3.5f, -5.0f, 0.9f, -5.1f, 6.3f);
                mPath.rLineTo(0.0f, 4.3f);
                mPath.rCubicTo(0.2f, 6.3f, 5.5f, 10.7f, 0.0f, 16.7f);
                mPath.rCubicTo(-0.9f, 0.8f, -2.2f, 1.6f, -3.3f, 1.8f);
                mPath.rCubicTo(-3.1f, 0.7f, -3.4f, -2.7f, -6.7f, -1.2f);
                mPath.rCubicTo(-4.3f, 1.9f, -4.5f, 4.3f, -10.1f, 5.1f);
                mPath.rCubicTo(-0.8f, 0.2f, -1.9f, 0.3f, -2.7f, 0.0f);
                mPath.rCubicTo(-3.9f, -1.7f, -5.8f, -8.7f, -11.7f, -11.4f);
                mPath.rCubicTo(0.7f, -1.1f, 2.4f, -3.6f, 2.3f, -4.8f);
                mPath.rCubicTo(-0.2f, -2.9f, -6.1f, -5.6f, -7.5f, -8.2f);
                mPath.rLineTo(-1.3f, -6.2f);
                mPath.rCubicTo(-0.9f, -2.8f, -3.4f, -6.4f, -4.8f, -9.1f);
                mPath.rCubicTo(-0.5f, -1.0f, -1.5f, -3.4f, -2.1f, -4.0f);
                mPath.rCubicTo(-0.9f, -0.9f, -5.9f, -1.0f, -7.7f, -1.6f);
                mPath.rCubicTo(-4.1f, -1.3f, -6.3f, -5.4f, -7.2f, -9.3f);
                mPath.rLineTo(3.4f, -1.9f);
                mPath.rCubicTo(-1.3f, -2.7f, -2.8f, -3.5f, -4.6f, -5.8f);
                mPath.rCubicTo(-2.5f, -3.0f, -3.5f, -5.8f, -7.4f, -7.7f);
                mPath.rCubicTo(-2.9f, 6.7f, -4.8f, 8.2f, -4.8f, 15.8f);
                // Absolute closing curve ending exactly on the start point, so the relative chain
                // since (521.0, 720.8) cannot leave a gap.
                mPath.cubicTo(532.2f, 718.89996f, 530.2f, 714.1f, 530.1f, 708.39996f);
                // Zero-length segment, because the curve above already ends here.
                mPath.lineTo(530.1f, 708.39996f);
                mPath.close();
                // Leaves the current point at (530.1, 708.4) for anything appended after this
                // case.
                mPath.moveTo(530.1f, 708.39996f);
                break;
            case 33:
                // Contour starts at (968.0, 637.3) and, like case 31, has no absolute point until
                // its final curve.
                mPath.moveTo(968.0f, 637.3f);
                // Ends at (962.5, 642.1), which is 968.0 - 5.5 and 637.3 + 4.8.
                mPath.rCubicTo(-1.0f, 3.9f, -1.3f, 4.4f, -5.5f, 4.8f);
                mPath.rLineTo(2.3f, 4.3f);
                mPath.rCubicTo(0.9f, 3.2f, -6.8f, 5.3f, -9.1f, 5.8f);
                mPath.rCubicTo(0.5f, 1.6f, 1.8f, 5.1f, 1.6f, 6.7f);
                mPath.rCubicTo(-0.4f, 4.2f, -4.4f, 10.1f, -7.3f, 13.0f);
                mPath.rLineTo(-4.8f, 4.5f);
                mPath.rCubicTo(-0.7f, 1.1f, -1.6f, 5.6f, -1.7f, 7.0f);
                mPath.rCubicTo(-0.4f, 3.9f, 2.8f, 2.5f, 5.7f, 6.3f);
                mPath.rCubicTo(2.5f, 3.2f, 3.4f, 8.9f, 3.7f, 12.9f);
                mPath.rCubicTo(6.7f, 0.0f, 4.1f, 0.0f, 9.6f, 2.9f);
                mPath.rLineTo(-0.7f, 5.8f);
                mPath.rLineTo(2.7f, 4.3f);
                mPath.rLineTo(1.3f, 4.8f);
                mPath.rCubicTo(1.7f, 0.3f, 6.3f, 1.5f, 7.7f, 1.4f);
                mPath.rCubicTo(3.3f, -0.3f, 6.3f, -4.4f, 7.7f, -7.1f);
                mPath.rCubicTo(1.2f, 2.1f, 4.2f, 9.2f, 7.2f, 8.5f);
                mPath.rCubicTo(1.1f, -0.3f, 5.3f, -4.4f, 7.6f, -3.8f);
                mPath.rCubicTo(1.2f, 0.3f, 4.4f, 4.3f, 5.8f, 5.4f);
                mPath.rCubicTo(0.9f, -2.0f, 3.2f, -5.7f, 2.8f, -7.7f);
                mPath.rCubicTo(-0.1f, -0.8f, -0.7f, -1.8f, -0.7f, -2.9f);
                mPath.rCubicTo(0.0f, -1.2f, 1.0f, -3.0f, 1.3f, -4.3f);
                mPath.rLineTo(0.7f, -4.3f);
                mPath.rCubicTo(0.8f, -2.7f, 3.0f, -3.0f, 3.8f, -4.9f);
                mPath.rCubicTo(0.7f, -1.6f, -0.6f, -7.4f, 3.5f, -7.3f);
                mPath.rCubicTo(1.1f, 0.0f, 3.3f, 2.7f, 4.5f, 3.6f);
                mPath.rCubicTo(1.0f, -3.6f, 1.7f, -3.9f, 4.8f, -5.8f);
                mPath.rLineTo(-2.9f, -7.7f);
                mPath.rCubicTo(-0.2f, -2.0f, 0.9f, -2.8f, 1.0f, -4.8f);
                mPath.rCubicTo(0.2f, -3.7f, -2.0f, -5.8f, -4.4f, -8.2f);
                mPath.rLineTo(4.8f, 0.0f);
                mPath.rLineTo(0.5f, -4.3f);
                mPath.rLineTo(1.9f, 2.9f);
                mPath.rCubicTo(4.6f, -2.3f, 2.2f, -6.4f, 0.0f, -9.6f);
                mPath.rLineTo(-2.7f, 2.7f);
                mPath.rLineTo(-4.5f, -0.3f);
                mPath.rLineTo(3.2f, -2.2f);
                mPath.rLineTo(4.5f, -7.9f);
                mPath.rCubicTo(-2.6f, -0.1f, -6.0f, -0.4f, -8.2f, -2.1f);
                mPath.rCubicTo(-2.2f, -1.7f, -4.3f, -5.1f, -7.2f, -5.5f);
                mPath.rCubicTo(-3.8f, -0.6f, -5.7f, 2.2f, -8.6f, 3.9f);
                mPath.rCubicTo(-2.0f, 1.2f, -3.5f, 1.4f, -5.8f, 1.8f);
                mPath.rLineTo(1.4f, -5.8f);
                mPath.rLineTo(9.2f, -10.6f);
                mPath.rCubicTo(-1.5f, -0.6f, -3.0f, -1.3f, -4.3f, -2.2f);
                mPath.rCubicTo(-1.1f, -0.8f, -2.7f, -2.5f, -3.8f, -3.0f);
                mPath.rCubicTo(-2.1f, -0.8f, -4.8f, 1.1f, -5.9f, 2.8f);
                mPath.rCubicTo(-0.6f, 1.0f, -0.9f, 1.7f, -1.3f, 2.9f);
                mPath.rLineTo(-9.1f, -2.9f);
                mPath.rCubicTo(-3.3f, -1.7f, -3.3f, -4.8f, -7.7f, -3.7f);
                mPath.rCubicTo(-0.7f, 0.2f, -2.2f, 0.6f, -2.7f, 1.0f);
                mPath.rCubicTo(-1.5f, 1.1f, -1.0f, 3.5f, -1.2f, 5.1f);
                // Absolute closing curve landing exactly on (968.0, 637.3), so summed rounding in
                // the relative steps cannot open the contour.
                mPath.cubicTo(968.69995f, 634.89996f, 968.4f, 636.0f, 968.0f, 637.3f);
                // Zero-length segment, because the curve above already ends here.
                mPath.lineTo(968.0f, 637.3f);
                mPath.close();
                // Leaves the current point at this contour's start for whatever is appended to
                // mPath next.
                mPath.moveTo(968.0f, 637.3f);
                break;
        }
    }
}
