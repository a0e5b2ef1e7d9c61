package com.welverel.chinamapinfoview;

import com.github.megatronking.svg.support.SVGRenderer;

// Draws the outline of a province on the shared path, chosen by an index.
public class CnSvgBigRenderer extends SVGRenderer {
    
    
    
    /**
     * draw the outline of one province
     * @param index the index of the part we want to draw in
     */
    private void renderByProvince2(int index) {
        // Each case appends one closed contour to mPath, and this method never resets it, so
        // calling it for several indices builds several contours on the same path. Only indices 9
        // to 19 draw anything.
        switch (index) {
            case 9:
                // Every case opens with an absolute moveTo, so its shape does not depend on where
                // a previous case or other drawing left the current point.
                mPath.moveTo(832.2f, 367.0f);
                // From here on each r-call is relative to the end point of the call before it, so
                // the outline is a running sum. From (832.2, 367.0) this curve ends at (829.7,
                // 379.0). The next two lines go to (825.4, 379.5) and then to (825.4, 388.1).
                // Deleting, inserting or reordering any one step shifts every later point of the
                // contour.
                mPath.rCubicTo(-2.5f, 4.9f, -2.5f, 6.7f, -2.5f, 12.0f);
                mPath.rLineTo(-4.3f, 0.5f);
                mPath.rLineTo(0.0f, 8.6f);
                mPath.rCubicTo(0.1f, 4.1f, 2.1f, 5.4f, 4.4f, 8.6f);
                mPath.rLineTo(3.7f, 7.1f);
                mPath.rCubicTo(0.9f, 1.2f, 3.9f, 3.2f, 5.4f, 4.4f);
                mPath.rLineTo(-4.3f, 2.4f);
                mPath.rCubicTo(-3.6f, 2.1f, -5.0f, 2.4f, -6.2f, 6.7f);
                mPath.rLineTo(8.1f, 2.6f);
                mPath.rCubicTo(2.3f, 1.3f, 3.4f, 6.5f, 3.5f, 9.0f);
                mPath.rCubicTo(0.1f, 4.3f, 0.8f, 8.7f, -3.8f, 11.0f);
                mPath.rCubicTo(-2.1f, 1.1f, -4.0f, -0.3f, -6.1f, 1.6f);
                mPath.rCubicTo(-3.0f, 2.7f, -0.8f, 4.7f, -1.6f, 7.1f);
                mPath.rCubicTo(-1.1f, 3.0f, -4.2f, 3.4f, -3.8f, 8.6f);
                mPath.rCubicTo(0.4f, 5.2f, 4.9f, 4.9f, 6.8f, 8.6f);
                mPath.rLineTo(3.1f, 6.2f);
                mPath.rCubicTo(0.7f, 1.1f, 2.6f, 4.2f, 2.9f, 5.3f);
                mPath.rCubicTo(0.4f, 1.7f, -1.7f, 5.4f, -2.4f, 7.2f);
                mPath.rLineTo(-1.4f, 3.8f);
                mPath.rCubicTo(-0.8f, 2.9f, -1.1f, 8.1f, -3.1f, 10.5f);
                mPath.rCubicTo(-0.9f, 1.1f, -1.9f, 1.5f, -3.1f, 2.0f);
                mPath.rCubicTo(0.5f, 2.4f, 2.0f, 6.4f, 3.9f, 8.0f);
                mPath.rCubicTo(2.3f, 1.9f, 4.6f, 0.6f, 7.2f, 1.4f);
                mPath.rLineTo(3.4f, 1.4f);
                mPath.rLineTo(4.3f, 0.6f);
                mPath.rLineTo(4.3f, 1.8f);
                mPath.rCubicTo(1.3f, 0.3f, 2.5f, -0.1f, 3.8f, 0.0f);
                mPath.rCubicTo(4.1f, -0.1f, 4.6f, 1.7f, 6.7f, -3.1f);
                mPath.rLineTo(3.4f, 2.9f);
                mPath.rCubicTo(0.7f, -0.6f, 1.6f, -1.1f, 2.0f, -1.9f);
                mPath.rCubicTo(1.6f, -3.1f, -4.5f, -5.7f, -2.6f, -10.1f);
                mPath.rCubicTo(1.6f, -3.7f, 5.0f, -6.3f, 7.0f, -9.6f);
                mPath.rCubicTo(2.0f, -3.4f, 1.1f, -6.0f, 4.3f, -11.0f);
                mPath.rCubicTo(2.0f, -3.1f, 5.0f, -3.1f, 7.4f, -5.1f);
                mPath.rCubicTo(1.9f, -1.6f, 3.7f, -6.9f, 7.8f, -9.5f);
                mPath.rLineTo(7.2f, -1.9f);
                mPath.rCubicTo(1.1f, -0.4f, 2.8f, -1.0f, 3.8f, -1.7f);
                mPath.rCubicTo(2.0f, -1.4f, 5.3f, -6.2f, 5.1f, -8.7f);
                mPath.rCubicTo(-0.2f, -2.2f, -2.9f, -8.1f, -5.1f, -8.8f);
                mPath.rCubicTo(-1.7f, -0.5f, -6.0f, 1.1f, -8.0f, 1.1f);
                mPath.rCubicTo(-1.8f, 0.0f, -5.5f, -2.6f, -6.8f, -3.9f);
                mPath.rCubicTo(-3.0f, -3.3f, 0.1f, -8.5f, 0.0f, -12.4f);
                mPath.rCubicTo(-0.2f, -2.5f, -1.7f, -3.8f, -2.4f, -9.1f);
                mPath.rCubicTo(-4.3f, 0.0f, -5.8f, 1.3f, -7.7f, 5.3f);
                mPath.rLineTo(-4.8f, -2.1f);
                mPath.rLineTo(-5.3f, 0.0f);
                mPath.rLineTo(-8.2f, -1.3f);
                mPath.rCubicTo(0.0f, -2.5f, -0.3f, -7.9f, 0.7f, -10.1f);
                mPath.rCubicTo(1.1f, -2.4f, 3.2f, -2.3f, 4.1f, -3.6f);
                mPath.rCubicTo(0.6f, -0.8f, 0.5f, -2.2f, 0.5f, -3.1f);
                mPath.rCubicTo(0.0f, -1.7f, -0.3f, -5.8f, 0.5f, -7.2f);
                mPath.rCubicTo(0.9f, -1.8f, 4.5f, -3.7f, 6.1f, -5.3f);
                mPath.rCubicTo(2.7f, -2.6f, 1.2f, -6.2f, 5.4f, -6.8f);
                mPath.rCubicTo(3.7f, -0.5f, 2.2f, 2.7f, 7.2f, 5.1f);
                mPath.rCubicTo(2.5f, 1.2f, 8.1f, 0.7f, 11.0f, 0.7f);
                mPath.rCubicTo(-0.9f, 0.9f, -1.8f, 1.8f, -2.5f, 2.9f);
                mPath.rCubicTo(-0.5f, 0.8f, -0.7f, 1.5f, -0.8f, 2.4f);
                mPath.rCubicTo(-1.1f, 5.7f, 3.2f, 5.3f, 6.7f, 7.2f);
                mPath.rCubicTo(1.6f, 0.9f, 3.4f, 2.6f, 4.8f, 3.8f);
                mPath.rLineTo(-3.4f, 0.5f);
                mPath.rCubicTo(0.0f, 5.1f, 0.2f, 5.8f, 2.9f, 10.1f);
                mPath.rLineTo(4.3f, -1.0f);
                mPath.rCubicTo(0.4f, 5.0f, 1.4f, 8.8f, 6.7f, 10.1f);
                mPath.rCubicTo(0.8f, 0.2f, 2.5f, 0.7f, 3.4f, 0.6f);
                mPath.rCubicTo(2.0f, -0.2f, 2.6f, -1.9f, 5.3f, -2.7f);
                mPath.rCubicTo(2.5f, -0.8f, 4.9f, -0.4f, 7.1f, -2.4f);
                mPath.rCubicTo(4.0f, -3.7f, 1.7f, -5.6f, 2.8f, -9.5f);
                mPath.rCubicTo(1.3f, -4.6f, 5.0f, -8.7f, 9.3f, -10.6f);
                mPath.rCubicTo(-0.6f, -1.5f, -1.7f, -4.0f, -2.7f, -5.2f);
                mPath.rCubicTo(-2.3f, -2.9f, -3.8f, -1.8f, -5.5f, -7.9f);
                mPath.rCubicTo(-1.2f, 0.1f, -3.2f, 0.2f, -4.3f, 0.0f);
                mPath.rCubicTo(-1.1f, -0.4f, -1.8f, -0.9f, -2.9f, -1.3f);
                mPath.rCubicTo(-2.5f, -1.1f, -6.1f, -2.3f, -6.1f, -5.8f);
                mPath.rCubicTo(0.0f, -1.2f, 1.5f, -3.1f, 2.0f, -4.3f);
                mPath.rCubicTo(0.9f, -1.9f, 1.8f, -5.1f, 2.2f, -7.2f);
                mPath.rCubicTo(-6.0f, 0.5f, -4.9f, -0.4f, -8.2f, -0.3f);
                mPath.rCubicTo(-2.4f, 0.0f, -4.8f, 1.5f, -7.6f, -0.9f);
                mPath.rCubicTo(-1.4f, -1.2f, -3.5f, -4.2f, -3.5f, -6.0f);
                mPath.rCubicTo(0.0f, -1.9f, 1.4f, -3.8f, 1.0f, -6.2f);
                mPath.rCubicTo(-1.1f, -5.5f, -5.1f, -4.7f, -7.8f, -8.2f);
                mPath.rCubicTo(-2.0f, -2.6f, -1.5f, -5.8f, -5.6f, -6.8f);
                mPath.rCubicTo(-2.7f, -0.7f, -5.1f, 0.8f, -7.2f, 2.3f);
                mPath.rLineTo(-4.5f, 3.0f);
                mPath.rCubicTo(-1.0f, 1.0f, -2.9f, 5.4f, -3.5f, 6.9f);
                mPath.rCubicTo(-0.6f, 1.5f, -1.4f, 5.0f, -2.4f, 6.0f);
                mPath.rCubicTo(-1.0f, 0.9f, -2.4f, 0.7f, -3.6f, 1.0f);
                mPath.rCubicTo(-2.0f, 0.6f, -3.4f, 2.1f, -5.0f, 2.1f);
                mPath.rCubicTo(-1.8f, 0.0f, -3.6f, -1.8f, -6.0f, -0.7f);
                mPath.rCubicTo(-1.7f, 0.7f, -5.8f, 4.2f, -7.0f, 5.6f);
                mPath.rCubicTo(-0.9f, 1.1f, -2.2f, 3.6f, -3.4f, 4.0f);
                mPath.rCubicTo(-0.7f, 0.4f, -1.8f, 0.2f, -2.6f, 0.0f);
                mPath.rCubicTo(-4.9f, -1.6f, -4.9f, -7.7f, -5.8f, -9.3f);
                mPath.rCubicTo(-0.7f, -1.3f, -2.3f, -2.7f, -3.8f, -2.3f);
                // The closing curve uses absolute coordinates and ends exactly on the moveTo
                // point. Float rounding built up over the many relative steps therefore cannot
                // leave a gap at the join.
                mPath.cubicTo(834.5f, 363.2f, 833.0f, 365.5f, 832.2f, 367.0f);
                // This is a zero-length line to the start point. The curve above already ends
                // there, so it adds no visible segment.
                mPath.lineTo(832.2f, 367.0f);
                // close() joins the end to the start as a corner, so a stroke does not show two
                // separate open ends there.
                mPath.close();
                // This leaves the current point at the contour's start. Anything appended to mPath
                // after the method returns then begins from a known absolute position, not from
                // wherever the last relative step ended.
                mPath.moveTo(832.2f, 367.0f);
                // Without this break execution would fall into the next case and append that
                // contour as well.
                break;
            case 10:
                // The start literal carries float digits (61.300003f). The closing cubicTo and
                // lineTo below repeat the same literal and must stay identical to it for the
                // contour to end where it began.
                mPath.moveTo(937.1f, 61.300003f);
                // Because the steps are relative, the whole contour can be moved by editing only
                // the moveTo and the absolute points of the closing calls. The r-calls in between
                // need no change.
                mPath.rCubicTo(-6.6f, 2.4f, -15.5f, 3.6f, -21.1f, 7.1f);
                mPath.rCubicTo(1.1f, 2.2f, 2.3f, 2.5f, 3.1f, 4.3f);
                mPath.rCubicTo(2.7f, 6.1f, -1.9f, 10.0f, -5.0f, 14.4f);
                mPath.rCubicTo(1.9f, 0.7f, 4.0f, 1.2f, 5.7f, 2.4f);
                mPath.rCubicTo(2.0f, 1.4f, 2.4f, 3.3f, 5.3f, 2.8f);
                mPath.rCubicTo(2.2f, -0.3f, 3.1f, -3.4f, 3.9f, -5.2f);
                mPath.rCubicTo(1.4f, 0.5f, 3.1f, 1.2f, 4.3f, 1.9f);
                mPath.rCubicTo(3.6f, 2.2f, 2.2f, 2.5f, 6.7f, 1.9f);
                mPath.rCubicTo(-0.4f, 0.9f, -1.1f, 2.4f, -1.2f, 3.4f);
                mPath.rCubicTo(-0.4f, 3.0f, 3.1f, 9.2f, 4.4f, 12.0f);
                mPath.rCubicTo(0.9f, 2.0f, 1.6f, 4.6f, 3.5f, 6.0f);
                mPath.rCubicTo(1.4f, 1.0f, 3.6f, 0.8f, 5.3f, 0.8f);
                mPath.rCubicTo(5.0f, -0.1f, 5.2f, -2.3f, 8.2f, -3.2f);
                mPath.rCubicTo(1.8f, -0.6f, 2.7f, 0.3f, 4.8f, 0.0f);
                mPath.rCubicTo(2.1f, -0.2f, 6.8f, -2.1f, 8.6f, -3.3f);
                mPath.rCubicTo(3.1f, -2.0f, 5.0f, -6.5f, 7.7f, -6.9f);
                mPath.rCubicTo(1.1f, -0.2f, 3.4f, 0.7f, 4.3f, 1.3f);
                mPath.rCubicTo(1.0f, 0.6f, 8.7f, 7.2f, 9.5f, 8.2f);
                mPath.rCubicTo(3.2f, 3.6f, 0.6f, 6.0f, 0.0f, 8.2f);
                mPath.rCubicTo(-0.5f, 2.0f, 0.7f, 3.1f, 0.0f, 5.3f);
                mPath.rLineTo(-3.5f, 8.2f);
                mPath.rCubicTo(-0.8f, 1.5f, -2.1f, 3.1f, -2.2f, 4.8f);
                mPath.rCubicTo(-0.4f, 4.2f, 3.2f, 15.1f, 3.4f, 18.2f);
                mPath.rCubicTo(0.3f, 3.8f, -0.6f, 6.2f, -4.8f, 5.8f);
                mPath.rLineTo(-1.4f, 12.0f);
                // A zero x offset makes this a vertical edge 15.4 units long, starting where the
                // previous line ended.
                mPath.rLineTo(0.0f, 15.4f);
                mPath.rCubicTo(-3.7f, -3.9f, -3.7f, -3.8f, -5.3f, -8.6f);
                mPath.rCubicTo(-4.5f, 2.4f, -5.8f, 6.3f, -8.3f, 10.6f);
                mPath.rCubicTo(-2.4f, 4.1f, -3.6f, 3.6f, -5.2f, 5.8f);
                mPath.rCubicTo(-1.3f, 1.8f, -0.9f, 3.0f, -3.4f, 5.7f);
                mPath.rCubicTo(-3.3f, 3.6f, -6.9f, 4.2f, -7.4f, 9.6f);
                mPath.rCubicTo(-0.5f, 5.5f, 2.3f, 5.6f, 5.5f, 8.7f);
                mPath.rCubicTo(2.3f, 2.2f, 2.8f, 3.0f, 4.3f, 5.7f);
                mPath.rCubicTo(4.1f, -0.8f, 4.5f, -0.9f, 6.2f, -4.8f);
                mPath.rLineTo(3.8f, 1.0f);
                mPath.rCubicTo(-0.8f, 3.2f, -1.5f, 4.4f, -3.8f, 6.7f);
                mPath.rCubicTo(-0.9f, 0.9f, -3.2f, 2.7f, -3.4f, 3.9f);
                mPath.rCubicTo(-0.2f, 1.4f, 2.6f, 4.9f, 3.4f, 6.2f);
                mPath.rLineTo(12.5f, -3.8f);
                mPath.rLineTo(3.0f, 5.3f);
                mPath.rCubicTo(1.1f, 2.6f, 1.9f, 7.0f, 3.9f, 8.9f);
                mPath.rCubicTo(0.8f, 0.8f, 2.3f, 1.6f, 3.2f, 2.3f);
                mPath.rCubicTo(2.3f, 1.5f, 4.3f, 3.5f, 7.2f, 2.1f);
                mPath.rCubicTo(1.6f, -0.8f, 2.5f, -2.3f, 3.4f, -3.7f);
                mPath.rCubicTo(0.9f, 0.9f, 2.3f, 2.3f, 3.4f, 2.9f);
                mPath.rCubicTo(3.7f, 1.8f, 5.2f, -2.6f, 11.0f, -3.8f);
                mPath.rCubicTo(0.3f, 1.2f, 0.8f, 3.1f, 1.6f, 4.1f);
                mPath.rCubicTo(1.5f, 1.9f, 6.8f, 2.5f, 9.0f, 1.7f);
                mPath.rCubicTo(2.2f, -0.8f, 3.0f, -2.4f, 5.8f, -2.7f);
                mPath.rCubicTo(1.0f, -0.1f, 1.9f, 0.0f, 2.9f, 0.3f);
                mPath.rCubicTo(6.5f, 1.8f, 5.8f, 8.2f, 8.2f, 10.8f);
                mPath.rCubicTo(2.1f, 2.3f, 6.8f, 0.2f, 8.9f, 2.0f);
                mPath.rCubicTo(1.7f, 1.5f, 1.9f, 5.5f, 5.0f, 8.3f);
                mPath.rCubicTo(0.4f, 0.4f, 0.9f, 0.8f, 1.4f, 1.0f);
                mPath.rCubicTo(5.5f, 2.8f, 6.2f, -6.3f, 6.2f, -9.6f);
                mPath.rCubicTo(1.7f, 0.1f, 3.8f, 0.1f, 4.9f, 1.6f);
                mPath.rCubicTo(1.2f, 1.5f, 0.5f, 3.3f, 2.1f, 5.6f);
                mPath.rLineTo(5.8f, 6.7f);
                mPath.rCubicTo(1.8f, 2.5f, 3.0f, 6.3f, 6.8f, 4.4f);
                mPath.rCubicTo(1.4f, -0.7f, 1.6f, -2.5f, 2.2f, -3.9f);
                mPath.rCubicTo(0.9f, -1.8f, 2.1f, -3.7f, 3.7f, -5.0f);
                mPath.rCubicTo(3.1f, -2.5f, 4.7f, -2.6f, 6.7f, -6.5f);
                mPath.rLineTo(3.8f, 2.9f);
                mPath.rLineTo(1.0f, -2.4f);
                mPath.rLineTo(9.6f, 5.4f);
                mPath.rLineTo(4.8f, 2.5f);
                mPath.rLineTo(7.7f, -1.3f);
                mPath.rLineTo(-3.0f, -8.2f);
                mPath.rLineTo(-0.7f, -5.8f);
                mPath.rLineTo(-3.2f, -6.7f);
                mPath.rCubicTo(-1.3f, -2.7f, -2.1f, -4.2f, -3.7f, -6.7f);
                mPath.rCubicTo(-0.6f, -0.9f, -1.8f, -2.4f, -1.8f, -3.6f);
                mPath.rCubicTo(0.1f, -3.8f, 4.1f, -4.8f, 6.1f, -7.1f);
                mPath.rCubicTo(2.6f, -3.0f, 2.5f, -5.6f, 4.4f, -7.3f);
                mPath.rCubicTo(1.8f, -1.6f, 3.9f, -1.7f, 6.1f, -1.7f);
                // A zero y offset makes this a horizontal edge 14.9 units long.
                mPath.rLineTo(14.9f, 0.0f);
                mPath.rCubicTo(-0.1f, -4.2f, -1.0f, -5.4f, 0.0f, -10.1f);
                mPath.rCubicTo(0.6f, -2.5f, 1.9f, -2.9f, 2.6f, -4.8f);
                mPath.rCubicTo(0.6f, -1.6f, 1.2f, -9.1f, 1.2f, -11.0f);
                mPath.rCubicTo(0.0f, -6.0f, 2.0f, -2.9f, 1.9f, -10.1f);
                mPath.rLineTo(-1.9f, -12.5f);
                mPath.rCubicTo(-0.1f, -4.0f, 1.6f, -4.8f, 1.4f, -6.7f);
                mPath.rCubicTo(-0.2f, -1.7f, -2.0f, -2.8f, -1.7f, -4.5f);
                mPath.rCubicTo(0.5f, -2.3f, 2.6f, -3.3f, 3.7f, -4.8f);
                mPath.rCubicTo(0.8f, -1.0f, 1.5f, -4.3f, 1.7f, -5.6f);
                mPath.rCubicTo(0.8f, -4.4f, -3.3f, -7.2f, -4.4f, -10.6f);
                mPath.rCubicTo(-1.1f, -3.3f, 1.1f, -6.9f, 2.6f, -9.6f);
                mPath.rLineTo(-5.3f, 2.5f);
                mPath.rCubicTo(-2.9f, 1.2f, -4.6f, 1.2f, -7.2f, 3.4f);
                mPath.rCubicTo(-2.7f, 2.2f, -3.7f, 4.9f, -6.7f, 7.4f);
                mPath.rCubicTo(-2.9f, 2.4f, -5.3f, 1.5f, -7.4f, 3.6f);
                mPath.rLineTo(-2.4f, 3.2f);
                mPath.rLineTo(-3.4f, 3.4f);
                mPath.rCubicTo(-4.2f, 4.8f, -1.6f, 4.2f, -8.3f, 7.1f);
                mPath.rCubicTo(-2.8f, 1.2f, -3.5f, 1.9f, -6.7f, 2.6f);
                mPath.rLineTo(-5.8f, 0.7f);
                mPath.rCubicTo(-1.9f, 0.6f, -3.4f, 2.3f, -5.2f, 1.2f);
                mPath.rCubicTo(-2.2f, -1.3f, -6.1f, -6.6f, -6.9f, -9.3f);
                mPath.rCubicTo(-0.6f, -2.2f, -0.1f, -3.3f, -0.9f, -4.8f);
                mPath.rCubicTo(-1.0f, -2.0f, -4.2f, -4.2f, -5.5f, -6.2f);
                mPath.rCubicTo(-1.0f, -1.6f, -1.2f, -3.5f, -1.2f, -5.3f);
                mPath.rCubicTo(-1.7f, 0.1f, -3.9f, 0.7f, -5.4f, 0.4f);
                mPath.rCubicTo(-4.3f, -1.0f, -5.9f, -3.3f, -9.0f, -5.2f);
                mPath.rLineTo(-5.8f, -2.7f);
                mPath.rCubicTo(-3.5f, -1.3f, -3.9f, 0.9f, -7.2f, 0.6f);
                mPath.rCubicTo(-3.9f, -0.4f, -4.9f, -2.7f, -7.2f, -2.9f);
                mPath.rCubicTo(-2.6f, -0.2f, -5.4f, 1.9f, -7.7f, 2.7f);
                mPath.rCubicTo(-2.9f, 1.1f, -7.2f, 0.5f, -9.5f, -1.7f);
                mPath.rCubicTo(-4.5f, -4.2f, -3.7f, -6.1f, -5.8f, -10.9f);
                mPath.rCubicTo(-1.2f, -2.9f, -2.4f, -2.6f, -3.4f, -4.4f);
                mPath.rCubicTo(-0.8f, -1.3f, -0.6f, -3.5f, -1.5f, -5.2f);
                mPath.rCubicTo(-2.0f, -3.9f, -7.3f, -7.3f, -10.3f, -12.5f);
                mPath.rCubicTo(-3.0f, -5.3f, -3.8f, -9.5f, -4.7f, -11.0f);
                mPath.rCubicTo(-1.4f, -2.3f, -3.6f, -2.1f, -5.4f, -5.3f);
                mPath.rCubicTo(-1.3f, -2.4f, -0.5f, -4.3f, -2.3f, -6.7f);
                mPath.rCubicTo(-0.9f, -1.2f, -4.3f, -4.5f, -5.6f, -5.5f);
                mPath.rCubicTo(-0.9f, -0.6f, -2.4f, -1.3f, -3.1f, -2.0f);
                mPath.rCubicTo(-1.2f, -1.4f, -0.7f, -3.2f, -2.0f, -4.7f);
                mPath.rCubicTo(-0.6f, -0.8f, -2.2f, -1.8f, -3.1f, -2.4f);
                mPath.rCubicTo(-1.3f, -0.9f, -3.5f, -2.7f, -4.8f, -3.2f);
                mPath.rLineTo(-7.2f, -1.4f);
                mPath.rCubicTo(-0.6f, 0.9f, -1.6f, 2.8f, -2.7f, 3.1f);
                mPath.rCubicTo(-0.8f, 0.3f, -4.4f, -1.1f, -5.4f, -1.4f);
                mPath.rLineTo(-14.9f, -5.0f);
                mPath.rCubicTo(-1.2f, -0.2f, -1.8f, 0.1f, -2.9f, 0.3f);
                // This is the absolute closing curve. If the moveTo above is moved, these three
                // points and the lineTo and moveTo below must move with it.
                mPath.cubicTo(939.19995f, 59.700005f, 942.0f, 59.600002f, 937.1f, 61.300003f);
                mPath.lineTo(937.1f, 61.300003f);
                mPath.close();
                mPath.moveTo(937.1f, 61.300003f);
                break;
            case 11:
                mPath.moveTo(838.8f, 510.8f);
                // From (838.8, 510.8) this curve ends at (832.6, 510.6). The next one ends at
                // (829.9, 529.8).
                mPath.rCubicTo(-1.3f, -0.4f, -4.7f, -0.2f, -6.2f, -0.2f);
                mPath.rCubicTo(0.0f, 5.8f, 0.7f, 14.3f, -2.7f, 19.2f);
                mPath.rCubicTo(-0.8f, 1.2f, -4.6f, 4.6f, -5.9f, 5.7f);
                mPath.rCubicTo(-1.5f, 1.4f, -3.9f, 3.2f, -5.8f, 4.0f);
                mPath.rCubicTo(-5.1f, 2.2f, -10.2f, 0.7f, -13.4f, 2.7f);
                mPath.rCubicTo(-1.4f, 0.9f, -2.0f, 2.4f, -3.5f, 3.2f);
                mPath.rCubicTo(-1.4f, 0.8f, -2.8f, 0.5f, -4.7f, 1.8f);
                mPath.rCubicTo(-2.2f, 1.5f, -3.5f, 3.8f, -7.2f, 5.7f);
                mPath.rCubicTo(-2.9f, 1.4f, -4.0f, 0.3f, -6.2f, 1.3f);
                mPath.rLineTo(-4.8f, 3.0f);
                mPath.rCubicTo(-2.8f, 1.5f, -6.0f, 2.3f, -9.1f, 2.8f);
                mPath.rCubicTo(0.0f, 2.1f, 0.1f, 6.9f, 1.2f, 8.6f);
                mPath.rCubicTo(0.9f, 1.3f, 2.6f, 2.2f, 3.6f, 3.9f);
                mPath.rCubicTo(1.3f, 2.1f, 0.5f, 4.0f, 2.0f, 6.7f);
                mPath.rCubicTo(1.9f, 3.5f, 4.8f, 5.0f, 5.8f, 6.4f);
                mPath.rCubicTo(1.9f, 2.6f, -0.7f, 5.5f, 2.3f, 9.5f);
                mPath.rLineTo(7.0f, 7.7f);
                mPath.rCubicTo(1.1f, 1.3f, 2.6f, 4.1f, 3.6f, 4.8f);
                mPath.rLineTo(6.1f, 1.9f);
                mPath.rLineTo(7.2f, 3.5f);
                mPath.rCubicTo(1.8f, 0.5f, 6.0f, 0.2f, 8.2f, 0.3f);
                mPath.rLineTo(4.8f, 0.6f);
                mPath.rCubicTo(2.4f, -0.2f, 5.5f, -2.9f, 8.6f, -3.0f);
                mPath.rCubicTo(2.2f, -0.1f, 3.3f, 2.3f, 5.4f, 2.7f);
                mPath.rCubicTo(1.7f, 0.4f, 5.2f, -1.5f, 6.7f, -2.3f);
                mPath.rLineTo(0.0f, 4.3f);
                mPath.rCubicTo(0.1f, 3.1f, 2.2f, 7.8f, 5.3f, 9.1f);
                mPath.rCubicTo(1.4f, 0.5f, 2.5f, -0.3f, 4.3f, 0.0f);
                mPath.rLineTo(3.8f, 1.3f);
                mPath.rCubicTo(1.3f, 0.2f, 4.7f, -0.5f, 6.2f, -0.7f);
                mPath.rLineTo(0.0f, 5.8f);
                mPath.rLineTo(6.2f, 0.3f);
                mPath.rLineTo(6.7f, -0.9f);
                mPath.rLineTo(3.8f, 2.1f);
                mPath.rCubicTo(1.1f, -3.5f, 1.7f, -6.0f, 4.8f, -8.4f);
                mPath.rCubicTo(1.8f, -1.4f, 3.3f, -0.9f, 4.3f, -2.3f);
                mPath.rCubicTo(1.6f, -2.4f, 0.6f, -8.6f, 0.0f, -11.4f);
                mPath.rCubicTo(-0.1f, -1.0f, -0.4f, -2.9f, -1.0f, -3.6f);
                mPath.rCubicTo(-1.8f, -2.5f, -7.7f, -2.1f, -10.6f, -2.6f);
                mPath.rCubicTo(-1.3f, -0.2f, -3.0f, -0.4f, -3.8f, -1.6f);
                mPath.rCubicTo(-0.6f, -1.0f, -0.9f, -4.4f, -1.0f, -5.6f);
                mPath.rCubicTo(-5.7f, -1.3f, -5.2f, -2.0f, -7.7f, -6.7f);
                mPath.rCubicTo(3.1f, 0.0f, 8.0f, 0.0f, 9.0f, -3.9f);
                mPath.rCubicTo(0.3f, -1.7f, -0.7f, -3.2f, 0.0f, -5.2f);
                mPath.rCubicTo(1.1f, -2.6f, 2.9f, -2.7f, 3.0f, -10.1f);
                mPath.rCubicTo(0.0f, -1.2f, -0.1f, -3.1f, 0.5f, -4.1f);
                mPath.rCubicTo(1.6f, -2.5f, 5.0f, -2.5f, 7.1f, -0.9f);
                mPath.rLineTo(6.3f, 6.0f);
                mPath.rLineTo(8.2f, -5.3f);
                mPath.rLineTo(-2.7f, -6.4f);
                mPath.rLineTo(-6.2f, -4.4f);
                mPath.rLineTo(-3.1f, -4.9f);
                mPath.rLineTo(-7.1f, 0.7f);
                mPath.rLineTo(-6.7f, 0.0f);
                mPath.rCubicTo(-0.6f, -3.7f, -2.1f, -7.5f, -6.2f, -8.8f);
                mPath.rCubicTo(-1.3f, -0.4f, -6.5f, -0.2f, -8.2f, -0.2f);
                mPath.rCubicTo(0.7f, -2.0f, 2.5f, -8.1f, 3.7f, -9.5f);
                mPath.rCubicTo(1.6f, -1.9f, 3.1f, -0.8f, 5.4f, -4.0f);
                mPath.rCubicTo(2.1f, -2.9f, 1.8f, -5.2f, 3.5f, -7.0f);
                mPath.rCubicTo(2.4f, -2.5f, 6.2f, -2.1f, 8.0f, -7.9f);
                mPath.rCubicTo(-5.0f, 1.1f, -5.0f, 3.0f, -7.7f, 3.1f);
                mPath.rCubicTo(-1.3f, 0.0f, -3.0f, -0.4f, -3.4f, -1.7f);
                mPath.rLineTo(0.0f, -3.3f);
                mPath.rLineTo(-1.9f, 1.9f);
                mPath.rLineTo(-3.8f, -2.9f);
                mPath.rCubicTo(-2.3f, 4.9f, -3.4f, 2.7f, -7.7f, 3.0f);
                mPath.rCubicTo(-4.9f, 0.3f, -3.0f, -0.6f, -6.7f, -1.7f);
                mPath.rLineTo(-3.8f, -0.4f);
                // The closing curve's end point repeats the moveTo literal, which closes the
                // running sum exactly.
                mPath.cubicTo(841.0f, 512.0f, 840.2f, 511.2f, 838.8f, 510.8f);
                mPath.lineTo(838.8f, 510.8f);
                mPath.close();
                mPath.moveTo(838.8f, 510.8f);
                break;
            case 12:
                mPath.moveTo(875.19995f, 857.6f);
                // This contour has only six relative segments. From (875.2, 857.6) this line ends
                // at (877.6, 863.4).
                mPath.rLineTo(2.4f, 5.8f);
                // rCubicTo takes both control points and the end point as offsets from the current
                // point, not from each other. Here the controls are (873.3, 862.8) and (873.0,
                // 862.8), and the end is (870.9, 859.1).
                mPath.rCubicTo(-4.3f, -0.6f, -4.6f, -0.6f, -6.7f, -4.3f);
                // This curve ends at (867.1, 861.7), and the next one at (869.5, 867.5).
                mPath.rCubicTo(-1.3f, 0.6f, -3.1f, 1.3f, -3.8f, 2.6f);
                mPath.rCubicTo(-1.4f, 2.4f, -0.2f, 5.1f, 2.4f, 5.8f);
                // This line ends at (882.0, 866.9).
                mPath.rLineTo(12.5f, -0.6f);
                // This curve ends at (878.9, 857.7), 3.7 units right of the start. The absolute
                // curve below bridges that last stretch.
                mPath.rCubicTo(0.0f, -2.6f, 0.0f, -8.1f, -3.1f, -9.2f);
                mPath.cubicTo(878.19995f, 857.2f, 876.1f, 857.6f, 875.19995f, 857.6f);
                // Unlike most cases there is no zero-length lineTo before close(). The cubicTo
                // already ends on the start point, so the result is the same.
                mPath.close();
                mPath.moveTo(875.19995f, 857.6f);
                break;
            case 13:
                mPath.moveTo(791.1f, 602.7f);
                // From (791.1, 602.7) this curve ends at (782.2, 593.6).
                mPath.rCubicTo(-1.3f, -1.6f, -7.3f, -8.0f, -8.9f, -9.1f);
                mPath.rCubicTo(-1.3f, 1.1f, -3.9f, 4.0f, -5.8f, 3.4f);
                mPath.rCubicTo(-1.0f, -0.4f, -2.0f, -1.7f, -3.4f, -1.9f);
                mPath.rCubicTo(-1.3f, -0.2f, -2.2f, 0.8f, -4.3f, 0.8f);
                mPath.rLineTo(-3.8f, -0.4f);
                mPath.rLineTo(-5.3f, 0.0f);
                mPath.rCubicTo(-1.3f, -0.3f, -4.0f, -1.0f, -5.2f, -0.6f);
                mPath.rCubicTo(-1.4f, 0.5f, -2.2f, 1.9f, -2.9f, 3.1f);
                mPath.rCubicTo(1.8f, 0.1f, 4.1f, 0.2f, 5.5f, 1.6f);
                mPath.rCubicTo(1.0f, 1.0f, 1.5f, 3.0f, 2.5f, 3.9f);
                mPath.rCubicTo(1.2f, 1.1f, 2.5f, 0.5f, 3.8f, 1.5f);
                mPath.rCubicTo(1.0f, 0.8f, 3.0f, 4.5f, 4.0f, 6.0f);
                mPath.rCubicTo(-1.2f, 0.5f, -3.1f, 1.5f, -4.3f, 1.6f);
                mPath.rCubicTo(-2.1f, 0.2f, -3.9f, -1.4f, -7.2f, 1.5f);
                mPath.rCubicTo(-4.2f, 3.8f, -0.4f, 5.2f, 0.0f, 8.5f);
                mPath.rCubicTo(0.1f, 1.3f, -1.2f, 8.4f, 0.8f, 11.5f);
                mPath.rCubicTo(2.3f, 3.4f, 5.7f, 3.1f, 10.2f, 8.7f);
                mPath.rCubicTo(0.7f, 0.9f, 1.5f, 1.8f, 2.0f, 2.9f);
                mPath.rCubicTo(1.4f, 3.6f, -1.0f, 7.9f, -1.5f, 11.5f);
                mPath.rLineTo(-3.8f, -1.3f);
                mPath.rLineTo(-3.8f, 2.1f);
                mPath.rLineTo(-8.2f, 5.7f);
                mPath.rLineTo(-4.0f, 0.6f);
                mPath.rLineTo(-3.1f, -0.9f);
                mPath.rLineTo(-3.9f, 2.5f);
                mPath.rLineTo(-3.8f, 0.0f);
                mPath.rLineTo(-4.3f, 2.3f);
                mPath.rCubicTo(0.9f, 1.3f, 2.7f, 3.5f, 3.1f, 4.8f);
                mPath.rCubicTo(0.7f, 2.4f, -1.3f, 8.3f, -1.6f, 11.0f);
                mPath.rLineTo(2.9f, -2.4f);
                mPath.rLineTo(2.6f, 5.0f);
                mPath.rLineTo(4.6f, 3.3f);
                mPath.rLineTo(0.5f, 5.7f);
                mPath.rCubicTo(4.2f, -1.1f, 4.6f, -0.7f, 6.7f, 4.3f);
                mPath.rCubicTo(2.9f, -3.7f, 2.4f, -7.6f, 4.5f, -9.9f);
                mPath.rCubicTo(2.4f, -2.8f, 9.4f, -7.1f, 13.2f, -7.0f);
                mPath.rCubicTo(2.1f, 0.0f, 3.0f, 1.2f, 4.8f, 1.3f);
                mPath.rCubicTo(1.5f, 0.1f, 5.2f, -1.0f, 6.7f, -1.6f);
                mPath.rCubicTo(-0.5f, -1.1f, -1.7f, -3.2f, -1.7f, -4.3f);
                mPath.rCubicTo(0.4f, -5.5f, 9.5f, -5.0f, 13.2f, -4.2f);
                mPath.rCubicTo(2.9f, 0.6f, 2.9f, 2.6f, 4.9f, 3.4f);
                mPath.rCubicTo(1.1f, 0.5f, 5.6f, 0.3f, 7.1f, 0.3f);
                mPath.rCubicTo(5.6f, 0.0f, 4.8f, 2.7f, 9.1f, 5.1f);
                mPath.rCubicTo(1.0f, 0.5f, 2.8f, 1.3f, 3.8f, 1.4f);
                mPath.rCubicTo(2.2f, 0.2f, 7.8f, -1.1f, 9.5f, -2.5f);
                mPath.rCubicTo(1.1f, -0.9f, 1.8f, -2.3f, 2.5f, -3.5f);
                mPath.rCubicTo(0.4f, 1.5f, 1.2f, 6.8f, 2.6f, 7.4f);
                mPath.rCubicTo(0.8f, 0.3f, 2.8f, -0.3f, 3.6f, -0.6f);
                mPath.rCubicTo(0.9f, -0.3f, 1.5f, -0.5f, 2.2f, -1.2f);
                mPath.rCubicTo(1.5f, -1.3f, 2.5f, -4.1f, 4.2f, -4.5f);
                mPath.rCubicTo(3.6f, -0.8f, 6.4f, 4.4f, 6.4f, 6.4f);
                mPath.rCubicTo(0.0f, 0.9f, -1.8f, 4.4f, -2.3f, 5.5f);
                mPath.rLineTo(8.2f, 4.3f);
                mPath.rCubicTo(2.0f, -4.6f, 2.0f, -3.3f, 5.8f, -5.4f);
                mPath.rCubicTo(2.0f, -1.1f, 2.6f, -2.4f, 4.8f, -3.4f);
                mPath.rLineTo(7.7f, -2.9f);
                mPath.rCubicTo(1.9f, -1.1f, 2.5f, -2.6f, 4.3f, -3.9f);
                mPath.rCubicTo(1.8f, -1.2f, 3.6f, -1.2f, 5.2f, -2.5f);
                mPath.rCubicTo(1.5f, -1.2f, 3.0f, -3.7f, 4.5f, -4.5f);
                mPath.rCubicTo(2.0f, -1.2f, 5.4f, -0.2f, 7.6f, 0.0f);
                mPath.rCubicTo(7.7f, 0.8f, 3.2f, -8.9f, 1.1f, -12.0f);
                mPath.rCubicTo(-0.7f, -1.1f, -1.2f, -1.7f, -1.7f, -2.9f);
                mPath.rCubicTo(-1.5f, -3.8f, -1.2f, -5.8f, -4.7f, -9.1f);
                mPath.rCubicTo(3.0f, -3.8f, 2.9f, -3.9f, 2.9f, -8.6f);
                mPath.rCubicTo(-2.0f, -0.5f, -7.0f, -2.4f, -8.6f, -3.6f);
                mPath.rCubicTo(-2.3f, -1.6f, -4.9f, -5.0f, -7.7f, -5.8f);
                mPath.rCubicTo(-2.1f, -0.6f, -6.3f, 0.9f, -8.6f, 1.1f);
                mPath.rLineTo(-5.3f, -0.4f);
                // This absolute lineTo in the middle of the contour re-anchors the running
                // position. Edits to relative steps above it no longer shift the points after it,
                // but they change the length and direction of this connecting line.
                mPath.lineTo(861.0f, 625.8f);
                mPath.rCubicTo(-1.6f, 0.2f, -4.4f, 0.8f, -5.8f, 0.6f);
                mPath.rLineTo(-3.8f, -1.2f);
                mPath.rCubicTo(-1.5f, -0.2f, -2.9f, 0.4f, -4.3f, -0.2f);
                mPath.rCubicTo(-2.1f, -1.1f, -5.2f, -5.4f, -5.7f, -7.7f);
                mPath.rLineTo(0.0f, -4.8f);
                mPath.rCubicTo(-1.5f, 0.4f, -5.1f, 2.0f, -6.1f, 1.8f);
                mPath.rCubicTo(-1.9f, -0.4f, -2.9f, -3.0f, -6.0f, -2.7f);
                mPath.rCubicTo(-3.2f, 0.3f, -6.1f, 2.6f, -8.2f, 2.8f);
                mPath.rLineTo(-5.3f, -0.4f);
                mPath.rCubicTo(-1.8f, 0.0f, -5.6f, 0.2f, -7.2f, -0.3f);
                mPath.rLineTo(-7.2f, -3.5f);
                mPath.rCubicTo(-1.8f, -0.7f, -5.5f, -1.4f, -6.6f, -2.2f);
                // The closing curve ends on the moveTo point, (791.1, 602.7).
                mPath.cubicTo(793.4f, 606.8f, 792.2f, 604.2f, 791.1f, 602.7f);
                mPath.lineTo(791.1f, 602.7f);
                mPath.close();
                mPath.moveTo(791.1f, 602.7f);
                break;
            case 14:
                mPath.moveTo(778.8f, 678.6f);
                // From (778.8, 678.6) this curve ends at (781.2, 682.9). The line after it ends at
                // (774.0, 684.3).
                mPath.rCubicTo(0.2f, 1.3f, 1.6f, 3.3f, 2.4f, 4.3f);
                mPath.rLineTo(-7.2f, 1.4f);
                mPath.rCubicTo(-1.7f, 0.0f, -2.4f, -0.8f, -3.8f, -1.1f);
                mPath.rCubicTo(-1.4f, -0.3f, -3.9f, 0.1f, -5.3f, 0.5f);
                mPath.rCubicTo(-1.8f, 0.6f, -3.3f, 1.6f, -4.8f, 2.7f);
                mPath.rCubicTo(-1.3f, 0.9f, -3.5f, 2.3f, -4.5f, 3.4f);
                mPath.rCubicTo(-1.1f, 1.3f, -1.5f, 3.8f, -2.1f, 5.5f);
                mPath.rCubicTo(-1.5f, 4.3f, -2.1f, 3.1f, -2.1f, 8.2f);
                mPath.rCubicTo(0.0f, 8.3f, 1.0f, 12.2f, 2.5f, 20.2f);
                mPath.rLineTo(0.5f, 5.8f);
                mPath.rCubicTo(0.4f, 2.6f, 2.4f, 4.7f, 2.3f, 6.9f);
                mPath.rCubicTo(-0.2f, 3.8f, -2.4f, 4.2f, -4.5f, 6.7f);
                mPath.rCubicTo(-1.8f, 2.1f, -4.3f, 6.9f, -5.1f, 9.5f);
                mPath.rLineTo(5.8f, -1.2f);
                mPath.rCubicTo(0.9f, -0.3f, 2.7f, -1.2f, 3.6f, -0.9f);
                mPath.rCubicTo(2.2f, 0.6f, 5.5f, 5.7f, 2.8f, 9.2f);
                mPath.rCubicTo(-0.8f, 1.1f, -2.8f, 1.8f, -4.0f, 2.5f);
                mPath.rCubicTo(2.2f, 5.1f, 1.4f, 3.0f, 0.0f, 8.2f);
                mPath.rLineTo(4.3f, 0.5f);
                mPath.rCubicTo(0.0f, 3.2f, -0.7f, 6.1f, 1.9f, 8.3f);
                mPath.rCubicTo(1.0f, 0.9f, 2.0f, 1.6f, 3.3f, 0.9f);
                mPath.rCubicTo(1.9f, -0.9f, 4.2f, -4.9f, 5.8f, -5.1f);
                mPath.rCubicTo(2.0f, -0.3f, 2.9f, 2.8f, 6.2f, 1.9f);
                mPath.rCubicTo(4.3f, -1.2f, 5.2f, -4.8f, 7.7f, -6.1f);
                mPath.rCubicTo(1.6f, -0.6f, 2.7f, 0.2f, 4.8f, 0.0f);
                mPath.rCubicTo(3.7f, -0.7f, 2.1f, -1.8f, 9.1f, -1.9f);
                mPath.rCubicTo(0.2f, 2.2f, 0.9f, 9.8f, 3.1f, 10.7f);
                mPath.rCubicTo(0.8f, 0.4f, 3.1f, 0.0f, 4.1f, 0.0f);
                mPath.rLineTo(-3.2f, 4.7f);
                mPath.rLineTo(-0.8f, 5.3f);
                mPath.rLineTo(-5.8f, 8.2f);
                mPath.rLineTo(-0.4f, 6.2f);
                mPath.rCubicTo(6.0f, -3.8f, 2.6f, -2.8f, 10.1f, -5.3f);
                mPath.rLineTo(1.0f, 11.0f);
                mPath.rCubicTo(1.6f, -0.3f, 3.4f, -0.6f, 4.8f, -1.3f);
                mPath.rCubicTo(1.1f, -0.6f, 2.6f, -1.8f, 3.6f, -2.0f);
                mPath.rCubicTo(1.6f, -0.4f, 3.1f, 0.9f, 4.6f, -0.4f);
                mPath.rCubicTo(2.8f, -2.4f, 2.3f, -7.0f, 2.3f, -10.3f);
                mPath.rCubicTo(1.8f, 0.0f, 9.3f, -0.2f, 10.5f, 0.3f);
                mPath.rCubicTo(1.7f, 0.7f, 1.7f, 2.7f, 2.8f, 3.7f);
                mPath.rCubicTo(1.2f, 1.1f, 4.3f, 0.8f, 5.9f, 0.8f);
                mPath.rCubicTo(-0.7f, -5.3f, -1.4f, -5.8f, -4.3f, -10.1f);
                mPath.rCubicTo(1.6f, -0.4f, 4.4f, -0.7f, 5.8f, -1.4f);
                mPath.rCubicTo(1.7f, -0.9f, 2.7f, -2.7f, 4.0f, -2.6f);
                mPath.rCubicTo(0.7f, 0.0f, 2.4f, 1.2f, 3.2f, 1.6f);
                mPath.rCubicTo(2.5f, 1.2f, 7.7f, 2.5f, 9.9f, 0.4f);
                mPath.rCubicTo(2.8f, -2.6f, 0.9f, -5.8f, 1.2f, -9.0f);
                mPath.rCubicTo(0.4f, -3.5f, 2.8f, -7.8f, 4.2f, -11.0f);
                mPath.rCubicTo(-5.4f, -0.9f, -3.2f, -3.6f, -4.1f, -7.7f);
                mPath.rCubicTo(-1.0f, -4.9f, -3.2f, -5.8f, -3.7f, -7.7f);
                mPath.rCubicTo(-0.4f, -1.8f, 0.9f, -3.3f, 0.0f, -6.2f);
                mPath.rCubicTo(-0.5f, -1.3f, -1.6f, -4.0f, -2.5f, -5.0f);
                mPath.rCubicTo(-2.4f, -2.5f, -5.7f, -2.8f, -5.7f, -7.5f);
                mPath.rCubicTo(0.0f, -1.3f, 0.8f, -3.0f, 1.3f, -4.3f);
                mPath.rCubicTo(0.6f, -1.9f, 1.3f, -5.2f, 2.5f, -6.5f);
                mPath.rLineTo(3.0f, -2.3f);
                mPath.rCubicTo(0.8f, -0.7f, 4.4f, -6.0f, 4.8f, -7.0f);
                mPath.rCubicTo(0.8f, -2.2f, -1.0f, -3.6f, -1.6f, -5.8f);
                mPath.rCubicTo(-0.5f, -1.7f, 0.0f, -3.1f, -0.6f, -4.8f);
                mPath.rCubicTo(-0.4f, -1.0f, -1.4f, -2.4f, -2.0f, -3.4f);
                mPath.rCubicTo(-3.7f, -5.5f, -5.6f, -6.3f, -11.5f, -9.1f);
                mPath.rCubicTo(2.0f, -3.5f, 3.4f, -4.8f, 1.3f, -8.6f);
                mPath.rCubicTo(-0.5f, -0.9f, -0.9f, -1.7f, -1.9f, -2.3f);
                mPath.rCubicTo(-0.8f, -0.5f, -2.8f, -0.9f, -3.7f, -1.1f);
                mPath.rCubicTo(-3.3f, 4.9f, -4.4f, 6.6f, -10.6f, 7.2f);
                mPath.rLineTo(-1.4f, -7.2f);
                mPath.rCubicTo(-0.8f, 1.0f, -1.5f, 2.1f, -2.5f, 2.9f);
                mPath.rCubicTo(-3.4f, 2.4f, -9.2f, 3.3f, -12.9f, 1.2f);
                mPath.rCubicTo(-4.7f, -2.6f, -3.2f, -5.1f, -9.6f, -5.1f);
                mPath.rCubicTo(-1.7f, 0.0f, -5.8f, 0.3f, -7.2f, -0.5f);
                mPath.rCubicTo(-1.9f, -1.0f, -2.0f, -2.7f, -4.8f, -3.1f);
                mPath.rCubicTo(-2.8f, -0.7f, -7.4f, -1.0f, -10.1f, 0.0f);
                // The closing curve ends on the moveTo point, so the lineTo and close() below add
                // no extra length.
                mPath.cubicTo(780.2f, 675.3f, 778.5f, 676.8f, 778.8f, 678.6f);
                mPath.lineTo(778.8f, 678.6f);
                mPath.close();
                mPath.moveTo(778.8f, 678.6f);
                break;
            case 15:
                mPath.moveTo(932.6f, 543.5f);
                // From (932.6, 543.5) this curve ends at (931.4, 549.0). The next two lines end at
                // (922.8, 545.2) and then (915.6, 549.6).
                mPath.rCubicTo(-1.1f, 1.3f, -1.2f, 3.8f, -1.2f, 5.5f);
                mPath.rLineTo(-8.6f, -3.8f);
                mPath.rLineTo(-7.2f, 4.4f);
                mPath.rLineTo(-5.3f, -1.6f);
                mPath.rLineTo(-4.8f, 1.1f);
                mPath.rCubicTo(-0.9f, -2.3f, -3.5f, -7.2f, -5.8f, -8.1f);
                mPath.rCubicTo(-3.9f, -1.5f, -9.7f, 1.0f, -9.0f, 5.7f);
                mPath.rCubicTo(0.1f, 0.7f, 0.2f, 1.1f, 0.7f, 1.6f);
                mPath.rLineTo(9.3f, 5.5f);
                mPath.rCubicTo(4.9f, 3.2f, 2.4f, 4.5f, 7.2f, 6.6f);
                mPath.rCubicTo(5.1f, 2.2f, 7.4f, 0.1f, 10.1f, 1.5f);
                mPath.rCubicTo(2.3f, 1.1f, 4.5f, 4.1f, 6.2f, 4.9f);
                mPath.rCubicTo(1.3f, 0.7f, 3.8f, 0.5f, 5.3f, 0.5f);
                mPath.rCubicTo(0.0f, 1.7f, 0.1f, 4.6f, -0.3f, 6.2f);
                mPath.rCubicTo(-0.5f, 2.2f, -1.9f, 3.9f, -1.2f, 6.2f);
                mPath.rCubicTo(0.9f, 2.9f, 2.9f, 2.7f, 4.5f, 4.5f);
                mPath.rCubicTo(1.5f, 1.6f, 1.8f, 4.1f, 3.8f, 5.6f);
                mPath.rCubicTo(0.7f, 0.6f, 1.8f, 1.1f, 2.8f, 1.0f);
                mPath.rCubicTo(2.5f, -0.2f, 7.1f, -4.1f, 8.2f, -6.3f);
                mPath.rCubicTo(1.7f, 0.8f, 4.8f, 1.7f, 5.8f, 3.0f);
                mPath.rCubicTo(1.9f, 2.4f, 1.8f, 4.9f, -0.6f, 6.8f);
                mPath.rCubicTo(-0.7f, 0.6f, -1.5f, 1.2f, -2.4f, 1.3f);
                mPath.rCubicTo(-1.1f, 0.2f, -3.2f, -0.7f, -4.3f, -1.0f);
                mPath.rLineTo(-1.3f, 7.7f);
                mPath.rCubicTo(-1.1f, 3.1f, -3.2f, 2.6f, -3.0f, 8.2f);
                mPath.rCubicTo(0.2f, 4.3f, 5.1f, 4.7f, 8.0f, 7.5f);
                mPath.rCubicTo(3.0f, 2.8f, 2.5f, 6.3f, 2.0f, 9.8f);
                mPath.rLineTo(8.2f, -2.0f);
                mPath.rLineTo(9.1f, 2.2f);
                mPath.rLineTo(6.2f, -1.0f);
                mPath.rLineTo(4.8f, 3.7f);
                mPath.rLineTo(9.1f, 2.9f);
                mPath.rCubicTo(0.8f, -1.2f, 1.9f, -3.2f, 3.0f, -4.1f);
                mPath.rCubicTo(1.4f, -1.2f, 3.1f, -1.2f, 4.1f, -2.8f);
                mPath.rCubicTo(2.2f, -3.5f, 0.6f, -8.8f, 6.4f, -12.8f);
                mPath.rCubicTo(-2.6f, -3.7f, -4.5f, -4.5f, -8.2f, -6.7f);
                mPath.rCubicTo(2.4f, -1.1f, 5.4f, -2.9f, 8.2f, -2.7f);
                mPath.rCubicTo(4.8f, 0.4f, 5.1f, 3.4f, 11.0f, 1.7f);
                mPath.rCubicTo(-0.9f, -2.1f, -2.2f, -5.0f, -4.0f, -6.5f);
                mPath.rCubicTo(-1.5f, -1.3f, -2.4f, -0.8f, -4.7f, -2.7f);
                mPath.rLineTo(-6.7f, -6.4f);
                mPath.rCubicTo(-2.4f, -1.7f, -5.5f, -1.5f, -7.9f, -4.6f);
                mPath.rCubicTo(-1.4f, -1.8f, -0.8f, -3.3f, -2.4f, -6.2f);
                mPath.rLineTo(-6.0f, -9.1f);
                mPath.rLineTo(-2.6f, -6.2f);
                mPath.rLineTo(-3.5f, -5.8f);
                mPath.rCubicTo(-1.9f, -3.7f, -3.5f, -9.3f, -6.7f, -12.3f);
                mPath.rCubicTo(-1.4f, -1.3f, -4.1f, -1.7f, -6.0f, -2.3f);
                mPath.rCubicTo(-4.3f, -1.4f, -10.0f, -2.9f, -13.4f, -5.9f);
                mPath.rCubicTo(-1.1f, -0.9f, -3.7f, -3.8f, -3.8f, -5.2f);
                mPath.rCubicTo(0.0f, -0.7f, 1.0f, -3.3f, 1.3f, -4.1f);
                mPath.rCubicTo(-3.2f, 0.9f, -6.8f, 2.1f, -8.2f, 5.3f);
                mPath.rCubicTo(-1.2f, 2.6f, -0.8f, 4.6f, -1.8f, 6.1f);
                // The closing curve ends on the moveTo point, (932.6, 543.5).
                mPath.cubicTo(936.0f, 541.9f, 933.80005f, 542.3f, 932.6f, 543.5f);
                mPath.lineTo(932.6f, 543.5f);
                mPath.close();
                mPath.moveTo(932.6f, 543.5f);
                break;
            case 16:
                mPath.moveTo(860.4f, 757.8f);
                // From (860.4, 757.8) this curve ends at (861.7, 767.4). The line after it ends at
                // (865.5, 768.4).
                mPath.rCubicTo(1.6f, 3.4f, 1.3f, 6.0f, 1.3f, 9.6f);
                mPath.rLineTo(3.8f, 1.0f);
                mPath.rCubicTo(-2.7f, 4.7f, -5.0f, 9.3f, -4.0f, 14.9f);
                mPath.rCubicTo(0.4f, 2.6f, 1.9f, 4.3f, 4.5f, 4.9f);
                mPath.rCubicTo(3.8f, 0.8f, 6.5f, -3.3f, 11.0f, -1.3f);
                mPath.rCubicTo(1.0f, 0.4f, 1.7f, 0.9f, 2.3f, 1.8f);
                mPath.rCubicTo(2.0f, 3.5f, -1.0f, 4.6f, -3.2f, 6.4f);
                mPath.rCubicTo(-2.3f, 1.9f, -5.5f, 7.2f, -4.5f, 10.3f);
                mPath.rCubicTo(0.2f, 0.7f, 0.7f, 1.3f, 1.2f, 1.8f);
                mPath.rCubicTo(2.3f, 2.3f, 4.2f, 0.3f, 6.6f, -0.7f);
                mPath.rCubicTo(2.5f, -1.0f, 3.7f, -0.3f, 5.2f, -1.1f);
                mPath.rCubicTo(1.3f, -0.7f, 1.9f, -2.0f, 3.4f, -2.9f);
                mPath.rLineTo(8.6f, -2.4f);
                mPath.rCubicTo(1.9f, -0.2f, 3.2f, 1.1f, 4.8f, 1.8f);
                mPath.rCubicTo(1.5f, 0.7f, 3.1f, 0.9f, 4.8f, 1.1f);
                mPath.rCubicTo(-0.3f, -1.3f, -1.2f, -3.7f, -1.1f, -4.8f);
                mPath.rCubicTo(0.1f, -1.7f, 1.2f, -2.6f, 1.5f, -5.3f);
                mPath.rCubicTo(0.5f, -4.0f, 1.7f, -15.0f, 2.9f, -18.2f);
                mPath.rCubicTo(1.4f, -3.9f, 4.6f, -7.7f, 5.0f, -9.1f);
                mPath.rCubicTo(0.6f, -1.8f, -0.1f, -4.3f, 0.6f, -6.2f);
                mPath.rCubicTo(0.7f, -2.1f, 2.7f, -3.9f, 2.8f, -5.8f);
                mPath.rCubicTo(0.1f, -2.4f, -2.3f, -3.9f, -1.6f, -6.7f);
                mPath.rCubicTo(1.5f, -6.2f, 7.5f, -6.6f, 9.6f, -10.6f);
                mPath.rCubicTo(0.8f, -1.6f, 1.9f, -6.0f, 1.3f, -7.7f);
                mPath.rCubicTo(-0.5f, -1.5f, -2.3f, -2.8f, -2.0f, -4.3f);
                mPath.rCubicTo(0.2f, -1.1f, 1.8f, -2.2f, 2.5f, -3.0f);
                mPath.rLineTo(2.7f, -3.1f);
                mPath.rCubicTo(1.8f, -1.9f, 2.8f, -2.2f, 4.6f, -4.5f);
                mPath.rLineTo(5.3f, 3.4f);
                mPath.rCubicTo(0.8f, -1.4f, 1.5f, -3.0f, 2.9f, -3.9f);
                mPath.rCubicTo(1.3f, -0.8f, 2.7f, -0.7f, 4.3f, -1.7f);
                mPath.rCubicTo(2.5f, -1.7f, 5.1f, -6.8f, 4.8f, -9.8f);
                mPath.rCubicTo(-0.3f, -3.5f, -1.5f, -9.7f, -3.8f, -12.4f);
                mPath.rCubicTo(-1.8f, -2.1f, -4.4f, -2.3f, -5.4f, -4.0f);
                mPath.rCubicTo(-1.1f, -2.1f, 1.5f, -7.0f, 0.4f, -8.7f);
                mPath.rCubicTo(-0.7f, -1.0f, -4.5f, -2.2f, -5.7f, -2.6f);
                mPath.rLineTo(-8.6f, -2.0f);
                mPath.rCubicTo(-2.3f, -1.0f, -2.8f, -2.6f, -4.4f, -3.4f);
                mPath.rCubicTo(-1.3f, -0.7f, -3.8f, -0.5f, -5.2f, -0.5f);
                mPath.rCubicTo(-0.5f, 3.4f, -0.7f, 4.5f, -3.8f, 6.3f);
                mPath.rCubicTo(-0.7f, 0.4f, -1.3f, 0.8f, -2.1f, 0.8f);
                mPath.rLineTo(-3.2f, -0.4f);
                mPath.rCubicTo(1.8f, -5.7f, 2.4f, -1.9f, 2.4f, -10.1f);
                mPath.rCubicTo(-1.7f, 0.0f, -4.2f, -0.3f, -5.6f, 0.8f);
                mPath.rCubicTo(-1.6f, 1.2f, -2.1f, 3.6f, -4.5f, 4.6f);
                mPath.rLineTo(-4.3f, 1.1f);
                mPath.rCubicTo(-1.7f, 0.7f, -2.7f, 1.9f, -4.3f, 2.1f);
                mPath.rCubicTo(-1.1f, 0.2f, -6.5f, -0.9f, -8.5f, 0.0f);
                mPath.rCubicTo(-1.6f, 0.6f, -3.1f, 3.1f, -4.5f, 4.3f);
                mPath.rCubicTo(-2.0f, 1.7f, -3.8f, 1.5f, -5.7f, 2.9f);
                mPath.rCubicTo(-1.9f, 1.3f, -2.1f, 2.7f, -4.8f, 4.1f);
                mPath.rLineTo(-7.7f, 2.9f);
                mPath.rLineTo(-3.8f, 2.8f);
                mPath.rCubicTo(-2.0f, 1.3f, -4.2f, 1.5f, -5.0f, 4.2f);
                mPath.rCubicTo(-0.7f, 2.2f, 1.8f, 4.9f, 3.0f, 6.7f);
                mPath.rCubicTo(3.5f, 5.3f, 1.2f, 4.6f, 2.5f, 8.2f);
                mPath.rCubicTo(0.5f, 1.4f, 1.8f, 2.7f, 1.3f, 4.3f);
                mPath.rCubicTo(-0.3f, 1.0f, -4.4f, 7.1f, -5.2f, 7.9f);
                mPath.rLineTo(-2.8f, 2.0f);
                mPath.rCubicTo(-0.8f, 0.9f, -1.2f, 2.8f, -1.5f, 4.0f);
                mPath.rCubicTo(-0.6f, 2.0f, -2.2f, 5.3f, -2.0f, 7.2f);
                mPath.rCubicTo(0.5f, 5.0f, 4.7f, 4.9f, 6.7f, 8.6f);
                mPath.rCubicTo(0.7f, 1.3f, 1.8f, 3.8f, 1.9f, 5.3f);
                mPath.rCubicTo(0.1f, 1.6f, -0.6f, 3.5f, -0.2f, 4.8f);
                // The closing curve ends on the moveTo point, (860.4, 757.8).
                mPath.cubicTo(858.19995f, 754.89996f, 859.5f, 755.8f, 860.4f, 757.8f);
                mPath.lineTo(860.4f, 757.8f);
                mPath.close();
                mPath.moveTo(860.4f, 757.8f);
                break;
            case 17:
                // The start literal carries float digits (240.70001f). The closing calls below
                // repeat it and must stay identical to it.
                mPath.moveTo(971.5f, 240.70001f);
                mPath.rCubicTo(-1.0f, 1.1f, -2.4f, 1.8f, -3.7f, 2.5f);
                mPath.rCubicTo(1.3f, 4.8f, 0.7f, 3.8f, -0.5f, 8.2f);
                mPath.rCubicTo(-4.6f, -1.7f, -5.3f, -4.9f, -8.6f, -0.5f);
                mPath.rCubicTo(-0.8f, -0.6f, -1.5f, -1.2f, -2.4f, -1.5f);
                mPath.rCubicTo(-3.0f, -0.9f, -6.0f, 2.0f, -7.2f, 4.4f);
                mPath.rCubicTo(5.1f, 0.1f, 4.0f, 1.5f, 6.9f, 4.8f);
                mPath.rCubicTo(1.7f, 1.9f, 4.0f, 3.2f, 4.9f, 5.8f);
                mPath.rCubicTo(0.8f, 2.5f, -1.1f, 4.4f, -0.9f, 6.7f);
                mPath.rCubicTo(0.1f, 1.4f, 1.6f, 4.2f, 2.2f, 5.8f);
                mPath.rCubicTo(0.7f, 2.0f, 0.3f, 3.1f, 0.6f, 4.3f);
                mPath.rCubicTo(0.5f, 1.8f, 1.9f, 2.2f, 2.7f, 3.5f);
                mPath.rCubicTo(0.6f, 1.1f, 0.5f, 2.9f, 0.5f, 4.2f);
                mPath.rCubicTo(2.4f, 0.0f, 4.6f, 0.3f, 6.7f, -1.2f);
                mPath.rCubicTo(2.2f, -1.7f, 3.3f, -4.9f, 6.8f, -4.6f);
                mPath.rCubicTo(4.6f, 0.4f, 5.9f, 7.3f, 7.8f, 10.2f);
                mPath.rCubicTo(1.3f, 2.0f, 3.2f, 3.7f, 3.3f, 6.2f);
                mPath.rCubicTo(0.1f, 1.8f, -1.3f, 3.2f, -2.0f, 4.8f);
                mPath.rCubicTo(4.9f, 2.6f, 5.6f, 3.8f, 10.1f, -0.5f);
                mPath.rCubicTo(0.7f, 1.5f, 1.7f, 3.4f, 3.4f, 4.0f);
                mPath.rCubicTo(1.3f, 0.5f, 2.4f, -0.2f, 3.6f, 0.6f);
                mPath.rCubicTo(1.1f, 0.8f, 2.2f, 3.3f, 3.0f, 4.5f);
                mPath.rCubicTo(1.2f, 1.8f, 2.5f, 2.7f, 4.3f, 3.8f);
                mPath.rLineTo(1.4f, -5.3f);
                mPath.rCubicTo(5.3f, 1.5f, 4.6f, 3.6f, 7.8f, 7.2f);
                mPath.rCubicTo(4.7f, 5.4f, 3.2f, 4.4f, 6.6f, 9.1f);
                mPath.rCubicTo(1.0f, 1.4f, 3.5f, 4.4f, 4.0f, 5.8f);
                mPath.rCubicTo(0.7f, 2.1f, -0.4f, 3.9f, 0.0f, 5.8f);
                mPath.rCubicTo(0.4f, 1.6f, 1.8f, 2.8f, 2.6f, 4.3f);
                mPath.rLineTo(1.3f, 2.8f);
                mPath.rCubicTo(1.0f, 1.8f, 2.9f, 2.8f, 4.3f, 4.4f);
                mPath.rCubicTo(3.4f, 4.0f, 4.0f, 6.8f, 4.1f, 12.0f);
                mPath.rCubicTo(6.1f, -2.7f, 5.8f, -5.0f, 7.9f, -10.6f);
                mPath.rLineTo(4.1f, -11.0f);
                mPath.rLineTo(3.4f, -6.2f);
                mPath.rCubicTo(6.8f, 2.0f, 5.0f, 3.4f, 8.6f, 4.9f);
                mPath.rCubicTo(2.3f, 0.9f, 8.2f, 1.3f, 10.6f, 0.6f);
                mPath.rLineTo(3.4f, -1.4f);
                mPath.rLineTo(4.3f, -1.2f);
                mPath.rCubicTo(-0.5f, -1.5f, -1.3f, -4.5f, -2.0f, -5.8f);
                mPath.rCubicTo(-1.4f, -2.4f, -3.9f, -4.4f, -2.6f, -7.6f);
                mPath.rCubicTo(0.9f, -2.0f, 4.1f, -1.9f, 6.0f, -2.2f);
                mPath.rCubicTo(2.9f, -0.6f, 6.4f, -2.3f, 8.6f, -4.3f);
                mPath.rCubicTo(3.2f, -2.9f, 1.0f, -4.5f, 2.7f, -7.0f);
                mPath.rCubicTo(2.3f, -3.4f, 4.7f, -1.5f, 6.3f, -3.5f);
                mPath.rCubicTo(1.5f, -2.0f, 1.1f, -6.0f, 1.1f, -8.5f);
                mPath.rCubicTo(0.0f, -4.3f, 0.4f, -4.3f, 1.0f, -8.2f);
                mPath.rCubicTo(1.6f, 0.7f, 3.8f, 1.5f, 5.1f, 2.6f);
                mPath.rCubicTo(2.9f, 2.6f, 3.3f, 6.2f, 7.9f, 4.6f);
                // Three short straight steps follow: (0, -1), (-2.9, -1.0) and then, after the
                // curves, (-1.0, 0). Each one still moves every later point of the contour.
                mPath.rLineTo(0.0f, -1.0f);
                mPath.rLineTo(-2.9f, -1.0f);
                mPath.rCubicTo(1.6f, -1.6f, 3.3f, -3.4f, 5.3f, -4.5f);
                mPath.rCubicTo(1.7f, -1.0f, 3.5f, -1.0f, 4.8f, -2.7f);
                mPath.rCubicTo(1.7f, -2.7f, 0.4f, -6.5f, 0.0f, -9.5f);
                mPath.rLineTo(0.0f, -5.3f);
                mPath.rLineTo(-8.1f, 1.0f);
                mPath.rLineTo(-9.1f, -5.1f);
                mPath.rLineTo(-4.2f, -1.7f);
                mPath.rLineTo(-2.5f, 2.0f);
                mPath.rLineTo(-1.9f, -3.4f);
                mPath.rLineTo(-1.0f, 0.0f);
                mPath.rCubicTo(-2.6f, 4.3f, -5.0f, 4.4f, -7.5f, 6.9f);
                mPath.rCubicTo(-2.2f, 2.2f, -3.3f, 5.4f, -3.5f, 8.5f);
                mPath.rLineTo(-5.3f, 1.0f);
                mPath.rCubicTo(-2.4f, -6.6f, -8.3f, -11.1f, -9.7f, -13.4f);
                mPath.rCubicTo(-0.8f, -1.4f, -1.1f, -3.7f, -1.4f, -5.3f);
                mPath.rLineTo(-4.3f, -0.5f);
                mPath.rLineTo(-0.6f, 4.3f);
                mPath.rCubicTo(-0.2f, 1.1f, -0.5f, 1.8f, -1.0f, 2.9f);
                mPath.rCubicTo(-3.3f, 6.4f, -8.2f, 0.0f, -9.9f, -3.8f);
                mPath.rCubicTo(-0.4f, -0.9f, -1.1f, -2.8f, -1.8f, -3.4f);
                mPath.rCubicTo(-1.7f, -1.3f, -6.5f, 0.7f, -9.0f, -2.0f);
                mPath.rCubicTo(-2.9f, -3.3f, -1.6f, -9.1f, -8.0f, -10.7f);
                mPath.rCubicTo(-1.0f, -0.1f, -1.9f, -0.2f, -2.9f, 0.0f);
                mPath.rCubicTo(-3.9f, 0.2f, -4.2f, 2.6f, -7.7f, 3.0f);
                mPath.rCubicTo(-2.0f, 0.2f, -6.0f, -0.8f, -7.3f, -2.4f);
                mPath.rCubicTo(-0.6f, -0.7f, -1.4f, -2.8f, -1.8f, -3.7f);
                mPath.rCubicTo(-1.4f, 0.3f, -2.6f, 0.5f, -3.8f, 1.3f);
                mPath.rCubicTo(-1.7f, 1.1f, -3.5f, 3.2f, -5.8f, 2.6f);
                mPath.rCubicTo(-1.4f, -0.4f, -2.8f, -2.0f, -3.8f, -3.0f);
                mPath.rCubicTo(-1.4f, 1.2f, -2.8f, 3.3f, -4.4f, 3.8f);
                mPath.rCubicTo(-2.3f, 0.8f, -3.9f, -0.7f, -5.7f, -1.9f);
                mPath.rCubicTo(-2.2f, -1.5f, -4.5f, -2.4f, -5.7f, -4.8f);
                mPath.rCubicTo(-1.4f, -2.8f, -2.8f, -10.3f, -5.8f, -11.3f);
                mPath.rCubicTo(-1.2f, -0.4f, -3.5f, 0.8f, -4.8f, 1.2f);
                mPath.rCubicTo(-1.5f, 0.5f, -5.4f, 1.2f, -6.5f, 2.0f);
                // This absolute closing curve ends on the moveTo point, so the contour ends where
                // it began.
                mPath.cubicTo(972.80005f, 238.5f, 972.4f, 239.8f, 971.5f, 240.70001f);
                mPath.lineTo(971.5f, 240.70001f);
                mPath.close();
                mPath.moveTo(971.5f, 240.70001f);
                break;
            case 18:
                mPath.moveTo(1004.80005f, 307.5f);
                // The six arguments are split over three lines but keep the usual order: first
                // control, second control, end point, all as offsets. From (1004.8, 307.5) this
                // curve ends at (997.6, 304.1), and the next one ends at (994.8, 314.2).
                mPath.rCubicTo(-4.5f, 1.2f, 
                        -3.3f, -0.3f, 
                        -7.2f, -3.4f);
                mPath.rCubicTo(-3.6f, 4.8f, 
                        -0.7f, 5.4f, 
                        -2.8f, 10.1f);
                mPath.rCubicTo(-1.5f, 3.5f, 
                        -3.0f, 2.7f, 
                        -4.8f, 4.2f);
                mPath.rCubicTo(-1.7f, 1.5f, 
                        -1.5f, 3.5f,
                        -3.6f, 5.1f);
                mPath.rCubicTo(-2.8f, 2.2f, 
                        -8.5f, 0.3f, 
                        -11.9f, 0.3f);
                mPath.rCubicTo(-0.2f, 1.7f, 
                        -0.4f, 3.7f,
                        -2.0f, 4.7f);
                mPath.rCubicTo(-1.1f, 0.7f, 
                        -2.3f, 0.4f, 
                        -3.7f, 1.3f);
                mPath.rCubicTo(-1.5f, 1.1f, 
                        -3.0f, 3.7f, 
                        -4.4f, 4.7f);
                mPath.rCubicTo(-1.7f, 1.2f, 
                        -2.8f, 0.3f, 
                        -4.7f, 1.5f);
                mPath.rLineTo(-4.8f, 4.2f);
                mPath.rCubicTo(-3.7f, 2.8f, 
                        -8.1f, 4.7f,
                        -11.4f, 8.1f);
                mPath.rCubicTo(-1.6f, 1.6f, 
                        -4.8f, 7.3f, 
                        -5.8f, 9.5f);
                mPath.rCubicTo(-0.9f, -0.9f, 
                        -2.4f, -2.4f, 
                        -3.1f, -3.4f);
                mPath.rCubicTo(-0.9f, -1.4f, 
                        -0.6f, -2.3f, 
                        -1.9f, -3.8f);
                mPath.rCubicTo(-0.8f, -1.0f, 
                        -2.1f, -2.0f, 
                        -3.2f, -2.7f);
                mPath.rLineTo(-2.4f, -1.5f);
                mPath.rCubicTo(-2.1f, -1.1f, 
                        -4.8f, -0.2f, 
                        -5.0f, 2.3f);
                mPath.rCubicTo(-0.1f, 1.3f, 
                        1.1f, 2.9f, 
                        1.2f, 7.7f);
                mPath.rCubicTo(-0.1f, 1.4f, 
                        -0.2f, 5.1f, 
                        0.0f, 6.2f);
                mPath.rCubicTo(0.6f, 2.1f, 
                        2.3f, 3.1f, 
                        2.1f, 4.8f);
                mPath.rCubicTo(-0.1f, 1.1f, 
                        -1.7f, 3.2f,
                        -2.2f, 4.3f);
                mPath.rLineTo(-3.0f, 7.7f);
                mPath.rCubicTo(-0.8f, 1.7f, 
                        -2.0f, 3.4f, 
                        -1.4f, 5.3f);
                mPath.rCubicTo(0.9f, 3.3f, 
                        2.8f, 3.8f, 
                        5.4f, 5.0f);
                mPath.rCubicTo(1.1f, 0.5f, 
                        1.7f, 0.9f, 
                        2.9f, 1.3f);
                mPath.rCubicTo(1.2f, 0.4f, 
                        2.6f, 0.4f, 
                        3.7f, 1.2f);
                mPath.rCubicTo(1.2f, 0.9f, 
                        1.4f, 2.3f, 
                        2.7f, 3.9f);
                mPath.rLineTo(3.0f, 3.0f);
                mPath.rLineTo(4.0f, 4.8f);
                mPath.rCubicTo(3.5f, -2.2f, 
                        8.5f, -5.9f,
                        10.4f, -9.6f);
                mPath.rLineTo(1.8f, -4.8f);
                mPath.rCubicTo(1.0f, -1.9f, 
                        2.2f, -2.6f, 
                        3.1f, -4.8f);
                mPath.rCubicTo(1.0f, -2.5f, 
                        1.1f, -4.5f,
                        3.5f, -6.4f);
                mPath.rCubicTo(1.1f, -0.9f, 
                        3.6f, -2.1f, 
                        5.0f, -2.3f);
                mPath.rCubicTo(1.8f, -0.1f, 
                        3.0f, 0.6f, 
                        5.1f, 0.0f);
                mPath.rCubicTo(1.2f, -0.5f, 
                        3.6f, -2.2f, 
                        4.6f, -1.9f);
                mPath.rCubicTo(1.0f, 0.2f, 
                        2.3f, 2.2f, 
                        2.9f, 3.0f);
                mPath.rCubicTo(2.2f, 3.0f, 
                        5.1f, 5.7f,
                        5.0f, 9.6f);
                mPath.rCubicTo(-0.1f, 2.5f, 
                        -4.2f, 10.5f, 
                        -5.9f, 12.4f);
                mPath.rCubicTo(-1.3f, 1.5f, 
                        -2.7f, 2.0f, 
                        -3.7f, 4.0f);
                mPath.rCubicTo(-1.4f, 2.6f, 
                        -0.4f, 3.8f,
                        -0.5f, 6.2f);
                mPath.rCubicTo(-0.1f, 1.8f, 
                        -0.9f, 3.5f, 
                        -1.4f, 5.3f);
                mPath.rLineTo(8.6f, -1.0f);
                mPath.rCubicTo(-0.9f, 1.2f, 
                        -2.0f, 2.4f, 
                        -2.5f, 3.8f);
                mPath.rCubicTo(-1.2f, 3.3f,
                        0.1f, 5.1f, 
                        -4.7f, 5.3f);
                mPath.rLineTo(-1.0f, 6.7f);
                mPath.rLineTo(3.7f, -0.5f);
                mPath.rLineTo(3.6f, -3.8f);
                mPath.rLineTo(5.9f, -4.4f);
                mPath.rLineTo(3.1f, -6.6f);
                mPath.rLineTo(5.4f, -4.9f);
                mPath.rLineTo(3.0f, -3.2f);
                mPath.rLineTo(7.7f, -3.7f);
                mPath.rLineTo(1.4f, -4.6f);
                mPath.rCubicTo(3.6f, 0.0f, 
                        12.8f, -1.7f,
                        15.8f, -3.4f);
                mPath.rCubicTo(1.2f, -0.7f, 
                        2.4f, -2.1f, 
                        3.1f, -3.3f);
                mPath.rCubicTo(2.3f, -3.5f, 
                        2.0f, -8.7f,
                        6.2f, -12.8f);
                mPath.rCubicTo(1.3f, -1.3f, 
                        2.6f, -1.4f, 
                        3.8f, -2.7f);
                mPath.rCubicTo(1.2f, -1.3f, 
                        1.7f, -3.2f,
                        3.0f, -4.4f);
                mPath.rCubicTo(1.2f, -1.1f, 
                        2.9f, -1.4f,
                        4.0f, -2.2f);
                mPath.rCubicTo(1.6f, -1.2f, 
                        4.4f, -6.5f, 
                        4.4f, -8.6f);
                mPath.rCubicTo(0.0f, -3.1f, 
                        -2.0f, -8.1f,
                        -4.0f, -10.4f);
                mPath.rLineTo(-3.0f, -2.6f);
                mPath.rCubicTo(-1.2f, -1.2f, 
                        -4.2f, -5.5f,
                        -4.7f, -7.1f);
                mPath.rCubicTo(-0.8f, -2.0f, 
                        0.3f, -4.9f, 
                        -0.4f, -7.2f);
                mPath.rCubicTo(-0.5f, -1.5f,
                        -3.0f, -4.8f,
                        -4.1f, -6.2f);
                mPath.rLineTo(-6.7f, -9.1f);
                mPath.rCubicTo(-0.9f, -1.1f, 
                        -2.5f, -3.6f,
                        -3.6f, -4.4f);
                mPath.rCubicTo(-1.1f, -0.8f, 
                        -2.4f, -1.1f,
                        -3.7f, -1.4f);
                // This contour returns to its start with a straight line rather than a curve. Its
                // last relative step is followed by the absolute lineTo below.
                mPath.rLineTo(-2.4f, 4.8f);
                // This straight line closes whatever distance the relative steps have left from
                // the start point.
                mPath.lineTo(1004.80005f, 307.5f);
                // The current point already equals the start here, so this second lineTo has zero
                // length.
                mPath.lineTo(1004.80005f, 307.5f);
                mPath.close();
                mPath.moveTo(1004.80005f, 307.5f);
                break;
            case 19:
                mPath.moveTo(856.0f, 875.39996f);
                // From (856.0, 875.4) this line ends at (858.4, 876.6). The curve after it ends at
                // (860.8, 869.1).
                mPath.rLineTo(2.4f, 1.2f);
                mPath.rCubicTo(5.0f, 1.5f, 2.8f, -5.2f, 2.4f, -7.5f);
                // This absolute curve runs from (860.8, 869.1) back to the start, (856.0, 875.4),
                // which closes this three-segment contour.
                mPath.cubicTo(857.4f, 869.5f, 856.69995f, 872.5f, 856.0f, 875.39996f);
                mPath.close();
                mPath.moveTo(856.0f, 875.39996f);
                break;
            // Indices outside 9 to 19, including negative ones, land here. They leave mPath
            // unchanged and throw no exception.
            default:
        }
    }
    
}
