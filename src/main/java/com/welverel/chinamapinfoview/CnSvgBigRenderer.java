/*
 * Draws 34 map outlines and their text labels onto a Canvas, scaled to the size passed to render,
 * with colours and widths read per index from a config map. render makes three passes: plain
 * outlines, then entries flagged as clicked or long-clicked so they land on top, then every label.
 * For each outline, a renderByProvince method appends design-space commands to the inherited
 * mPath. renderGo maps them through the shared scale matrix into mRenderPath, draws them, stores
 * the pixel area in mRegionList and clears both paths. The scale fields and regions hold values
 * only after render has run.
 */
package com.welverel.chinamapinfoview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Region;

import com.github.megatronking.svg.support.SVGRenderer;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Extends the library's SVGRenderer and works on the path, render path, matrix, fill paint and
 * stroke paint fields it inherits rather than declaring its own; render overrides the base drawing
 * entry point. mRegionList is public, so code outside this class can read the per-index pixel
 * areas left by the last render call.
 */
public class CnSvgBigRenderer extends SVGRenderer {

    /**
     * Names of the entries in index order. Index i picks the outline and label anchor for i, and
     * mProvince[i] is the key looked up in mConfig. render reads indices 0 to 33, so the array
     * needs at least 34 names.
     */
    private String[] mProvince;
    /**
     * Per-name drawing settings: colours for the plain, clicked and long-clicked states, stroke
     * width, label text, text size and whether the text scales. Each of the first 34 names must
     * have an entry. A missing key returns null, and the getter call that follows throws
     * NullPointerException.
     */
    private HashMap<String, CnMapConfig> mConfig;
    /**
     * Design-to-pixel factors, set at the start of each render call as w / 1214 and h / 1016.
     * renderGo reads them to rebuild the matrix and renderTextByProvince reads them to place
     * labels, so both helpers rely on render having set them first.
     */
    private float scaleX, scaleY;
    /**
     * Fill paint for labels in the plain state. It is recreated on every render and gets a colour
     * and size for each index just before that label is drawn.
     */
    private Paint mTextPaint;
    /**
     * Fill paint for outlines flagged as clicked or long-clicked. The second pass sets its colour
     * for each index and draws it before the highlight stroke, so the stroke stays visible over
     * the fill.
     */
    private Paint mHighlightPaint;
    /**
     * Stroke paint for highlighted outlines. It is drawn after mHighlightPaint, so its full width
     * shows rather than half of it.
     */
    private Paint mHighlightStrokePaint;
    /**
     * Label paint for highlighted entries. The label pass colours it with the click or long-click
     * text colour.
     */
    private Paint mHightlightTextPaint;
    /**
     * Highest index flagged as clicked or long-clicked in the current render, or -1 when no index
     * is flagged. It bounds the second pass, which still checks each index's own flags.
     */
    private int mTouchIndex;
    /**
     * Clip rectangle from (0, 0) to (w, h) for the current render. Each outline's region is cut to
     * it, so any part of a shape beyond the canvas never enters a region.
     */
    private Region mGlobalRegion;
    /**
     * One Region per name, filled in by renderGo with the pixel area of that index's scaled
     * outline. The constructor creates them empty, so before the first render every region is
     * empty. Entries past index 33 are never updated by render.
     */
    public ArrayList<Region> mRegionList;
    /**
     * Scratch reference to the region being updated in renderGo. It only points at an element of
     * mRegionList and carries nothing between calls.
     */
    private Region mRegion;

    /**
     * Takes the names array and config map straight from the given map by reference, so later
     * changes to those objects' contents show up on the next render without building a new
     * renderer.
     */
    public CnSvgBigRenderer(Context context,CnMap map) {
        super(context);
        // Inherited alpha field, set to fully opaque.
        mAlpha = 1.0f;
        // Inherited width and height fields, set from 1369 by 1141 dp converted to pixels by
        // dip2px. render scales from the w and h it is passed, not from these fields.
        mWidth = dip2px(1369);
        mHeight = dip2px(1141);
        mProvince = map.PROVINCE;
        mConfig = map.configMap;

        // Builds one empty Region per name so renderGo can fetch region i with get(i) and update
        // it in place. The list keeps this size for the life of the renderer.
        mRegionList = new ArrayList<>();
        for (int i = 0; i < map.PROVINCE.length; i++) {
            mRegionList.add(new Region());
        }
    }

    /**
     * Paints the whole map for a canvas area of w by h pixels. The order of the three loops sets
     * the layering: plain outlines, then highlighted outlines over their neighbours, then all
     * labels over every shape. The color filter reaches only the outline paints, in renderGo; the
     * label paints never receive it, so labels keep their configured colours.
     */
    @Override
    public void render(Canvas canvas, int w, int h, ColorFilter filter) {
        // The design space is 1214 by 1016 units, and each axis is scaled on its own. Example: w =
        // 607 and h = 508 give scaleX = scaleY = 0.5, so the design point (896.9, 566.6) lands at
        // pixel (448.45, 283.3). With w = 1214 and h = 508 the factors are 1 and 0.5, which
        // squashes the map vertically.
        scaleX = w / 1214f;
        scaleY = h / 1016f;
        // Cleared before the first loop so that it ends as the highest flagged index, or stays -1
        // when nothing is flagged.
        mTouchIndex = -1;
        // Smaller of the two factors, used as the minimum stroke width in pixels. With factors 1
        // and 0.5 it is 0.5.
        float baseScale = Math.min(scaleX, scaleY);
        // A fresh clip for this size. A region stored by an earlier, larger render keeps its old
        // area until its index is drawn again.
        mGlobalRegion = new Region(0, 0, w, h);


        // Both inherited paths are emptied so that no commands from an earlier call leak into the
        // first outline of this one.
        mPath.reset();
        mRenderPath.reset();
        // An identity matrix followed by postScale amounts to a pure scale by (scaleX, scaleY)
        // about the origin, so design point (0, 0) stays at the canvas's top-left corner.
        mFinalPathMatrix.setValues(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1});
        mFinalPathMatrix.postScale(scaleX, scaleY);

        // All six paints are new objects on every call, so no colour, width, filter or text size
        // from an earlier frame survives into this one.
        mFillPaint = initPaint(Paint.Style.FILL);
        mStrokePaint = initPaint(Paint.Style.STROKE);
        mTextPaint = initPaint(Paint.Style.FILL);
        mHighlightPaint = initPaint(Paint.Style.FILL);
        mHighlightStrokePaint = initPaint(Paint.Style.STROKE);
        mHightlightTextPaint = initPaint(Paint.Style.FILL);

        // First pass, over a fixed count of 34 indices rather than mProvince.length. With fewer
        // than 34 names, this loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 34; i++) {
            CnMapConfig config = mConfig.get(mProvince[i]);
            // Raises the configured width to at least baseScale pixels. Widths count as pixels
            // because the stroke is applied to the already scaled mRenderPath. Example: with
            // baseScale 0.5, a configured 0.3 becomes 0.5 and 2.0 stays 2.0.
            float strokeWidth = config.getStrokeWidth();
            strokeWidth = strokeWidth < 1.0f * baseScale ? 1.0f * baseScale : strokeWidth;
            mStrokePaint.setStrokeWidth(strokeWidth);
            // A clicked or long-clicked province is skipped here and drawn after the loop, so it
            // sits on top of its neighbours' outlines. If several are flagged, each is drawn
            // there in index order.
            if (config.getIfClick()) {
                // Click is tested before long-click, so an entry with both flags uses the click
                // colours. The second pass sets the paints again for each index before drawing;
                // what it takes from this loop is mTouchIndex.
                mHighlightPaint.setColor(config.getClickColor());
                mHighlightPaint.setStrokeWidth(strokeWidth);
                mHighlightStrokePaint.setColor(config.getClickStrokeColor());
                mHighlightStrokePaint.setStrokeWidth(strokeWidth);
                // Overwritten by every later flagged index, so after the loop it holds the highest
                // flagged index.
                mTouchIndex = i;
            } else if (config.getIfLongClick()) {
                // Long-click branch. It draws nothing either, so this entry's region is not
                // updated until the second pass.
                mHighlightPaint.setColor(config.getLongClickColor());
                mHighlightPaint.setStrokeWidth(strokeWidth);
                mHighlightStrokePaint.setColor(config.getLongClickStrokeColor());
                mHighlightStrokePaint.setStrokeWidth(strokeWidth);
                mTouchIndex = i;

            } else {
                // Plain entry, drawn at once in index order, so where neighbours share an edge the
                // later index paints over the earlier one.
                mFillPaint.setColor(config.getFillColor());
                // The stroke width on a FILL-style paint has no effect on drawPath; only the
                // stroke paint's width changes what appears.
                mFillPaint.setStrokeWidth(strokeWidth);
                mStrokePaint.setColor(config.getStrokeColor());
                mStrokePaint.setStrokeWidth(strokeWidth);
                // The outline is stroked first and filled second, so the fill covers the inner
                // half of the stroke and only the outer half of the width stays visible. Each
                // renderGo call rebuilds the outline and rewrites region i, so the region is set
                // twice with the same area.
                renderGo(canvas, filter , mStrokePaint,i);
                renderGo(canvas, filter , mFillPaint,i);
            }
        }
        // The second pass runs only if something was flagged, and it stops at the last flagged
        // index because nothing past it can be flagged.
        if(mTouchIndex!=-1){
            for (int i = 0; i <= mTouchIndex; i++) {
                // Reads each index's config again, because the first loop kept only the last
                // flagged index and not the full set of flagged ones.
                CnMapConfig config = mConfig.get(mProvince[i]);
                float strokeWidth = config.getStrokeWidth();
                // Same clamp as the first pass, so a highlighted outline uses the width it would
                // have had unflagged.
                strokeWidth = strokeWidth < 1.0f * baseScale ? 1.0f * baseScale : strokeWidth;
                // Same flag order as before: click colours win over long-click colours when both
                // flags are true.
                if (config.getIfClick()) {
                    mHighlightPaint.setColor(config.getClickColor());
                    mHighlightStrokePaint.setColor(config.getClickStrokeColor());
                } else if (config.getIfLongClick()) {
                    mHighlightPaint.setColor(config.getLongClickColor());
                    mHighlightStrokePaint.setColor(config.getLongClickStrokeColor());
                } else {
                    // Indices without a flag were drawn in the first pass and are skipped here.
                    continue;
                }
                mHighlightPaint.setStrokeWidth(strokeWidth);
                mHighlightStrokePaint.setStrokeWidth(strokeWidth);
                // Fill first, then stroke, so a highlighted outline shows its full stroke width
                // over the fill and over the plain neighbours drawn earlier. Region i is written
                // here for each flagged index.
                renderGo(canvas, filter , mHighlightPaint,i);
                renderGo(canvas, filter , mHighlightStrokePaint,i);
            }
        }
        // Labels come last so that they sit above every outline, including highlighted ones. This
        // loop also assumes at least 34 names with config entries.
        for (int i = 0; i < 34; i++) {
            CnMapConfig config = mConfig.get(mProvince[i]);
            // The scaled size uses scaleX only. Example: size 24 with scaleX 0.5 gives 12 pixels.
            // When getIfTextScale is false the size stays 24 at any canvas size, even on a
            // squashed map.
            if (config.getIfTextScale()) {
                mTextPaint.setTextSize(config.getTextSize() * scaleX);
                // Both label paints get the same size, so a highlighted label does not change
                // size, only colour.
                mHightlightTextPaint.setTextSize(config.getTextSize() * scaleX);
            } else {
                mTextPaint.setTextSize(config.getTextSize());
                mHightlightTextPaint.setTextSize(config.getTextSize());
            }
            // Picks the label colour by the same flag order as the outlines. The plain text colour
            // is used when neither flag is set.
            if (config.getIfClick()) {
                mHightlightTextPaint.setColor(config.getClickTextColor());
                renderTextByProvince(canvas, mHightlightTextPaint, config.getText(), i,w,h);
            } else if (config.getIfLongClick()) {
                mHightlightTextPaint.setColor(config.getLongClickTextColor());
                renderTextByProvince(canvas, mHightlightTextPaint, config.getText(), i,w,h);
            } else {
                mTextPaint.setColor(config.getTextColor());
                renderTextByProvince(canvas, mTextPaint, config.getText(), i,w,h);
            }
        }
    }
    /**
     * Creates an anti-aliased paint of the given style. Every other setting stays at the Paint
     * default, including left text alignment, so a label's x anchor is the left edge of its text.
     */
    private Paint initPaint(Paint.Style style){
        Paint paint = new Paint();
        paint.setStyle(style);
        paint.setAntiAlias(true);
        return paint;
    }
    /**
     * Builds, draws and records one outline. Order matters: the design-space commands must be in
     * mPath before addPath copies them through the matrix, and both paths are cleared at the end
     * so the next call starts empty. It needs render to have set scaleX, scaleY and mGlobalRegion,
     * and i must be a valid index into mRegionList.
     */
    private void renderGo(Canvas canvas, ColorFilter filter, Paint paint, int i){

        // Dispatch by index range. Index 29 matches the 20 to 29 test first, so renderByProvince4
        // receives only 30 to 33. An index outside 0 to 33 appends nothing, which leaves an empty
        // path to draw and store.
        if (i >= 0 && i <= 8) {
            renderByProvince1(i);
        } else if (i >= 9 && i <= 19) {
            renderByProvince2(i);
        } else if (i >= 20 && i <= 29) {
            renderByProvince3(i);
        } else if (i >= 29 && i <= 33) {
            renderByProvince4(i);
        }
        // Appends mPath transformed by the scale matrix, so mRenderPath holds pixel coordinates
        // while mPath keeps design units. Example: at scale 0.5 the start point (437.7, 399.7)
        // becomes (218.85, 199.85).
        mRenderPath.addPath(mPath, mFinalPathMatrix);
        // These stroke settings are applied to whichever paint is passed in, fill or stroke, and
        // only show on a stroke paint. Miter joins with a limit of 4 keep sharp corners pointed;
        // corners sharper than that limit are bevelled instead.
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeMiter(4.0f);

        // Set on each call for the given paint; passing null clears any filter on it.
        paint.setColorFilter(filter);
        canvas.drawPath(mRenderPath, paint);

        // Region i is updated in place with the pixel area that the scaled outline covers inside
        // the canvas rectangle, so Region.contains can test pixel coordinates against it.
        mRegion=mRegionList.get(i);
        mRegion.setPath(mRenderPath,mGlobalRegion);
        // Stores back the same object the list already held at index i.
        mRegionList.set(i, mRegion);

        // Both paths are cleared so the next outline does not include this one's commands. Without
        // this, each draw would repeat every earlier outline on top of itself.
        mPath.reset();
        mRenderPath.reset();
        // Rebuilds the same scale matrix that render set up, so every outline in a frame uses
        // identical scaling.
        mFinalPathMatrix.setValues(new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1});
        mFinalPathMatrix.postScale(scaleX, scaleY);
    }
    /**
     * Draws one label at a fixed design-space anchor for the index, scaled by the current factors.
     * The x value is the left edge of the text and y is its baseline. An index with no case draws
     * nothing.
     */
    private void renderTextByProvince(Canvas canvas, Paint paint, String text, int i,int w,int h) {
        switch (i) {
            case -1:
                mPath.moveTo(0, 0);
                mPath.lineTo(1369, 0);
                mPath.lineTo(1369, 1141);
                mPath.lineTo(0, 1141);
                mPath.lineTo(0, 0);
                mPath.close();
                mPath.moveTo(0, 0);
            case 0:
                // Example: with scaleX = scaleY = 0.5, the label for index 0 starts at pixel (445,
                // 310).
                canvas.drawText(text, 890 * scaleX, 620 * scaleY, paint);
                break;
            case 1:
                canvas.drawText(text, 870 * scaleX, 420 * scaleY, paint);
                break;
            case 2:
                canvas.drawText(text, 680 * scaleX, 700 * scaleY, paint);
                break;
            case 3:
                canvas.drawText(text, 925 * scaleX, 770 * scaleY, paint);
                break;
            case 4:
                canvas.drawText(text, 460 * scaleX, 420 * scaleY, paint);
                break;
            case 5:
                canvas.drawText(text, 825 * scaleX, 840 * scaleY, paint);
                break;
            case 6:
                canvas.drawText(text, 720 * scaleX, 840 * scaleY, paint);
                break;
            case 7:
                canvas.drawText(text, 669 * scaleX, 770 * scaleY, paint);
                break;
            case 8:
                // Index 8 has the largest anchor y in this switch, 960. With h = 1016 the scale is
                // 1, so the baseline sits 56 pixels above the bottom edge.
                canvas.drawText(text, 755 * scaleX, 960 * scaleY, paint);
                break;
            case 9:
                canvas.drawText(text, 840 * scaleX, 470 * scaleY, paint);
                break;
            case 10:
                // Index 10 has the smallest anchor y, 200, so its label is the highest; at scale
                // 2.0 its baseline is at y = 400.
                canvas.drawText(text, 1016 * scaleX, 200 * scaleY, paint);
                break;
            case 11:
                canvas.drawText(text, 803 * scaleX, 580 * scaleY, paint);
                break;
            case 12:
                canvas.drawText(text, 900 * scaleX, 900 * scaleY, paint);
                break;
            case 13:
                canvas.drawText(text, 781 * scaleX, 655 * scaleY, paint);
                break;
            case 14:
                canvas.drawText(text, 772 * scaleX, 740 * scaleY, paint);
                break;
            case 15:
                canvas.drawText(text, 930 * scaleX, 575 * scaleY, paint);
                break;
            case 16:
                canvas.drawText(text, 865 * scaleX, 725 * scaleY, paint);
                break;
            case 17:
                // Indices 10 and 17 share the anchor x of 1016, so their labels start on the same
                // column, 101 design units apart vertically.
                canvas.drawText(text, 1016 * scaleX, 301 * scaleY, paint);
                break;
            case 18:
                canvas.drawText(text, 960 * scaleX, 365 * scaleY, paint);
                break;
            case 19:
                canvas.drawText(text, 827 * scaleX, 920 * scaleY, paint);
                break;
            case 20:
                canvas.drawText(text, 618 * scaleX, 420 * scaleY, paint);
                break;
            case 21:
                canvas.drawText(text, 663 * scaleX, 500 * scaleY, paint);
                break;
            case 22:
                canvas.drawText(text, 409 * scaleX, 530 * scaleY, paint);
                break;
            case 23:
                canvas.drawText(text, 700 * scaleX, 585 * scaleY, paint);
                break;
            case 24:
                canvas.drawText(text, 1027 * scaleX, 620 * scaleY, paint);
                break;
            case 25:
                canvas.drawText(text, 890 * scaleX, 510 * scaleY, paint);
                break;
            case 26:
                canvas.drawText(text, 775 * scaleX, 475 * scaleY, paint);
                break;
            case 27:
                canvas.drawText(text, 556 * scaleX, 650 * scaleY, paint);
                break;
            case 28:
                // Index 28 has the largest anchor x, 1054. At scale 1 the label starts 160 pixels
                // before the right edge of a 1214-pixel canvas.
                canvas.drawText(text, 1054 * scaleX, 840 * scaleY, paint);
                break;
            case 29:
                canvas.drawText(text, 921 * scaleX, 445 * scaleY, paint);
                break;
            case 30:
                // Index 30 has the smallest anchor x, 149; at scale 1.5 its label starts at x =
                // 223.5.
                canvas.drawText(text, 149 * scaleX, 400 * scaleY, paint);
                break;
            case 31:
                canvas.drawText(text, 200 * scaleX, 595 * scaleY, paint);
                break;
            case 32:
                canvas.drawText(text, 530 * scaleX, 820 * scaleY, paint);
                break;
            case 33:
                canvas.drawText(text, 967 * scaleX, 680 * scaleY, paint);
                break;

        }

    }

    /**
     * Builds map outlines into the inherited mPath. Each case is one closed contour, made of an
     * absolute start, relative steps, and an absolute return to the start.
     */
    // Appends the closed outline selected by the index to mPath; other indexes add nothing.
    private void renderByProvince1(int provinceIndex) {
        // renderGo sends only indices 0 to 8 here. Within each case, rCubicTo and rLineTo give
        // both control points and the end point as offsets from the current point, so every step
        // moves on from where the one before it ended.
        switch (provinceIndex) {
            // Outline 0 starts at design point (896.9, 566.6). The first curve ends at (889.7,
            // 572.5), and rLineTo(-6, -5.6) then reaches (883.7, 566.9).
            case 0:
                mPath.moveTo(896.9f,566.6f);
                mPath.rCubicTo(-0.9f,1.6f,-4.6f,2.6f,-7.2f,5.9f);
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
                mPath.rCubicTo(3,0.4f,5.3f,-0.2f,8.1f,1.6f);
                mPath.rCubicTo(1.8f,1.1f,1.9f,2.4f,2.3f,4.3f);
                mPath.rCubicTo(0.6f,3.1f,1.7f,9.1f,0f,11.9f);
                mPath.rCubicTo(-1,1.6f,-2.7f,1.4f,-4.2f,2.2f);
                mPath.rCubicTo(-2.4f,1.3f,-4.8f,5.2f,-4.5f,8f);
                mPath.rCubicTo(0.8f,7.3f,16.4f,5f,11.8f,13.4f);
                mPath.rCubicTo(-0.5f,1f,-1.4f,2f,-2.1f,2.9f);
                // A run of seven straight relative segments. For example, rLineTo(3.6, 6.2) moves
                // 3.6 units right and 6.2 down, which is 1.8 and 3.1 pixels at scale 0.5.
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

                // The only absolute curve in this contour. From whatever point the relative steps
                // reached, it bends back to exactly (896.9, 566.6), so rounding in the offsets
                // cannot leave a gap at the seam.
                mPath.cubicTo(896.600f,563.600f,897.500f,565.300f,896.900f,566.600f);
                // A line to the point the path is already at; it has zero length.
                mPath.lineTo(896.900f,566.600f);
                mPath.close();
                // Opens a new, empty contour at the same point. renderGo resets mPath right after
                // this method returns, so this point never starts a drawn shape.
                mPath.moveTo(896.900f,566.600f);
                break;
            // Outline 1 starts at (859.19995, 412.7). The first curve ends at (858.5, 422.7);
            // rLineTo(7.7, 1.3) reaches (866.2, 424.0), and rLineTo(4.8, 0) runs straight across
            // to (871.0, 424.0).
            case 1:
                mPath.moveTo(859.19995f,412.700f);
                mPath.rCubicTo(-1,1.9f,-0.7f,7.6f,-0.7f,10f);
                mPath.rLineTo(7.7f,1.3f);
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

                // Absolute return to the start. Its control points (861.9, 411.0) and (860.1,
                // 410.9) both lie above and to the right of (859.2, 412.7), so the seam is
                // approached from the upper right.
                mPath.cubicTo(861.900f,411.000f,860.100f,410.90002f,859.19995f,412.700f);
                mPath.lineTo(859.19995f,412.700f);
                mPath.close();
                mPath.moveTo(859.19995f,412.700f);
                break;
            // Outline 2 opens with a straight step: from (746, 630.1), rLineTo(-13.4, -7.2)
            // reaches (732.6, 622.9), and the next curve ends at (729.8, 626.3). At scale 1.5 the
            // start is pixel (1119, 945.15).
            case 2:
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
                // Two short straight steps between curves: 4.3 right and 3.4 up, then 2.9 right
                // and 5.3 down, a net move of 7.2 right and 1.9 down.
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

                // Closes the loop onto (746, 630.1) with an absolute curve, bridging from the end
                // of the last relative curve, which ends 5.7 units left of where it began.
                mPath.cubicTo(749.000f,633.700f,748.000f,631.500f,746.000f,630.100f);
                mPath.lineTo(746.000f,630.100f);
                mPath.close();
                mPath.moveTo(746.000f,630.100f);
                break;
            // Outline 3 starts at (943.1, 713.6). The first curve ends at (940.5, 718.0), and
            // rLineTo(-4.8, -3.8) brings it to (935.7, 714.2).
            case 3:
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
                // A purely vertical step: rLineTo(0, -5.3) moves 5.3 design units up, which is
                // 10.6 pixels at scale 2.0.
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

                // Absolute curve back to (943.1, 713.6). Its control points (945.8, 713.2) and
                // (944.6, 712.5) sit to the right, so the contour reaches the seam moving left.
                mPath.cubicTo(945.80005f,713.200f,944.600f,712.500f,943.100f,713.600f);
                mPath.lineTo(943.100f,713.600f);
                mPath.close();
                mPath.moveTo(943.100f,713.600f);
                break;
            // Outline 4 starts at (437.7, 399.7) with three straight steps: rLineTo(-6, -1.5) to
            // (431.7, 398.2), rLineTo(-1.3, 9.6) to (430.4, 407.8), and rLineTo(-3.1, 6.2) to
            // (427.3, 414.0). It is the longest contour in this method.
            case 4:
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
                // An absolute lineTo inside the relative run. It draws straight from wherever the
                // earlier offsets ended to (505, 443.8), and later relative steps are measured
                // from there, so any drift before this point does not carry forward.
                mPath.lineTo(505.000f,443.800f);
                // Measured from (505, 443.8), this curve ends at (509.2, 439.6).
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
                // A straight run of nine short relative lines. For example, rLineTo(7.5, 4.6)
                // moves 3.75 right and 2.3 down in pixels at scale 0.5.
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
                // A second absolute anchor: a straight line to (451, 388.6), from which the last
                // relative curve ends at (441.4, 398.9).
                mPath.lineTo(451.000f,388.59998f);
                mPath.rCubicTo(-5.100f,5.300f,-3.400f,8.100f,-9.600f,10.300f);
                // Closing curve from (441.4, 398.9) to the start (437.7, 399.7), a step of -3.7 in
                // x and +0.8 in y; at scale 0.5 that is under 2 pixels.
                mPath.cubicTo(440.40002f,399.300f,438.700f,399.700f,437.700f,399.700f);
                mPath.lineTo(437.700f,399.700f);
                mPath.close();
                // Empty trailing contour at the start point; nothing is drawn from it, because
                // mPath is reset after this outline is drawn.
                mPath.moveTo(437.700f,399.700f);
                break;
            // Outline 5 starts at (842.6, 789.2). The first curve ends at (837.3, 790.4) and the
            // second at (841.6, 801.0).
            case 5:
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
                // A straight run with three long steps: rLineTo(12, -5.7), then (9.6, -2.4) and
                // (9.1, -3.4), together 30.7 right and 11.5 up.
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
                // Absolute anchor at (858.8999, 853.8). The next rLineTo(4.8, -1) reaches (863.7,
                // 852.8), and the rest of the contour is measured from there.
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

                // Absolute curve back to (842.6, 789.2). Its control points (845.0, 786.8) and
                // (843.8, 788.4) lie above and to the right of the start.
                mPath.cubicTo(845.000f,786.800f,843.800f,788.39996f,842.600f,789.200f);
                mPath.lineTo(842.600f,789.200f);
                mPath.close();
                mPath.moveTo(842.600f,789.200f);
                break;
            // Outline 6 starts at (763.9, 780.4). The first curve ends at (759.6, 778.0), and
            // rLineTo(-2.4, 8.2) steps down to (757.2, 786.2). At scale 2.0 the start is pixel
            // (1527.8, 1560.8).
            case 6:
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
                // rLineTo(-1, -11) is one of the longer straight steps here, 11 design units up,
                // or 5.5 pixels at scale 0.5.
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

                // Absolute curve back to (763.9, 780.4). Its first control point (768.8, 775.3)
                // lies well up and to the right, and the second, (766.1, 780.3), is nearly level
                // with the start.
                mPath.cubicTo(768.800f,775.300f,766.100f,780.300f,763.900f,780.39996f);
                mPath.lineTo(763.900f,780.39996f);
                mPath.close();
                mPath.moveTo(763.900f,780.39996f);
                break;
            // Outline 7 begins with two straight steps from (716.4, 700.6): first to (711.6,
            // 700.2), then to (710.2, 709.3).
            case 7:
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
                // Absolute anchor at (684.8001, 806.8). The next curve ends at (698.7, 801.9),
                // 13.9 units right and 4.9 up.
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
                // rLineTo(-1.3, -7.7) starts a run of mostly straight steps that climbs back
                // toward the start, including a flat rLineTo(-4.3, 0).
                mPath.rLineTo(-1.3f,-7.7f);
                mPath.rCubicTo(-1.6f,1.6f,-2.2f,3.9f,-4.3f,5f);
                mPath.rCubicTo(-7.2f,4f,-10.4f,-3.3f,-10.5f,-9.4f);
                mPath.rLineTo(-4.2f,0f);
                mPath.rLineTo(-1.4f,-2.8f);
                mPath.rLineTo(-1.2f,-7.7f);
                mPath.rLineTo(-4.3f,0);
                mPath.rLineTo(-5.8f,0.7f);

                // This outline closes with a straight absolute line rather than a curve, running
                // from the end of rLineTo(-5.8, 0.7) back to (716.4, 700.6).
                mPath.lineTo(716.400f,700.600f);
                // Repeats the point just reached, so this line has zero length.
                mPath.lineTo(716.400f,700.600f);
                mPath.close();
                mPath.moveTo(716.400f,700.600f);
                break;
            // Outline 8 is the shortest in this method, about twenty segments. From (769.8, 928.1)
            // the first curve ends at (767.2, 932.1), and rLineTo(-5.3, -1.4) reaches (761.9,
            // 930.7).
            case 8:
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
                // A straight step of 4.4 right and 12 up, the longest single line in this outline:
                // 24 pixels of rise at scale 2.0.
                mPath.rLineTo(4.400f,-12.000f);
                mPath.rCubicTo(1.400f,-2.500f,2.100f,-3.700f,4.100f,-5.800f);
                mPath.rCubicTo(1.000f,-1.000f,3.100f,-2.6f,3.500f,-3.9f);
                mPath.rCubicTo(0.700f,-2.300f,-2,-8.2f,-5,-8.9f);
                mPath.rLineTo(-8.6f,0.6f);
                mPath.rCubicTo(-2.2f,-0.1f,-2.8f,-0.5f,-5.3f,0f);
                mPath.rCubicTo(-3.1f,0.5f,-6.9f,2.200f,-10.100f,1.9f);
                // Returns to (769.8, 928.1). The control points (773.5, 928.0) and (771.1, 927.4)
                // lie to the right, so the seam is entered moving left.
                mPath.cubicTo(773.500f,928.000f,771.100f,927.39996f,769.800f,928.100f);
                mPath.lineTo(769.800f,928.100f);
                mPath.close();
                mPath.moveTo(769.800f,928.100f);
                break;
        }
    }

    // Draws the outline of a province on the shared path, chosen by an index.
    /**
     * draw the outline of one province
     * @param index the index of the part we want to draw in
     */
    private void renderByProvince2(int index) {
        // renderGo sends indices 9 to 19 here. Every case starts with an absolute moveTo, so
        // leftover state from an earlier index cannot shift where an outline begins.
        switch (index) {
            // Outline 9 starts at (832.2, 367.0). rCubicTo(-2.5, 4.9, -2.5, 6.7, -2.5, 12.0) ends
            // at (829.7, 379.0), rLineTo(-4.3, 0.5) at (825.4, 379.5), and rLineTo(0, 8.6) runs
            // straight down to (825.4, 388.1).
            case 9:
                mPath.moveTo(832.2f, 367.0f);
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
                // Three straight steps in a row: 3.4 right and 1.4 down, 4.3 right and 0.6 down,
                // 4.3 right and 1.8 down, a net 12.0 right and 3.8 down.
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
                // Absolute curve back to (832.2, 367.0). Its control points (834.5, 363.2) and
                // (833.0, 365.5) lie up and to the right, so the contour comes down into the seam.
                mPath.cubicTo(834.5f, 363.2f, 833.0f, 365.5f, 832.2f, 367.0f);
                mPath.lineTo(832.2f, 367.0f);
                mPath.close();
                mPath.moveTo(832.2f, 367.0f);
                break;
            // Outline 10 has the smallest start y of all 34 outlines, 61.3. Its first curve ends
            // at (916.0, 68.4). At scale 0.5 the start is pixel (468.55, 30.65).
            case 10:
                mPath.moveTo(937.1f, 61.300003f);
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
                // Two straight steps: rLineTo(-1.4, 12.0), then a vertical rLineTo(0, 15.4), which
                // together drop 27.4 units, 13.7 pixels at scale 0.5.
                mPath.rLineTo(-1.4f, 12.0f);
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
                // A horizontal step of 14.9 units, 29.8 pixels at scale 2.0.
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
                // The closing curve's control points (939.2, 59.7) and (942.0, 59.6) lie to the
                // right of and above the start (937.1, 61.3), so the contour bulges outward before
                // meeting the seam.
                mPath.cubicTo(939.19995f, 59.700005f, 942.0f, 59.600002f, 937.1f, 61.300003f);
                mPath.lineTo(937.1f, 61.300003f);
                mPath.close();
                mPath.moveTo(937.1f, 61.300003f);
                break;
            // Outline 11 starts at (838.8, 510.8). The first curve ends at (832.6, 510.6), nearly
            // level, and the second drops to (829.9, 529.8).
            case 11:
                mPath.moveTo(838.8f, 510.8f);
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
                // Straight relative steps that zigzag: 6.3 right and 6.0 down, 8.2 right and 5.3
                // up, then 2.7 left and 6.4 up.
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
                // Absolute curve back to (838.8, 510.8). Both control points, (841.0, 512.0) and
                // (840.2, 511.2), lie below and to the right of the start.
                mPath.cubicTo(841.0f, 512.0f, 840.2f, 511.2f, 838.8f, 510.8f);
                mPath.lineTo(838.8f, 510.8f);
                mPath.close();
                mPath.moveTo(838.8f, 510.8f);
                break;
            // Outline 12 is one of the smallest, seven segments in all. From (875.2, 857.6):
            // rLineTo(2.4, 5.8) to (877.6, 863.4); curves to (870.9, 859.1), (867.1, 861.7) and
            // (869.5, 867.5); rLineTo(12.5, -0.6) to (882.0, 866.9); a curve to (878.9, 857.7);
            // and the absolute curve back to the start.
            case 12:
                mPath.moveTo(875.19995f, 857.6f);
                mPath.rLineTo(2.4f, 5.8f);
                mPath.rCubicTo(-4.3f, -0.6f, -4.6f, -0.6f, -6.7f, -4.3f);
                mPath.rCubicTo(-1.3f, 0.6f, -3.1f, 1.3f, -3.8f, 2.6f);
                mPath.rCubicTo(-1.4f, 2.4f, -0.2f, 5.1f, 2.4f, 5.8f);
                mPath.rLineTo(12.5f, -0.6f);
                mPath.rCubicTo(0.0f, -2.6f, 0.0f, -8.1f, -3.1f, -9.2f);
                // Ends exactly on the start point, so close() only marks the contour closed and
                // adds no line. The segment endpoints span about 15 by 10 design units, roughly
                // 7.5 by 5 pixels at scale 0.5.
                mPath.cubicTo(878.19995f, 857.2f, 876.1f, 857.6f, 875.19995f, 857.6f);
                mPath.close();
                mPath.moveTo(875.19995f, 857.6f);
                break;
            // Outline 13 starts at (791.1, 602.7). The first curve runs up and left to (782.2,
            // 593.6), and the second ends at (776.4, 597.0).
            case 13:
                mPath.moveTo(791.1f, 602.7f);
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
                // A run of eight straight steps. For example, rLineTo(-8.2, 5.7) is the longest of
                // them, about 10 units long.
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
                // Absolute anchor at (861.0, 625.8). The next curve ends at (855.2, 626.4).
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
                // Absolute curve back to (791.1, 602.7). Its control points (793.4, 606.8) and
                // (792.2, 604.2) lie below and to the right, so the seam is reached moving up and
                // left.
                mPath.cubicTo(793.4f, 606.8f, 792.2f, 604.2f, 791.1f, 602.7f);
                mPath.lineTo(791.1f, 602.7f);
                mPath.close();
                mPath.moveTo(791.1f, 602.7f);
                break;
            // Outline 14 starts at (778.8, 678.6). The first curve ends at (781.2, 682.9), and
            // rLineTo(-7.2, 1.4) reaches (774.0, 684.3).
            case 14:
                mPath.moveTo(778.8f, 678.6f);
                mPath.rCubicTo(0.2f, 1.3f, 1.6f, 3.3f, 2.4f, 4.3f);
                mPath.rLineTo(-7.2f, 1.4f);
                mPath.rCubicTo(-1.7f, 0.0f, -2.4f, -0.8f, -3.8f, -1.1f);
                mPath.rCubicTo(-1.4f, -0.3f, -3.9f, 0.1f, -5.3f, 0.5f);
                mPath.rCubicTo(-1.8f, 0.6f, -3.3f, 1.6f, -4.8f, 2.7f);
                mPath.rCubicTo(-1.3f, 0.9f, -3.5f, 2.3f, -4.5f, 3.4f);
                mPath.rCubicTo(-1.1f, 1.3f, -1.5f, 3.8f, -2.1f, 5.5f);
                mPath.rCubicTo(-1.5f, 4.3f, -2.1f, 3.1f, -2.1f, 8.2f);
                // rCubicTo(0.0, 8.3, 1.0, 12.2, 2.5, 20.2) is a long, nearly vertical stretch:
                // 20.2 units down while moving only 2.5 sideways.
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
                // Four straight steps: rLineTo(-3.2, 4.7), (-0.8, 5.3), (-5.8, 8.2) and (-0.4,
                // 6.2), a net 10.2 left and 24.4 down.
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
                // Absolute curve back to (778.8, 678.6). The first control point (780.2, 675.3)
                // lies above and to the right, and the second, (778.5, 676.8), lies just left, so
                // the curve arrives almost straight down.
                mPath.cubicTo(780.2f, 675.3f, 778.5f, 676.8f, 778.8f, 678.6f);
                mPath.lineTo(778.8f, 678.6f);
                mPath.close();
                mPath.moveTo(778.8f, 678.6f);
                break;
            // Outline 15 starts at (932.6, 543.5). The first curve ends at (931.4, 549.0),
            // rLineTo(-8.6, -3.8) reaches (922.8, 545.2), and rLineTo(-7.2, 4.4) reaches (915.6,
            // 549.6).
            case 15:
                mPath.moveTo(932.6f, 543.5f);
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
                // Five straight steps: 8.2 right and 2 up, 9.1 right and 2.2 down, 6.2 right and 1
                // up, 4.8 right and 3.7 down, 9.1 right and 2.9 down, a net 37.4 right and 5.8
                // down.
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
                // Absolute curve back to (932.6, 543.5). Both control points, (936.0, 541.9) and
                // (933.8, 542.3), lie up and to the right.
                mPath.cubicTo(936.0f, 541.9f, 933.80005f, 542.3f, 932.6f, 543.5f);
                mPath.lineTo(932.6f, 543.5f);
                mPath.close();
                mPath.moveTo(932.6f, 543.5f);
                break;
            // Outline 16 starts at (860.4, 757.8). The first curve ends at (861.7, 767.4), and
            // rLineTo(3.8, 1.0) reaches (865.5, 768.4).
            case 16:
                mPath.moveTo(860.4f, 757.8f);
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
                // A long curve of 2.9 right and 18.2 up, about 9 pixels of rise at scale 0.5.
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
                // The control points (858.2, 754.9) and (859.5, 755.8) lie above and to the left
                // of the start (860.4, 757.8), so the contour enters the seam moving down and to
                // the right.
                mPath.cubicTo(858.19995f, 754.89996f, 859.5f, 755.8f, 860.4f, 757.8f);
                mPath.lineTo(860.4f, 757.8f);
                mPath.close();
                mPath.moveTo(860.4f, 757.8f);
                break;
            // Outline 17 starts at (971.5, 240.7). The first curve ends at (967.8, 243.2), and the
            // second at (967.3, 251.4).
            case 17:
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
                mPath.rLineTo(0.0f, -1.0f);
                mPath.rLineTo(-2.9f, -1.0f);
                mPath.rCubicTo(1.6f, -1.6f, 3.3f, -3.4f, 5.3f, -4.5f);
                mPath.rCubicTo(1.7f, -1.0f, 3.5f, -1.0f, 4.8f, -2.7f);
                mPath.rCubicTo(1.7f, -2.7f, 0.4f, -6.5f, 0.0f, -9.5f);
                // Five straight steps in a row: vertical rLineTo(0, -5.3), then (-8.1, 1.0),
                // (-9.1, -5.1), (-4.2, -1.7) and (-2.5, 2.0).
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
                // Absolute curve back to (971.5, 240.7). Its control points (972.8, 238.5) and
                // (972.4, 239.8) lie just above and to the right.
                mPath.cubicTo(972.80005f, 238.5f, 972.4f, 239.8f, 971.5f, 240.70001f);
                mPath.lineTo(971.5f, 240.70001f);
                mPath.close();
                mPath.moveTo(971.5f, 240.70001f);
                break;
            // Outline 18 starts at (1004.8, 307.5). The first curve, written across three lines,
            // ends at (997.6, 304.1), and the next ends at (994.8, 314.2).
            case 18:
                mPath.moveTo(1004.80005f, 307.5f);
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
                // A run of nine straight relative segments. For example, rLineTo(-1.0, 6.7)
                // followed by rLineTo(3.7, -0.5) nets 2.7 right and 6.2 down.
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
                mPath.rLineTo(-2.4f, 4.8f);
                // Closes with a straight absolute line back to (1004.8, 307.5) from the end of
                // rLineTo(-2.4, 4.8). The line after it repeats the same point and has zero
                // length.
                mPath.lineTo(1004.80005f, 307.5f);
                mPath.lineTo(1004.80005f, 307.5f);
                mPath.close();
                mPath.moveTo(1004.80005f, 307.5f);
                break;
            // Outline 19 has three segments: from (856.0, 875.4), rLineTo(2.4, 1.2) to (858.4,
            // 876.6), a relative curve to (860.8, 869.1), and an absolute curve back to the start.
            // Its endpoints span 4.8 by 7.5 units, about 2.4 by 3.75 pixels at scale 0.5.
            case 19:
                mPath.moveTo(856.0f, 875.39996f);
                mPath.rLineTo(2.4f, 1.2f);
                mPath.rCubicTo(5.0f, 1.5f, 2.8f, -5.2f, 2.4f, -7.5f);
                // Returns to (856.0, 875.4) and is followed directly by close(), with no
                // zero-length lineTo.
                mPath.cubicTo(857.4f, 869.5f, 856.69995f, 872.5f, 856.0f, 875.39996f);
                mPath.close();
                mPath.moveTo(856.0f, 875.39996f);
                break;
            // Any index without a case leaves mPath as it was.
            default:
        }
    }

    /**
     * Builds region outlines into the inherited mPath from fixed lists of path commands.
     * renderByProvince3 handles indices 20 through 29.
     */
    // Appends the outline of the region with the given index to mPath; unknown indices add nothing.
    private void renderByProvince3(int index) {
        // Index 29 reaches this switch as well, because renderGo's third range test includes it
        // before the fourth.
        switch (index) {
            // Outline 20 is the longest contour in the class. From (899.8, 81.4), the first curve
            // ends at (896.8, 89.6) and the second at (906.6, 90.4).
            case 20:
                mPath.moveTo(899.80005f, 81.400f);
                mPath.rCubicTo(-2.8f, 4.9f, -3.8f, 2.2f, -3.0f, 8.2f);
                mPath.rCubicTo(2.4f, -0.3f, 7.9f, -1.2f, 9.8f, 0.8f);
                mPath.rCubicTo(1.2f, 1.2f, 0.7f, 4.8f, 0.8f, 6.4f);
                mPath.rLineTo(0.4f, 3.4f);
                mPath.rCubicTo(0.3f, 5.1f, -1.3f, 5.6f, -4.0f, 9.1f);
                mPath.rLineTo(-3.0f, 4.8f);
                mPath.rCubicTo(-2.0f, 3.5f, -2.4f, 7.3f, -3.6f, 11.0f);
                mPath.rCubicTo(-1.1f, 3.5f, -1.7f, 2.8f, -2.9f, 8.2f);
                mPath.rCubicTo(-0.4f, 1.600f, -0.6f, 3.3f, -1.2f, 4.8f);
                mPath.rCubicTo(-1.5f, 3.6f, -5.0f, 7.1f, 0.5f, 9.1f);
                mPath.rLineTo(-1.7f, 6.6f);
                mPath.rLineTo(-8.8f, 4.7f);
                mPath.rLineTo(-3.5f, 4.1f);
                mPath.rLineTo(-9.0f, 7.2f);
                mPath.rLineTo(-5.3f, -0.8f);
                mPath.rLineTo(-3.8f, -0.3f);
                mPath.rLineTo(-9.6f, -3.7f);
                // rLineTo(-7.0, 25.4) is one of the longest straight steps in this outline: 25.4
                // units down, or 50.8 pixels at scale 2.0.
                mPath.rLineTo(-7.0f, 25.4f);
                mPath.rLineTo(-4.2f, 7.7f);
                mPath.rLineTo(0.8f, 7.2f);
                mPath.rLineTo(-3.1f, 9.6f);
                mPath.rCubicTo(1.4f, 0.800f, 5.4f, 3.5f, 6.7f, 3.4f);
                mPath.rCubicTo(1.5f, -0.200f, 2.9f, -2.200f, 4.3f, -3.1f);
                mPath.rCubicTo(1.6f, -1.0f, 2.6f, -0.6f, 4.3f, -1.1f);
                mPath.rCubicTo(1.9f, -0.6f, 2.4f, -1.5f, 4.8f, -1.6f);
                mPath.rCubicTo(5.5f, -0.1f, 6.7f, 3.3f, 11.0f, 5.2f);
                mPath.rCubicTo(1.0f, -2.3f, 4.2f, -8.4f, 5.9f, -9.9f);
                mPath.rCubicTo(1.3f, -1.2f, 2.1f, -1.0f, 3.7f, -1.3f);
                mPath.rCubicTo(3.2f, -0.6f, 5.4f, -1.3f, 8.6f, 0.4f);
                mPath.rCubicTo(2.4f, 1.2f, 2.6f, 3.4f, 6.3f, 5.7f);
                mPath.rLineTo(6.2f, 3.6f);
                mPath.rLineTo(4.8f, 3.8f);
                mPath.rCubicTo(2.5f, 1.7f, 3.2f, 1.2f, 5.4f, 4.0f);
                mPath.rCubicTo(3.1f, 3.8f, 3.7f, 7.5f, 5.1f, 12.0f);
                mPath.rCubicTo(-4.0f, 1.2f, -5.2f, 2.8f, -10.1f, 2.9f);
                mPath.rCubicTo(-4.4f, 0.1f, -5.1f, -0.7f, -7.7f, -0.9f);
                mPath.rLineTo(-8.2f, 1.0f);
                mPath.rCubicTo(-4.1f, 0.6f, -7.9f, 4.7f, -9.1f, 5.2f);
                mPath.rCubicTo(-1.5f, 0.6f, -2.4f, -0.3f, -3.8f, -0.5f);
                mPath.rCubicTo(-1.2f, -0.2f, -2.7f, 0.3f, -3.8f, 0.5f);
                mPath.rLineTo(0.0f, 5.8f);
                mPath.rCubicTo(-2.0f, 0.2f, -9.6f, 1.1f, -11.0f, 2.0f);
                mPath.rCubicTo(-2.0f, 1.4f, -5.3f, 7.7f, -6.0f, 10.0f);
                mPath.rCubicTo(-0.5f, 1.9f, 0.0f, 3.3f, -0.8f, 4.8f);
                mPath.rCubicTo(-1.1f, 2.2f, -3.9f, 3.9f, -5.8f, 5.4f);
                mPath.rCubicTo(-1.7f, 1.4f, -4.1f, 4.2f, -5.8f, 5.2f);
                mPath.rCubicTo(-1.1f, 0.6f, -7.1f, 1.5f, -8.6f, 1.7f);
                mPath.rCubicTo(-2.4f, 0.2f, -3.5f, -1.0f, -5.3f, 0.0f);
                mPath.rCubicTo(-2.1f, 1.3f, -3.8f, 5.3f, -5.4f, 7.4f);
                mPath.rCubicTo(-4.2f, 5.6f, -4.7f, 4.0f, -8.0f, 6.8f);
                mPath.rCubicTo(-1.2f, 1.0f, -3.0f, 3.1f, -4.3f, 3.7f);
                mPath.rCubicTo(-1.0f, 0.3f, -3.6f, 0.0f, -4.8f, 0.0f);
                mPath.rCubicTo(-2.0f, 0.0f, -9.5f, -0.7f, -11.0f, -1.4f);
                mPath.rCubicTo(-2.6f, -1.3f, -4.0f, -4.2f, -9.6f, -4.3f);
                mPath.rCubicTo(-1.8f, 0.0f, -3.7f, -0.2f, -5.2f, 0.9f);
                mPath.rCubicTo(-1.5f, 1.0f, -2.2f, 2.8f, -3.0f, 4.4f);
                mPath.rCubicTo(-2.0f, 4.0f, -4.9f, 13.2f, -2.6f, 17.3f);
                mPath.rCubicTo(2.0f, 3.5f, 5.5f, 5.3f, 6.8f, 6.9f);
                mPath.rCubicTo(1.1f, 1.6f, 1.4f, 4.4f, 0.0f, 6.0f);
                mPath.rLineTo(-5.0f, 5.0f);
                mPath.rCubicTo(-2.8f, 1.8f, -6.2f, 2.5f, -9.0f, 5.3f);
                mPath.rCubicTo(-3.3f, 3.4f, -5.4f, 8.1f, -7.4f, 10.5f);
                mPath.rCubicTo(-1.4f, 1.6f, -6.3f, 6.6f, -8.1f, 7.5f);
                mPath.rCubicTo(-2.0f, 1.0f, -3.0f, 0.2f, -5.3f, 1.4f);
                mPath.rCubicTo(-2.8f, 1.4f, -5.1f, 3.8f, -8.2f, 4.7f);
                mPath.rCubicTo(-1.6f, 0.5f, -4.9f, 0.3f, -6.7f, 0.3f);
                mPath.rLineTo(-6.2f, 0.7f);
                mPath.rLineTo(-4.3f, -0.5f);
                mPath.rLineTo(-11.0f, 1.7f);
                mPath.rCubicTo(-3.0f, 0.2f, -4.9f, -0.9f, -6.7f, -0.6f);
                mPath.rLineTo(-8.2f, 3.1f);
                mPath.rCubicTo(-2.3f, 0.7f, -3.6f, 0.2f, -5.3f, 0.7f);
                mPath.rLineTo(-8.6f, 4.4f);
                mPath.rLineTo(-14.9f, 7.4f);
                mPath.rCubicTo(-4.1f, 2.0f, -7.8f, 4.1f, -12.5f, 4.2f);
                mPath.rLineTo(-5.3f, 0.0f);
                mPath.rLineTo(0.0f, -5.3f);
                mPath.rLineTo(-6.7f, 1.3f);
                mPath.rCubicTo(-3.9f, 0.6f, -10.3f, -0.1f, -13.9f, -1.6f);
                mPath.rLineTo(-12.0f, -7.0f);
                mPath.rCubicTo(-2.4f, -0.8f, -7.0f, 0.0f, -11.0f, -2.0f);
                mPath.rCubicTo(-2.9f, -1.5f, -2.5f, -4.4f, -5.3f, -6.4f);
                mPath.rCubicTo(-2.2f, -1.5f, -5.6f, -1.8f, -8.1f, -2.7f);
                mPath.rCubicTo(-3.3f, -1.2f, -4.4f, -2.4f, -8.6f, -3.3f);
                mPath.rCubicTo(-2.2f, -0.5f, -6.3f, -0.3f, -8.6f, -0.3f);
                mPath.rLineTo(-4.3f, 0.3f);
                mPath.rCubicTo(-1.6f, 0.1f, -2.4f, -0.3f, -4.3f, 0.0f);
                mPath.rCubicTo(-3.5f, 0.3f, -4.5f, 1.5f, -9.1f, 1.1f);
                mPath.rLineTo(-4.3f, -0.8f);
                mPath.rLineTo(-9.6f, -0.8f);
                mPath.rLineTo(-5.8f, -1.5f);
                mPath.rLineTo(-5.8f, -0.6f);
                // rLineTo(-15.4, -3.9) is followed by rLineTo(6.6, 19.2); together they move 8.8
                // left and 15.3 down.
                mPath.rLineTo(-15.4f, -3.9f);
                mPath.rLineTo(6.6f, 19.2f);
                mPath.rLineTo(2.7f, 8.6f);
                mPath.rLineTo(-2.5f, 8.6f);
                mPath.rLineTo(2.8f, 3.8f);
                mPath.rLineTo(5.6f, 6.7f);
                mPath.rLineTo(2.4f, 3.4f);
                mPath.rLineTo(-1.7f, 7.7f);
                mPath.rLineTo(3.4f, 0.0f);
                mPath.rCubicTo(5.2f, 0.0f, 4.3f, -1.8f, 7.7f, -4.7f);
                mPath.rCubicTo(2.2f, -1.9f, 12.0f, -4.4f, 14.9f, -4.2f);
                mPath.rCubicTo(1.2f, 0.100f, 3.1f, 0.8f, 4.3f, 1.2f);
                mPath.rCubicTo(1.2f, 0.400f, 2.8f, 0.8f, 3.7f, 1.7f);
                mPath.rCubicTo(2.0f, 1.8f, 2.5f, 5.7f, 1.2f, 7.9f);
                mPath.rLineTo(-4.0f, 6.2f);
                mPath.rCubicTo(-3.3f, 5.2f, -6.7f, 2.6f, -9.6f, 9.1f);
                mPath.rCubicTo(1.5f, 0.0f, 3.5f, -0.2f, 4.8f, 0.5f);
                mPath.rCubicTo(1.6f, 0.8f, 3.0f, 2.8f, 4.8f, 3.9f);
                mPath.rCubicTo(1.3f, 0.8f, 2.9f, 0.9f, 4.0f, 2.1f);
                mPath.rCubicTo(1.4f, 1.5f, 0.9f, 3.0f, 3.7f, 5.2f);
                mPath.rLineTo(7.8f, 4.5f);
                mPath.rCubicTo(1.3f, 1.6f, -0.7f, 3.9f, 0.6f, 6.4f);
                mPath.rCubicTo(1.3f, 2.7f, 6.3f, 5.4f, 8.9f, 7.2f);
                mPath.rCubicTo(3.9f, 2.7f, 8.3f, 4.4f, 12.0f, 0.4f);
                mPath.rCubicTo(0.8f, -0.9f, 1.5f, -1.6f, 1.6f, -2.9f);
                mPath.rCubicTo(0.0f, -1.2f, -1.0f, -3.7f, -1.5f, -4.8f);
                mPath.rLineTo(3.8f, -1.7f);
                mPath.rCubicTo(1.5f, -0.4f, 7.1f, -0.4f, 8.6f, 0.0f);
                mPath.rCubicTo(2.0f, 0.3f, 5.4f, 2.2f, 7.2f, 1.9f);
                mPath.rCubicTo(2.7f, -0.4f, 5.4f, -4.2f, 7.7f, -5.6f);
                mPath.rLineTo(11.0f, -3.3f);
                mPath.rCubicTo(0.5f, 2.0f, 1.2f, 3.9f, 2.2f, 5.8f);
                mPath.rCubicTo(0.7f, 1.3f, 1.9f, 2.7f, 1.5f, 4.3f);
                mPath.rCubicTo(-0.2f, 1.0f, -1.8f, 3.2f, -2.5f, 4.3f);
                mPath.rCubicTo(-1.3f, 2.4f, -1.9f, 5.0f, -3.7f, 7.2f);
                mPath.rCubicTo(-1.6f, 2.0f, -6.0f, 5.4f, -6.4f, 7.7f);
                mPath.rCubicTo(-0.2f, 1.3f, 0.4f, 3.1f, 0.8f, 4.3f);
                mPath.rCubicTo(-3.3f, 1.4f, -4.0f, 1.6f, -3.4f, 5.3f);
                mPath.rCubicTo(0.1f, 0.9f, 0.2f, 1.8f, 0.9f, 2.5f);
                mPath.rCubicTo(1.0f, 0.9f, 2.5f, 0.5f, 4.3f, 2.0f);
                mPath.rCubicTo(1.5f, 1.3f, 2.7f, 3.5f, 4.5f, 4.7f);
                mPath.rCubicTo(1.3f, 0.9f, 6.6f, 3.4f, 8.1f, 3.3f);
                mPath.rCubicTo(1.4f, -0.100f, 2.4f, -1.1f, 4.8f, -1.4f);
                mPath.rCubicTo(2.7f, -0.3f, 5.5f, -0.2f, 8.2f, -1.2f);
                mPath.rLineTo(5.3f, -2.7f);
                mPath.rCubicTo(3.9f, -1.5f, 8.3f, -0.2f, 9.8f, -3.9f);
                mPath.rCubicTo(0.4f, -1.0f, 0.3f, -3.1f, 0.3f, -4.3f);
                mPath.rCubicTo(0.1f, -5.3f, 1.9f, -4.0f, 1.9f, -10.6f);
                mPath.rCubicTo(0.0f, -6.6f, 1.2f, -13.6f, 5.9f, -18.7f);
                mPath.rCubicTo(3.6f, -3.9f, 9.8f, -8.6f, 13.2f, -2.0f);
                mPath.rCubicTo(0.4f, 0.7f, 0.8f, 1.7f, 1.0f, 2.4f);
                mPath.rCubicTo(0.3f, 1.6f, -0.9f, 4.2f, -1.5f, 5.8f);
                mPath.rCubicTo(-2.5f, 6.7f, -2.0f, 3.5f, -3.4f, 11.0f);
                mPath.rCubicTo(-0.2f, 1.2f, -0.9f, 3.5f, -0.4f, 4.6f);
                mPath.rCubicTo(1.5f, 3.4f, 7.5f, 2.0f, 10.8f, 3.4f);
                mPath.rCubicTo(2.4f, 1.100f, 3.3f, 2.9f, 5.8f, 4.2f);
                mPath.rLineTo(9.1f, 3.3f);
                mPath.rCubicTo(2.4f, 1.2f, 2.7f, 3.3f, 4.0f, 4.100f);
                mPath.rCubicTo(1.3f, 0.7f, 4.4f, -0.3f, 6.1f, -0.5f);
                mPath.rLineTo(3.7f, 0.0f);
                mPath.rCubicTo(2.0f, -0.7f, 1.9f, -4.0f, 2.7f, -5.7f);
                mPath.rCubicTo(1.0f, -1.9f, 2.7f, -2.4f, 4.6f, -2.9f);
                mPath.rCubicTo(-0.4f, -1.9f, -1.4f, -3.8f, -1.3f, -5.8f);
                mPath.rCubicTo(0.2f, -3.7f, 2.8f, -6.6f, 4.6f, -9.6f);
                mPath.rCubicTo(1.2f, -2.0f, 2.4f, -4.6f, 4.0f, -6.1f);
                mPath.rCubicTo(1.6f, -1.6f, 3.0f, -1.8f, 5.1f, -4.0f);
                mPath.rLineTo(6.0f, -6.7f);
                mPath.rCubicTo(0.9f, -1.3f, 1.5f, -3.0f, 2.8f, -3.9f);
                mPath.rCubicTo(1.0f, -0.6f, 3.8f, -1.0f, 5.2f, -1.4f);
                mPath.rLineTo(2.4f, 3.8f);
                mPath.rLineTo(8.6f, -8.2f);
                mPath.rLineTo(1.4f, 4.3f);
                mPath.rCubicTo(1.4f, -0.4f, 2.9f, -0.9f, 3.8f, -2.1f);
                mPath.rCubicTo(0.8f, -1.100f, 1.1f, -2.8f, 2.2f, -3.7f);
                mPath.rCubicTo(1.8f, -1.5f, 6.6f, -1.4f, 8.9f, -1.4f);
                mPath.rCubicTo(0.6f, -4.2f, 1.9f, -7.2f, 3.6f, -11.0f);
                mPath.rCubicTo(1.0f, -2.4f, 1.6f, -4.2f, 4.1f, -5.4f);
                mPath.rCubicTo(3.4f, -1.5f, 4.3f, 0.7f, 6.2f, 0.0f);
                mPath.rCubicTo(1.0f, -0.4f, 2.1f, -1.9f, 3.0f, -2.6f);
                mPath.rCubicTo(1.0f, -0.8f, 3.9f, -2.2f, 5.2f, -2.5f);
                mPath.rCubicTo(2.7f, -0.7f, 4.4f, 1.100f, 6.2f, 0.8f);
                mPath.rCubicTo(1.3f, -0.2f, 2.3f, -1.4f, 3.4f, -2.2f);
                mPath.rCubicTo(2.4f, -1.8f, 5.7f, -2.8f, 6.7f, -4.2f);
                mPath.rCubicTo(0.4f, -0.6f, 0.6f, -1.5f, 0.7f, -2.2f);
                mPath.rCubicTo(0.9f, -5.0f, -3.0f, -6.1f, -4.6f, -10.1f);
                mPath.rCubicTo(-0.7f, -1.8f, -0.4f, -9.2f, -0.4f, -11.5f);
                mPath.rLineTo(4.3f, -0.5f);
                mPath.rCubicTo(0.0f, -4.7f, 0.8f, -9.1f, 3.7f, -13.0f);
                mPath.rCubicTo(1.3f, -1.7f, 3.2f, -3.8f, 5.4f, -2.6f);
                mPath.rCubicTo(3.8f, 2.0f, 2.4f, 5.3f, 4.3f, 8.3f);
                mPath.rCubicTo(1.7f, 2.8f, 3.4f, 2.6f, 6.3f, 3.4f);
                mPath.rCubicTo(2.1f, -3.2f, 7.1f, -9.6f, 11.0f, -10.5f);
                mPath.rCubicTo(1.9f, -0.4f, 3.8f, 1.2f, 5.8f, 0.9f);
                mPath.rCubicTo(2.9f, -0.5f, 2.1f, -2.4f, 8.2f, -2.4f);
                mPath.rCubicTo(0.6f, -3.100f, 3.4f, -11.2f, 5.5f, -13.3f);
                mPath.rCubicTo(1.0f, -1.0f, 2.9f, -1.9f, 4.1f, -2.7f);
                mPath.rCubicTo(2.1f, -1.4f, 4.4f, -3.5f, 7.2f, -2.9f);
                mPath.rCubicTo(4.9f, 1.100f, 4.6f, 5.8f, 6.9f, 8.0f);
                mPath.rCubicTo(1.9f, 1.8f, 4.4f, 2.1f, 6.1f, 4.6f);
                mPath.rCubicTo(3.1f, 4.7f, 0.1f, 6.4f, 0.3f, 9.6f);
                mPath.rCubicTo(0.100f, 1.600f, 2.0f, 4.4f, 3.2f, 5.400f);
                mPath.rCubicTo(2.7f, 2.0f, 4.9f, 0.7f, 7.5f, 0.6f);
                mPath.rCubicTo(3.7f, -0.100f, 9.0f, 2.4f, 10.9f, -3.6f);
                mPath.rCubicTo(0.7f, -2.3f, -1.4f, -3.7f, -2.0f, -6.2f);
                mPath.rLineTo(-0.2f, -8.2f);
                mPath.rCubicTo(-0.2f, -2.1f, -1.0f, -4.3f, -1.9f, -6.2f);
                mPath.rLineTo(3.8f, -2.9f);
                mPath.rCubicTo(2.8f, 2.1f, 4.7f, 2.9f, 7.1f, 5.8f);
                mPath.rCubicTo(2.9f, 3.4f, 0.9f, 4.0f, 5.9f, 7.2f);
                mPath.rCubicTo(1.7f, -3.3f, 2.6f, -6.3f, 5.3f, -9.100f);
                mPath.rCubicTo(1.3f, -1.3f, 5.6f, -4.6f, 7.2f, -5.5f);
                mPath.rLineTo(4.2f, -2.1f);
                mPath.rCubicTo(3.5f, -2.7f, 3.8f, -6.6f, 9.3f, -5.4f);
                mPath.rLineTo(4.8f, -6.1f);
                mPath.rLineTo(4.1f, -1.6f);
                mPath.rLineTo(2.2f, -4.3f);
                mPath.rCubicTo(3.1f, 1.0f, 10.2f, 2.0f, 12.6f, -0.8f);
                mPath.rCubicTo(1.0f, -1.2f, 1.2f, -3.6f, 2.2f, -4.8f);
                mPath.rCubicTo(1.2f, -1.4f, 2.9f, -1.0f, 4.2f, -2.100f);
                mPath.rCubicTo(2.7f, -2.2f, 1.7f, -6.3f, 1.2f, -9.2f);
                mPath.rLineTo(-7.7f, -2.9f);
                mPath.rCubicTo(0.8f, -0.8f, 1.9f, -1.8f, 2.4f, -2.9f);
                mPath.rCubicTo(1.7f, -3.7f, -2.9f, -7.6f, -4.2f, -10.6f);
                mPath.rCubicTo(-1.2f, -2.7f, -2.3f, -6.9f, -5.8f, -7.4f);
                mPath.rCubicTo(-3.7f, -0.5f, -5.2f, 3.0f, -7.7f, 4.8f);
                mPath.rCubicTo(-2.2f, 1.6f, -4.2f, 1.2f, -6.7f, 1.2f);
                mPath.rCubicTo(0.0f, -1.4f, 0.2f, -3.5f, -0.5f, -4.8f);
                mPath.rCubicTo(-0.8f, -1.5f, -2.2f, -1.9f, -2.7f, -3.9f);
                mPath.rCubicTo(-0.3f, -1.2f, 0.1f, -2.2f, -0.6f, -4.3f);
                mPath.rCubicTo(-0.6f, -1.6f, -2.0f, -4.1f, -2.0f, -5.8f);
                mPath.rCubicTo(0.0f, -2.1f, 1.6f, -3.9f, 1.0f, -6.2f);
                mPath.rCubicTo(-0.7f, -2.6f, -2.5f, -3.5f, -4.2f, -5.1f);
                mPath.rCubicTo(-1.9f, -1.8f, -2.4f, -3.7f, -3.6f, -4.5f);
                mPath.rCubicTo(-1.1f, -0.7f, -3.4f, -0.5f, -4.6f, -0.5f);
                mPath.rCubicTo(2.8f, -3.5f, 5.5f, -7.1f, 10.1f, -3.8f);
                mPath.rLineTo(3.2f, -2.1f);
                mPath.rLineTo(5.5f, 2.6f);
                mPath.rCubicTo(0.7f, -1.3f, 1.3f, -2.2f, 1.2f, -3.8f);
                mPath.rCubicTo(0.100f, -1.100f, -0.5f, -2.6f, 0.0f, -3.6f);
                mPath.rCubicTo(0.6f, -1.5f, 4.4f, -2.4f, 4.5f, -5.5f);
                mPath.rCubicTo(0.100f, -2.4f, -3.4f, -4.7f, -3.1f, -6.7f);
                mPath.rCubicTo(0.2f, -1.2f, 2.6f, -2.9f, 3.5f, -3.9f);
                mPath.rCubicTo(2.1f, -2.1f, 2.7f, -3.4f, 3.4f, -6.2f);
                mPath.rLineTo(-3.4f, -1.0f);
                mPath.rLineTo(-1.1f, 2.3f);
                mPath.rCubicTo(-0.7f, 1.0f, -1.5f, 1.6f, -2.7f, 1.8f);
                mPath.rCubicTo(-3.5f, 0.7f, -3.2f, -2.3f, -6.7f, -5.6f);
                mPath.rCubicTo(-3.2f, -3.0f, -5.4f, -2.0f, -5.9f, -7.2f);
                mPath.rCubicTo(-0.5f, -6.3f, 4.3f, -7.2f, 7.7f, -11.1f);
                mPath.rCubicTo(1.9f, -2.1f, 1.8f, -3.5f, 3.0f, -5.2f);
                mPath.rCubicTo(1.3f, -2.0f, 2.8f, -2.5f, 4.3f, -4.4f);
                mPath.rLineTo(5.7f, -9.5f);
                mPath.rCubicTo(1.2f, -1.600f, 2.9f, -2.700f, 4.4f, -3.9f);
                mPath.rCubicTo(0.6f, 4.1f, 1.0f, 5.9f, 4.3f, 8.6f);
                // Absolute anchor at (987.10046, 171.6). The next rLineTo(1.4, -12.5) reaches
                // (988.5, 159.1).
                mPath.lineTo(987.10046f, 171.600f);
                mPath.rLineTo(1.4f, -12.5f);
                mPath.rCubicTo(4.8f, 0.600f, 5.1f, -1.4f, 4.8f, -5.8f);
                mPath.rLineTo(-3.3f, -15.8f);
                mPath.rCubicTo(-0.4f, -3.3f, 0.6f, -3.5f, 2.1f, -6.2f);
                mPath.rLineTo(3.6f, -8.6f);
                mPath.rCubicTo(0.6f, -1.8f, -0.4f, -3.1f, 0.0f, -4.8f);
                mPath.rCubicTo(0.3f, -1.6f, 2.5f, -4.6f, 0.9f, -7.7f);
                mPath.rCubicTo(-0.8f, -1.6f, -6.9f, -6.6f, -8.6f, -8.0f);
                mPath.rCubicTo(-0.9f, -0.7f, -1.4f, -1.0f, -2.4f, -1.4f);
                mPath.rCubicTo(-6.9f, -2.8f, -5.9f, 2.8f, -11.5f, 6.3f);
                mPath.rCubicTo(-1.8f, 1.1f, -6.1f, 3.0f, -8.2f, 3.1f);
                mPath.rCubicTo(-2.1f, 0.3f, -3.1f, -0.5f, -4.8f, 0.0f);
                mPath.rCubicTo(-3.4f, 0.8f, -3.2f, 3.4f, -9.1f, 3.4f);
                mPath.rCubicTo(-0.9f, 0.0f, -2.0f, 0.0f, -2.9f, -0.3f);
                mPath.rCubicTo(-3.0f, -1.1f, -4.0f, -4.3f, -5.2f, -6.9f);
                mPath.rCubicTo(-1.2f, -2.7f, -4.6f, -8.8f, -4.5f, -11.5f);
                mPath.rCubicTo(0.0f, -1.1f, 0.7f, -2.4f, 1.1f, -3.4f);
                mPath.rCubicTo(-5.1f, 0.5f, -3.3f, -1.9f, -10.6f, -3.8f);
                mPath.rCubicTo(-1.0f, 2.2f, -2.1f, 5.8f, -5.3f, 5.1f);
                mPath.rCubicTo(-1.8f, -0.4f, -2.2f, -1.9f, -3.9f, -3.0f);
                mPath.rCubicTo(-1.9f, -1.2f, -4.5f, -1.8f, -6.6f, -2.1f);
                mPath.rCubicTo(3.6f, -3.7f, 6.5f, -6.5f, 6.2f, -12.0f);
                mPath.rCubicTo(-0.200f, -2.5f, -1.0f, -5.3f, -3.8f, -5.9f);
                mPath.rCubicTo(-1.4f, -0.3f, -2.5f, 0.5f, -3.8f, 0.8f);
                mPath.rCubicTo(-1.8f, 0.5f, -3.5f, 0.2f, -5.2f, 1.3f);
                // Absolute curve back to (899.8, 81.4). Its control points (904.6, 73.0) and
                // (901.1, 79.2) lie above and to the right of the start.
                mPath.cubicTo(904.600f, 73.000f, 901.1f, 79.200005f, 899.80005f, 81.400f);
                mPath.lineTo(899.80005f, 81.400f);
                mPath.close();
                mPath.moveTo(899.80005f, 81.400f);
                break;
            // Outline 21 starts at (654.9, 488.0). A curve to (646.3, 489.9), then rLineTo(7.2,
            // 1.0) to (653.5, 490.9) and rLineTo(-2.4, 3.8) to (651.1, 494.7).
            case 21:
                mPath.moveTo(654.9f, 488.0f);
                mPath.rCubicTo(-3.0f, 0.5f, -6.2f, 0.0f, -8.6f, 1.9f);
                mPath.rLineTo(7.2f, 1.0f);
                mPath.rLineTo(-2.4f, 3.8f);
                mPath.rCubicTo(5.0f, 0.4f, 4.2f, 1.6f, 7.3f, 4.6f);
                mPath.rCubicTo(2.6f, 2.5f, 5.4f, 4.8f, 6.0f, 8.7f);
                mPath.rCubicTo(0.4f, 1.700f, -0.6f, 3.5f, 0.0f, 5.5f);
                mPath.rCubicTo(0.7f, 3.2f, 2.5f, 2.9f, 2.9f, 9.1f);
                mPath.rCubicTo(0.2f, 3.6f, -1.8f, 5.3f, -0.9f, 7.7f);
                mPath.rCubicTo(1.0f, 2.8f, 8.3f, 7.4f, 11.1f, 8.3f);
                mPath.rCubicTo(1.2f, 0.4f, 2.6f, 0.3f, 3.8f, 0.3f);
                mPath.rLineTo(-2.9f, 1.9f);
                mPath.rLineTo(3.8f, 0.8f);
                mPath.rLineTo(4.3f, 3.1f);
                mPath.rCubicTo(2.3f, -5.2f, 1.2f, -5.5f, 1.0f, -10.6f);
                mPath.rCubicTo(1.4f, 0.0f, 3.5f, 0.1f, 4.8f, -0.4f);
                mPath.rCubicTo(1.0f, -0.4f, 2.1f, -1.2f, 2.8f, -1.9f);
                mPath.rCubicTo(0.9f, -0.9f, 1.3f, -1.4f, 1.6f, -2.6f);
                mPath.rCubicTo(0.9f, -2.8f, 0.2f, -5.8f, -2.2f, -7.7f);
                mPath.rCubicTo(-2.0f, -1.5f, -4.9f, -1.3f, -5.9f, -5.8f);
                mPath.rCubicTo(-0.300f, -1.4f, -0.3f, -4.0f, 0.3f, -5.2f);
                mPath.rCubicTo(0.6f, -1.1f, 1.4f, -1.6f, 1.8f, -3.0f);
                mPath.rLineTo(0.3f, -4.8f);
                mPath.rCubicTo(0.200f, -0.9f, 0.6f, -1.6f, 1.1f, -2.4f);
                mPath.rCubicTo(3.0f, -5.3f, 6.0f, -3.3f, 10.8f, -1.9f);
                // Absolute anchor at (702.8998, 493.8). rLineTo(3.8, -10.6) then reaches (706.7,
                // 483.2), and rLineTo(3.3, -5.3) reaches (710.0, 477.9).
                mPath.lineTo(702.8998f, 493.800f);
                mPath.rLineTo(3.8f, -10.6f);
                mPath.rLineTo(3.3f, -5.3f);
                mPath.rCubicTo(-6.1f, -2.1f, -5.1f, -3.8f, -8.6f, -5.4f);
                mPath.rCubicTo(-3.2f, -1.4f, -5.3f, -0.4f, -7.7f, -1.2f);
                mPath.rCubicTo(-1.5f, -0.5f, -3.8f, -1.8f, -4.1f, -3.5f);
                mPath.rCubicTo(-0.100f, -0.9f, 0.4f, -3.3f, 0.6f, -4.3f);
                mPath.rCubicTo(1.0f, -5.8f, 2.0f, -6.7f, 4.0f, -12.0f);
                mPath.rCubicTo(1.100f, -3.100f, 1.6f, -3.6f, 0.0f, -6.7f);
                mPath.rCubicTo(-0.4f, -0.9f, -0.8f, -1.8f, -1.7f, -2.3f);
                mPath.rCubicTo(-3.5f, -2.4f, -8.9f, 1.8f, -11.2f, 4.3f);
                mPath.rCubicTo(-4.6f, 5.2f, -5.4f, 12.1f, -5.5f, 18.6f);
                mPath.rCubicTo(0.0f, 5.8f, -1.8f, 4.9f, -2.0f, 10.1f);
                mPath.rCubicTo(0.100f, 1.0f, 0.100f, 3.0f, 0.0f, 3.8f);
                mPath.rCubicTo(-1.3f, 5.0f, -7.3f, 3.9f, -11.0f, 5.3f);
                // Absolute curve back to (654.9, 488.0). Its control points (659.4, 486.1) and
                // (659.9, 487.2) lie to the right, so the seam is approached moving left.
                mPath.cubicTo(659.400f, 486.09998f, 659.9f, 487.2f, 654.9f, 488.0f);
                mPath.lineTo(654.9f, 488.0f);
                mPath.close();
                mPath.moveTo(654.9f, 488.0f);
                break;
            // Outline 22 starts at (381.9, 439.0). The first curve ends at (373.7, 442.9), and
            // rLineTo(1.1, 8.6) reaches (374.8, 451.5). At scale 1.5 the start is pixel (572.85,
            // 658.5).
            case 22:
                mPath.moveTo(381.90002f, 439.0f);
                mPath.rCubicTo(-2.1f, 0.4f, -2.9f, 2.5f, -8.2f, 3.9f);
                mPath.rLineTo(1.1f, 8.6f);
                mPath.rLineTo(1.3f, 4.2f);
                mPath.rCubicTo(0.2f, 1.9f, -1.7f, 3.4f, -0.6f, 5.3f);
                mPath.rCubicTo(0.7f, 1.1f, 3.3f, 2.7f, 4.4f, 3.7f);
                mPath.rCubicTo(1.3f, 1.2f, 6.0f, 8.2f, 7.1f, 9.9f);
                mPath.rCubicTo(0.5f, 0.9f, 1.6f, 2.8f, 1.5f, 3.8f);
                mPath.rCubicTo(-0.100f, 1.0f, -0.7f, 1.7f, -1.4f, 2.4f);
                mPath.rCubicTo(-3.2f, 3.5f, -8.1f, 2.5f, -9.2f, 6.7f);
                mPath.rCubicTo(-1.0f, 4.100f, 6.2f, 9.300f, 3.5f, 14.4f);
                mPath.rCubicTo(-0.5f, 0.9f, -1.6f, 1.8f, -2.4f, 2.5f);
                mPath.rCubicTo(-1.2f, 1.0f, -2.0f, 1.6f, -3.4f, 2.4f);
                mPath.rCubicTo(-1.9f, -4.3f, -3.1f, -3.2f, -6.7f, -4.4f);
                mPath.rLineTo(-4.8f, -2.2f);
                mPath.rCubicTo(-2.3f, -0.5f, -3.6f, 1.5f, -5.6f, 1.8f);
                mPath.rLineTo(-3.6f, -0.4f);
                mPath.rLineTo(-4.8f, 0.4f);
                mPath.rCubicTo(0.9f, 4.8f, 4.1f, 7.0f, 2.4f, 12.5f);
                mPath.rCubicTo(-0.400f, 1.2f, -0.800f, 2.3f, -1.6f, 3.3f);
                mPath.rCubicTo(-0.9f, 1.0f, -2.9f, 2.2f, -4.1f, 3.0f);
                mPath.rCubicTo(1.1f, 4.6f, -0.3f, 7.4f, 4.8f, 9.6f);
                mPath.rCubicTo(-0.5f, 1.6f, -1.7f, 6.2f, -1.8f, 7.7f);
                mPath.rCubicTo(0.0f, 2.300f, 1.8f, 7.2f, -0.9f, 10.4f);
                mPath.rCubicTo(-0.8f, 0.9f, -2.1f, 1.8f, -3.1f, 2.5f);
                mPath.rCubicTo(0.4f, 1.8f, 0.7f, 5.3f, 1.4f, 6.7f);
                mPath.rCubicTo(1.0f, 1.8f, 2.7f, 2.7f, 4.0f, 5.3f);
                mPath.rCubicTo(3.3f, 6.6f, 1.3f, 6.5f, 8.0f, 12.3f);
                mPath.rCubicTo(1.0f, 0.800f, 2.6f, 2.3f, 3.8f, 2.6f);
                mPath.rCubicTo(1.4f, 0.4f, 3.3f, -0.200f, 4.8f, -0.4f);
                mPath.rCubicTo(4.7f, -0.6f, 5.0f, 0.1f, 10.1f, -2.1f);
                mPath.rCubicTo(2.3f, 7.2f, 0.9f, 5.8f, 6.7f, 11.5f);
                mPath.rCubicTo(2.2f, 2.200f, 2.6f, 3.2f, 5.8f, 3.000f);
                mPath.rCubicTo(4.0f, -0.200f, 3.0f, 2.1f, 8.2f, 3.9f);
                // Three straight steps: 8.6 right and 2.5 down, 10.1 right and 3.9 down, 4.8 right
                // and 0.3 down.
                mPath.rLineTo(8.6f, 2.5f);
                mPath.rLineTo(10.1f, 3.9f);
                mPath.rLineTo(4.8f, 0.3f);
                mPath.rCubicTo(3.0f, 0.6f, 5.2f, 3.8f, 9.1f, 4.3f);
                mPath.rCubicTo(3.5f, 0.5f, 8.0f, -3.4f, 10.6f, -2.7f);
                mPath.rCubicTo(3.6f, 1.0f, 5.5f, 6.1f, 7.8f, 8.7f);
                mPath.rCubicTo(2.2f, 2.5f, 3.6f, 0.8f, 5.5f, 2.0f);
                mPath.rCubicTo(0.8f, 0.5f, 1.3f, 1.6f, 1.7f, 2.4f);
                mPath.rCubicTo(2.2f, 4.3f, 1.8f, 4.9f, 1.8f, 9.6f);
                mPath.rLineTo(13.4f, 3.8f);
                mPath.rLineTo(0.5f, -5.3f);
                mPath.rCubicTo(7.9f, 2.3f, 5.4f, 5.0f, 12.5f, 6.2f);
                mPath.rCubicTo(0.8f, -3.7f, 1.3f, -4.7f, 4.3f, -7.1f);
                mPath.rCubicTo(1.1f, -0.8f, 2.0f, -1.6f, 3.4f, -1.9f);
                mPath.rCubicTo(0.8f, -0.100f, 2.5f, -0.100f, 3.4f, 0.0f);
                mPath.rCubicTo(0.100f, -2.8f, 1.7f, -9.7f, 4.4f, -10.8f);
                mPath.rCubicTo(1.0f, -0.4f, 4.4f, -0.300f, 5.7f, -0.3f);
                mPath.rCubicTo(-1.7f, -2.0f, -5.0f, -4.2f, -5.8f, -6.2f);
                mPath.rCubicTo(-1.4f, -3.4f, 0.5f, -4.6f, 2.2f, -7.2f);
                mPath.rLineTo(5.1f, -9.1f);
                mPath.rCubicTo(-0.8f, -0.4f, -2.1f, -1.2f, -2.7f, -1.7f);
                mPath.rCubicTo(-3.2f, -2.9f, -2.4f, -6.8f, 0.0f, -9.7f);
                mPath.rCubicTo(0.8f, -0.8f, 2.1f, -2.1f, 3.2f, -2.5f);
                mPath.rCubicTo(2.1f, -0.7f, 3.5f, 1.6f, 5.3f, 2.1f);
                mPath.rCubicTo(2.1f, 0.6f, 3.3f, -1.0f, 6.7f, 0.7f);
                mPath.rCubicTo(1.6f, 0.8f, 5.3f, 3.5f, 6.2f, 5.0f);
                mPath.rCubicTo(0.8f, 1.4f, 0.7f, 3.2f, 1.2f, 4.7f);
                mPath.rLineTo(3.0f, 5.8f);
                mPath.rCubicTo(0.6f, 1.3f, 1.6f, 4.1f, 2.5f, 5.1f);
                mPath.rCubicTo(0.9f, 1.100f, 2.7f, 1.900f, 3.9f, 2.6f);
                mPath.rCubicTo(2.5f, 1.5f, 7.5f, 6.0f, 10.1f, 5.8f);
                mPath.rCubicTo(1.3f, -0.100f, 2.6f, -0.5f, 3.7f, -1.3f);
                mPath.rCubicTo(0.9f, -0.7f, 1.7f, -1.9f, 3.0f, -1.6f);
                mPath.rCubicTo(2.3f, 0.6f, 3.9f, 4.5f, 5.6f, 5.9f);
                mPath.rCubicTo(1.2f, 1.0f, 3.5f, 0.8f, 5.0f, 0.8f);
                mPath.rLineTo(-0.5f, 6.7f);
                mPath.rCubicTo(3.9f, 0.0f, 4.5f, -0.100f, 5.8f, -4.8f);
                mPath.rCubicTo(2.4f, 0.6f, 7.4f, 1.8f, 9.1f, -0.6f);
                mPath.rCubicTo(2.0f, -2.8f, -0.4f, -6.5f, -0.4f, -7.9f);
                mPath.rCubicTo(0.100f, -3.0f, 4.3f, -5.2f, 7.1f, -4.7f);
                mPath.rCubicTo(1.100f, 0.2f, 2.7f, 1.2f, 3.8f, 1.7f);
                mPath.rCubicTo(0.0f, -2.1f, 0.3f, -4.3f, 0.9f, -6.2f);
                mPath.rCubicTo(0.5f, -1.6f, 1.6f, -3.2f, 0.7f, -4.8f);
                mPath.rCubicTo(-2.0f, -3.5f, -4.7f, -1.3f, -7.3f, -2.8f);
                mPath.rCubicTo(-3.3f, -1.9f, -8.0f, -6.9f, -9.3f, -10.6f);
                mPath.rCubicTo(-0.5f, -1.5f, -0.8f, -4.7f, -0.8f, -6.2f);
                mPath.rCubicTo(4.7f, 0.0f, 6.7f, 0.5f, 11.0f, 2.3f);
                mPath.rCubicTo(3.4f, 1.5f, 6.6f, 3.8f, 10.6f, 2.8f);
                mPath.rCubicTo(1.3f, -0.3f, 1.9f, -0.9f, 2.9f, -1.8f);
                mPath.rCubicTo(0.9f, -0.8f, 2.9f, -2.7f, 3.1f, -3.8f);
                mPath.rCubicTo(0.3f, -1.2f, -0.7f, -2.5f, -1.4f, -3.4f);
                mPath.rCubicTo(-2.5f, -3.1f, -4.0f, -4.2f, -7.9f, -4.8f);
                mPath.rLineTo(4.5f, -1.8f);
                mPath.rCubicTo(1.3f, -1.1f, 1.5f, -3.2f, 3.7f, -5.2f);
                mPath.rCubicTo(2.6f, -2.3f, 4.8f, -2.7f, 5.5f, -6.9f);
                mPath.rCubicTo(0.2f, -2.0f, -1.0f, -3.6f, 0.0f, -5.0f);
                mPath.rCubicTo(1.4f, -1.7f, 7.4f, -3.1f, 8.0f, -5.2f);
                mPath.rCubicTo(0.300f, -0.9f, -0.4f, -3.2f, -0.6f, -4.2f);
                mPath.rLineTo(4.8f, -1.0f);
                mPath.rCubicTo(-1.1f, -4.5f, -0.9f, -4.8f, -0.4f, -9.100f);
                mPath.rCubicTo(0.300f, -3.0f, -1.6f, -3.6f, -2.9f, -6.7f);
                mPath.rCubicTo(-1.6f, -3.8f, -1.8f, -7.6f, -2.4f, -9.1f);
                mPath.rCubicTo(-0.9f, -2.2f, -2.7f, -3.1f, -2.6f, -4.8f);
                mPath.rLineTo(1.6f, -4.3f);
                mPath.rCubicTo(-5.4f, -2.6f, -4.2f, -3.1f, -6.9f, -5.6f);
                mPath.rLineTo(-3.4f, -2.4f);
                mPath.rCubicTo(-0.9f, -0.9f, -1.6f, -3.2f, -2.2f, -4.5f);
                mPath.rLineTo(-1.4f, 3.8f);
                mPath.rCubicTo(-3.3f, -2.1f, -3.6f, -2.9f, -6.2f, -5.1f);
                mPath.rLineTo(-5.3f, -3.8f);
                mPath.rLineTo(-3.8f, -3.2f);
                mPath.rLineTo(-7.6f, -4.5f);
                mPath.rCubicTo(-1.6f, -1.3f, -1.7f, -2.8f, -3.2f, -4.1f);
                mPath.rCubicTo(-2.6f, -2.3f, -3.1f, -1.0f, -6.0f, -5.7f);
                mPath.rLineTo(-2.4f, 5.3f);
                mPath.rCubicTo(-4.5f, -2.6f, -8.0f, -5.1f, -11.4f, -9.100f);
                mPath.rCubicTo(-3.6f, -4.4f, -4.4f, -7.7f, -10.2f, -10.8f);
                mPath.rCubicTo(-3.7f, -2.0f, -3.8f, 0.600f, -6.2f, 0.600f);
                mPath.rCubicTo(-1.0f, 0.0f, -3.4f, -1.4f, -4.8f, -1.8f);
                mPath.rCubicTo(-0.5f, 0.8f, -1.0f, 1.6f, -1.7f, 2.2f);
                mPath.rCubicTo(-2.0f, 1.9f, -5.0f, 1.2f, -7.0f, -0.3f);
                mPath.rCubicTo(-2.6f, -1.9f, -8.7f, -7.7f, -12.0f, -7.2f);
                mPath.rCubicTo(-2.0f, 0.3f, -3.4f, 2.5f, -3.8f, 4.3f);
                mPath.rLineTo(-2.4f, 16.3f);
                mPath.rCubicTo(-6.0f, -1.6f, -5.3f, -3.2f, -9.1f, -5.9f);
                mPath.rCubicTo(-2.2f, -1.5f, -4.8f, -1.9f, -7.2f, -3.8f);
                mPath.rLineTo(-9.3f, -9.7f);
                mPath.rCubicTo(-2.4f, -2.300f, -5.9f, -4.000f, -9.0f, -5.2f);
                mPath.rLineTo(-9.1f, -3.1f);
                mPath.rCubicTo(-1.4f, -0.500f, -4.6f, -2.1f, -5.8f, -2.2f);
                mPath.rCubicTo(-1.8f, -0.100f, -3.5f, 1.200f, -5.8f, 1.100f);
                mPath.rCubicTo(-2.3f, -0.100f, -5.0f, -1.5f, -7.7f, -1.3f);
                mPath.rCubicTo(-3.3f, 0.3f, -6.400f, 2.000f, -8.2f, 2.200f);
                mPath.rCubicTo(-1.5f, 0.2f, -2.8f, -0.400f, -4.3f, -0.4f);
                mPath.rLineTo(-9.6f, 1.1f);
                mPath.rLineTo(-4.3f, 1.4f);
                mPath.rLineTo(-6.2f, 0.9f);
                mPath.rLineTo(-9.6f, 1.9f);
                mPath.rCubicTo(-3.3f, 0.6f, -5.2f, 1.7f, -8.6f, 1.8f);
                // Closes with a straight absolute line back to (381.9, 439.0) from the end of the
                // last relative curve. The following line repeats that point.
                mPath.lineTo(381.90002f, 439.0f);
                mPath.lineTo(381.90002f, 439.0f);
                mPath.close();
                mPath.moveTo(381.90002f, 439.0f);
                break;
            // Outline 23 starts at (774.4, 433.3). The first curve ends at (766.2, 441.5), and
            // rLineTo(-2.9, -3.8) reaches (763.3, 437.7).
            case 23:
                mPath.moveTo(774.4f, 433.3f);
                mPath.rCubicTo(-3.4f, 1.3f, -6.4f, 5.1f, -8.2f, 8.2f);
                mPath.rLineTo(-2.9f, -3.8f);
                mPath.rCubicTo(-1.3f, 0.3f, -4.6f, 0.8f, -5.5f, 1.4f);
                mPath.rCubicTo(-0.8f, 0.6f, -1.7f, 2.4f, -2.4f, 3.4f);
                mPath.rLineTo(-6.0f, 6.7f);
                mPath.rCubicTo(-2.4f, 2.7f, -3.9f, 2.7f, -5.6f, 4.5f);
                mPath.rCubicTo(-1.1f, 1.100f, -2.6f, 4.1f, -3.5f, 5.6f);
                mPath.rCubicTo(-2.2f, 3.6f, -4.9f, 6.5f, -4.3f, 11.0f);
                mPath.rCubicTo(0.2f, 1.3f, 0.9f, 3.1f, 1.3f, 4.3f);
                mPath.rCubicTo(-1.1f, 0.4f, -3.2f, 1.1f, -4.0f, 1.8f);
                mPath.rCubicTo(-1.2f, 1.1f, -2.0f, 5.6f, -2.2f, 7.4f);
                mPath.rLineTo(-6.7f, 0.0f);
                mPath.rCubicTo(-1.3f, 0.2f, -3.1f, 0.8f, -4.3f, 0.3f);
                mPath.rCubicTo(-1.4f, -0.6f, -1.9f, -2.1f, -2.8f, -3.1f);
                mPath.rCubicTo(-1.2f, -1.2f, -5.2f, -2.7f, -6.8f, -2.0f);
                mPath.rCubicTo(-1.6f, 0.7f, -3.1f, 3.2f, -3.8f, 4.8f);
                mPath.rCubicTo(-2.0f, 4.3f, -3.5f, 8.1f, -3.4f, 13.0f);
                mPath.rCubicTo(0.100f, 4.900f, 3.4f, 7.3f, 7.7f, 8.7f);
                mPath.rCubicTo(1.3f, 0.4f, 3.7f, 0.8f, 4.7f, 1.4f);
                mPath.rCubicTo(1.5f, 1.0f, 2.0f, 2.9f, 3.3f, 3.9f);
                mPath.rCubicTo(1.100f, 0.9f, 2.5f, 0.8f, 4.0f, 1.5f);
                mPath.rCubicTo(4.2f, 1.800f, 2.2f, 2.8f, 8.2f, 2.8f);
                mPath.rLineTo(1.3f, 6.2f);
                mPath.rCubicTo(0.3f, 2.2f, -1.0f, 3.0f, -1.8f, 4.8f);
                mPath.rCubicTo(-0.6f, 1.5f, -0.6f, 4.1f, -0.5f, 5.8f);
                mPath.rCubicTo(0.4f, 3.8f, 2.1f, 3.4f, 1.3f, 8.6f);
                mPath.rCubicTo(-0.100f, 0.8f, -0.3f, 2.0f, -0.800f, 2.7f);
                mPath.rCubicTo(-0.8f, 1.2f, -3.0f, 1.4f, -4.3f, 1.6f);
                mPath.rLineTo(-4.3f, 0.0f);
                mPath.rCubicTo(-4.2f, 0.4f, -3.4f, 1.4f, -8.1f, 0.0f);
                mPath.rCubicTo(0.0f, 1.100f, 0.3f, 4.0f, 0.0f, 4.8f);
                mPath.rCubicTo(-1.1f, 3.5f, -8.9f, 5.2f, -12.1f, 4.1f);
                mPath.rCubicTo(-2.4f, -0.9f, -2.5f, -2.8f, -7.2f, -3.0f);
                mPath.rCubicTo(-1.6f, -0.100f, -3.2f, 0.2f, -4.8f, 0.4f);
                mPath.rCubicTo(0.100f, 1.4f, 0.5f, 3.6f, 0.3f, 4.8f);
                mPath.rCubicTo(-0.500f, 3.0f, -2.5f, 4.9f, -4.1f, 7.2f);
                // A run of six straight steps, starting with rLineTo(8.2, 5.3) and ending with the
                // flat rLineTo(-4.3, 0.0).
                mPath.rLineTo(8.2f, 5.3f);
                mPath.rLineTo(-4.3f, 4.0f);
                mPath.rLineTo(-0.5f, 4.7f);
                mPath.rLineTo(-0.4f, 6.2f);
                mPath.rLineTo(2.3f, 5.8f);
                mPath.rLineTo(-4.3f, 0.0f);
                mPath.rCubicTo(-4.6f, 0.5f, -3.5f, 1.4f, -8.6f, 0.0f);
                mPath.rCubicTo(-0.5f, 1.2f, -2.1f, 4.0f, -2.0f, 5.2f);
                mPath.rCubicTo(0.100f, 1.8f, 1.7f, 2.7f, 1.8f, 4.8f);
                mPath.rCubicTo(0.3f, 3.3f, -2.0f, 6.4f, -5.1f, 7.4f);
                mPath.rCubicTo(-1.0f, 0.3f, -2.3f, 0.3f, -3.4f, 0.3f);
                mPath.rLineTo(1.4f, 3.8f);
                mPath.rCubicTo(2.0f, -1.0f, 6.3f, -3.8f, 8.5f, -3.0f);
                mPath.rCubicTo(1.4f, 0.5f, 2.0f, 2.3f, 2.9f, 3.3f);
                mPath.rCubicTo(1.0f, 1.100f, 2.5f, 1.3f, 3.9f, 1.5f);
                mPath.rCubicTo(2.5f, 0.3f, 7.3f, -1.1f, 10.1f, -1.6f);
                mPath.rCubicTo(1.4f, -0.2f, 3.4f, -0.5f, 4.6f, 0.6f);
                mPath.rCubicTo(1.0f, 0.9f, 1.7f, 3.7f, 2.2f, 5.0f);
                mPath.rLineTo(5.8f, -1.9f);
                mPath.rCubicTo(2.0f, 5.5f, 3.3f, 4.3f, 6.2f, 5.9f);
                mPath.rCubicTo(3.6f, 2.0f, 2.6f, 2.3f, 7.2f, 2.2f);
                mPath.rCubicTo(2.6f, -0.100f, 4.5f, -0.8f, 7.2f, -0.4f);
                mPath.rCubicTo(3.3f, 0.5f, 10.5f, 4.7f, 13.9f, 6.5f);
                mPath.rCubicTo(4.8f, 2.5f, 4.6f, 4.8f, 6.8f, 5.6f);
                mPath.rCubicTo(1.3f, 0.5f, 3.9f, -0.3f, 5.2f, -0.7f);
                mPath.rCubicTo(-1.8f, -7.2f, -0.2f, -8.1f, -0.3f, -11.0f);
                mPath.rCubicTo(-0.100f, -2.0f, -1.3f, -3.0f, -1.7f, -4.3f);
                mPath.rCubicTo(-0.5f, -2.1f, 1.8f, -4.3f, 3.4f, -5.3f);
                mPath.rCubicTo(2.9f, -1.8f, 4.1f, -0.4f, 6.2f, -0.7f);
                mPath.rCubicTo(1.0f, -0.1f, 2.4f, -0.8f, 3.4f, -1.2f);
                mPath.rLineTo(-3.7f, -5.8f);
                mPath.rLineTo(-3.4f, -1.2f);
                mPath.rLineTo(-3.3f, -4.5f);
                mPath.rLineTo(-5.5f, -1.4f);
                mPath.rCubicTo(0.9f, -1.0f, 2.2f, -2.8f, 3.4f, -3.3f);
                mPath.rLineTo(9.6f, 0.4f);
                mPath.rLineTo(5.3f, 0.4f);
                mPath.rLineTo(3.4f, -0.6f);
                mPath.rCubicTo(1.9f, 0.1f, 2.7f, 2.0f, 4.3f, 2.1f);
                mPath.rCubicTo(0.9f, 0.1f, 1.7f, -0.5f, 2.4f, -1.0f);
                mPath.rCubicTo(3.3f, -2.5f, 2.9f, -3.8f, 2.9f, -7.6f);
                mPath.rCubicTo(-0.100f, -4.7f, -2.7f, -3.3f, -6.3f, -9.1f);
                mPath.rCubicTo(-1.7f, -2.8f, -1.0f, -4.7f, -2.0f, -6.7f);
                mPath.rCubicTo(-1.0f, -2.0f, -3.3f, -2.9f, -4.2f, -4.5f);
                mPath.rCubicTo(-0.8f, -1.4f, -0.7f, -6.2f, -1.3f, -8.0f);
                mPath.rCubicTo(-0.7f, -2.100f, -2.3f, -3.4f, -2.4f, -5.8f);
                mPath.rCubicTo(0.0f, -2.4f, 1.4f, -9.7f, 2.2f, -12.0f);
                mPath.rCubicTo(0.9f, -2.5f, 2.8f, -7.0f, 2.8f, -9.6f);
                mPath.rCubicTo(-0.100f, -3.6f, -2.0f, -6.6f, -2.8f, -10.1f);
                mPath.rCubicTo(-0.9f, -4.0f, -0.2f, -7.6f, -0.6f, -11.5f);
                mPath.rLineTo(-1.7f, -9.1f);
                mPath.rCubicTo(0.0f, -3.1f, 1.4f, -5.4f, 2.5f, -8.2f);
                mPath.rCubicTo(1.100f, -2.8f, 2.8f, -9.6f, 2.600f, -12.5f);
                mPath.rCubicTo(-0.3f, -3.5f, -4.7f, -9.1f, -4.6f, -11.5f);
                mPath.rLineTo(4.5f, -9.6f);
                mPath.rLineTo(2.7f, -7.7f);
                mPath.rLineTo(1.2f, -5.8f);
                mPath.rCubicTo(0.5f, -1.8f, 1.7f, -3.5f, 1.6f, -5.3f);
                // Absolute curve back to (774.4, 433.3). Its control points (776.5, 439.1) and
                // (775.1, 435.6) lie below and to the right, so the contour comes up into the
                // seam.
                mPath.cubicTo(776.500f, 439.09998f, 775.1f, 435.59998f, 774.4f, 433.3f);
                mPath.lineTo(774.4f, 433.3f);
                mPath.close();
                mPath.moveTo(774.4f, 433.3f);
                break;
            // Outline 24 is made only of curves. From (1011.0, 629.5) they end in turn at (1017.2,
            // 624.8), (1012.3, 618.2), (1008.1, 615.9), (1002.3, 614.3), (998.2, 620.0), (996.7,
            // 626.7) and (1004.6, 633.0), before the absolute return.
            case 24:
                mPath.moveTo(1011.0f, 629.5f);
                mPath.rCubicTo(3.1f, -1.1f, 4.0f, -2.4f, 6.2f, -4.7f);
                mPath.rCubicTo(-1.0f, -1.8f, -3.4f, -5.2f, -4.9f, -6.6f);
                mPath.rCubicTo(-1.3f, -1.2f, -2.6f, -1.7f, -4.2f, -2.3f);
                mPath.rCubicTo(-1.4f, -0.6f, -4.3f, -2.0f, -5.8f, -1.6f);
                mPath.rCubicTo(-2.3f, 0.6f, -3.4f, 3.7f, -4.1f, 5.7f);
                mPath.rCubicTo(-0.4f, 1.2f, -1.6f, 5.6f, -1.5f, 6.7f);
                mPath.rCubicTo(0.4f, 3.0f, 6.2f, 6.200f, 7.900f, 6.300f);
                // Bridges from (1004.6, 633.0) back to the start. The endpoints span about 20.5 by
                // 18.7 units, about 10 by 9 pixels at scale 0.5.
                mPath.cubicTo(1007.0f, 633.1f, 1007.5f, 630.8f, 1011.0f, 629.5f);
                mPath.lineTo(1011.0f, 629.5f);
                mPath.close();
                mPath.moveTo(1011.0f, 629.5f);
                break;
            // Outline 25 starts at (866.7, 516.9). The first curve ends level at (871.4, 516.9),
            // and the second at (878.6, 514.0).
            case 25:
                mPath.moveTo(866.69995f, 516.9f);
                mPath.rCubicTo(1.4f, 0.1f, 3.3f, 0.5f, 4.7f, 0.0f);
                mPath.rCubicTo(2.6f, -0.8f, 2.2f, -2.2f, 7.2f, -2.9f);
                mPath.rCubicTo(-1.1f, 1.9f, -1.6f, 3.4f, -3.4f, 4.8f);
                mPath.rLineTo(-5.4f, 3.6f);
                mPath.rCubicTo(-1.4f, 1.5f, -1.1f, 3.5f, -3.2f, 6.4f);
                mPath.rCubicTo(-2.900f, 4.100f, -4.4f, 2.900f, -5.8f, 4.600f);
                mPath.rCubicTo(-1.0f, 1.2f, -2.8f, 7.1f, -3.4f, 8.9f);
                mPath.rCubicTo(4.6f, 0.0f, 6.8f, -0.8f, 10.5f, 2.3f);
                mPath.rCubicTo(5.2f, 4.3f, 1.2f, 6.800f, 7.2f, 6.800f);
                mPath.rCubicTo(4.100f, 0.0f, 4.6f, -0.7f, 7.7f, -0.9f);
                mPath.rCubicTo(2.1f, -0.2f, 3.9f, 0.2f, 5.7f, -1.3f);
                mPath.rCubicTo(2.1f, -1.7f, 1.2f, -3.4f, 1.8f, -5.0f);
                mPath.rCubicTo(0.6f, -1.6f, 3.9f, -3.7f, 5.5f, -4.1f);
                mPath.rCubicTo(3.9f, -0.9f, 6.0f, 2.3f, 7.800f, 5.0f);
                mPath.rCubicTo(0.6f, 0.9f, 1.4f, 2.4f, 2.4f, 2.8f);
                mPath.rCubicTo(1.2f, 0.5f, 2.3f, -0.5f, 3.7f, -0.4f);
                mPath.rCubicTo(2.4f, 0.200f, 3.8f, 2.700f, 7.2f, 1.300f);
                mPath.rCubicTo(3.1f, -1.3f, 4.2f, -3.8f, 6.2f, -3.9f);
                mPath.rCubicTo(1.5f, 0.0f, 5.0f, 2.7f, 7.7f, 3.6f);
                mPath.rCubicTo(0.100f, -1.8f, 0.3f, -3.8f, 1.600f, -5.1f);
                mPath.rCubicTo(1.300f, -1.4f, 3.6f, -1.7f, 4.5f, -3.3f);
                mPath.rCubicTo(0.8f, -1.4f, 0.6f, -5.6f, 3.3f, -8.3f);
                mPath.rCubicTo(2.100f, -2.1f, 6.3f, -2.4f, 7.7f, -4.6f);
                // rLineTo(5.0, -11.8) is the longest straight step here, about 12.8 units up and
                // to the right.
                mPath.rLineTo(5.0f, -11.8f);
                mPath.rCubicTo(1.4f, -1.800f, 3.4f, -1.4f, 4.7f, -3.6f);
                mPath.rLineTo(3.2f, -7.6f);
                mPath.rCubicTo(0.4f, -1.9f, -0.6f, -3.4f, 0.0f, -4.7f);
                mPath.rCubicTo(0.5f, -1.1f, 2.2f, -1.9f, 3.2f, -2.5f);
                mPath.rLineTo(1.0f, 4.3f);
                mPath.rLineTo(6.2f, -2.9f);
                mPath.rLineTo(-1.0f, -6.7f);
                mPath.rLineTo(3.8f, 0.0f);
                mPath.rCubicTo(0.6f, -3.6f, 0.5f, -3.8f, -2.9f, -5.300f);
                mPath.rCubicTo(5.6f, -2.4f, 4.8f, -1.1f, 11.0f, -5.1f);
                mPath.rLineTo(7.7f, -5.9f);
                mPath.rCubicTo(1.4f, -0.800f, 2.6f, -0.7f, 3.8f, -1.3f);
                mPath.rCubicTo(1.2f, -0.5f, 2.4f, -1.600f, 3.4f, -1.6f);
                mPath.rCubicTo(1.0f, 0.0f, 2.9f, 1.7f, 3.8f, 2.4f);
                mPath.rLineTo(0.9f, -5.8f);
                mPath.rLineTo(2.4f, -4.3f);
                mPath.rLineTo(0.0f, -4.8f);
                mPath.rLineTo(-5.7f, 1.2f);
                mPath.rCubicTo(-2.2f, 0.0f, -4.8f, -1.5f, -7.7f, -1.0f);
                mPath.rCubicTo(-3.0f, 0.5f, -5.4f, 2.8f, -7.200f, 2.4f);
                mPath.rCubicTo(-1.3f, -0.3f, -2.3f, -1.800f, -3.8f, -2.3f);
                mPath.rCubicTo(-2.4f, -0.8f, -2.2f, 1.2f, -6.7f, -1.6f);
                mPath.rCubicTo(-2.0f, -1.2f, -4.4f, -3.7f, -6.7f, -3.1f);
                mPath.rCubicTo(-2.1f, 0.6f, -7.0f, 4.100f, -8.400f, 5.800f);
                mPath.rLineTo(-2.3f, 3.3f);
                mPath.rCubicTo(-0.9f, 1.2f, -1.8f, 1.9f, -2.6f, 3.4f);
                mPath.rCubicTo(-1.4f, 2.7f, -1.9f, 7.0f, -5.5f, 9.0f);
                mPath.rCubicTo(-1.9f, 1.1f, -7.5f, 1.5f, -9.6f, 0.8f);
                mPath.rCubicTo(-1.4f, -0.5f, -2.3f, -1.7f, -3.8f, -2.4f);
                mPath.rCubicTo(-1.1f, -0.5f, -3.100f, -0.9f, -4.3f, -1.1f);
                mPath.rCubicTo(1.4f, -5.2f, 2.1f, -7.3f, 1.1f, -13.0f);
                mPath.rCubicTo(-0.3f, -1.6f, -0.8f, -3.9f, -2.2f, -4.8f);
                mPath.rCubicTo(-0.9f, -0.6f, -2.2f, -0.5f, -3.2f, -0.5f);
                mPath.rCubicTo(-1.7f, 0.0f, -5.2f, -0.1f, -6.7f, 0.3f);
                mPath.rLineTo(-4.3f, 2.0f);
                mPath.rCubicTo(-2.5f, 0.7f, -2.8f, -2.3f, -5.8f, -2.9f);
                mPath.rCubicTo(-2.3f, -0.5f, -2.9f, 1.4f, -3.9f, 3.0f);
                mPath.rCubicTo(-1.4f, 2.2f, -2.9f, 4.2f, -5.2f, 5.4f);
                mPath.rLineTo(-10.6f, 3.4f);
                mPath.rCubicTo(-3.5f, 2.7f, -4.8f, 7.1f, -6.4f, 8.7f);
                mPath.rCubicTo(-2.3f, 2.1f, -5.7f, 2.1f, -7.6f, 5.2f);
                mPath.rCubicTo(-3.100f, 5.000f, -1.9f, 7.100f, -4.3f, 11.0f);
                mPath.rCubicTo(-1.9f, 2.9f, -7.0f, 7.6f, -7.3f, 11.0f);
                mPath.rCubicTo(-0.2f, 2.4f, 2.5f, 5.0f, 3.2f, 7.2f);
                // Ends on the start point and is followed directly by close(), with no zero-length
                // lineTo.
                mPath.cubicTo(867.5f, 512.4f, 866.80005f, 514.800f, 866.69995f, 516.900f);
                mPath.close();
                mPath.moveTo(866.69995f, 516.900f);
                break;
            // Outline 26 starts with a straight step: rLineTo(-2.6, -4.8) from (833.2, 403.9)
            // reaches (830.6, 399.1).
            case 26:
                mPath.moveTo(833.2f, 403.90002f);
                mPath.rLineTo(-2.6f, -4.8f);
                mPath.rCubicTo(-0.300f, 1.2f, -0.5f, 2.8f, -1.2f, 3.7f);
                mPath.rCubicTo(-1.2f, 1.6f, -4.6f, 2.8f, -6.4f, 3.9f);
                mPath.rCubicTo(-1.100f, 0.7f, -2.9f, 2.6f, -4.0f, 2.8f);
                mPath.rCubicTo(-0.9f, 0.100f, -2.9f, -0.8f, -4.1f, -1.0f);
                mPath.rCubicTo(-2.1f, -0.3f, -6.5f, 1.6f, -7.9f, 3.2f);
                mPath.rCubicTo(-0.9f, 0.9f, -1.2f, 1.7f, -1.7f, 2.8f);
                mPath.rCubicTo(-2.0f, -0.6f, -3.6f, -1.6f, -5.8f, -1.1f);
                mPath.rCubicTo(-3.3f, 0.9f, -3.8f, 3.0f, -5.0f, 5.900f);
                mPath.rCubicTo(-1.6f, 4.0f, -3.0f, 6.6f, -3.2f, 11.0f);
                mPath.rCubicTo(-2.3f, 0.0f, -6.6f, -0.2f, -8.5f, 0.8f);
                mPath.rCubicTo(-1.7f, 0.9f, -1.8f, 2.5f, -2.8f, 3.9f);
                mPath.rCubicTo(-1.100f, 1.300f, -2.4f, 1.7f, -3.1f, 2.7f);
                mPath.rCubicTo(-0.6f, 1.2f, 0.3f, 2.6f, 0.0f, 4.6f);
                mPath.rLineTo(-1.4f, 3.8f);
                mPath.rLineTo(-1.4f, 6.7f);
                mPath.rCubicTo(-0.9f, 2.9f, -2.6f, 7.4f, -3.9f, 10.100f);
                mPath.rCubicTo(-0.7f, 1.4f, -3.1f, 5.1f, -3.3f, 6.2f);
                mPath.rCubicTo(-0.5f, 2.8f, 4.6f, 8.9f, 4.8f, 12.5f);
                mPath.rCubicTo(0.2f, 6.8f, -4.2f, 13.7f, -5.0f, 18.7f);
                mPath.rCubicTo(-0.4f, 2.9f, 1.0f, 7.100f, 1.6f, 10.100f);
                mPath.rLineTo(0.0f, 8.2f);
                mPath.rCubicTo(0.2f, 7.0f, 3.6f, 10.100f, 3.3f, 14.4f);
                mPath.rCubicTo(-0.100f, 2.1f, -2.1f, 6.9f, -2.9f, 9.1f);
                mPath.rCubicTo(-0.7f, 2.0f, -2.4f, 11.100f, -2.1f, 13.0f);
                mPath.rCubicTo(0.2f, 1.4f, 1.5f, 3.4f, 2.3f, 4.8f);
                mPath.rCubicTo(2.8f, -0.8f, 6.0f, -1.4f, 8.6f, -2.5f);
                mPath.rCubicTo(3.3f, -1.5f, 4.8f, -3.1f, 6.2f, -3.7f);
                mPath.rCubicTo(2.4f, -1.0f, 3.4f, 0.3f, 6.7f, -1.5f);
                mPath.rCubicTo(3.6f, -2.0f, 4.8f, -4.0f, 6.7f, -5.4f);
                mPath.rCubicTo(1.9f, -1.4f, 3.1f, -1.0f, 4.8f, -2.0f);
                mPath.rCubicTo(1.5f, -1.0f, 2.0f, -2.4f, 3.9f, -3.3f);
                mPath.rCubicTo(3.3f, -1.6f, 7.5f, -0.7f, 11.0f, -1.8f);
                mPath.rCubicTo(3.3f, -1.0f, 5.6f, -2.8f, 8.2f, -5.2f);
                mPath.rLineTo(4.1f, -3.9f);
                mPath.rCubicTo(2.2f, -2.7f, 3.1f, -8.0f, 3.1f, -11.4f);
                mPath.rCubicTo(0.0f, -2.0f, 0.300f, -7.5f, -0.5f, -9.1f);
                mPath.rCubicTo(-1.0f, -2.0f, -5.0f, -6.000f, -4.1f, -8.5f);
                mPath.rCubicTo(0.5f, -1.4f, 2.200f, -1.4f, 3.3f, -3.5f);
                // rLineTo(3.6, -12.9) is the longest straight step in this outline, 12.9 units up,
                // or 6.45 pixels at scale 0.5.
                mPath.rLineTo(3.6f, -12.9f);
                mPath.rCubicTo(0.7f, -1.600f, 2.8f, -5.800f, 2.7f, -7.200f);
                mPath.rCubicTo(-0.100f, -1.900f, -3.8f, -7.0f, -4.8f, -9.1f);
                mPath.rCubicTo(-0.7f, -1.4f, -1.3f, -3.4f, -2.3f, -4.5f);
                mPath.rCubicTo(-1.100f, -1.1f, -5.4f, -2.7f, -5.9f, -7.0f);
                mPath.rCubicTo(-0.5f, -4.2f, 2.7f, -5.4f, 3.8f, -8.2f);
                mPath.rCubicTo(1.3f, -3.2f, -1.8f, -5.000f, 2.6f, -8.4f);
                mPath.rCubicTo(1.6f, -1.2f, 3.3f, -0.5f, 5.1f, -0.9f);
                mPath.rCubicTo(3.4f, -0.9f, 3.8f, -3.6f, 3.8f, -6.6f);
                mPath.rCubicTo(0.0f, -3.5f, 0.4f, -10.7f, -3.0f, -12.9f);
                mPath.rLineTo(-4.7f, -1.3f);
                mPath.rLineTo(-3.8f, -1.7f);
                mPath.rCubicTo(3.2f, -7.200f, 5.7f, -5.2f, 10.6f, -9.6f);
                // Closes with a straight absolute line from the end of the last relative curve
                // back to (833.2, 403.9). The next line repeats that point and has zero length.
                mPath.lineTo(833.2f, 403.90002f);
                mPath.lineTo(833.2f, 403.90002f);
                mPath.close();
                mPath.moveTo(833.2f, 403.90002f);
                break;
            // Outline 27 starts at (620.9, 577.8). Two curves end at (614.6, 569.6) and (605.5,
            // 575.2), then rLineTo(-4.3, 3.0) reaches (601.2, 578.2) and rLineTo(4.1, 9.9) reaches
            // (605.3, 588.1).
            case 27:
                mPath.moveTo(620.9f, 577.8f);
                mPath.rCubicTo(-0.8f, -1.8f, -4.8f, -6.8f, -6.3f, -8.2f);
                mPath.rCubicTo(-5.9f, 5.9f, -4.6f, 3.2f, -9.1f, 5.6f);
                mPath.rLineTo(-4.3f, 3.0f);
                mPath.rLineTo(4.1f, 9.9f);
                mPath.rLineTo(-1.8f, 3.5f);
                mPath.rLineTo(-3.0f, 4.8f);
                mPath.rLineTo(-4.7f, 0.5f);
                mPath.rCubicTo(0.0f, -4.0f, 0.0f, -6.3f, -4.3f, -7.7f);
                mPath.rLineTo(-2.4f, 10.6f);
                mPath.rCubicTo(-0.9f, -0.8f, -1.7f, -1.7f, -2.9f, -2.1f);
                mPath.rCubicTo(-2.7f, -0.9f, -6.9f, 0.5f, -7.6f, 3.6f);
                mPath.rCubicTo(-0.4f, 1.6f, 0.8f, 3.1f, 1.0f, 4.8f);
                mPath.rCubicTo(0.8f, 6.5f, -5.5f, 5.9f, -9.7f, 4.8f);
                mPath.rCubicTo(-2.3f, 4.5f, -1.4f, 4.800f, -6.7f, 4.8f);
                mPath.rLineTo(0.5f, -6.7f);
                mPath.rCubicTo(-1.8f, 0.0f, -3.2f, 0.2f, -4.6f, -1.100f);
                mPath.rCubicTo(-1.2f, -1.1f, -3.3f, -5.400f, -5.4f, -5.900f);
                mPath.rCubicTo(-2.1f, -0.6f, -2.9f, 3.2f, -6.7f, 3.2f);
                mPath.rCubicTo(-1.8f, 0.0f, -3.0f, -1.1f, -4.3f, -2.1f);
                mPath.rLineTo(-9.8f, -6.6f);
                mPath.rCubicTo(-1.1f, -1.2f, -2.0f, -4.1f, -2.8f, -5.7f);
                mPath.rLineTo(-2.8f, -5.3f);
                mPath.rCubicTo(-0.6f, -1.6f, -0.4f, -3.700f, -1.3f, -5.100f);
                mPath.rCubicTo(-0.9f, -1.3f, -3.8f, -3.4f, -5.3f, -4.1f);
                mPath.rCubicTo(-3.4f, -1.6f, -4.9f, -0.3f, -6.7f, -0.8f);
                mPath.rCubicTo(-2.3f, -0.6f, -3.6f, -3.5f, -6.2f, -2.2f);
                mPath.rCubicTo(-5.0f, 2.4f, -7.1f, 10.900f, 0.5f, 13.1f);
                mPath.rLineTo(-5.1f, 9.1f);
                mPath.rCubicTo(-1.3f, 2.0f, -3.0f, 3.200f, -2.8f, 5.8f);
                mPath.rCubicTo(0.8f, 7.4f, 11.4f, 9.2f, 15.0f, 13.0f);
                mPath.rCubicTo(1.4f, 1.5f, 4.6f, 8.4f, 5.1f, 10.5f);
                mPath.rCubicTo(0.4f, 1.700f, 0.200f, 3.4f, 1.0f, 5.300f);
                // Eighteen straight relative segments in a row. For example, rLineTo(1.9, 14.9)
                // drops 14.9 units, 7.45 pixels at scale 0.5.
                mPath.rLineTo(4.8f, 7.5f);
                mPath.rLineTo(3.2f, 3.0f);
                mPath.rLineTo(-4.3f, 0.5f);
                mPath.rLineTo(0.2f, 6.2f);
                mPath.rLineTo(3.5f, 9.6f);
                mPath.rLineTo(0.7f, 12.0f);
                mPath.rLineTo(1.6f, 7.2f);
                mPath.rLineTo(-1.6f, 7.2f);
                mPath.rLineTo(1.9f, 14.9f);
                mPath.rLineTo(0.0f, 5.3f);
                mPath.rLineTo(-0.6f, 5.3f);
                mPath.rLineTo(2.0f, 9.1f);
                mPath.rLineTo(2.5f, 4.3f);
                mPath.rLineTo(1.3f, -5.3f);
                mPath.rLineTo(4.5f, -10.6f);
                mPath.rLineTo(4.6f, 4.8f);
                mPath.rLineTo(3.2f, 4.3f);
                mPath.rLineTo(3.4f, 3.8f);
                mPath.rCubicTo(1.200f, 2.300f, -2.0f, 2.5f, -1.6f, 5.3f);
                mPath.rCubicTo(0.100f, 0.9f, 0.9f, 2.600f, 1.4f, 3.400f);
                mPath.rCubicTo(3.0f, 4.6f, 8.2f, 4.300f, 13.0f, 4.300f);
                mPath.rCubicTo(1.0f, 5.6f, 4.5f, 9.0f, 6.6f, 13.9f);
                mPath.rCubicTo(0.9f, 2.3f, 0.9f, 6.0f, 2.0f, 7.5f);
                mPath.rCubicTo(0.9f, 1.2f, 6.0f, 4.8f, 6.9f, 6.7f);
                mPath.rCubicTo(0.8f, 1.7f, -1.5f, 3.0f, -1.1f, 4.9f);
                mPath.rCubicTo(0.3f, 1.3f, 2.0f, 2.5f, 2.9f, 3.4f);
                mPath.rCubicTo(2.3f, 2.3f, 3.5f, 5.5f, 6.3f, 7.4f);
                mPath.rCubicTo(1.4f, 0.9f, 2.3f, 0.8f, 3.8f, 0.6f);
                mPath.rCubicTo(6.6f, -0.8f, 7.4f, -4.3f, 11.0f, -5.3f);
                mPath.rCubicTo(2.2f, -0.6f, 2.8f, 2.3f, 5.8f, 1.5f);
                mPath.rCubicTo(2.1f, -0.5f, 3.2f, -1.5f, 4.2f, -3.4f);
                mPath.rCubicTo(3.4f, -6.3f, -1.2f, -9.200f, -1.3f, -15.4f);
                mPath.rCubicTo(0.0f, -1.5f, -0.2f, -5.4f, 0.5f, -6.6f);
                mPath.rCubicTo(0.9f, -1.5f, 2.8f, -1.8f, 4.2f, -2.8f);
                mPath.rCubicTo(1.3f, -1.0f, 2.4f, -3.5f, 3.7f, -4.9f);
                mPath.rCubicTo(1.2f, -1.5f, 4.4f, -4.3f, 5.1f, -5.8f);
                mPath.rCubicTo(0.7f, -1.5f, -0.2f, -5.9f, -0.5f, -7.7f);
                mPath.rCubicTo(3.3f, -0.5f, 6.0f, -1.2f, 7.7f, -4.3f);
                mPath.rCubicTo(2.0f, -3.5f, 0.0f, -7.8f, 4.8f, -7.6f);
                mPath.rCubicTo(1.7f, 0.100f, 5.3f, 1.100f, 6.0f, 2.9f);
                mPath.rCubicTo(0.2f, 1.0f, -0.4f, 2.4f, 0.0f, 3.6f);
                mPath.rCubicTo(0.6f, 1.4f, 2.3f, 2.0f, 2.8f, 3.500f);
                mPath.rCubicTo(0.3f, 1.2f, -0.5f, 2.3f, 0.0f, 4.3f);
                mPath.rCubicTo(1.6f, 6.0f, 5.8f, 5.1f, 10.0f, 2.4f);
                mPath.rCubicTo(1.6f, -1.1f, 3.0f, -2.5f, 4.3f, -3.9f);
                mPath.rLineTo(5.3f, 10.1f);
                mPath.rCubicTo(0.9f, -0.4f, 2.8f, -1.3f, 3.6f, -1.3f);
                mPath.rCubicTo(1.4f, 0.0f, 3.6f, 1.8f, 5.5f, 2.0f);
                mPath.rCubicTo(1.5f, 0.100f, 3.7f, -0.9f, 5.3f, -1.3f);
                mPath.rLineTo(4.6f, -0.6f);
                mPath.rCubicTo(0.7f, -0.3f, 1.2f, -1.0f, 1.6f, -1.7f);
                mPath.rCubicTo(1.6f, -2.8f, 0.5f, -4.9f, -0.5f, -7.7f);
                mPath.rLineTo(-5.1f, 0.4f);
                mPath.rLineTo(-2.8f, -2.5f);
                mPath.rLineTo(-4.1f, -1.2f);
                mPath.rCubicTo(-0.2f, -1.2f, -0.8f, -4.3f, -0.5f, -5.2f);
                mPath.rCubicTo(0.4f, -1.6f, 6.5f, -5.8f, 8.2f, -5.7f);
                mPath.rCubicTo(1.3f, 0.100f, 4.100f, 2.3f, 6.7f, 3.3f);
                mPath.rCubicTo(-1.4f, -3.5f, -2.5f, -6.8f, -6.200f, -8.600f);
                mPath.rCubicTo(-2.0f, -1.0f, -3.6f, -0.100f, -5.1f, -1.3f);
                mPath.rCubicTo(-1.5f, -1.2f, -1.0f, -2.9f, -4.1f, -5.8f);
                mPath.rCubicTo(-1.5f, -1.4f, -6.0f, -5.1f, -6.4f, -6.9f);
                mPath.rCubicTo(-0.3f, -1.200f, 0.9f, -3.3f, 1.6f, -4.3f);
                mPath.rCubicTo(1.9f, -2.9f, 4.8f, -4.9f, 5.8f, -8.6f);
                mPath.rCubicTo(0.8f, -2.8f, -2.3f, -3.0f, -1.1f, -5.200f);
                mPath.rCubicTo(0.4f, -0.8f, 4.7f, -4.9f, 5.5f, -5.200f);
                mPath.rCubicTo(2.9f, -1.0f, 5.4f, 2.000f, 7.7f, 3.100f);
                mPath.rCubicTo(2.4f, 1.2f, 3.3f, -0.8f, 5.3f, 0.0f);
                mPath.rCubicTo(1.3f, 0.5f, 6.0f, 6.200f, 10.6f, 5.000f);
                mPath.rCubicTo(3.1f , -0.8f , 5.5f , -6.100f , 7.1f , -8.800f);
                mPath.rCubicTo(0.6f , -1.1f , 1.6f , -2.600f , 1.9f , -3.800f);
                mPath.rCubicTo(0.5f , -1.9f , -0.2f , -3.4f , 1.0f , -5.300f);
                mPath.rCubicTo(3.1f , -4.8f , 7.2f , 0.3f , 10.8f , -4.600f);
                mPath.rCubicTo(0.8f , -1.1f , 1.6f , -5.700f , 2.3f , -7.4f);
                mPath.rCubicTo(2.2f , -6.0f , 3.7f , -8.0f , 8.2f , -12.5f);
                mPath.rCubicTo(-1.5f , -2.4f , -4.4f , -6.0f , -3.2f , -9.1f);
                mPath.rCubicTo(0.3f , -0.9f , 2.0f , -2.8f , 2.7f , -3.8f);
                // Another straight run of eight steps, drawn mostly up and to the left, including
                // the flat rLineTo(-4.8, 0.0).
                mPath.rLineTo(-4.8f , -0.6f);
                mPath.rLineTo(-8.2f , 0.4f);
                mPath.rLineTo(-3.8f , -2.2f);
                mPath.rLineTo(-3.7f , -1.6f);
                mPath.rLineTo(-3.6f , -3.500f);
                mPath.rLineTo(-5.2f , 1.4f);
                mPath.rLineTo(-1.4f , -5.7f);
                mPath.rLineTo(-4.8f , 0.0f);
                mPath.rCubicTo(-2.8f , 0.4f , -7.6f , 1.9f , -10.1f , 1.6f);
                mPath.rCubicTo(-1.6f , -0.2f , -2.9f , -0.6f , -4.0f , -1.8f);
                mPath.rCubicTo(-0.9f , -1.0f , -1.4f , -2.4f , -2.8f , -2.9f);
                mPath.rCubicTo(-2.5f , -0.9f , -6.9f , 1.9f , -9.0f , 3.0f);
                mPath.rLineTo(-1.4f , -4.3f);
                mPath.rCubicTo(-1.9f , 1.9f , -3.8f , 5.4f , -5.8f , 6.4f);
                mPath.rCubicTo(-5.8f , 2.8f , -16.6f , -2.7f , -20.100f , -7.4f);
                mPath.rLineTo(3.4f , -1.9f);
                mPath.rCubicTo(-1.0f , -4.400f , -4.3f , -14.500f , -8.6f , -16.400f);
                mPath.rCubicTo(-1.5f , -0.700f , -3.6f , -0.4f , -5.3f , -0.5f);
                mPath.rCubicTo(-2.5f , -0.3f , -7.5f , -1.8f , -9.5f , -3.300f);
                // Absolute curve back to (620.9, 577.8). Its control points (621.2, 581.9) and
                // (621.9, 579.9) lie below and slightly to the right, so the curve rises into the
                // seam.
                mPath.cubicTo(621.200f , 581.9f , 621.9f , 579.9f , 620.9f , 577.8f);
                mPath.lineTo(620.9f , 577.8f);
                mPath.close();
                mPath.moveTo(620.9f , 577.8f);
                break;
            // Outline 28 has the largest start x of all outlines, 1040.1. The first curve ends at
            // (1033.1, 767.9), and the second at (1030.2, 771.8).
            case 28:
                mPath.moveTo(1040.1f , 770.6f);
                mPath.rCubicTo(-1.3f , -1.2f , -5.2f , -2.3f , -7.0f , -2.7f);
                mPath.rCubicTo(-0.9f , 1.6f , -1.4f , 2.800f , -2.9f , 3.900f);
                mPath.rCubicTo(-2.4f , 1.9f , -5.7f , 3.0f , -7.5f , 5.7f);
                mPath.rCubicTo(-2.0f , 3.1f , -0.5f , 6.000f , -1.6f , 8.000f);
                mPath.rCubicTo(-1.0f , 1.7f , -2.9f , 2.1f , -4.4f , 4.900f);
                mPath.rLineTo(-2.5f , 8.2f);
                mPath.rCubicTo(-1.3f , 3.6f , -5.3f , 11.7f , -5.5f , 14.9f);
                mPath.rCubicTo(-0.100f , 2.4f , 1.1f , 3.8f , 1.3f , 5.6f);
                mPath.rCubicTo(0.2f , 1.6f , -0.7f , 3.0f , -0.3f , 5.0f);
                mPath.rLineTo(2.4f , 5.8f);
                mPath.rCubicTo(1.100f , 3.2f , 0.8f , 5.4f , 3.1f , 8.6f);
                mPath.rCubicTo(1.9f , 2.7f , 6.100f , 3.8f , 8.6f , 6.0f);
                mPath.rCubicTo(3.0f , 2.6f , 1.0f , 3.5f , 7.2f , 6.5f);
                mPath.rCubicTo(0.0f , -4.8f , -1.5f , -7.2f , 0.0f , -12.0f);
                mPath.rCubicTo(1.3f , -4.5f , 2.3f , -5.0f , 4.4f , -8.6f);
                mPath.rCubicTo(0.8f , -1.4f , 3.3f , -7.7f , 3.6f , -9.1f);
                mPath.rLineTo(0.3f , -4.8f);
                mPath.rCubicTo(0.3f , -3.4f , 0.9f , -3.4f , 0.9f , -7.7f);
                // A long curve of 1.4 right and 15.8 up, followed by rLineTo(2.0, -8.6).
                mPath.rCubicTo(0.0f , -9.4f , -0.3f , -6.6f , 1.4f , -15.8f);
                mPath.rLineTo(2.0f , -8.6f);
                mPath.rCubicTo(0.0f , -1.9f , -1.2f , -3.200f , -1.5f , -5.8f);
                // Absolute curve back to (1040.1, 770.6). Its control points (1042.0, 775.8) and
                // (1042.2, 772.6) lie below and to the right.
                mPath.cubicTo(1042.0f , 775.8f , 1042.200f , 772.600f , 1040.1f , 770.6f);
                mPath.lineTo(1040.1f , 770.6f);
                mPath.close();
                mPath.moveTo(1040.1f , 770.6f);
                break;
            // Outline 29 starts at (889.6, 410.7). Curves end at (890.6, 420.2), (884.8, 420.2)
            // and (886.6, 430.4), then rLineTo(-1.2, 8.6) reaches (885.4, 439.0).
            case 29:
                mPath.moveTo(889.6f, 410.7f);
                mPath.rCubicTo(-0.1f, 3.7f, 0.5f, 6.0f, 1.0f, 9.5f);
                mPath.rCubicTo(-1.3f, -0.1f, -4.8f, -1.2f, -5.8f, 0.0f);
                mPath.rCubicTo(-1.7f, 1.9f, 1.6f, 7.9f, 1.8f, 10.2f);
                mPath.rLineTo(-1.2f, 8.6f);
                mPath.rCubicTo(-0.1f, 1.0f, -0.1f, 2.0f, 0.4f, 2.9f);
                mPath.rCubicTo(0.9f, 1.6f, 4.9f, 4.2f, 6.7f, 4.4f);
                mPath.rCubicTo(1.4f, 0.2f, 6.9f, -1.1f, 8.7f, -1.5f);
                mPath.rLineTo(0.0f, -4.8f);
                mPath.rCubicTo(0.4f, -2.6f, 2.3f, -9.2f, 4.4f, -10.7f);
                mPath.rCubicTo(0.9f, -0.7f, 1.7f, -0.7f, 2.8f, -0.8f);
                // Traced from the earlier steps, this line starts at (908.4, 428.5) and ends at
                // (905.0, 419.4). The straight steps after it reach (901.2, 420.4), (898.5,
                // 415.6), (897.3, 409.8) and (900.7, 408.8).
                mPath.rLineTo(-3.4f, -9.1f);
                mPath.rLineTo(-3.8f, 1.0f);
                mPath.rLineTo(-2.7f, -4.8f);
                mPath.rLineTo(-1.2f, -5.8f);
                mPath.rLineTo(3.4f, -1.0f);
                mPath.rCubicTo(-2.9f, -3.2f, -8.6f, -6.4f, -10.8f, -0.5f);
                // The last relative curve ends at (889.9, 408.3). This curve's control points
                // share x = 889.6 with its end, so it is a nearly vertical drop of 2.4 units onto
                // the start.
                mPath.cubicTo(889.6f, 409.09998f, 889.6f, 409.90002f, 889.6f, 410.7f);
                mPath.lineTo(889.6f, 410.7f);
                mPath.close();
                mPath.moveTo(889.6f, 410.7f);
                break;
        }
    }

    /**
     * Draws map outlines by appending commands to the mPath inherited from SVGRenderer. Each case adds
     * one closed contour and leaves the current point back at that contour's start.
     */
    // Appends the outline of the province with the given index to mPath.
    private void renderByProvince4(int index) {
        // Receives only 30 to 33, since renderGo routes 29 to the previous method. The switch has
        // no default.
        switch (index) {
            // Outline 30 starts at (288.3, 202.2). The first curve ends at (284.0, 201.9), and the
            // second at (279.4, 210.5).
            case 30:
                mPath.moveTo(288.3f, 202.20001f);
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
                // Three straight steps: rLineTo(-13.0, 1.4), then horizontal (-6.2, 0.0), then
                // (-3.8, -0.6), a net 23 units left.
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
                // Absolute anchor at (427.0, 413.8). The next curve ends at (430.0, 408.3).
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
                // Absolute curve back to (288.3, 202.2). Its control points (291.5, 204.8) and
                // (290.1, 202.8) lie below and to the right, so the contour reaches the seam
                // moving up and left.
                mPath.cubicTo(291.5f, 204.8f, 290.1f, 202.8f, 288.3f, 202.20001f);
                mPath.lineTo(288.3f, 202.20001f);
                mPath.close();
                mPath.moveTo(288.3f, 202.20001f);
                break;
            // Outline 31 starts at (149.1, 615.0). The first curve ends at (152.5, 617.1), and the
            // second at (156.9, 612.0).
            case 31:
                mPath.moveTo(149.1f, 615.0f);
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
                // A run of thirteen straight steps. For example, rLineTo(-1.6, -11.0) is followed
                // by rLineTo(1.7, -7.7), a net 0.1 right and 18.7 up.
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
                // Absolute curve back to (149.1, 615.0) from the end of rLineTo(3.6, 2.7). Its
                // control points (148.6, 612.2) and (148.2, 613.8) lie above and to the left.
                mPath.cubicTo(148.6f, 612.2f, 148.20001f, 613.8f, 149.1f, 615.0f);
                mPath.lineTo(149.1f, 615.0f);
                mPath.close();
                mPath.moveTo(149.1f, 615.0f);
                break;
            // Outline 32 starts at (530.1, 708.4). A curve ends at (530.1, 696.9) and another at
            // (526.8, 705.1); rLineTo(-5.3, -2.4) reaches (521.5, 702.7), and rLineTo(-2.0, 5.8)
            // reaches (519.5, 708.5).
            case 32:
                mPath.moveTo(530.1f, 708.39996f);
                mPath.rCubicTo(-0.1f, -3.6f, 1.4f, -8.1f, 0.0f, -11.5f);
                mPath.rCubicTo(-2.0f, 2.7f, -2.8f, 4.9f, -3.3f, 8.2f);
                mPath.rLineTo(-5.3f, -2.4f);
                mPath.rLineTo(-2.0f, 5.8f);
                // Absolute anchor at (521.0, 720.8), 1.5 right and 12.3 down from the previous
                // point. The next curve ends at (512.8, 718.9).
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
                // rLineTo(-4.3, -15.8) is the longest straight step here: 15.8 units up, or 31.6
                // pixels at scale 2.0.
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
                // Absolute curve back to (530.1, 708.4). Its control points (532.2, 718.9) and
                // (530.2, 714.1) lie below the start, so the contour rises into the seam.
                mPath.cubicTo(532.2f, 718.89996f, 530.2f, 714.1f, 530.1f, 708.39996f);
                mPath.lineTo(530.1f, 708.39996f);
                mPath.close();
                mPath.moveTo(530.1f, 708.39996f);
                break;
            // Outline 33 starts at (968.0, 637.3). The first curve ends at (962.5, 642.1), and
            // rLineTo(2.3, 4.3) reaches (964.8, 646.4).
            case 33:
                mPath.moveTo(968.0f, 637.3f);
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
                // A flat rLineTo(4.8, 0.0), followed by rLineTo(0.5, -4.3) and rLineTo(1.9, 2.9).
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
                // Absolute curve back to (968.0, 637.3). Its control points (968.7, 634.9) and
                // (968.4, 636.0) lie just above and to the right, so the curve comes down almost
                // vertically.
                mPath.cubicTo(968.69995f, 634.89996f, 968.4f, 636.0f, 968.0f, 637.3f);
                mPath.lineTo(968.0f, 637.3f);
                mPath.close();
                // Last command of the last outline; like every trailing moveTo, it is discarded
                // when renderGo resets mPath.
                mPath.moveTo(968.0f, 637.3f);
                break;
        }
    }
}
