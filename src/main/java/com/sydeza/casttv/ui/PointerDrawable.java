/*
 * Draws a downward-pointing arrow that fills its bounds using the inherited paint. The Path is
 * cached and rebuilt only when the bounds' width or height changes.
 */
package com.sydeza.casttv.ui;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class PointerDrawable extends FillDrawable {
    private int lastWidth = 0;
    private int lastHeight = 0;
    private final Path path = new Path();

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // lastWidth and lastHeight start at 0, so the first draw with non-zero bounds builds the
        // path, while 0x0 bounds draw the still-empty path.
        if (lastWidth != width || lastHeight != height) {
            // Integer math: a width of 225 gives 30, and any width below 8 gives 0.
            int arrowWidth = (width * 30) / 225;
            this.path.reset();
            float arrowSize = arrowWidth;
            // 0.70710677 is cos 45°, so the wings slope at 45°; for a size of 30, diagonal is
            // about 21.2 and arrowHeight about 42.4.
            float diagonal = arrowSize * 0.70710677f;
            float arrowHeight = arrowSize / 0.70710677f;
            float halfWidth = width / 2f;
            float bottom = height;

            // 向下的箭头：底部为尖端，中间为竖杆
            path.moveTo(halfWidth, bottom);
            float midY = bottom / 2f;
            path.lineTo(0, midY);
            float wingTop = midY - diagonal;
            path.lineTo(diagonal, wingTop);
            float halfStem = arrowSize / 2f;
            float stemLeft = halfWidth - halfStem;
            // For height 300 and size 30, the stem ends at 300 - 42.4 - 15 = 242.6.
            float stemBottom = bottom - arrowHeight - halfStem;
            path.lineTo(stemLeft, stemBottom);
            path.lineTo(stemLeft, 0);
            float stemRight = halfWidth + halfStem;
            path.lineTo(stemRight, 0);
            path.lineTo(stemRight, stemBottom);
            path.lineTo(width - diagonal, wingTop);
            path.lineTo(width, midY);
            path.close();

            // Recording the size is what lets later draws reuse the path.
            lastWidth = width;
            lastHeight = height;
        }
        canvas.drawPath(this.path, paint);
    }
}
