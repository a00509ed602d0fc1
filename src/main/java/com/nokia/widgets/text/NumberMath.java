/*
 * Static helpers that pick the extreme of two values plus an optional array, and derive printed
 * widths from those extremes. The min/max overloads copy every value into a fresh array and sort
 * it, so the caller's array is left unchanged. The digitWidth variants reuse them to size fields
 * by character count, and maxFormattedWidth measures values through one shared NumberFormatter.
 */
package com.nokia.widgets.text;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import javax.swing.text.NumberFormatter;

public class NumberMath
{
  private static final NumberFormatter formatter = new NumberFormatter(NumberFormat.getNumberInstance());

  /**
   * A null array falls back to Math.max of the two values, and an empty array still works as a
   * sorted pair. Example: first 4, second 9 and others {7, 2} sort to {2, 4, 7, 9}, so the method
   * returns 9.
   */
  public static int max(int first, int second, int[] others)
  {
    if (others == null) return Math.max(first, second);
    int[] array = new int[others.length + 2];
    System.arraycopy(others, 0, array, 0, others.length);
    array[others.length] = first;
    array[(others.length + 1)] = second;
    Arrays.sort(array);
    return array[(array.length - 1)];
  }

  public static int min(int first, int second, int[] others) {
    if (others == null) return Math.min(first, second);
    int[] array = new int[others.length + 2];
    System.arraycopy(others, 0, array, 0, others.length);
    array[others.length] = first;
    array[(others.length + 1)] = second;
    Arrays.sort(array);
    return array[0];
  }

  public static long max(long first, long second, long[] others) {
    if (others == null) return Math.max(first, second);
    long[] array = new long[others.length + 2];
    System.arraycopy(others, 0, array, 0, others.length);
    array[others.length] = first;
    array[(others.length + 1)] = second;
    Arrays.sort(array);
    return array[(array.length - 1)];
  }

  public static long min(long first, long second, long[] others) {
    if (others == null) return Math.min(first, second);
    long[] array = new long[others.length + 2];
    System.arraycopy(others, 0, array, 0, others.length);
    array[others.length] = first;
    array[(others.length + 1)] = second;
    Arrays.sort(array);
    return array[0];
  }

  /**
   * Arrays.sort places NaN last, so any NaN makes this max return NaN, while the double min
   * returns the smallest non-NaN value unless every value is NaN.
   */
  public static double max(double first, double second, double[] others) {
    if (others == null) return Math.max(first, second);
    double[] array = new double[others.length + 2];
    System.arraycopy(others, 0, array, 0, others.length);
    array[others.length] = first;
    array[(others.length + 1)] = second;
    Arrays.sort(array);
    return array[(array.length - 1)];
  }

  public static double min(double first, double second, double[] others) {
    if (others == null) return Math.min(first, second);
    double[] array = new double[others.length + 2];
    System.arraycopy(others, 0, array, 0, others.length);
    array[others.length] = first;
    array[(others.length + 1)] = second;
    Arrays.sort(array);
    return array[0];
  }

  /**
   * Every list element must be a Double, or toArray fails with ArrayStoreException. An empty list
   * yields 0.
   */
  public static int maxFormattedWidth(List others) {
    Double[] array = (Double[])others.toArray(new Double[others.size()]);
    int max = 0;
    for (int i = 0; i < array.length; i++) {
      String str = "";
      try {
        str = formatter.valueToString(array[i]);
      } catch (ParseException interesting) {
        // an unformattable value counts as empty
      }
      max = Math.max(max, str.length());
    }
    return max;
  }

  /**
   * The width counts the minus sign: with min -100 and max 42 the lengths are 4 and 2, so the
   * result is 4.
   */
  public static int digitWidth(int first, int second, int[] others) {
    int min = min(first, second, others);
    int max = max(first, second, others);
    return Math.max(String.valueOf(max).length(), String.valueOf(min).length());
  }

  public static int digitWidth(long[] others, long first, long second) {
    long min = min(first, second, others);
    long max = max(first, second, others);
    return Math.max(String.valueOf(max).length(), String.valueOf(min).length());
  }

  /**
   * Both extremes are truncated toward zero before measuring, then one extra character and scale
   * are added. Example: first 3.7, second -12.9 and scale 2 give -12 (length 3) and 3 (length 1),
   * so the result is 3 + 1 + 2 = 6.
   */
  public static int scaledDigitWidth(int scale, double first, double second, double[] others) {
    int min = (int)min(first, second, others);
    int max = (int)max(first, second, others);
    return Math.max(String.valueOf(max).length(), String.valueOf(min).length()) + 1 + scale;
  }

  /**
   * The cast truncates each value toward zero; null input returns null rather than an empty array.
   */
  public static long[] toLongs(double[] doubles) {
    if (doubles == null) return null;
    long[] longs = new long[doubles.length];
    for (int i = 0; i < doubles.length; i++) {
      longs[i] = (long) doubles[i];
    }
    return longs;
  }
}
