/*
 * A Picasso transformation that turns any bitmap into a circular one whose diameter equals its
 * shorter side; a fixed key identifies it in Picasso's cache.
 */
package gk.gkcurrentaffairs.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

// Crops an image to a centered square and draws it as a circle
public class CircleTransform implements com.squareup.picasso.Transformation
{
    @Override
    public Bitmap transform(Bitmap source)
    {
        int size = Math.min(source.getWidth(), source.getHeight());

        // Example: a 300x200 source gives size 200, x 50 and y 0, so the middle 200 pixels of the
        // width are kept.
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squaredBitmap = Bitmap.createBitmap(source, x, y, size, size);
        // Picasso expects the input to be recycled when a new bitmap is returned. When
        // createBitmap hands back the source itself, it is recycled at the end as squaredBitmap
        // instead.
        if(squaredBitmap != source)
        {
            source.recycle();
        }

        Bitmap bitmap = Bitmap.createBitmap(size, size, source.getConfig());

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(squaredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        squaredBitmap.recycle();
        return bitmap;
    }

    @Override
    public String key()
    {
        // A constant key, so every use of this transform shares cache entries for the same image.
        return "circle";
    }
}
