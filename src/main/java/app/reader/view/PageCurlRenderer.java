/*
 * Animates a page turn as either a curled corner or a sliding fold, drawing the current page, the
 * next page and the back of the turning sheet onto an Android Canvas. startScroll seeds the touch
 * point, updateManualPosition follows the finger, and once the finger lets go initAnimation
 * advances currentX over time and steers currentY. Each frame, drawScrollFrame calls drawCurl,
 * which picks drawSlide or builds clip paths for the corner fold. The paths, paints and the two
 * page bitmaps are shared across frames. setup resets the bitmap copy cache.
 */
package app.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Build;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import app.reader.ui.ReaderController;
import app.render.theme.ThemeColor;
import app.reader.page.PageData;
import app.reader.page.PageDirection;
import app.reader.bridge.ReaderHolder;
import util.image.ImageUtils;

/**
 * Reads and writes the inherited geometry and scroll fields (page, viewWidth, viewHeight,
 * startTime, startY, currentX, currentY, scrollDirection, remainingTime) as shared state between
 * the methods below.
 */
public class PageCurlRenderer extends AbstractScrollAnimation {

    /**
     * Fill for the back of the turning sheet, recomputed on every curl or slide frame.
     */
    public int backColor;
    /** Width kept free at the binding side; the curl runs over viewWidth - cornerOffset. */
    public int cornerOffset;
    /** Where the drag started across the page, and the x the curl is measured from. */
    public int touchX;
    public int baseX;
    /** The y the corner starts its flip from. */
    public int inY;
    /**
     * drawCurl sets this to the current page and frontBitmap to the next one; initAnimation resets
     * while either is null and clears both when the flip ends.
     */
    public Bitmap backBitmap;
    public Bitmap frontBitmap;
    /**
     * The paths are rewound and rebuilt each frame rather than reallocated.
     */
    public final Paint bitmapPaint = new Paint();
    public final Path foldPath = new Path();
    public final Path shadowPath = new Path();

    /**
     * Prefix of every cache key, so a new value from setup orphans all earlier copies.
     */
    public long cacheTimestamp;
    public Map<String, SoftReference<Bitmap>> bitmapCache =
            new HashMap<>();
    public Bitmap bufferBitmap;
    /**
     * Set once the direct canvas rejects drawCurl; nothing here sets it back to false.
     */
    public volatile boolean bufferFallback = false;

    public final Paint gradientPaint = new Paint();
    public final Paint shadowPaint;

    public PageCurlRenderer(PageBitmapCache pageBitmapCache) {
        super(pageBitmapCache);

        gradientPaint.setStyle(Paint.Style.FILL);
        shadowPaint = new Paint();
        // Alpha 0x20 lets the mirrored page image show only faintly over backColor.
        shadowPaint.setAntiAlias(false);
        shadowPaint.setAlpha(0x20);
    }

    /**
     * Direction comes from touchX against currentX, as in getPageForOffset. With viewWidth 1080
     * and currentX 300 going to next, 780 px are left to travel; going to previous, 300.
     */
    @Override
    public int getScrollOffset(int currentX, int currentY, int fullWidth) {
        PageDirection direction = PageDirection.current;
        if (page != null) {
            if (touchX > currentX) {
                direction = PageDirection.next;
            } else if (touchX < currentX) {
                direction = PageDirection.previous;
            }
        }

        int offset = 0;
        if (direction == PageDirection.next) {
            offset = viewWidth - currentX;
        } else if (direction == PageDirection.previous) {
            offset = currentX;
        }
        return offset;
    }

    @Override
    public int getAnimationProgress(long currentTime) {
        // Covers both the unstarted 0 and the -1 that setup stores.
        if (startTime <=0) {
            return 0;
        }

        final long interval = currentTime - startTime;
        final int fullSize = viewWidth - cornerOffset;
        // After remainingTime the step jumps to 5/3 of the width plus one. That exceeds any distance
        // initAnimation can need (at most 2/3 size + currentX), so currentX crosses a bound and
        // the flip ends. Before that, progress is linear: half of animationDuration gives viewWidth /
        // 2.
        final int dx = interval > remainingTime ?
                (int) (fullSize * 1.6666666f + 1) :
                (int) ((double) interval / animationDuration * viewWidth);
        return dx;
    }

    @Override
    public void initAnimation(long currentTime) {
        // No frame has been drawn yet, so there is nothing to animate.
        if (backBitmap == null || frontBitmap == null) {
            reset();
            return;
        }

        // Only the first call after startTime becomes 0 seeds the timing, baseX and inY.
        if (startTime == 0) {
            startTime = currentTime;
            baseX = currentX;
            final int size = viewWidth - cornerOffset;
            // With size 1080 and currentX 300 this is sqrt(780*1080/3 + 300) = sqrt(281100), about
            // 530. A drag begun in the lower half then keeps inY at or below viewHeight - 530, and
            // one begun in the upper half keeps it at or above 530.
            float maxY = ImageUtils.sqrt((size - currentX) * (float) size / 3f + currentX);
            int targetY;
            if (startY > viewHeight / 2 && currentY < viewHeight - maxY) {
                targetY = (int) (viewHeight - maxY);
            } else {
                targetY = startY <= viewHeight / 2 && currentY > maxY ? (int) maxY : currentY;
            }
            inY = targetY;
            int endX = scrollDirection > 0 ? size - currentX
                    : (int) (size * 0.6666667f + currentX);
            // This is the time to cover endX at viewWidth per animationDuration. With size 1080 and
            // currentX 300, a forward drag needs 780 px, which is 780/1080 of animationDuration. A
            // backward one needs 720 + 300 = 1020 px to reach minX.
            remainingTime = (long) ((double) (endX < 0 ? 0 : endX) / viewWidth * animationDuration);
        }

        // Timing is seeded even when not animated, but the position only moves while animated.
        if (!scrollState.animated) {
            return;
        }

        int dx = getAnimationProgress(currentTime);
        final int innerMax = viewWidth - cornerOffset;
        currentX = baseX + dx * scrollDirection;
        // About 0.2165 of the inner width, 233 for 1080. It is measured from the bottom when the
        // drag began in the lower half.
        int seed = (int) (1.73201f * innerMax / 8f);
        if (startY > viewHeight /2) {
            seed = viewHeight - seed;
        }
        // At currentX == baseX the line gives inY, and at minX it gives seed. With baseX 300, inY
        // 500, seed 233, minX -720 and currentX -210: 267/1020*510 + 233 gives 366.
        final float minX = innerMax * -0.6666667f;
        // Interpolate the y position linearly between the start point and the seed
        currentY = (int) ((float) (inY - seed) / (baseX - (int) minX)
                * (currentX - (int) minX) + seed);
        if (currentY < 0) {
            currentY = 0;
        } else if (currentY > viewHeight) {
            currentY = viewHeight;
        }

        // Nulling the bitmaps makes every later initAnimation call reset at once, until drawCurl
        // supplies them again.
        if (currentX <= minX || currentX >= innerMax) {
            reset();
            backBitmap = null;
            frontBitmap = null;
        }
    }

    @Override
    public void setup(PageData page, int viewWidth, int viewHeight,
                            int cureOffset) {
        this.page = page;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.cornerOffset = cureOffset;
        // A new timestamp plus clear drops every cached copy made for the old page or size.
        startTime = -1;
        cacheTimestamp = System.currentTimeMillis();
        bitmapCache.clear();
    }

    /**
     * updateManualPosition pushes touchX to plus or minus viewWidth, so the direction found here
     * stays latched after the first move.
     */
    @Override
    public PageDirection getPageForOffset(int currentX, int currentY) {
        PageDirection direction = PageDirection.current;
        if (page != null) {
            if (touchX > currentX) {
                direction = PageDirection.next;
            } else if (touchX < currentX) {
                direction = PageDirection.previous;
            }
        }
        return direction;
    }

    /**
     * A null x or one past maxWidth starts at maxWidth - 3 when scrollDirection is negative and at
     * 0 otherwise. Other nonzero x values are clamped to maxWidth - 3, and x == 0 keeps 3.
     */
    @Override
    public void startScroll(Integer x, final Integer y) {
        final int maxWidth = viewWidth - cornerOffset;
        int outX = 3;
        if (x != null && x <= maxWidth) {
            if (x != 0) {
                outX = x <= maxWidth - 3 ? x : maxWidth - 3;
            }
        } else if (scrollDirection < 0) {
            outX = maxWidth - 3;
        } else {
            outX = 0;
        }
        // Offsetting currentX by one pixel makes touchX and currentX differ, so a direction is
        // decided at once. With maxWidth 1080 and scrollDirection -1: touchX 1077, currentX 1076,
        // giving next.
        int inX = scrollDirection < 0 ? outX - 1 : outX + 1;
        // With no y the touch is placed at mid height, which drawCurl routes to drawSlide.
        int touchY = y == null ? viewHeight / 2 : y;
        int outY = touchY;
        touchX = outX;
        startY = outY;
        currentX = inX;
        currentY = outY;
    }

    @Override
    public void drawScrollFrame(Canvas canvas) {
        if (bufferFallback) {
            Bitmap nextBitmap = getNextBitmap();
            if (nextBitmap == null) {
                return;
            }

            // The buffer is recreated only when the view size changes, using the next page's
            // bitmap config.
            if (bufferBitmap == null ||
                    bufferBitmap.getWidth() != viewWidth ||
                    bufferBitmap.getHeight() != viewHeight) {
                bufferBitmap = Bitmap.createBitmap(viewWidth, viewHeight,
                        nextBitmap.getConfig());
            }
            drawCurl(new Canvas(bufferBitmap));
            canvas.drawBitmap(bufferBitmap, 0,0, bitmapPaint);
        } else {
            try {
                drawCurl(canvas);
            } catch (UnsupportedOperationException x) {
                bufferFallback = true;
                drawScrollFrame(canvas);
            }
        }
    }

    public final void drawCurl(Canvas canvas) {
        // The next page is the front layer, the current page the back.
        final Bitmap bitmap = getNextBitmap();
        final Bitmap currentBitmap = getPageBitmap();
        if (bitmap == null || currentBitmap == null) {
            return;
        }

        frontBitmap = bitmap;
        backBitmap = currentBitmap;
        System.currentTimeMillis();
        if (Build.VERSION.SDK_INT < 26) {
            // Below API 26 draw from mutable ARGB_8888 copies
            frontBitmap = getCachedCopy(bitmap);
            backBitmap = getCachedCopy(currentBitmap);
        }

        // A copy can come back null, and then nothing is drawn.
        if (frontBitmap == null || backBitmap == null) {
            return;
        }

        // Previous moves the next page over the current one. A start in the middle third (600 to
        // 1200 for a 1800 px view) slides the current page over the next. Other starts curl a
        // corner.
        if (getCurrentPage() == PageDirection.previous) {
            drawSlide(canvas, frontBitmap, backBitmap);
        } else if (startY > viewHeight / 3 && startY < viewHeight / 3 * 2) {
            drawSlide(canvas, backBitmap, frontBitmap);
        } else {
            // The next page is the base; every fold layer below paints over it.
            canvas.drawBitmap(frontBitmap, 0, 0, bitmapPaint);

            int maxL = viewWidth - cornerOffset;
            // oriY is the y of the curled corner's edge, and maxH the y of the opposite edge.
            int oriY = startY > viewHeight / 2 ? viewHeight : 0;
            int maxH = Math.abs(viewHeight - oriY);
            int targetL = currentX > maxL ? maxL : currentX;
            int targetH = currentY;
            int realL = maxL - targetL;
            float pageRight = maxL;
            float pointX = targetL;
            // The same cap initAnimation uses for maxY, so a dragged corner never sits farther
            // from its edge than contH.
            float contH = ImageUtils.sqrt(pageRight * realL / 3f + pointX);
            if (oriY == 0 ? targetH > contH : viewHeight -
                    targetH > contH) {
                targetH = (int) (oriY != 0 ? viewHeight - contH : contH);
            }

            int realX = targetL - maxL;
            // Clamped to 1 so the integer divisions below never divide by zero.
            int realW = Math.max(1, Math.abs(realX));
            int realY = targetH - oriY;
            int realH = Math.max(1, Math.abs(realY));
            // auxW and pivotY are where the perpendicular bisector of corner and touch point meets
            // the corner edge and the side edge. With maxL 1080, oriY 0, touch (600, 200) and
            // integer division, auxW = 1080 - (83+480)/2 = 799 and auxH = (1152+200)/2 = 676.
            int auxW = maxL == 0 ? (realH * realH / realW + realW) / 2 :
                    maxL - (realH * realH / realW + realW) / 2;
            int auxH = (realW * realW / realH + realH) / 2;
            int pivotY = oriY != 0 ? oriY - auxH : auxH;
            float dX = targetL - auxW;
            float dY = realY;
            // Half the distance from the touch point to (auxW, oriY). In the example above, dX
            // -199 and dY 200 give about 141.
            float bezierOffsetX = ImageUtils.sqrt(dY * dY + dX * dX) / 2f;
            if (maxL == 0) {
                bezierOffsetX = -bezierOffsetX;
            }
            float foldDx = realX;
            int foldY = targetH - pivotY;
            float foldDy = foldY;
            // Half the distance from the touch point to (maxL, pivotY), 338 in the example. It is
            // negated for a top corner.
            float bezierOffsetY = ImageUtils.sqrt(foldDy * foldDy + foldDx * foldDx) / 2f;
            if (oriY == 0) {
                bezierOffsetY = -bezierOffsetY;
            }
            // The constant converts radians to degrees. A bottom corner adds 180 so the flap faces
            // the other way.
            double angle = -(float) Math.atan2(realX, foldY) * 57.29577951308232;
            float degrees = (float) (oriY != 0 ? angle + 180 : angle);

            // The vertices lie one eighth of the way from each crease end toward the touch point.
            // The midpoints are halfway.
            float bottomVertexX = (auxW * 7 + targetL - bezierOffsetX * 2f) / 8f;
            float bottomVertexY = (oriY * 7 + targetH) / 8;
            float sideVertexX = (maxL * 7 + targetL) / 8;
            float sideVertexY = (pivotY * 7 + targetH - bezierOffsetY * 2f) / 8f;
            float bottomMidX = (targetL + auxW) / 2;
            int flipOffsetY = targetH + oriY;
            float bottomMidY = flipOffsetY / 2;
            float sideMidX = (targetL + maxL) / 2;
            float sideMidY = (targetH + pivotY) / 2;
            float pointY = targetH;

            float legA = distance(pointX, pointY, bottomVertexX, bottomVertexY);
            float legB = distance(bottomVertexX, bottomVertexY, sideVertexX, sideVertexY);
            float legC = distance(pointX, pointY, sideVertexX, sideVertexY);
            // Heron's formula: height of the triangle over legB
            float halfPerimeter = (legA + legB + legC) / 2f;
            float foldHeight = ImageUtils.sqrt((halfPerimeter - legC)
                    * ((halfPerimeter - legB) * ((halfPerimeter - legA) * halfPerimeter))) * 2f / legB;
            // shadowEnd lies foldHeight pixels from the touch point toward the page corner, since
            // realL equals realW after clamping and diagonal is the touch-to-corner distance.
            float diagonal = ImageUtils.sqrt(realH * realH + realW * realW);
            int shadowEndX = (int) ((float) realL * foldHeight / diagonal + pointX);
            int heightToEdge = oriY - targetH;
            int shadowEndY = (int) (heightToEdge * foldHeight / diagonal + pointY);
            int shadowStartX = realL / 2 + targetL;
            int shadowStartY = heightToEdge / 2 + targetH;
            // A point 18 px from the touch point, away from the page corner, used for the edge
            // shadows.
            int creaseX = (int) (pointX - realL * 18 / diagonal);
            int creaseY = (int) (pointY - heightToEdge * 18 / diagonal);

            float cornerY = pivotY;
            float controlEndY = cornerY - bezierOffsetY;
            float edgeY = oriY;
            float verticalSpan = controlEndY - edgeY;
            float cornerX = auxW;
            float controlEndX = cornerX - bezierOffsetX;
            float horizontalSpan = controlEndX - pageRight;

            // This clip is the lifted corner region beyond the crease, where the next page shows.
            // The extra vertices route the outline along the page edges when the crease's ends
            // fall a full view height or width away.
            foldPath.rewind();
            foldPath.moveTo(pointX, pointY);
            foldPath.lineTo(sideMidX, sideMidY);
            foldPath.quadTo(pageRight, cornerY, pageRight, controlEndY);
            if (Math.abs(verticalSpan) >= viewHeight) {
                foldPath.lineTo(pageRight, maxH);
            }
            foldPath.lineTo(pageRight, edgeY);
            if (Math.abs(horizontalSpan) >= pageRight) {
                foldPath.lineTo(0, edgeY);
            }
            foldPath.lineTo(controlEndX, edgeY);
            foldPath.quadTo(cornerX, edgeY, bottomMidX, bottomMidY);
            canvas.save();
            canvas.clipPath(foldPath);

            // Transparent at the midpoint between touch and corner, darkening to darkShadowColor
            // at the touch point.
            gradientPaint.setShader(new LinearGradient(shadowStartX,
                    shadowStartY, pointX,
                    pointY, transparentColor, darkShadowColor,
                    Shader.TileMode.CLAMP));

            canvas.drawRect(0, 0, viewWidth, viewHeight, gradientPaint);
            canvas.restore();

            // The complement of the previous region uses the opposite span tests, and the current
            // page is drawn inside it.
            foldPath.rewind();
            foldPath.moveTo(pointX, pointY);
            foldPath.lineTo(sideMidX, sideMidY);
            foldPath.quadTo(pageRight, cornerY, pageRight, controlEndY);
            if (Math.abs(verticalSpan) < viewHeight) {
                foldPath.lineTo(pageRight, maxH);
            }
            foldPath.lineTo(0, maxH);
            if (Math.abs(horizontalSpan) < pageRight) {
                foldPath.lineTo(0, edgeY);
            }
            foldPath.lineTo(controlEndX, edgeY);
            foldPath.quadTo(cornerX, edgeY, bottomMidX, bottomMidY);
            canvas.save();
            canvas.clipPath(foldPath);
            canvas.drawBitmap(backBitmap, 0, 0, bitmapPaint);
            canvas.restore();

            // The controller's background option takes priority, and the average colour of the
            // current page is the fallback.
            ReaderController listener = (ReaderController) ReaderHolder.Registry.controller;
            if (listener != null && listener.getColorProfile() != null) {
                backColor = ImageUtils.parseColor(listener.getColorProfile().BackgroundOption.get());
            } else {
                ThemeColor color = ImageUtils.computeAverageColor(backBitmap);
                backColor = Color.argb(color.alpha, color.red, color.green,
                        color.blue);
            }
            // The flap is bounded by the two half-edges and quadratic curves through control
            // points three quarters of the way toward each crease end.
            shadowPath.rewind();
            shadowPath.moveTo(pointX, pointY);
            shadowPath.lineTo(sideMidX, sideMidY);
            float sideControlX = (maxL * 3 + targetL) / 4;
            float sideControlY = (pivotY * 3 + targetH) / 4;
            shadowPath.quadTo(sideControlX, sideControlY, sideVertexX, sideVertexY);
            shadowPath.lineTo(bottomVertexX, bottomVertexY);
            float bottomControlX = (auxW * 3 + targetL) / 4;
            float bottomControlY = (oriY * 3 + targetH) / 4;
            shadowPath.quadTo(bottomControlX, bottomControlY, bottomMidX, bottomMidY);
            canvas.save();
            canvas.clipPath(shadowPath);
            canvas.drawColor(backColor);
            canvas.restore();

            canvas.save();
            canvas.clipPath(shadowPath);
            // Mirrors the page vertically so row y lands at flipOffsetY - y, shifts it by realX,
            // then rotates it about the touch point to lie on the flap.
            Matrix matrix = new Matrix();
            matrix.postScale(1.f, -1.f);
            matrix.postTranslate(realX, flipOffsetY);
            matrix.postRotate(degrees, pointX, pointY);

            canvas.drawBitmap(backBitmap, matrix, shadowPaint);
            canvas.restore();

            // A highlight from halfway between the touch point and shadowEnd out to shadowEnd,
            // peaking at 75%.
            int gradientStartX = (shadowEndX - targetL) / 2 + targetL;
            int gradientStartY = (shadowEndY - targetH) / 2 + targetH;
            canvas.save();
            canvas.clipPath(shadowPath);
            gradientPaint.setShader(
                    new LinearGradient(gradientStartX,
                            gradientStartY,
                            shadowEndX,
                            shadowEndY,
                            new int[]{transparentColor,
                                    lightShadowColor, transparentColor},
                            new float[]{0, 0.75f, 1},
                            Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, viewWidth, viewHeight, gradientPaint);
            canvas.restore();

            // An 18 px shadow running along x from the touch point, rotated by degrees to follow
            // the flap's side edge. It is clipped to the strip between that edge and the crease
            // point.
            LinearGradient backShadowGradient = new LinearGradient(pointX,
                    pointY, targetL + 18, pointY, lightShadowColor,
                    transparentColor, Shader.TileMode.CLAMP);
            shadowPath.rewind();
            shadowPath.moveTo(pointX, pointY);
            shadowPath.lineTo(sideMidX, sideMidY);
            shadowPath.quadTo(sideControlX, sideControlY, sideVertexX, sideVertexY);
            float restoreX = creaseX;
            float restoreY = creaseY;
            shadowPath.lineTo(restoreX, restoreY);

            Matrix currentMatrix = new Matrix();
            currentMatrix.postRotate(degrees, pointX, pointY);
            backShadowGradient.setLocalMatrix(currentMatrix);
            gradientPaint.setShader(backShadowGradient);
            canvas.save();
            canvas.clipPath(shadowPath);
            canvas.drawRect(0, 0, viewWidth, viewHeight, gradientPaint);
            canvas.restore();
            // A further 270 degrees either way turns the same gradient to follow the flap's other
            // edge.
            float rotation = oriY == 0 ? -180f - 90f :
                    180f + 90f;
            shadowPath.rewind();
            shadowPath.moveTo(pointX, pointY);
            shadowPath.lineTo(restoreX, restoreY);
            shadowPath.lineTo(bottomVertexX, bottomVertexY);
            shadowPath.quadTo(bottomControlX, bottomControlY, bottomMidX, bottomMidY);
            Matrix matrix1 = new Matrix();
            matrix1.postRotate(degrees + rotation, pointX, pointY);
            backShadowGradient.setLocalMatrix(matrix1);
            gradientPaint.setShader(backShadowGradient);

            canvas.save();
            canvas.clipPath(shadowPath);
            canvas.drawRect(0, 0, viewWidth, viewHeight, gradientPaint);
            canvas.restore();
        }
    }

    public final void drawSlide(Canvas canvas, Bitmap bitmap, Bitmap bitmap2) {
        // At least 1, though width below is clamped against the unclamped viewWidth -
        // cornerOffset.
        int maxWidth = Math.max(1, viewWidth - cornerOffset);
        int width = currentX > viewWidth - cornerOffset ? viewWidth
                - cornerOffset : currentX;
        // The fold strip runs from width to frontWidth and narrows as the page nears the edge. For
        // maxWidth 1080 and currentX 600: offset 192, frontWidth 792. Previous shifts both left by
        // offset, giving 408 and 600.
        int offset = (int) ((maxWidth - width) * 0.4);
        int frontWidth = width + offset;
        if (getCurrentPage() == PageDirection.previous) {
            frontWidth = frontWidth - offset;
            width = width - offset;
        }

        // bitmap2 fills the view, and bitmap shows only left of width.
        canvas.drawBitmap(bitmap2, 0, 0, bitmapPaint);
        foldPath.rewind();
        foldPath.moveTo(width, 0);
        foldPath.lineTo(width, viewHeight);
        foldPath.lineTo(0, viewHeight);
        foldPath.lineTo(0, 0);
        canvas.save();
        canvas.clipPath(foldPath);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();

        ReaderController listener = (ReaderController) ReaderHolder.Registry.controller;
        if (listener != null && listener.getColorProfile() != null) {
            backColor = ImageUtils.parseColor(listener.getColorProfile().BackgroundOption.get());
        } else {
            ThemeColor color = ImageUtils.computeAverageColor(bitmap);
            backColor = Color.argb(color.alpha, color.red, color.green,
                    color.blue);
        }

        shadowPath.rewind();
        shadowPath.moveTo(frontWidth, 0);
        shadowPath.lineTo(frontWidth, viewHeight);
        shadowPath.lineTo(width, viewHeight);
        shadowPath.lineTo(width, 0);
        canvas.save();
        canvas.clipPath(shadowPath);
        canvas.drawColor(backColor);
        canvas.restore();

        canvas.save();
        canvas.clipPath(shadowPath);
        Matrix matrix = new Matrix();
        // Maps column x to viewWidth - x + width - cornerOffset, so with cornerOffset 0 the page's
        // right edge meets the fold at width.
        matrix.postScale(-1.f, 1.f, viewWidth / 2, viewHeight / 2);
        matrix.postTranslate(width - cornerOffset, 0);
        canvas.drawBitmap(bitmap, matrix, shadowPaint);
        canvas.restore();

        // An 80 px shadow cast onto bitmap2 to the right of the fold strip.
        gradientPaint.setShader(new LinearGradient(frontWidth,
                0, frontWidth + 80, 0, midShadowColor,
                transparentColor, Shader.TileMode.CLAMP));
        canvas.drawRect(frontWidth, 0, frontWidth + 80, viewHeight, gradientPaint);

        gradientPaint.setShader(new LinearGradient(width, 0, width - 18,
                0, lightShadowColor, transparentColor, Shader.TileMode.CLAMP));
        canvas.drawRect(width, 0, width - 18, viewHeight, gradientPaint);
        float foldWidth = frontWidth - width;
        // Each term is truncated separately, and the two together take half the fold width. For
        // foldWidth 192: 24 + 72 puts gradientLeft at 696, and the null positions place the
        // highlight peak midway.
        int gradientLeft = frontWidth - (int) (0.125f * foldWidth)
                - (int) (foldWidth * 0.375f);
        if (gradientLeft <= 0) {
            gradientLeft = 1;
        }
        gradientPaint.setShader(new LinearGradient(gradientLeft,
                0, frontWidth, 0, new int[]{transparentColor,
                lightShadowColor, transparentColor}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(gradientLeft, 0, frontWidth, viewHeight, gradientPaint);
    }

    @Override
    public void updateManualPosition(int currentX, int currentY) {
        // Positions change only while the finger drags. Animated frames move through initAnimation
        // instead.
        if (scrollState != ScrollMode.ManualScrolling) {
            return;
        }
        this.currentX = currentX;
        this.currentY = currentY;
        // Pushing touchX past the view latches the direction. A drag from 500 to 480 sets touchX
        // to viewWidth, so moving back to 520 still reads as next.
        if (this.touchX > currentX) {
            touchX = viewWidth;
        } else if (this.touchX < currentX) {
            touchX = -viewWidth;
        }
    }

    public final float distance(float x1, float y1, float x2, float y2) {
        float distanceX = x1- x2;
        float distanceY = y1-y2;
        float distanceSquare = distanceX * distanceX + distanceY *
                distanceY;
        return ImageUtils.sqrt(distanceSquare);
    }

    /**
     * Copies are keyed by cacheTimestamp plus toString, so setPageData's new timestamp and clear
     * discard them all. Once the soft reference is cleared a new copy replaces the entry.
     */
    public final Bitmap getCachedCopy(Bitmap original) {
        Bitmap result;
        String key = cacheTimestamp + original.toString();
        SoftReference<Bitmap> reference = bitmapCache.get(key);
        result = reference == null ? null : reference.get();
        if (result == null) {
            // Bitmap.copy can return null. That null is cached and returned, and drawCurl then
            // skips the frame.
            result = original.copy(Bitmap.Config.ARGB_8888, true);
            reference = new SoftReference<>(result);
            bitmapCache.put(key, reference);
        }
        return result;
    }

    /**
     * Black at alpha 205, 51, 26 and 0 of 255, roughly 80%, 20%, 10% and fully transparent.
     */
    public static final int darkShadowColor = Color.argb(205, 0, 0, 0);
    public static final int midShadowColor = Color.argb(51, 0, 0, 0);
    public static final int lightShadowColor = Color.argb(26, 0, 0, 0);
    public static final int transparentColor = Color.argb(0, 0, 0, 0);

}
