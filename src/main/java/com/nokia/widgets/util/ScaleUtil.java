/*
 * Resizes AWT geometry in proportion to the look and feel's font size change, using a factor read
 * from NokiaLookAndFeel on every call, so results follow the current font settings. Methods named
 * scaleUp change their argument in place and return that same object, while the scaleUpCopy
 * methods copy first and leave the input untouched. Array and 2D variants apply the single-value
 * methods to each element or row, and the copyOf helpers supply the copies.
 */
package com.nokia.widgets.util;

import com.nokia.laf.NokiaLookAndFeel;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.geom.RectangularShape;
import java.lang.reflect.Array;

/**
 * ScaleUtil provides utility methods to scale geometry objects
 * according to font size ratio.
 */
public class ScaleUtil
{
    // ------------------------ SINGLE 'native' TYPES ----------------------- //

    public static double scaleUp(double val)
    {
        return val * upScaleFactor();
    }

    public static int scaleUp(int val)
    {
        // The cast truncates toward zero, so with a factor of 1.2 a value of 7 becomes 8.4 and
        // then 8, and -7 becomes -8.
        return (int)(val * upScaleFactor());
    }
    public static int scaleDown(int val)
    {
        return (int)(val * downScaleFactor());
    }
    // ------------------------ SINGLE types ----------------------- //

    public static RectangularShape scaleUp(RectangularShape rectShape)
    {
        // Only width and height are scaled. The x and y origin stay where they are, so the shape
        // grows or shrinks from its top-left corner.
        double scale = upScaleFactor();
        rectShape.setFrame(rectShape.getX(), rectShape.getY(),
                rectShape.getWidth() * scale, rectShape.getHeight() *  scale);
        return rectShape;
    }
    
    public static RectangularShape scaleDown(RectangularShape rectShape)
    {
        double scale = downScaleFactor();
        rectShape.setFrame(rectShape.getX(), rectShape.getY(),
                rectShape.getWidth() * scale, rectShape.getHeight() *  scale);
        return rectShape;
    }

    public static Point scaleUp(Point point)
    {
        // Each coordinate is truncated separately through the int overload.
        point.x = scaleUp(point.x);
        point.y = scaleUp(point.y);
        return point;
    }

    public static Point scaleUpCopy(Point point)
    {
        // The copy constructor gives the caller a new Point, so the original keeps its
        // coordinates.
        return scaleUp(new Point(point));
    }

    public static Dimension scaleUp(Dimension dimension)
    {
        dimension.width = scaleUp(dimension.width);
        dimension.height = scaleUp(dimension.height);
        return dimension;
    }

    public static Dimension scaleUpCopy(Dimension dimension)
    {
        return scaleUp(new Dimension(dimension));
    }

    public static Insets scaleUp(Insets insets)
    {
        insets.top = scaleUp(insets.top);
        insets.bottom = scaleUp(insets.bottom);
        insets.left = scaleUp(insets.left);
        insets.right = scaleUp(insets.right);
        return insets;
    }

    public static Insets scaleUpCopy(Insets insets)
    {
        // The constructor takes top, left, bottom, right, in that order, which matches the
        // arguments given here.
        return scaleUp(new Insets(insets.top, insets.left, insets.bottom, insets.right));
    }

    // ------------------- 1d ARRAY TYPES (returns the array passed in) ---------------- //

    public static int[] scaleUp(int[] val)
    {
        for (int i = 0; i < val.length; i++)
        {
            val[i] = scaleUp(val[i]);
        }
        return val;
    }

    public static double[] scaleUp(double[] val)
    {
        for (int i = 0; i < val.length; i++)
        {
            val[i] = scaleUp(val[i]);
        }
        return val;
    }

    // -------------------- 2d ARRAY TYPES (returns the array passed in) -----------------; //

    public static int[][] scaleUp(int[][] val)
    {
        for (int i = 0; i < val.length; i++)
        {
            // Rows are changed in place. If the same row array appears twice in the outer array,
            // it is scaled twice.
            scaleUp(val[i]);
        }
        return val;
    }

    public static double[][] scaleUp(double[][] val)
    {
        for (int i = 0; i < val.length; i++)
        {
            scaleUp(val[i]);
        }
        return val;
    }

    // ---------- Some common 2d-array types (returns the array passed in) ------- //

    public static Point[] scaleUp(Point[] points)
    {
        for (int i = 0; i < points.length; i++)
        {
            // Each element is mutated and stored back into its own slot. A null element throws
            // NullPointerException.
            points[i] = scaleUp(points[i]);
        }
        return points;
    }

    public static Dimension[] scaleUp(Dimension[] dimensions)
    {
        for (int i = 0; i < dimensions.length; i++)
        {
            dimensions[i] = scaleUp(dimensions[i]);
        }
        return dimensions;
    }

    public static RectangularShape[] scaleUp(RectangularShape[] shapes)
    {
        for (int i = 0; i < shapes.length; i++)
        {
            shapes[i] = scaleUp(shapes[i]);
        }
        return shapes;
    }

    // ------------------------------ COPY 1d ARRAY TYPES -------------------------------- //

    public static int[] scaleUpCopy(int[] val)
    {
        // The copy has the same length, so every value is copied before scaling.
        return scaleUp(copyOf(val, val.length));
    }

    public static double[] scaleUpCopy(double[] val)
    {
        return scaleUp(copyOf(val, val.length));
    }

    // ------------------------------ COPY 2d ARRAY TYPES -------------------------------- //

    public static int[][] scaleUpCopy(int[][] arr)
    {
        // A new outer array and new row copies are built, so neither the caller's outer array nor
        // its rows are changed.
        int[][] copyArr = new int[arr.length][];
        for (int i = 0; i < arr.length; i++)
        {
            copyArr[i] = scaleUpCopy(arr[i]);
        }
        return copyArr;
    }

    public static double[][] scaleUpCopy(double[][] arr)
    {
        double[][] copyArr = new double[arr.length][];
        for (int i = 0; i < arr.length; i++)
        {
            copyArr[i] = scaleUpCopy(arr[i]);
        }
        return copyArr;
    }

    // ------------- COPY 2d ARRAY TYPES (of some common types) ----------------; //

    public static Point[] scaleUpCopy(Point[] points)
    {
        Point[] pointsCopy = new Point[points.length];
        for (int i = 0; i < points.length; i++)
        {
            pointsCopy[i] = scaleUpCopy(points[i]);
        }
        return pointsCopy;
    }

    public static Dimension[] scaleUpCopy(Dimension[] dimensions)
    {
        Dimension[] dimensionsCopy = new Dimension[dimensions.length];
        for (int i = 0; i < dimensions.length; i++)
        {
            dimensionsCopy[i] = scaleUpCopy(dimensions[i]);
        }
        return dimensionsCopy;
    }

    // ------------------------------ COPY methods -------------------------------- //

    public static int[] copyOf(int original[], int newLength)
    {
        int[] copy = new int[newLength];
        // A longer newLength leaves the extra slots at zero, and a shorter one truncates. A
        // negative length throws NegativeArraySizeException.
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }

    public static double[] copyOf(double original[], int newLength)
    {
        double[] copy = new double[newLength];
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }

    public static Object[] copyOf(Object[] original, int newLength, Class<?> newClass)
    {
        // newClass must be an array class. Its component type decides the runtime type of the
        // copy, so Point[].class gives a real Point[] that the caller can cast. Object[] takes the
        // direct path without reflection.
        Object copy[] = (newClass == Object[].class) ? new Object[newLength]
                : (Object[])Array.newInstance(newClass.getComponentType(), newLength);
        System.arraycopy(original, 0, copy, 0, Math.min(original.length, newLength));
        return copy;
    }

    public static Object[] copyOf(Object[] original, int newLength)
    {
        // The copy keeps the runtime array type of the original.
        return copyOf(original, newLength, original.getClass());
    }

    // ------------------------------ UTIL methods -------------------------------- //

    public static double upScaleFactor()
    {
      int fontSizeDelta = NokiaLookAndFeel.getFontSizeDelta();
      // A zero delta means fonts are at their default size, so geometry keeps its size.
      if (fontSizeDelta == 0)
      {
          return 1;
      }
      int defaultMajorFontSize = NokiaLookAndFeel.getDefaultFontSize();
      // Default size over the size before the delta was applied: with a default of 12 and a delta
      // of 2 this gives 12 / 10 = 1.2. The cast makes the division floating point.
      return (double) defaultMajorFontSize / (defaultMajorFontSize - fontSizeDelta );
    }

    public static double downScaleFactor()
    {
      // The inverse ratio of upScaleFactor: with a default of 12 and a delta of 2 this gives 10 /
      // 12 ≈ 0.833. Unlike upScaleFactor it has no zero-delta shortcut, but a zero delta still
      // yields 1.
      return (double) (NokiaLookAndFeel.getDefaultFontSize() - NokiaLookAndFeel.getFontSizeDelta())
              / (double) NokiaLookAndFeel.getDefaultFontSize();
    }
}
