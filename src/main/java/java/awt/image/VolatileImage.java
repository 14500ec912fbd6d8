package java.awt.image;

import java.awt.Image;

/**
 * Used for Hardware Accelerated Graphics
 */
public abstract class VolatileImage extends Image
{
}
