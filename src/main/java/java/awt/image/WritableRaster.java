/*
 * Builds writable rasters over a SampleModel and DataBuffer, taking the bounds from an origin
 * point and the model's size. It also declares native writers for pixels, samples, data elements
 * and whole rectangles. Both short constructors pass through to the five-argument one, which hands
 * everything to Raster with a null parent.
 */
package java.awt.image;

import java.awt.Point;
import java.awt.Rectangle;

public class WritableRaster extends Raster
{

  /**
   * Allocates a fresh buffer from the model; the bounds use the point as their corner and the
   * model's size, so point (10,5) with a 4x3 model gives Rectangle(10,5,4,3).
   */
  protected WritableRaster(SampleModel model, Point point)
  {
    this(model, model.createDataBuffer(), new Rectangle(point.x, point.y,
                                                        model.getWidth(),
                                                        model.getHeight()),
         point, null);
  }

  /**
   * Uses the caller's buffer instead of allocating one, with the same bounds rule; nothing here
   * checks that the buffer fits the model.
   */
  protected WritableRaster(SampleModel model, DataBuffer buffer, Point point)
  {
    this(model, buffer, new Rectangle(point.x, point.y, model.getWidth(),
                                                        model.getHeight()),
         point, null);
  }

  protected WritableRaster(SampleModel model, DataBuffer buffer,
                           Rectangle rectangle, Point point,
                           WritableRaster raster)
  {
    super(model, buffer, rectangle, point, raster);
  }

  /**
   * Child creation and parent lookup are native with no Java body, and rasters built by the
   * constructors above start with a null parent.
   */
  public native WritableRaster createWritableChild(int parentX, int parentY,
                                                   int w, int h, int childMinX,
                                                   int childMinY, int[] bandList);

  public native WritableRaster createWritableTranslatedChild(int childMinX,
                                                             int childMinY);

  public native WritableRaster getWritableParent();

  public native void setDataElements(int x, int y, int w, int h, Object inData);

  public native void setDataElements(int x, int y, Raster inRaster);

  public native void setDataElements(int x, int y, Object inData);

  public native void setPixel(int x, int y, double[] dArray);

  public native void setPixel(int x, int y, float[] fArray);

  public native void setPixel(int x, int y, int[] iArray);

  public native void setPixels(int x, int y, int w, int h, double[] dArray);
  
  public native void setPixels(int x, int y, int w, int h, float[] fArray);
  
  public native void setPixels(int x, int y, int w, int h, int[] iArray);

  public native void setRect(int dx, int dy, Raster srcRaster);

  public native void setRect(Raster srcRaster);

  public native void setSample(int x, int y, int band, double sample);
  
  public native void setSample(int x, int y, int band, float sample);
  
  public native void setSample(int x, int y, int band, int sample);

  public native void setSamples(int x, int y, int w, int h, int band,
                                double[] dArray);

  public native void setSamples(int x, int y, int w, int h, int band,
                                float[] fArray);

  public native void setSamples(int x, int y, int w, int h, int band,
                                int[] iArray);
}
