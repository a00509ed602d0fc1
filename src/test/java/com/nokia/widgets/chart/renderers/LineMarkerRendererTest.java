/*
 * Checks that LineMarkerRenderer's thumbnail draws a series in the series colour. In a 16×10 image
 * the pixel at (3, 5) on the middle row is red, and (3, 1) near the top is still transparent.
 */
package com.nokia.widgets.chart.renderers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.nokia.widgets.chart.data.DataSeries;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class LineMarkerRendererTest {

  @Test
  void thumbnailShowsTheSeriesLine() {
    DataSeries series = DataSeries.create("s", Color.RED, Arrays.asList(1), Arrays.asList(1.0));
    // createThumbnail returns an image that is cast to BufferedImage so its pixels can be read.
    BufferedImage image = (BufferedImage) new LineMarkerRenderer()
        .createThumbnail(series, new Dimension(16, 10));
    assertEquals(Color.RED.getRGB(), image.getRGB(3, 5));
    assertEquals(0, image.getRGB(3, 1));
  }
}
