/*
 * Finds four corner points of a black region in a binary image. The constructor places a square of
 * side initSize around (x, y) and rejects it if any edge falls outside the image. findCorners
 * pushes each side of that box outward, repeating right, bottom, left and top passes until a full
 * pass meets no black on any border. It then walks ever longer diagonals across each corner of the
 * box to find the nearest black pixel. Both searches read pixels through hasBlackInRange and
 * scanForBlackPoint, and the fields stay fixed after construction.
 */
package app.scan;

import com.google.zxing.ResultPoint;

import com.google.zxing.NotFoundException;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.common.detector.MathUtils;

public final class BorderDetector {

    public final BitMatrix image;
    public final int height;
    public final int width;
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public BorderDetector(BitMatrix image, int initSize, int x, int y) throws NotFoundException {

        this.image = image;
        this.height = image.getHeight();
        this.width = image.getWidth();
        // Integer halving: initSize 10 at (50, 40) gives left 45, right 55, top 35, bottom 45, and
        // an odd initSize 11 gives the same box.
        int halfsize = initSize / 2;
        this.left = x - halfsize;
        this.right = x + halfsize;
        this.top = y - halfsize;
        this.bottom = y + halfsize;

        // Edges are inclusive pixel indices, so bottom equal to height or right equal to width is
        // already outside.
        if (top < 0 || left < 0 || bottom >= height || right >=width) {
            throw NotFoundException.getNotFoundInstance();
        }

    }

    /**
     * Both ends are inclusive: horizontal scans x along row fixed, otherwise y along column fixed.
     * It stops at the first black pixel, and a start beyond end returns false without reading.
     */
    public boolean hasBlackInRange(int start, int end, int fixed, boolean horizontal) {
        if (horizontal) {
            for (int x = start; x <= end; x++) {
                if (image.get(x, fixed)) {
                    return true;
                }
            }
        } else {
            for (int y = start; y <= end; y++) {
                if (image.get(fixed, y)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Grows the start rectangle until all of its borders are white, then locates its corners.
     *
     * @return {@link ImagePoint}[] describing the four corners of the rectangular region
     * @throws NotFoundException if the region reaches the image edge or a corner can't be found
     */
    public ResultPoint[] findCorners() throws NotFoundException {


        int left = this.left;
        int right = this.right;
        int top = this.top;
        int bottom = this.bottom;

        boolean sizeExceeded = false;
        boolean aBlackPointFoundOnBorder = true;
        boolean atLeastOneBlackPointFoundOnBorder = false;

        // ..... top ......
        boolean word = false;
        // Each side's flag turns true once that side has touched black and stays true across outer
        // passes; word is the top side's flag.
        boolean right2 = false;
        boolean bottom2 = false;
        boolean left2 = false;

        while (aBlackPointFoundOnBorder) {

            aBlackPointFoundOnBorder = false;

            // .....
            // .   |
            // .....
            boolean rightBlackPointFound = true;
            // Until this side has touched black it moves out over white; after that it moves only
            // while the column is black. Example: 55 white, 56 to 58 black, 59 white: right ends
            // at 59 with the flag set.
            while ((rightBlackPointFound || !right2) && right < width) {
                rightBlackPointFound = hasBlackInRange(top, bottom, right, false);
                if (rightBlackPointFound) {
                    right2 = true;
                    right++;
                    aBlackPointFoundOnBorder = true;
                } else if (!right2) {
                    right++;
                }
            }

            // Reaching the image edge means the region is not enclosed; each side breaks out of
            // the outer loop this way.
            if (right >= width) {
                sizeExceeded = true;
                break;
            }

            // .....
            // .   .
            // .___.
            boolean bottomBlackPointFound = true;
            while ((bottomBlackPointFound || !bottom2) && bottom < height) {
                bottomBlackPointFound = hasBlackInRange(left, right, bottom, true);
                if (bottomBlackPointFound) {
                    bottom2 = true;
                    bottom++;
                    aBlackPointFoundOnBorder = true;
                } else if (!bottom2) {
                    bottom++;
                }
            }

            if (bottom >= height) {
                sizeExceeded = true;
                break;
            }

            // .....
            // |   .
            // .....
            boolean leftBlackPointFound = true;
            while ((leftBlackPointFound || !left2) && left >= 0) {
                leftBlackPointFound = hasBlackInRange(top, bottom, left, false);
                if (leftBlackPointFound) {
                    left2 = true;
                    left--;
                    aBlackPointFoundOnBorder = true;
                } else if (!left2) {
                    left--;
                }
            }

            if (left < 0) {
                sizeExceeded = true;
                break;
            }

            // .___.
            // .   .
            // .....
            boolean topBlackPointFound = true;
            while ((topBlackPointFound || !word) && top >= 0) {
                topBlackPointFound = hasBlackInRange(left, right, top, true);
                if (topBlackPointFound) {
                    word = true;
                    top--;
                    aBlackPointFoundOnBorder = true;
                } else if (!word) {
                    top--;
                }
            }

            if (top < 0) {
                sizeExceeded = true;
                break;
            }

            if (aBlackPointFoundOnBorder) {
                atLeastOneBlackPointFoundOnBorder = true;
            }

        }

        // A box that never met black encloses nothing, so it fails like an overflow.
        if (sizeExceeded || !atLeastOneBlackPointFoundOnBorder) {
            throw NotFoundException.getNotFoundInstance();
        }

        int maxSize = right - left;

        ResultPoint z = null;
        for (int i = 1; i < maxSize; i++) {
            // Each step scans from (left, bottom - i) to (left + i, bottom), so the cut across the
            // bottom-left corner lengthens by one pixel until it hits black, capped at the box
            // width.
            z = scanForBlackPoint(left, bottom - i, left + i, bottom);
            if (null != z) {
                break;
            }
        }

        if (z == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        // The same search runs at the top-left, top-right and bottom-right corners; any corner
        // without black fails the detection.
        ResultPoint tl = null;
        for (int i = 1; i < maxSize; i++) {
            tl = scanForBlackPoint(left, top + i, left + i, top);
            if (null != tl) {
                break;
            }
        }

        if (tl == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint tr = null;
        for (int i = 1; i < maxSize; i++) {
            tr = scanForBlackPoint(right, top + i, right - i, top);
            if (null != tr) {
                break;
            }
        }

        if (tr == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        ResultPoint br = null;
        for (int i = 1; i < maxSize; i++) {
            br = scanForBlackPoint(right, bottom - i, right - i, bottom);
            if (null != br) {
                break;
            }
        }

        if (br == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        float b0x = br.getX();
        float b0y = br.getY();
        float a0x = z.getX();
        float a0y = z.getY();
        float b1x = tr.getX();
        float b1y = tr.getY();
        float a1x = tl.getX();
        float a1y = tl.getY();

        // Output order is tl, z, tr, br, each moved one pixel in x and y. The first offset set
        // applies when br's x is left of the image's middle: for width 100, br at x 40 picks it.
        if (b0x < (float) width / 2f) {
            ResultPoint [] result = new ResultPoint[4];
            result[0] = new ResultPoint(a1x -  1, a1y +  1);
            result[1] = new ResultPoint(a0x +  1, a0y +  1);
            result[2] = new ResultPoint(b1x -  1, b1y -  1);
            result[3] = new ResultPoint(b0x +  1, b0y - 1);
            return result;
        } else {
            ResultPoint [] result = new ResultPoint[4];
            result[0] = new ResultPoint(a1x +  1, a1y +  1);
            result[1] = new ResultPoint(a0x +  1, a0y -  1);
            result[2] = new ResultPoint(b1x -  1, b1y +  1);
            result[3] = new ResultPoint(b0x -  1, b0y - 1);
            return result;
        }
    }

    /**
     * Walks the segment from (x1, y1) to (x2, y2) and returns the first black pixel on it.
     *
     * @param x1 x component of the segment's start
     * @param y1 y component of the segment's start
     * @param x2 x component of the segment's end
     * @param y2 y component of the segment's end
     * @return {@link ImagePoint} of the first black pixel, or null if the segment has none
     */
    public ResultPoint scanForBlackPoint(float x1, float y1, float x2, float y2) {

        // Samples run from i = 0 to length - 1, so the end point is never read. For a corner scan
        // with i = 3, length is round(4.24) = 4 and each step adds 0.75, so sample 1 rounds to (x1
        // + 1, y1 + 1). A zero length skips the loop and returns null.
        int length = MathUtils.round(MathUtils.distance(x1, y1, x2, y2));

        float dx = x2 - x1;
        float dy = y2 - y1;

        dx = dx / length;
        dy = dy / length;

        for (int i = 0; i < length; i++) {
            int x = MathUtils.round(x1 + i * dx);
            int y = MathUtils.round(y1 + i * dy);
            if (image.get(x, y)) {
                return new ResultPoint(x, y);
            }
        }

        return null;
    }


}
