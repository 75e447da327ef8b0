package hosy.learnNewLanguage;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws a list of lines, circles or rectangles. Entry i is taken from every array at index i, so
 * each array must be at least as long as left.
 */
public class DrawBg extends Drawable {
    private final Paint redPaint;
    private int[] left,top,right,bottom;
    private int mylevel;
    int[] color_array;
    char[] view_type;


    /**
     * @param left   The left positions, in pixels, of the shapes to draw
     * @param top    The top positions, in pixels, of the shapes to draw
     * @param right  The right positions, in pixels, of the shapes to draw
     * @param bottom The bottom positions, in pixels, of the shapes to draw
     */

    public DrawBg (int thickness,int level, int[] left, int[] top, int[] right, int[] bottom,int[] color_array, char[] view_type) {
        redPaint = new Paint();
        redPaint.setARGB(255, 255, 0, 0);
        redPaint.setStyle(Paint.Style.STROKE);
        // The ARGB and white colours set here are replaced in draw by color_array.
        redPaint.setStrokeWidth(thickness);
        redPaint.setColor(Color.WHITE);
        mylevel=level;

        this.left=left;
        this.top=top;
        this.right=right;
        this.bottom=bottom;
        this.color_array=color_array;
        this.view_type=view_type;



    }

    @Override
    public void draw(final Canvas canvas) {

        // For 'c', left and top are the centre and the radius is a quarter of the screen width, so
        // right and bottom are not used. Any other type code draws nothing.
        for (int i = 0; i < left.length; i ++) {
            redPaint.setColor(color_array[i]);
            if (view_type[i]=='l')
                canvas.drawLine(left[i], top[i], right[i], bottom[i], redPaint);
            else if (view_type[i]=='c')
                canvas.drawCircle(left[i], top[i], MyApp.scr_width_pix/4,redPaint);
            else if (view_type[i]=='r')
                canvas.drawRect(left[i], top[i],  right[i], bottom[i], redPaint);

        }
    }

    @Override
    public void setAlpha(int alpha) {
        // This method is required
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // This method is required
    }

    @Override
    public int getOpacity() {
        // Must be PixelFormat.UNKNOWN, TRANSLUCENT, TRANSPARENT, or OPAQUE
        // Only the outlines are drawn, so what lies behind shows through between them.
        return PixelFormat.TRANSLUCENT;
    }
}
