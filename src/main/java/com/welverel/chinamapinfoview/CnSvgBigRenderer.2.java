package com.welverel.chinamapinfoview;

import com.github.megatronking.svg.support.SVGRenderer;

/**
 * Builds map outlines into the inherited mPath. Each case is one closed contour, made of an
 * absolute start, relative steps, and an absolute return to the start.
 */
public class CnSvgBigRenderer extends SVGRenderer {

    // Appends the closed outline selected by the index to mPath; other indexes add nothing.
    private void renderByProvince1(int provinceIndex) {
        // Each call adds to mPath and nothing here resets it. Calling twice with the same index
        // appends the same outline twice.
        switch (provinceIndex) {
            case 0:
                // Start of outline 0. The closing cubicTo, lineTo and moveTo at the end of this
                // case must keep these same coordinates, or the contour no longer closes on its
                // starting corner.
                mPath.moveTo(896.9f,566.6f);
                // Both control points and the end point of rCubicTo are offsets from the segment's
                // start, not from each other. From (896.9, 566.6), the controls fall at (896.0,
                // 568.2) and (892.3, 569.2), and the curve ends at (889.7, 572.5).
                mPath.rCubicTo(-0.9f,1.6f,-4.6f,2.6f,-7.2f,5.9f);
                // Relative to the previous end point (889.7, 572.5), this line ends at (883.7,
                // 566.9). Every later relative point is built on the sum of all earlier offsets,
                // so changing one offset moves the rest of the outline up to the next absolute
                // call.
                mPath.rLineTo(-6f,-5.6f);
                mPath.rCubicTo(-2.7f,-2.5f,-6.6f,-1.9f,-7.7f,0.4f);
                mPath.rCubicTo(-0.4f,1f,-0.2f,4.6f,-0.4f,6.1f);
                mPath.rCubicTo(-0.7f,5.6f,-2.1f,5.1f,-2.9f,7.7f);
                mPath.rCubicTo(-0.6f,1.8f,0.3f,3.5f,0f,4.8f);
                mPath.rCubicTo(-0.3f,1.8f,-3.4f,4.1f,-5.1f,4.6f);
                mPath.rCubicTo(-1f,0.3f,-2.3f,0.2f,-3.4f,0.2f);
                mPath.rCubicTo(0.4f,1.5f,0.8f,3.3f,2.1f,4.3f);
                mPath.rCubicTo(1.2f,0.9f,3.3f,1.1f,4.3f,2.2f);
                mPath.rCubicTo(1.1f,1.2f,1.2f,4.4f,1.2f,6f);
                mPath.rLineTo(5.3f,0.8f);
                // Integer arguments such as 3 widen to float under Java's rules, so 3 means the
                // same as 3f.
                mPath.rCubicTo(3,0.4f,5.3f,-0.2f,8.1f,1.6f);
                mPath.rCubicTo(1.8f,1.1f,1.9f,2.4f,2.3f,4.3f);
                mPath.rCubicTo(0.6f,3.1f,1.7f,9.1f,0f,11.9f);
                mPath.rCubicTo(-1,1.6f,-2.7f,1.4f,-4.2f,2.2f);
                mPath.rCubicTo(-2.4f,1.3f,-4.8f,5.2f,-4.5f,8f);
                mPath.rCubicTo(0.8f,7.3f,16.4f,5f,11.8f,13.4f);
                mPath.rCubicTo(-0.5f,1f,-1.4f,2f,-2.1f,2.9f);
                mPath.rLineTo(3.6f,6.2f);
                mPath.rLineTo(1.3f,4.3f);
                mPath.rLineTo(2.6f,4.3f);
                mPath.rLineTo(2.5f,7.2f);
                mPath.rLineTo(5.5f,-1.4f);
                mPath.rLineTo(3.8f,-4.4f);
                mPath.rLineTo(5.6f,-0.5f);
                mPath.rCubicTo(0,8.2f,-0.6f,4.4f,-2.4f,10.1f);
                mPath.rCubicTo(2.7f,0.8f,5.5f,0.6f,7.2f,-2.1f);
                mPath.rCubicTo(1.2f,-1.9f,0.2f,-4.9f,4.8f,-4.6f);
                mPath.rCubicTo(3.1f,0.2f,3,2.4f,5.3f,3.7f);
                mPath.rLineTo(8.1f,1.9f);
                mPath.rLineTo(7.2f,2.3f);
                mPath.rCubicTo(2.5f,0.2f,5.1f,-2.5f,6.7f,-4.1f);
                mPath.rCubicTo(2.4f,-2.4f,6.5f,-9.4f,6.5f,-13f);
                mPath.rCubicTo(0,-1.6f,-1.1f,-4.8f,-1.7f,-6.2f);
                mPath.rCubicTo(5,-1.7f,5.4f,-1.5f,10.1f,-4.3f);
                mPath.rLineTo(-3.4f,-5.8f);
                mPath.rLineTo(4.8f,-1f);
                mPath.rCubicTo(1.1f,-7.5f,1.4f,-3.5f,1.4f,-13f);
                mPath.rLineTo(-8.6f,-2.1f);
                mPath.rLineTo(-8.6f,2.6f);
                mPath.rCubicTo(0.3f,-3.6f,1.4f,-7.2f,-1.3f,-10.3f);
                mPath.rCubicTo(-2.5f,-2.9f,-8.4f,-3.5f,-8.8f,-7.9f);
                mPath.rCubicTo(-0.4f,-4.5f,2f,-4.9f,3,-7.7f);
                mPath.rLineTo(1.3f,-8.6f);
                mPath.rCubicTo(1.5f,0.4f,3.8f,1.5f,5.3f,1.1f);
                mPath.rCubicTo(3.1f,-0.8f,4,-3.1f,3,-5.9f);
                mPath.rCubicTo(-0.3f,-0.9f,-0.6f,-1.7f,-1.4f,-2.3f);
                mPath.rCubicTo(-5.8f,-4.4f,-9.4f,4.3f,-13.7f,4f);
                mPath.rCubicTo(-3.3f,-0.2f,-4.2f,-3.8f,-5.7f,-6f);
                mPath.rCubicTo(-1.7f,-2.3f,-3.6f,-2,-4.9f,-4.9f);
                mPath.rCubicTo(-1.2f,-2.5f,0.2f,-3.9f,0.8f,-6.2f);
                mPath.rCubicTo(0.4f,-1.6f,0.3f,-4.5f,0.3f,-6.2f);
                mPath.rCubicTo(-1.4f,0,-3.1f,0.1f,-4.3f,-0.5f);
                mPath.rCubicTo(-1.8f,-0.9f,-4.2f,-4.1f,-6.7f,-5.2f);
                mPath.rCubicTo(-1.7f,-0.7f,-3,-0.1f,-4.8f,0f);
                mPath.rCubicTo(-1.8f,-0.1f,-3.6f,-0.6f,-5.3f,-1.4f);
                mPath.rCubicTo(-4,-1.9f,-3.3f,-3.2f,-5.1f,-5.1f);
                mPath.rCubicTo(-0.9f,-1f,-4.2f,-3f,-5.5f,-3.7f);
                mPath.rCubicTo(-2.5f,-1.4f,-6.5f,-4.2f,-9,-2f);
                mPath.rCubicTo(-1.1f,0.9f,-1.2f,1.7f,-1,3f);
                mPath.rCubicTo(0.7f,5.9f,6.3f,4.2f,8.8f,9.6f);

                // The closing curve uses absolute coordinates for its controls and its end point.
                // It ends exactly on the moveTo point above, so the outline meets its start even
                // if the chained float additions would have landed slightly off.
                mPath.cubicTo(896.600f,563.600f,897.500f,565.300f,896.900f,566.600f);
                // This lineTo targets the point the curve just reached, so it adds a zero-length
                // segment. close() then has no gap left to bridge with a straight edge.
                mPath.lineTo(896.900f,566.600f);
                // close() marks the contour as closed. Fills and stroke joins then treat the start
                // and end as one corner, not as two open ends.
                mPath.close();
                // Leaves the current point at the outline's start. Every case opens with its own
                // absolute moveTo, so the next outline does not depend on where this one stops.
                mPath.moveTo(896.900f,566.600f);
                break;
            case 1:
                // Start of outline 1. Its closing calls repeat this point, so a change here must
                // be copied to all of them.
                mPath.moveTo(859.19995f,412.700f);
                mPath.rCubicTo(-1,1.9f,-0.7f,7.6f,-0.7f,10f);
                mPath.rLineTo(7.7f,1.3f);
                // A zero y offset keeps this edge horizontal. A zero x offset, as in some later
                // lines, gives a vertical edge.
                mPath.rLineTo(4.8f,0);
                mPath.rCubicTo(1.8f,0.3f,3.2f,1.9f,4.8f,1.4f);
                mPath.rCubicTo(1.4f,-0.4f,2.7f,-2.6f,3.9f,-3.6f);
                mPath.rCubicTo(2.2f,-1.8f,4.1f,-0.5f,4.5f,-2.6f);
                mPath.rCubicTo(0.3f,-1.5f,-1.6f,-5.3f,-2.1f,-7.1f);
                mPath.rLineTo(7.7f,-4.6f);
                mPath.rCubicTo(0.8f,-0.6f,2,-1.6f,2.2f,-2.6f);
                mPath.rCubicTo(0.5f,-1.7f,-1.8f,-2.3f,-2.2f,-4.3f);
                mPath.rCubicTo(-0.6f,-2.7f,1.5f,-5.2f,2.9f,-7.2f);
                mPath.rCubicTo(-3.1f,0,-7.3f,0.5f,-10.1f,-1f);
                mPath.rCubicTo(-5,-2.7f,-3.6f,-5.3f,-6.7f,-5f);
                mPath.rCubicTo(-4.2f,0.4f,-2.9f,3.7f,-5.4f,6.3f);
                mPath.rCubicTo(-1.5f,1.5f,-5.2f,3.6f,-6.1f,5.2f);
                mPath.rCubicTo(-0.8f,1.3f,-0.5f,5.8f,-0.5f,7.5f);
                mPath.rCubicTo(0,1.2f,0.1f,2.6f,-0.8f,3.5f);

                // The end point must repeat the moveTo literal exactly, including 859.19995f and
                // not a rounded form, so the curve lands on the same float coordinates as the
                // start.
                mPath.cubicTo(861.900f,411.000f,860.100f,410.90002f,859.19995f,412.700f);
                mPath.lineTo(859.19995f,412.700f);
                mPath.close();
                mPath.moveTo(859.19995f,412.700f);
                break;
            case 2:
                // Start of outline 2. The closing calls at the end of this case repeat (746,
                // 630.1).
                mPath.moveTo(746f,630.1f);
                mPath.rLineTo(-13.4f,-7.2f);
                mPath.rCubicTo(-0.9f,0.9f,-2.3f,2.2f,-2.8f,3.4f);
                mPath.rCubicTo(-1.2f,2.9f,1.1f,7.3f,3.3f,9.1f);
                mPath.rCubicTo(-3.2f,3.2f,-4.9f,4.9f,-6.8f,9.1f);
                mPath.rLineTo(-1.9f,4.8f);
                mPath.rCubicTo(-1.1f,3.7f,-0.6f,6,-4.3f,8.2f);
                mPath.rCubicTo(-2.2f,1.3f,-2.4f,1.1f,-4.8f,0.9f);
                mPath.rCubicTo(-5.3f,-0.5f,-3.7f,4.3f,-4.7f,7.2f);
                mPath.rCubicTo(-0.5f,1.5f,-3.3f,6,-4.3f,7.7f);
                mPath.rCubicTo(-1.1f,2,-1.9f,3.8f,-4.1f,4.9f);
                mPath.rCubicTo(-4.9f,2.5f,-9.7f,-4.1f,-11.5f,-4.8f);
                mPath.rCubicTo(-1.6f,-0.6f,-2.8f,0.8f,-4.1f,0.6f);
                mPath.rCubicTo(-1.3f,-0.2f,-2.7f,-2,-5,-3f);
                mPath.rCubicTo(-4,-1.7f,-4.4f,-0.4f,-6.9f,2.2f);
                mPath.rCubicTo(-1,1,-2,1.7f,-3.1f,2.5f);
                mPath.rCubicTo(1.1f,2.2f,2.4f,2.7f,2.3f,4.3f);
                mPath.rCubicTo(-0.3f,3.1f,-4.7f,6.8f,-6.2f,9.6f);
                mPath.rCubicTo(-0.7f,1.2f,-1.7f,3,-1.2f,4.3f);
                mPath.rCubicTo(0.6f,1.7f,4.6f,5,6.1f,6.4f);
                mPath.rCubicTo(3.4f,3.1f,3,4.7f,4.2f,5.6f);
                mPath.rCubicTo(1.1f,0.8f,2.6f,0.1f,4.5f,1f);
                mPath.rCubicTo(4.1f,2,5.6f,5.6f,7.2f,9.5f);
                mPath.rLineTo(4.3f,-3.4f);
                mPath.rLineTo(2.9f,5.3f);
                mPath.rCubicTo(4.4f,-4.5f,3.2f,-10.8f,9.6f,-10.6f);
                mPath.rLineTo(4.3f,1f);
                mPath.rCubicTo(0.4f,-1.9f,1.1f,-7.7f,2.5f,-8.6f);
                mPath.rCubicTo(2.8f,-1.8f,5.6f,1.8f,8,2.2f);
                mPath.rCubicTo(1.4f,0.3f,5,-0.6f,6.7f,-0.8f);
                mPath.rLineTo(4.3f,0f);
                mPath.rLineTo(1.4f,11f);
                mPath.rCubicTo(1.2f,-0.1f,3.6f,-0.6f,4.5f,0.3f);
                mPath.rCubicTo(0.8f,0.8f,0.9f,2.9f,1.1f,4f);
                mPath.rCubicTo(0.5f,2.7f,2.1f,5,4.9f,5.6f);
                mPath.rCubicTo(4.3f,0.8f,7.7f,-2.5f,8.4f,-6.6f);
                mPath.rLineTo(-0.8f,-9.6f);
                mPath.rCubicTo(-0.1f,-7.5f,0.5f,-4.7f,-2.4f,-11.5f);
                mPath.rLineTo(-4.8f,1f);
                mPath.rCubicTo(0,-1.4f,0.2f,-5.4f,-0.5f,-6.4f);
                mPath.rCubicTo(-0.7f,-1,-2.7f,-1.6f,-3.8f,-2.5f);
                mPath.rCubicTo(-1.7f,-1.4f,-2.2f,-3,-2.9f,-5f);
                mPath.rLineTo(-3.8f,3.4f);
                mPath.rCubicTo(0.7f,-3.1f,3.1f,-10,2.1f,-13f);
                mPath.rCubicTo(-0.4f,-1.4f,-2.2f,-3.5f,-3.1f,-4.8f);
                mPath.rLineTo(4.8f,-2.2f);
                mPath.rLineTo(4.3f,0f);
                mPath.rLineTo(3.4f,-2.3f);
                mPath.rLineTo(3.3f,0.7f);
                mPath.rLineTo(4.8f,-0.9f);
                mPath.rLineTo(7.7f,-5.5f);
                mPath.rLineTo(3.2f,-2f);
                mPath.rLineTo(3.6f,1.2f);
                mPath.rCubicTo(2.3f,-6.8f,3.8f,-10.6f,-2.1f,-16.2f);
                mPath.rCubicTo(-1.5f,-1.4f,-2.6f,-1.7f,-4.2f,-2.8f);
                mPath.rCubicTo(-1.2f,-0.8f,-3.1f,-2.6f,-4.3f,-3.1f);
                mPath.rCubicTo(-1.9f,-0.6f,-4,0.7f,-5.7f,0);

                // Closes onto (746, 630.1) with absolute control points.
                mPath.cubicTo(749.000f,633.700f,748.000f,631.500f,746.000f,630.100f);
                mPath.lineTo(746.000f,630.100f);
                mPath.close();
                mPath.moveTo(746.000f,630.100f);
                break;
            case 3:
                // Start of outline 3. The closing calls repeat (943.1, 713.6).
                mPath.moveTo(943.1f,713.6f);
                mPath.rCubicTo(-1.4f,1f,-2.1f,2.8f,-2.6f,4.4f);
                mPath.rLineTo(-4.8f,-3.8f);
                mPath.rCubicTo(-4,2.7f,-4.2f,3.4f,-7.3f,6.7f);
                mPath.rCubicTo(-0.8f,0.9f,-2.7f,2.3f,-2.8f,3.4f);
                mPath.rCubicTo(-0.2f,1.6f,1.7f,3,2.3f,4.8f);
                mPath.rCubicTo(0.5f,1.7f,-0.4f,5.2f,-1.2f,6.7f);
                mPath.rCubicTo(-2.4f,4.7f,-6.4f,3.6f,-9,9.1f);
                mPath.rCubicTo(-0.7f,1.5f,-1.1f,2.7f,-0.6f,4.3f);
                mPath.rCubicTo(0.6f,1.9f,2,3.2f,1.3f,5.3f);
                mPath.rCubicTo(-0.5f,1.3f,-2,2.8f,-2.5f,4.8f);
                mPath.rCubicTo(-0.5f,2,0.2f,4.3f,-0.6f,6.2f);
                mPath.rCubicTo(-0.6f,1.4f,-3.3f,4.5f,-4.9f,8.6f);
                mPath.rCubicTo(-0.9f,2.3f,-2.6f,13.9f,-2.8f,16.8f);
                mPath.rCubicTo(-0.1f,1,-0.1f,2.2f,0.7f,2.9f);
                mPath.rCubicTo(0.9f,0.7f,4.5f,0.8f,6.4f,1.4f);
                mPath.rCubicTo(4.6f,1.6f,6.3f,4.4f,8.2f,4.9f);
                mPath.rCubicTo(1.7f,0.4f,4,-1,5.4f,0.2f);
                mPath.rCubicTo(0.7f,0.6f,1.5f,3,2.1f,4f);
                mPath.rLineTo(2.9f,4.8f);
                mPath.rCubicTo(1.6f,3.8f,1.7f,7.6f,4.6f,11f);
                mPath.rCubicTo(0.8f,0.9f,2.1f,2.3f,3.3f,2.7f);
                mPath.rCubicTo(1.4f,0.5f,5.3f,-0.6f,6,-2f);
                mPath.rCubicTo(0.4f,-0.9f,0.3f,-4.8f,0.3f,-6f);
                mPath.rLineTo(2.4f,3.4f);
                mPath.rLineTo(2.1f,-4.3f);
                mPath.rCubicTo(2.5f,-3.4f,5.9f,-5.8f,5.5f,-10.5f);
                mPath.rCubicTo(-0.1f,-0.8f,-0.1f,-1.4f,-0.7f,-2f);
                mPath.rCubicTo(-0.6f,-0.6f,-1.8f,-1.1f,-2.6f,-1.4f);
                mPath.rLineTo(5.8f,-2.1f);
                mPath.rLineTo(6.7f,-3.5f);
                mPath.rLineTo(3.5f,-1.2f);
                mPath.rLineTo(1.5f,-4.3f);
                mPath.rLineTo(3.1f,-5.8f);
                mPath.rLineTo(-0.4f,-5.8f);
                mPath.rCubicTo(3.8f,1.6f,3.6f,1.7f,7.2f,-0.5f);
                mPath.rLineTo(-2.9f,-4.3f);
                mPath.rCubicTo(5.1f,-1.9f,3.9f,-3.8f,10.1f,-3.8f);
                mPath.rCubicTo(-0.1f,-1.6f,-0.5f,-3.2f,-0.3f,-4.8f);
                mPath.rCubicTo(0.2f,-1.8f,1.3f,-4.1f,1.1f,-5.8f);
                mPath.rCubicTo(-0.2f,-2.4f,-2.1f,-3.8f,-1.7f,-6.2f);
                mPath.rCubicTo(0.8f,-4.8f,1.2f,-2.5f,-1.5f,-7.2f);
                mPath.rLineTo(2.9f,-1f);
                mPath.rLineTo(-3.8f,-1f);
                mPath.rLineTo(0,-5.3f);
                mPath.rCubicTo(3.6f,1.3f,5,1,8.6f,0);
                mPath.rLineTo(-1.4f,4.8f);
                mPath.rCubicTo(1.6f,-1.2f,4.2f,-3.6f,4.3f,-5.8f);
                mPath.rCubicTo(0,-1.3f,-0.9f,-2.5f,-0.6f,-3.8f);
                mPath.rCubicTo(0.2f,-1,1.4f,-2.3f,2,-3.4f);
                mPath.rCubicTo(0.7f,-1.4f,1.2f,-3.3f,1.6f,-4.8f);
                mPath.rLineTo(-4.3f,-1f);
                mPath.rLineTo(4.8f,0f);
                mPath.rLineTo(-3.4f,-4.8f);
                mPath.rCubicTo(-1.9f,0.5f,-3.6f,1.3f,-5.3f,2.4f);
                mPath.rCubicTo(-0.9f,0.6f,-2.3f,1.9f,-3.4f,1.9f);
                mPath.rCubicTo(-2.6f,0,-5.3f,-5.6f,-6.2f,-7.7f);
                mPath.rCubicTo(-2.4f,1.8f,-4.9f,5.7f,-7.7f,6.4f);
                mPath.rCubicTo(-1.7f,0.5f,-7.1f,-0.8f,-8.2f,-2.2f);
                mPath.rCubicTo(-0.9f,-1.2f,-0.7f,-2.8f,-1.7f,-4.7f);
                mPath.rCubicTo(-0.9f,-1.6f,-2.6f,-2.9f,-2.8f,-4.8f);
                mPath.rCubicTo(-0.1f,-1,0.5f,-3.7f,0.7f,-4.8f);
                mPath.rLineTo(-2.9f,-1.8f);
                mPath.rCubicTo(-1.2f,-0.6f,-2.1f,-0.6f,-3.4f,-0.6f);
                mPath.rCubicTo(-5.2f,0,-2.2f,3.4f,-7.7f,8.1f);

                // The absolute end point equals the moveTo of this case, whatever the relative
                // chain above adds up to.
                mPath.cubicTo(945.80005f,713.200f,944.600f,712.500f,943.100f,713.600f);
                mPath.lineTo(943.100f,713.600f);
                mPath.close();
                mPath.moveTo(943.100f,713.600f);
                break;
            case 4:
                // Start of outline 4. Its relative runs are split by two absolute lineTo anchors,
                // and the closing calls repeat (437.7, 399.7).
                mPath.moveTo(437.7f,399.7f);
                mPath.rLineTo(-6,-1.5f);
                mPath.rLineTo(-1.3f,9.6f);
                mPath.rLineTo(-3.1f,6.2f);
                mPath.rLineTo(1.4f,10.1f);
                mPath.rLineTo(-0.9f,7.7f);
                mPath.rCubicTo(6.4f,1.8f,6.9f,-1.6f,12.5f,-1.7f);
                mPath.rLineTo(7.2f,1.4f);
                mPath.rCubicTo(2.2f,0.1f,3.9f,-1.2f,5.8f,-1.1f);
                mPath.rCubicTo(1.2f,0.1f,4.9f,1.8f,6.2f,2.3f);
                mPath.rLineTo(9.1f,3.1f);
                mPath.rCubicTo(2.9f,1.3f,6.2f,3,8.6f,5.2f);
                mPath.rLineTo(8.2f,8.9f);
                mPath.rCubicTo(2.8f,2.5f,5.2f,2.5f,7.7f,4.2f);
                mPath.rCubicTo(3.9f,2.7f,3.2f,4.3f,9.1f,5.9f);
                // Absolute lineTo inside a run of relative commands. The position is pinned to
                // (505, 443.8), so an offset edited above this line moves the points only up to
                // here, and any float rounding built up by the earlier additions is dropped.
                mPath.lineTo(505.000f,443.800f);
                mPath.rCubicTo(0.500f,-1.300f,2.800f,-4.000f,4.200f,-4.200f);
                mPath.rCubicTo(0.900f,-0.100f,3.300f,1.100f,4.100f,1.600f);
                mPath.rCubicTo(4.100f,2.500f,6.900f,7.100f,12.000f,6.900f);
                mPath.rCubicTo(1.300f,0,2,-0.100f,2.900f,-1.100f);
                mPath.rCubicTo(0.600f,-0.700f,1,-1.500f,1.400f,-2.300f);
                mPath.rCubicTo(1.200f,0.600f,3.600f,2.100f,4.800f,2.100f);
                mPath.rCubicTo(1.400f,0,2.300f,-1,3.400f,-1.300f);
                mPath.rCubicTo(1.600f,-0.400f,3.500f,0.900f,4.800f,1.900f);
                mPath.rCubicTo(4.800f,3.600f,5.600f,6.400f,8.800f,10.300f);
                mPath.rCubicTo(2.900f,3.500f,6.700f,6.400f,10.900f,8.200f);
                mPath.rLineTo(1.400f,-5.300f);
                mPath.rLineTo(3.5f,3.6f);
                mPath.rLineTo(4,2.9f);
                mPath.rLineTo(2.8f,3.7f);
                mPath.rLineTo(7.5f,4.6f);
                mPath.rLineTo(3.8f,3.2f);
                mPath.rLineTo(4.8f,3.4f);
                mPath.rLineTo(6.2f,5.1f);
                mPath.rLineTo(2.4f,-4.3f);
                mPath.rCubicTo(1,6.2f,2.6f,5.3f,5.2f,7.8f);
                mPath.rCubicTo(3.4f,3.2f,2,3.3f,7.3f,5.7f);
                mPath.rLineTo(-1.9f,4.3f);
                mPath.rLineTo(3,5.3f);
                mPath.rLineTo(2.2f,8.6f);
                mPath.rLineTo(2.8f,5.3f);
                mPath.rLineTo(-0.3f,4.8f);
                mPath.rLineTo(0.9f,6.2f);
                mPath.rLineTo(-4.8f,1f);
                mPath.rCubicTo(0.2f,0.9f,0.7f,2.9f,0.5f,3.7f);
                mPath.rCubicTo(-0.6f,2.3f,-7,3.5f,-8.2f,5.6f);
                mPath.rCubicTo(-0.8f,1.5f,0.6f,3,-0.5f,6.1f);
                mPath.rCubicTo(-1.400f,3.800f,-3.900f,4.200f,-5.600f,5.900f);
                mPath.rCubicTo(-2.800f,2.800f,-1.300f,5.200f,-6.400f,6.100f);
                mPath.rCubicTo(2.600f,1.500f,7.200f,4.700f,8.200f,7.600f);
                mPath.rCubicTo(0.400f,1.300f,-0.700f,2.100f,-1.500f,3f);
                mPath.rCubicTo(-1.8f,1.8f,-3.5f,4.1f,-6.2f,4.3f);
                mPath.rCubicTo(-3.4f,0.2f,-5.7f,-1.6f,-8.6f,-2.9f);
                mPath.rCubicTo(-4.4f,-1.9f,-6.4f,-2.3f,-11,-2.3f);
                mPath.rCubicTo(0,1.6f,0.3f,4.8f,0.8f,6.2f);
                mPath.rCubicTo(1.2f,3.4f,5.9f,8.9f,9.3f,10.3f);
                mPath.rCubicTo(1,0.3f,1.4f,0.1f,2.400f,0.0f);
                mPath.rCubicTo(2.800f,0.1f,3.300f,1.400f,5.300f,3.1f);
                mPath.rCubicTo(3.600f,3.2f,4.500f,2.7f,4.800f,8.2f);
                mPath.rLineTo(4.1f,-0.3f);
                mPath.rLineTo(1.8f,-2.6f);
                mPath.rLineTo(2.6f,-5.8f);
                mPath.rLineTo(-4.2f,-9.6f);
                mPath.rLineTo(5.3f,-3.5f);
                mPath.rCubicTo(3.7f,-2,5.1f,-0.7f,8.6f,-5.6f);
                mPath.rCubicTo(1.2f,1.3f,5.9f,7.4f,6.6f,8.6f);
                mPath.rCubicTo(1,2,0.6f,4.1f,1.9f,5.3f);
                mPath.rCubicTo(1.6f,1.6f,7.4f,3.1f,9.8f,3.3f);
                mPath.rCubicTo(1.6f,0.1f,3.3f,-0.2f,4.8f,0.5f);
                mPath.rCubicTo(4.4f,1.9f,6.2f,7.4f,7.7f,11.6f);
                mPath.rCubicTo(0.5f,1.2f,1.6f,3.5f,1.2f,4.8f);
                mPath.rCubicTo(-0.3f,1.1f,-1.8f,2.2f,-2.6f,2.9f);
                mPath.rCubicTo(3.5f,4.3f,14.2f,9.1f,19.7f,6.5f);
                mPath.rCubicTo(2.8f,-1.3f,3.7f,-4.8f,5.8f,-6f);
                mPath.rCubicTo(1.700f,-1f,5.500f,0.300f,7.600f,-3.400f);
                mPath.rCubicTo(0.7f,-1.3f,1.1f,-4.3f,0.6f,-5.7f);
                mPath.rCubicTo(-0.4f,-1.1f,-1.3f,-2.2f,-1.4f,-3.4f);
                mPath.rCubicTo(-0.100f,-1.200f,1.600f,-4.400f,2.2f,-5.8f);
                mPath.rCubicTo(4.4f,1.6f,7.9f,0.0f,12.5f,0.0f);
                mPath.rLineTo(-2.2f,-5.3f);
                mPath.rLineTo(0.2f,-4.8f);
                mPath.rLineTo(0.5f,-5.7f);
                mPath.rLineTo(4.3f,-3.9f);
                mPath.rCubicTo(-2.2f,-2.5f,-4.9f,-4.4f,-8.2f,-5.3f);
                mPath.rCubicTo(1.8f,-2.5f,3.8f,-4.4f,4.2f,-7.7f);
                mPath.rLineTo(-0.4f,-5.3f);
                mPath.rLineTo(3.8f,-0.4f);
                mPath.rCubicTo(5.2f,-0.4f,5.9f,2.5f,8.6f,3.1f);
                mPath.rCubicTo(2.9f,0.7f,10.4f,-0.2f,11.7f,-3.4f);
                mPath.rCubicTo(0.5f,-1.3f,-0.3f,-4.3f,-0.7f,-5.6f);
                mPath.rCubicTo(6.6f,1.3f,3.2f,0.7f,9.1f,0f);
                mPath.rLineTo(3.8f,0f);
                mPath.rCubicTo(1.7f,-0.1f,4,-0.2f,4.8f,-2f);
                mPath.rCubicTo(2.200f,-5.100f,-1.400f,-8.800f,-0.900f,-13.900f);
                mPath.rCubicTo(0.3f,-2.6f,1.6f,-3.5f,2.2f,-5.3f);
                mPath.rCubicTo(0.5f,-1.4f,-0.3f,-5.3f,-1.1f,-6.6f);
                mPath.rCubicTo(-0.8f,-1.3f,-2.3f,-1.1f,-3.5f,-1.6f);
                mPath.rLineTo(-3.8f,-2.2f);
                mPath.rLineTo(-3.3f,-1f);
                mPath.rCubicTo(-2.6f,-1.1f,-2.6f,-3.6f,-4.5f,-4.6f);
                mPath.rCubicTo(-0.9f,-0.5f,-6.3f,-1.2f,-8.8f,-3.4f);
                mPath.rCubicTo(-2.4f,-2,-3.5f,-5.7f,-8.8f,-6f);
                mPath.rCubicTo(-3.8f,-0.2f,-6,1.3f,-6.6f,5.3f);
                mPath.rCubicTo(-0.2f,1.5f,0.1f,3.4f,-0.4f,4.8f);
                mPath.rCubicTo(-0.5f,1.3f,-1.4f,1.8f,-1.9f,3f);
                mPath.rCubicTo(-0.4f,1.1f,-0.3f,4.5f,0f,5.7f);
                mPath.rCubicTo(0.8f,3.7f,3.5f,3.6f,5.4f,5.1f);
                mPath.rCubicTo(3.2f,2.7f,4.1f,7,1,10.1f);
                mPath.rCubicTo(-0.6f,0.6f,-2.1f,1.8f,-2.8f,2.2f);
                mPath.rCubicTo(-1.6f,1,-3,0.8f,-4.8f,0.8f);
                mPath.rLineTo(0.4f,5.3f);
                mPath.rLineTo(-1.3f,5.8f);
                mPath.rCubicTo(-4.3f,-4.3f,-3.8f,-3.8f,-9.6f,-3.8f);
                mPath.rLineTo(2.4f,-1.9f);
                mPath.rCubicTo(-4.1f,-1.9f,-11.9f,-5.3f,-13.7f,-9.6f);
                mPath.rCubicTo(-0.9f,-2.1f,0.5f,-3.4f,0.7f,-6.2f);
                mPath.rCubicTo(0.1f,-1.5f,-0.4f,-5.3f,-1,-6.7f);
                mPath.rCubicTo(-0.6f,-1.4f,-1.8f,-2.9f,-2,-4.3f);
                mPath.rCubicTo(-0.4f,-1.8f,0.6f,-3.6f,0,-5.8f);
                mPath.rCubicTo(-1,-4.4f,-3.2f,-5.4f,-6,-8.2f);
                mPath.rCubicTo(-1,-1.1f,-1.8f,-2.4f,-3.1f,-3.1f);
                mPath.rLineTo(-4.2f,-1.2f);
                mPath.rLineTo(2.4f,-3.4f);
                mPath.rCubicTo(-4.8f,0,-11.4f,-2f,-15.4f,-4.7f);
                mPath.rCubicTo(-2.3f,-1.5f,-3.7f,-4.3f,-5.4f,-5.4f);
                mPath.rCubicTo(-1.3f,-0.8f,-3.2f,-0.9f,-4.7f,-0.9f);
                mPath.rCubicTo(-0.9f,-6.6f,-1.7f,-6.6f,2.9f,-8.6f);
                mPath.rLineTo(-0.6f,-4.3f);
                mPath.rLineTo(6.2f,-7.2f);
                mPath.rLineTo(3.7f,-7.2f);
                mPath.rLineTo(2.7f,-4.8f);
                mPath.rLineTo(-3.4f,-9.1f);
                mPath.rCubicTo(-2.4f,0.1f,-9.5f,1.6f,-11.5f,2.8f);
                mPath.rCubicTo(-2.1f,1.3f,-4.8f,4.9f,-7.2f,5.4f);
                mPath.rCubicTo(-1.7f,0.4f,-4.9f,-1.4f,-6.7f,-1.8f);
                mPath.rCubicTo(-1.4f,-0.3f,-7.8f,-0.3f,-9.1f,0f);
                mPath.rCubicTo(-1.1f,0.2f,-2.3f,0.8f,-3.4f,1.3f);
                mPath.rCubicTo(0.4f,1.1f,1.4f,3.8f,1.3f,4.8f);
                mPath.rCubicTo(-0.1f,1.2f,-1,2f,-1.8f,2.9f);
                mPath.rCubicTo(-0.9f,0.9f,-2.1f,2.2f,-3.3f,2.6f);
                mPath.rCubicTo(-2.7f,0.9f,-7,-1.7f,-9.1f,-3.2f);
                mPath.rCubicTo(-2.9f,-2f,-7.4f,-4.2f,-8.8f,-7.5f);
                mPath.rCubicTo(-0.9f,-2.2f,0.5f,-4.2f,-0.3f,-5.5f);
                mPath.rCubicTo(-0.5f,-0.8f,-2,-1.3f,-2.8f,-1.7f);
                mPath.rCubicTo(-1.3f,-0.7f,-4.1f,-2.4f,-5.2f,-3.3f);
                mPath.rCubicTo(-2.4f,-1.9f,-2.1f,-3.2f,-3.3f,-4.6f);
                mPath.rCubicTo(-1.1f,-1.3f,-2.3f,-1.1f,-4,-2.3f);
                mPath.rCubicTo(-1.4f,-1,-2.9f,-2.9f,-4.3f,-3.6f);
                mPath.rCubicTo(-1.4f,-0.7f,-4.6f,-0.5f,-6.2f,-0.5f);
                mPath.rCubicTo(1.2f,-1.6f,2.7f,-3.8f,4.3f,-5f);
                mPath.rCubicTo(2,-1.5f,3.6f,-1.5f,5.4f,-3.7f);
                mPath.rLineTo(3.7f,-5.7f);
                mPath.rCubicTo(0.5f,-0.8f,1.3f,-1.9f,1.5f,-2.9f);
                mPath.rCubicTo(0.3f,-1.4f,-0.7f,-5.3f,-1.8f,-6.3f);
                mPath.rCubicTo(-0.8f,-0.7f,-3.8f,-1.6f,-5f,-2f);
                mPath.rCubicTo(-0.9f,-0.3f,-1.9f,-0.6f,-2.9f,-0.7f);
                mPath.rCubicTo(-2.5f,-0.1f,-12.3f,2.3f,-14.4f,3.6f);
                mPath.rCubicTo(-2,1.3f,-3.4f,4,-5,4.9f);
                mPath.rCubicTo(-1,0.6f,-2.5f,0.5f,-3.7f,0.5f);
                mPath.rLineTo(-3.8f,0f);
                mPath.rCubicTo(0.7f,-1.5f,2.7f,-6.7f,2.4f,-8.2f);
                mPath.rCubicTo(-0.3f,-1.3f,-1.8f,-2.8f,-2.7f,-3.8f);
                mPath.rLineTo(-5.6f,-6.7f);
                mPath.rCubicTo(-0.9f,-1,-2.4f,-2.5f,-2.5f,-3.8f);
                mPath.rCubicTo(-0.3f,-2.2f,2.8f,-4.9f,2.4f,-8.2f);
                mPath.rLineTo(-5.7f,-17.3f);
                mPath.rLineTo(-3.5f,-9.9f);
                mPath.rCubicTo(-0.9f,-1.4f,-2.6f,-1.1f,-4,-1.1f);
                mPath.rCubicTo(-4.8f,0,-11.3f,-0.9f,-15.2f,2.4f);
                mPath.rCubicTo(-1.8f,1.6f,-1.9f,5.9f,-2.1f,8.2f);
                mPath.rCubicTo(-0.4f,4.9f,-0.6f,7.8f,-5.2f,10.8f);
                mPath.rCubicTo(-2.8f,1.7f,-7,-0.1f,-10.1f,0f);
                mPath.rCubicTo(-4.7f,0.3f,-11.9f,3.4f,-15.4f,6.5f);
                // A second absolute anchor in this outline. The relative run before it starts from
                // (505, 443.8), so edits in that run cannot shift this point or the closing curve
                // below.
                mPath.lineTo(451.000f,388.59998f);
                mPath.rCubicTo(-5.100f,5.300f,-3.400f,8.100f,-9.600f,10.300f);
                // The final curve returns to the start point from the last relative position. Its
                // control points are absolute, unlike the relative ones before it.
                mPath.cubicTo(440.40002f,399.300f,438.700f,399.700f,437.700f,399.700f);
                mPath.lineTo(437.700f,399.700f);
                mPath.close();
                mPath.moveTo(437.700f,399.700f);
                break;
            case 5:
                // Start of outline 5. One absolute anchor splits its relative run, and the closing
                // calls repeat (842.6, 789.2).
                mPath.moveTo(842.6f,789.2f);
                mPath.rCubicTo(-1.6f,1,-3.5f,1.2f,-5.3f,1.2f);
                mPath.rCubicTo(2.5f,5.2f,3.4f,4.1f,4.3f,10.6f);
                mPath.rCubicTo(-1.7f,0,-5.2f,0.3f,-6.4f,-0.8f);
                mPath.rCubicTo(-1.2f,-1.1f,-1.2f,-3,-2.8f,-3.7f);
                mPath.rCubicTo(-1.1f,-0.5f,-8.3f,-0.3f,-10,-0.3f);
                mPath.rCubicTo(0,1.8f,0.2f,4.7f,-0.4f,6.2f);
                mPath.rCubicTo(-0.6f,1.6f,-2,3.1f,-2.2f,4.8f);
                mPath.rLineTo(0.5f,6.7f);
                mPath.rCubicTo(-0.3f,1.9f,-1.9f,3.9f,-2.2f,5.8f);
                mPath.rCubicTo(-0.3f,1.9f,0.8f,3.3f,0f,5.3f);
                mPath.rCubicTo(-1.2f,2.7f,-4.2f,4.4f,-5.3f,5.9f);
                mPath.rCubicTo(-1,1.3f,-0.8f,2.8f,-1.5f,4.2f);
                mPath.rCubicTo(-0.9f,2,-2.6f,2.9f,-3.5f,4.8f);
                mPath.rCubicTo(-1.8f,3.7f,0,6.9f,0.4f,10.6f);
                mPath.rCubicTo(0.3f,2.5f,-1.3f,4.1f,-3,5.7f);
                mPath.rCubicTo(-2.8f,2.8f,-10.3f,6.8f,-11.4f,9.6f);
                mPath.rCubicTo(-0.6f,1.5f,0.5f,3.7f,0.9f,5.3f);
                mPath.rLineTo(-6.7f,3f);
                mPath.rLineTo(-3.1f,2f);
                mPath.rLineTo(-0.3f,5.1f);
                mPath.rCubicTo(-1.4f,0,-4.6f,-0.1f,-5.8f,0.3f);
                mPath.rCubicTo(-2.2f,0.8f,-5.4f,5.5f,-7.2f,7.4f);
                mPath.rLineTo(4.3f,6.2f);
                mPath.rLineTo(-3.4f,0.5f);
                mPath.rLineTo(-1.5f,5.8f);
                mPath.rCubicTo(-0.2f,2,0.9f,4.3f,1.5f,6.2f);
                mPath.rLineTo(1.3f,4.8f);
                mPath.rCubicTo(0.8f,1.7f,4.4f,6.4f,5.9f,7.4f);
                mPath.rCubicTo(1.2f,0.8f,4.8f,1.4f,6.2f,1.1f);
                mPath.rCubicTo(3.7f,-0.7f,5,-5.1f,3.8f,-6.8f);
                mPath.rCubicTo(-0.7f,-1,-3.6f,-2.2f,-4.8f,-2.7f);
                mPath.rLineTo(1f,-4.8f);
                mPath.rCubicTo(-5.1f,-2.1f,-4.1f,-1.8f,-3.8f,-6.7f);
                mPath.rCubicTo(3.5f,3.3f,3.6f,2.9f,8.2f,2.9f);
                mPath.rLineTo(-2.9f,-4.8f);
                mPath.rLineTo(0.5f,-5.3f);
                mPath.rLineTo(0.5f,4.3f);
                mPath.rLineTo(12f,-5.7f);
                mPath.rLineTo(9.6f,-2.4f);
                mPath.rLineTo(9.1f,-3.4f);
                mPath.rLineTo(-2.4f,-3.8f);
                mPath.rLineTo(3.8f,0f);
                mPath.rLineTo(0,3.8f);
                mPath.rCubicTo(1.7f,-1.5f,4.5f,-5.1f,6.7f,-5.2f);
                mPath.rCubicTo(1.1f,-0.1f,3.3f,0.9f,4.3f,1.4f);
                mPath.rLineTo(2.4f,-4.8f);
                mPath.rLineTo(5.8f,2.9f);
                mPath.rLineTo(2.4f,-4.8f);
                mPath.rLineTo(4.8f,1f);
                mPath.rLineTo(1f,-6.2f);
                mPath.rLineTo(4.8f,3.4f);
                mPath.rCubicTo(2.3f,-3.5f,2.5f,-4.6f,6.7f,-5.8f);
                mPath.rLineTo(-0.5f,-6.2f);
                // Absolute anchor in the middle of the outline. The relative chain restarts from
                // (858.9, 853.8), so offsets changed above this line leave every later point where
                // it is.
                mPath.lineTo(858.8999f,853.800f);
                mPath.rLineTo(4.8f,-1f);
                mPath.rCubicTo(0.6f,1.2f,1.5f,3.2f,2.6f,4f);
                mPath.rCubicTo(2.5f,2,8.9f,-1.3f,11.8f,-1.600f);
                mPath.rCubicTo(1.8f,-0.2f,3.5f,0.5f,5.3f,0.9f);
                mPath.rLineTo(-1.4f,-4.3f);
                mPath.rLineTo(4.2f,-0.4f);
                mPath.rLineTo(4.5f,3.3f);
                mPath.rCubicTo(0.5f,-1.1f,1.1f,-2.4f,1.9f,-3.3f);
                mPath.rCubicTo(2.8f,-3.5f,9.2f,-1.2f,11,-1.7f);
                mPath.rCubicTo(1.9f,-0.5f,1.6f,-2.4f,4f,-3.1f);
                mPath.rLineTo(7.2f,-0.2f);
                mPath.rCubicTo(1.8f,-0.3f,3.8f,-1.4f,5.3f,-2.4f);
                mPath.rLineTo(7.4f,-4.7f);
                mPath.rCubicTo(2,-2.1f,-1,-4.9f,4.1f,-5.3f);
                mPath.rCubicTo(-1.1f,-1.7f,-2.5f,-2.1f,-4.3f,-2.9f);
                mPath.rLineTo(4.6f,-1f);
                mPath.rLineTo(3.6f,-4.2f);
                mPath.rLineTo(5.2f,-2.5f);
                mPath.rLineTo(-5.1f,-6.7f);
                mPath.rLineTo(-3f,-8.6f);
                mPath.rLineTo(-2.4f,-3.8f);
                mPath.rLineTo(-1.9f,-3.6f);
                mPath.rLineTo(-5.4f,-0.5f);
                mPath.rLineTo(-6.7f,-4.2f);
                mPath.rLineTo(-9.1f,-1.8f);
                mPath.rCubicTo(-2.1f,5.1f,-1.2f,4.1f,0,9.1f);
                mPath.rCubicTo(-6.2f,-0.5f,-6.500f,-2.800f,-9.100f,-3.100f);
                mPath.rLineTo(-8.6f,2f);
                mPath.rCubicTo(-2.9f,0.8f,-2.7f,2.4f,-4.5f,3.4f);
                mPath.rCubicTo(-1.5f,0.9f,-2.9f,0,-5.6f,1.1f);
                mPath.rCubicTo(-1.2f,0.5f,-3,1.7f,-4.3f,1.4f);
                mPath.rCubicTo(-2.9f,-0.6f,-3.9f,-3.9f,-3.2f,-6.4f);
                mPath.rCubicTo(1.3f,-4.5f,4.7f,-7.3f,8.5f,-9.6f);
                mPath.rCubicTo(-0.2f,-0.9f,-0.4f,-2.5f,-0.8f,-3.3f);
                mPath.rCubicTo(-0.5f,-1f,-1.1f,-1.5f,-2.1f,-1.9f);
                mPath.rCubicTo(-4.1f,-2f,-6.4f,1.5f,-10.1f,1.4f);
                mPath.rCubicTo(-1.8f,-0.1f,-3.4f,-1.4f,-4.8f,-2.4f);
                mPath.rCubicTo(-1.3f,1.1f,-2.8f,3f,-4.3f,3.6f);
                mPath.rCubicTo(-1.9f,0.7f,-5.9f,-0.4f,-7.7f,-1.2f);
                mPath.rCubicTo(-1,-0.5f,-2.8f,-1.7f,-3.8f,-1.7f);

                // Closes back onto (842.6, 789.2). The control points are absolute coordinates.
                mPath.cubicTo(845.000f,786.800f,843.800f,788.39996f,842.600f,789.200f);
                mPath.lineTo(842.600f,789.200f);
                mPath.close();
                mPath.moveTo(842.600f,789.200f);
                break;
            case 6:
                // Start of outline 6. The closing calls repeat this point with the same 780.39996f
                // literal.
                mPath.moveTo(763.9f,780.39996f);
                mPath.rCubicTo(-1,0,-3.3f,-1.8f,-4.3f,-2.4f);
                mPath.rLineTo(-2.4f,8.2f);
                mPath.rCubicTo(-1.5f,0,-4.8f,-0.2f,-6,0.5f);
                mPath.rCubicTo(-1.4f,0.8f,-2.3f,2.8f,-4.1f,3.9f);
                mPath.rLineTo(-8.1f,2.6f);
                mPath.rCubicTo(-2.8f,0.7f,-4.9f,-1.2f,-7.5f,1.2f);
                mPath.rCubicTo(-1.5f,1.4f,-1.1f,3.9f,-1.1f,5.8f);
                mPath.rLineTo(-5.2f,1.3f);
                mPath.rCubicTo(-1.4f,0.2f,-8.8f,-2.4f,-10.1f,-3.3f);
                mPath.rCubicTo(-2.8f,-1.9f,-2.8f,-5.8f,-7.3f,-6f);
                mPath.rCubicTo(-1,0,-1.6f,0.2f,-2.4f,0.9f);
                mPath.rCubicTo(-3.4f,2.8f,0.1f,5.1f,-2.1f,7f);
                mPath.rCubicTo(-0.7f,0.6f,-3.6f,1.7f,-4.6f,2.1f);
                mPath.rLineTo(-7.7f,3.3f);
                mPath.rCubicTo(-1.3f,0.5f,-4.5f,1.1f,-5.3f,2.1f);
                mPath.rCubicTo(-0.7f,0.9f,-0.5f,4.2f,-0.5f,5.4f);
                mPath.rCubicTo(-3.7f,0,-10.5f,-0.7f,-13.9f,-1.9f);
                mPath.rCubicTo(-2,-0.7f,-2.7f,-1.7f,-4.3f,-2.5f);
                mPath.rCubicTo(-1.4f,-0.700f,-3.3f,-1.000f,-4.8f,-1.4f);
                mPath.rCubicTo(-0.6f,1.1f,-1.5f,3.3f,-2.2f,4.1f);
                mPath.rCubicTo(-1.1f,1.2f,-5.8f,3.7f,-7.4f,3.5f);
                mPath.rCubicTo(-1.1f,-0.1f,-3.2f,-1.4f,-4.3f,-1.9f);
                mPath.rLineTo(0.5f,5.5f);
                mPath.rLineTo(3.8f,1.3f);
                mPath.rLineTo(9.6f,1.8f);
                mPath.rCubicTo(0.1f,1.3f,0.4f,4.1f,1f,5.1f);
                mPath.rCubicTo(1.1f,1.6f,4.3f,2.2f,6.2f,2.5f);
                mPath.rLineTo(3.8f,0.5f);
                mPath.rCubicTo(2,0.1f,7.7f,-0.2f,9.1f,0.3f);
                mPath.rCubicTo(1.1f,0.4f,2,1.3f,2.8f,2.1f);
                mPath.rCubicTo(0.6f,0.6f,1.2f,1.3f,1.4f,2.1f);
                mPath.rCubicTo(0.3f,1.6f,-2.1f,8.2f,-4.7f,9.2f);
                mPath.rCubicTo(-1.1f,0.4f,-3.1f,-0.1f,-4.3f,-0.3f);
                mPath.rLineTo(-6.2f,8.2f);
                mPath.rCubicTo(1.7f,1.1f,7.7f,5.6f,9.1f,5.8f);
                mPath.rLineTo(5.3f,-0.4f);
                mPath.rLineTo(6.7f,1.7f);
                mPath.rCubicTo(1.6f,0.1f,4.2f,-0.3f,5.4f,0.8f);
                mPath.rCubicTo(1,0.9f,2,3.9f,1.3f,5.2f);
                mPath.rCubicTo(-0.7f,1.2f,-2.5f,2.2f,-2.5f,4.1f);
                mPath.rLineTo(1.3f,4.3f);
                mPath.rCubicTo(0.8f,2.8f,1.1f,5.2f,1.1f,8.2f);
                mPath.rCubicTo(1.3f,-0.1f,3.2f,-0.4f,4.3f,0f);
                mPath.rCubicTo(1.9f,0.8f,4.6f,4.7f,7.7f,6.3f);
                mPath.rCubicTo(1.3f,0.7f,8.9f,2.1f,10.6f,2.1f);
                mPath.rLineTo(3.4f,-0.4f);
                mPath.rCubicTo(2.3f,0.1f,4.6f,1.9f,6.7f,2.1f);
                mPath.rCubicTo(3.1f,0.4f,7.5f,-1.8f,9f,-4.5f);
                mPath.rCubicTo(0.6f,-1.1f,0.9f,-3.9f,1.1f,-5.2f);
                mPath.rCubicTo(3.5f,4.1f,3,4,8.2f,6.2f);
                mPath.rLineTo(-1f,-4.3f);
                mPath.rLineTo(3.8f,5.3f);
                mPath.rLineTo(3.8f,-1f);
                mPath.rLineTo(1f,5.8f);
                mPath.rCubicTo(2.2f,-0.6f,6.3f,-1.1f,7.7f,-3.1f);
                mPath.rCubicTo(0.7f,-1,1.1f,-3.7f,1.4f,-5.1f);
                mPath.rLineTo(4.3f,3.4f);
                mPath.rLineTo(7.7f,-7.7f);
                mPath.rLineTo(5.3f,-0.5f);
                mPath.rLineTo(0.5f,-4.7f);
                mPath.rLineTo(9.6f,-5.4f);
                mPath.rCubicTo(-0.3f,-1f,-1,-3f,-0.9f,-3.8f);
                mPath.rCubicTo(0.2f,-1.5f,2.2f,-3.3f,3.3f,-4.2f);
                mPath.rCubicTo(3.4f,-3,8,-4.7f,10.6f,-8.7f);
                mPath.rCubicTo(2.3f,-3.8f,-2.2f,-8.8f,0,-13.4f);
                mPath.rCubicTo(0.9f,-1.7f,2.4f,-2.7f,3.3f,-4.3f);
                mPath.rCubicTo(1,-1.8f,0.6f,-3.4f,2.1f,-5.2f);
                mPath.rCubicTo(1.2f,-1.5f,3.9f,-2.9f,5,-5.4f);
                mPath.rCubicTo(1.3f,-2.8f,-0.9f,-3.8f,0.7f,-7.2f);
                mPath.rCubicTo(0.6f,-1.2f,1.3f,-2.4f,1.6f,-3.8f);
                mPath.rCubicTo(0.4f,-2.1f,0,-6.6f,-2.3f,-7.4f);
                mPath.rCubicTo(-3.2f,-1.1f,-4.1f,0.6f,-6.7f,1.8f);
                mPath.rCubicTo(-1.4f,0.7f,-3.2f,1,-4.8f,1.3f);
                mPath.rLineTo(-1f,-11f);
                mPath.rCubicTo(-7.5f,2.5f,-4.1f,1.5f,-10.1f,5.3f);
                mPath.rLineTo(0.4f,-6.2f);
                mPath.rLineTo(5.8f,-8.2f);
                mPath.rLineTo(0.8f,-5.3f);
                mPath.rLineTo(2.7f,-4.8f);
                mPath.rCubicTo(-1,0.1f,-2.4f,0.4f,-3.3f,0f);
                mPath.rCubicTo(-2.4f,-1.3f,-3,-8,-3.5f,-10.5f);
                mPath.rCubicTo(-6.8f,0,-5.8f,1.4f,-9.1f,1.8f);
                mPath.rCubicTo(-1.6f,0.1f,-3.2f,-0.7f,-4.8f,0f);
                mPath.rCubicTo(-2.6f,1.4f,-3.200f,5f,-7.700f,6.100f);
                mPath.rCubicTo(-2.7f,0.600f,-3.6f,-2.500f,-5.8f,-2.200f);

                // Closes onto the start point with the same 780.39996f literal used by the moveTo.
                mPath.cubicTo(768.800f,775.300f,766.100f,780.300f,763.900f,780.39996f);
                mPath.lineTo(763.900f,780.39996f);
                mPath.close();
                mPath.moveTo(763.900f,780.39996f);
                break;
            case 7:
                // Start of outline 7. One absolute anchor splits its relative run, and the closing
                // lineTo returns to (716.4, 700.6).
                mPath.moveTo(716.4f,700.6f);
                mPath.rLineTo(-4.8f,-0.4f);
                mPath.rLineTo(-1.4f,9.1f);
                mPath.rCubicTo(-1.6f,-0.3f,-3.9f,-1.3f,-5.3f,-1.2f);
                mPath.rCubicTo(-4.8f,0.4f,-4.4f,3.1f,-6.1f,6.5f);
                mPath.rLineTo(-2.6f,4.3f);
                mPath.rLineTo(-3.8f,-5.3f);
                mPath.rCubicTo(-0.9f,0.7f,-2.9f,2.4f,-3.8f,2.5f);
                mPath.rCubicTo(-2,0.3f,-5,-3.1f,-7.2f,-3.2f);
                mPath.rCubicTo(-1.5f,-0.1f,-4.9f,2.4f,-6.2f,3.4f);
                mPath.rCubicTo(-0.5f,0.4f,-1.1f,0.8f,-1.4f,1.4f);
                mPath.rCubicTo(-0.6f,1.1f,-0.100f,4.200f,0.800f,5.100f);
                mPath.rLineTo(2.9f,1.6f);
                mPath.rCubicTo(1.2f,0.9f,1.9f,2.3f,3.4f,2.7f);
                mPath.rCubicTo(1.1f,0.3f,4,-0.4f,5.3f,-0.6f);
                mPath.rCubicTo(0.3f,1.8f,1.4f,4.7f,1.1f,6.2f);
                mPath.rCubicTo(-1.2f,5,-4.1f,3.8f,-7.8f,4.7f);
                mPath.rCubicTo(-1.5f,0.4f,-3.3f,1.3f,-4.8f,1.1f);
                mPath.rCubicTo(-1.6f,-0.2f,-3.4f,-1.6f,-4.8f,-1.9f);
                mPath.rCubicTo(-3.4f,-0.7f,-4.5f,2.6f,-6.1f,4.7f);
                mPath.rCubicTo(-1.3f,1.8f,-5.9f,6,-7.9f,7f);
                mPath.rCubicTo(-3.2f,1.5f,-6.9f,-2.4f,-11,-3.6f);
                mPath.rCubicTo(-3.3f,5.2f,-3.8f,1.8f,-7.7f,2.1f);
                mPath.rCubicTo(-3.5f,0.3f,-7.9f,4,-8.6f,7.5f);
                mPath.rCubicTo(-0.4f,2.2f,1.5f,3,2.3f,4.8f);
                mPath.rCubicTo(1.2f,2.5f,-1.4f,5.1f,2,7f);
                mPath.rCubicTo(2.5f,1.3f,3.9f,-1f,6.2f,-1.4f);
                mPath.rCubicTo(1.3f,-0.2f,7.9f,1f,9.1f,1.6f);
                mPath.rCubicTo(0.8f,0.5f,1.4f,1.1f,1.9f,1.9f);
                mPath.rCubicTo(2.500f,3.500f,1.000f,3.300f,-1.200f,8.200f);
                mPath.rCubicTo(-1.600f,3.400f,-3.300f,8.300f,-3.800f,12.000f);
                mPath.rCubicTo(-0.5f,4.200f,1.8f,3,3.8f,5f);
                mPath.rCubicTo(1.4f,1.5f,3.1f,5.4f,3.2f,7.4f);
                mPath.rCubicTo(0.2f,4.4f,-2.200f,7.6f,-3.800f,11.5f);
                mPath.rCubicTo(1.2f,0.8f,2.900f,2,4.300f,2.1f);
                mPath.rCubicTo(1.2f,0.1f,2.3f,-0.5f,3.4f,-1f);
                mPath.rCubicTo(3.9f,-1.9f,4.6f,-2.6f,5.8f,-6.8f);
                mPath.rCubicTo(1.5f,0.4f,3.4f,0.7f,4.8f,1.4f);
                mPath.rCubicTo(1.6f,0.8f,2.4f,1.8f,4.3f,2.5f);
                mPath.rCubicTo(3.4f,1.2f,10.2f,1.9f,13.9f,1.9f);
                // Absolute anchor at (684.8, 806.8). Points after it do not depend on any of the
                // relative offsets before it.
                mPath.lineTo(684.8001f,806.800f);
                mPath.rCubicTo(5.8f,-0.9f,8.7f,-2.9f,13.9f,-4.9f);
                mPath.rCubicTo(3,-1.2f,5.1f,-1.1f,4.9f,-4.7f);
                mPath.rCubicTo(-0.2f,-3.4f,2.7f,-6.3f,6.1f,-4.8f);
                mPath.rCubicTo(3.1f,1.4f,3.1f,3.4f,5,5f);
                mPath.rCubicTo(1.5f,1.3f,9,3.9f,10.9f,3.5f);
                mPath.rCubicTo(1,-0.2f,3.2f,-0.9f,3.8f,-1.7f);
                mPath.rCubicTo(0.6f,-0.8f,0.4f,-2.1f,0.6f,-3f);
                mPath.rCubicTo(0.4f,-1.5f,1.8f,-2.7f,3.2f,-3.3f);
                mPath.rCubicTo(2.200f,-1.000f,3.500f,0.400f,6.200f,-0.400f);
                mPath.rLineTo(8.1f,-2.6f);
                mPath.rCubicTo(1.6f,-1,2.5f,-3,4f,-3.8f);
                mPath.rCubicTo(1.8f,-1,3.9f,0.1f,5.2f,-1.2f);
                mPath.rCubicTo(0.5f,-0.6f,0.9f,-1.9f,1.2f,-2.6f);
                mPath.rCubicTo(1.7f,-5,1.3f,-5.9f,1.3f,-11f);
                mPath.rLineTo(-4.3f,-1f);
                mPath.rCubicTo(1.9f,-4.8f,2.0f,-4,0,-8.6f);
                mPath.rCubicTo(1.3f,-0.4f,3.5f,-0.9f,4.3f,-2.1f);
                mPath.rCubicTo(1.8f,-2.5f,0.7f,-7.7f,-2.4f,-8.7f);
                mPath.rCubicTo(-1.1f,-0.4f,-2.7f,0.5f,-3.8f,0.8f);
                mPath.rCubicTo(-2,0.7f,-4.1f,1,-6.2f,1.4f);
                mPath.rCubicTo(0.8f,-2.8f,3.2f,-7.4f,5.1f,-9.6f);
                mPath.rCubicTo(1.9f,-2.3f,3.6f,-2.5f,4.3f,-5.3f);
                mPath.rCubicTo(1,-4.1f,-0.9f,-4.8f,-1.9f,-8.1f);
                mPath.rCubicTo(-0.500f,-1.600f,-0.200f,-3.500f,-0.400f,-5.300f);
                mPath.rLineTo(-1.3f,-7.7f);
                mPath.rCubicTo(-1.6f,1.6f,-2.2f,3.9f,-4.3f,5f);
                mPath.rCubicTo(-7.2f,4f,-10.4f,-3.3f,-10.5f,-9.4f);
                mPath.rLineTo(-4.2f,0f);
                mPath.rLineTo(-1.4f,-2.8f);
                mPath.rLineTo(-1.2f,-7.7f);
                mPath.rLineTo(-4.3f,0);
                mPath.rLineTo(-5.8f,0.7f);

                // This outline closes with a straight absolute segment back to its start instead
                // of a curve. The second lineTo to the same point adds nothing visible.
                mPath.lineTo(716.400f,700.600f);
                mPath.lineTo(716.400f,700.600f);
                mPath.close();
                mPath.moveTo(716.400f,700.600f);
                break;
            case 8:
                // Start of outline 8, the shortest one. The closing calls repeat (769.8, 928.1).
                mPath.moveTo(769.8f,928.1f);
                mPath.rCubicTo(-1.3f,0.6f,-2.1f,2.7f,-2.6f,4f);
                mPath.rLineTo(-5.3f,-1.4f);
                mPath.rCubicTo(-0.3f,1,-0.6f,2.5f,-1,3.4f);
                mPath.rCubicTo(-1,1.9f,-7.5f,7.2f,-9.5f,8.9f);
                mPath.rCubicTo(-1,0.9f,-3.7f,3,-4.3f,4.1f);
                mPath.rCubicTo(-0.6f,1.2f,-0.1f,3.3f,0f,4.7f);
                mPath.rLineTo(1.5f,11.9f);
                mPath.rCubicTo(0.6f,1.6f,2.8f,2.2f,4.2f,2.8f);
                mPath.rCubicTo(4.4f,1.9f,8.1f,4,13,4.1f);
                mPath.rLineTo(6.2f,0);
                mPath.rCubicTo(1.7f,-0.2f,3.7f,-2.1f,5.3f,-2.9f);
                mPath.rLineTo(5.3f,-2.4f);
                mPath.rCubicTo(1.8f,-1.1f,8.1f,-7.4f,9.2f,-9.1f);
                mPath.rLineTo(4.400f,-12.000f);
                mPath.rCubicTo(1.400f,-2.500f,2.100f,-3.700f,4.100f,-5.800f);
                mPath.rCubicTo(1.000f,-1.000f,3.100f,-2.6f,3.500f,-3.9f);
                mPath.rCubicTo(0.700f,-2.300f,-2,-8.2f,-5,-8.9f);
                mPath.rLineTo(-8.6f,0.6f);
                mPath.rCubicTo(-2.2f,-0.1f,-2.8f,-0.5f,-5.3f,0f);
                mPath.rCubicTo(-3.1f,0.5f,-6.9f,2.200f,-10.100f,1.9f);
                // The closing curve comes right after the last relative step, and its end point
                // repeats the moveTo coordinates so the outline closes exactly.
                mPath.cubicTo(773.500f,928.000f,771.100f,927.39996f,769.800f,928.100f);
                mPath.lineTo(769.800f,928.100f);
                mPath.close();
                mPath.moveTo(769.800f,928.100f);
                break;
        }
    }
}
