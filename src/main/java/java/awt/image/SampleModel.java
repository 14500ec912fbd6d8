/*
 * Describes an image's sample layout by recording its data type, width, height and band count.
 * Subclasses define the storage through abstract factory methods and abstract single-sample access
 * methods. The constructor's values go into protected fields that are read by final getters, so
 * subclasses can change the fields directly but cannot override how they are reported. Bulk pixel,
 * sample and data-element operations are declared native and have no Java body here. Each of these
 * operations takes the DataBuffer to act on as its last argument instead of the model holding one.
 */
package java.awt.image;

/**
 * Handles storage of an image at the byte/pixel level.
 */
public abstract class SampleModel
{
  /**
   * Type code given to the constructor; it is returned by getDataType and also by getTransferType
   * unless a subclass overrides that method.
   */
  protected int dataType;
  protected int width;
  protected int height;
  protected int numBands;

  /**
   * Stores the four values as given with no range checks, so zero or negative sizes are kept and
   * are left to subclasses or callers to reject.
   */
  public SampleModel(int dataType, int width, int height, int numBands)
  {
    this.dataType = dataType;
    this.width = width;
    this.height = height;
    this.numBands = numBands;
  }

  public final int getWidth()
  {
    return width;
  }

  public final int getHeight()
  {
    return height;
  }

  public final int getNumBands()
  {
    return numBands;
  }

  public final int getDataType()
  {
    return dataType;
  }

  /**
   * Unlike getDataType, this method is not final, so a subclass may report a transfer type that
   * differs from the stored data type; by default the two match.
   */
  public int getTransferType()
  {
    return dataType;
  }

  /**
   * Subclasses build storage and derived models through these factories; WritableRaster's (model,
   * point) constructor calls createDataBuffer to allocate the buffer for a new raster.
   */
  public abstract SampleModel createCompatibleSampleModel(int w, int h);

  public abstract DataBuffer createDataBuffer();

  public abstract SampleModel createSubsetSampleModel(int[] bands);

  /**
   * The region form of getDataElements is native with no Java body, while the single-pixel form
   * below is abstract and must be supplied by each concrete subclass.
   */
  public native Object getDataElements(int x, int y, int w, int h, Object obj,
                                       DataBuffer data);

  public abstract Object getDataElements(int x, int y, Object obj,
                                         DataBuffer data);

  public abstract int getNumDataElements();

  public native double[] getPixel(int x, int y, double[] dArray,
                                  DataBuffer data);

  public native float[] getPixel(int x, int y, float[] fArray, DataBuffer data);

  public native int[] getPixel(int x, int y, int[] iArray, DataBuffer data);

  public native double[] getPixels(int x, int y, int w, int h,
                                   double[] dArray, DataBuffer data);

  public native float[] getPixels(int x, int y, int w, int h, float[] fArray,
                                  DataBuffer data);

  public native int[] getPixels(int x, int y, int w, int h, int[] iArray,
                                DataBuffer data);

  /**
   * The int forms of getSample and setSample are abstract, while the double and float forms are
   * native, so a concrete subclass must implement the int forms but not the floating-point ones.
   */
  public abstract int getSample(int x, int y, int band, DataBuffer data);

  public native double getSampleDouble(int x, int y, int band, DataBuffer data);

  public native float getSampleFloat(int x, int y, int band, DataBuffer data);

  public abstract int getSampleSize(int band);

  public abstract int[] getSampleSize();

  public native double[] getSamples(int x, int y, int w, int h, int band,
                                    double[] dArray, DataBuffer data);

  public native float[] getSamples(int x, int y, int w, int h, int band,
                                   float[] fArray, DataBuffer data);

  public native int[] getSamples(int x, int y, int w, int h, int band,
                                 int[] iArray, DataBuffer data);

  public native void setDataElements(int x, int y, int w, int h, Object obj,
                                     DataBuffer data);

  public abstract void setDataElements(int x, int y, Object obj,
                                       DataBuffer data);

  public native void setPixel(int x, int y, double[] dArray, DataBuffer data);

  public native void setPixel(int x, int y, float[] fArray, DataBuffer data);

  public native void setPixel(int x, int y, int[] iArray, DataBuffer data);

  public native void setPixels(int x, int y, int w, int h, double[] dArray,
                               DataBuffer data);

  public native void setPixels(int x, int y, int w, int h, float[] fArray,
                               DataBuffer data);

  public native void setPixels(int x, int y, int w, int h, int[] iArray,
                               DataBuffer data);

  public native void setSample(int x, int y, int band, double sample,
                               DataBuffer data);

  public native void setSample(int x, int y, int band, float sample,
                               DataBuffer data);

  public abstract void setSample(int x, int y, int band, int sample,
                                 DataBuffer data);

  public native void setSamples(int x, int y, int w, int h, int band,
                                double[] dArray, DataBuffer data);

  public native void setSamples(int x, int y, int w, int h, int band,
                                float[] fArray, DataBuffer data);

  public native void setSamples(int x, int y, int w, int h, int band,
                                int[] iArray, DataBuffer data);
}
