/*
 * Drives the print controller with a one-page printable that records each page format it is given.
 * It prints to a PostScript stream service found through the platform's stream print service
 * factories. It also checks that margins given in millimetres arrive as points on each print, and
 * that a printer answering null yields no media sizes.
 */
package com.nokia.widgets.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;

import org.junit.jupiter.api.Test;

class PrintControllerTest {

    /**
     * Collects one page format per call for page 0 across every print in a test, so margins can be
     * checked after several jobs.
     */
    private final List<PageFormat> formats = new ArrayList<PageFormat>();

    /**
     * Answers NO_SUCH_PAGE for any index above 0, which limits each job to a single page.
     */
    private final Printable printable = (g, format, page) -> {
        if (page > 0) {
            return Printable.NO_SUCH_PAGE;
        }
        formats.add(format);
        g.drawString("page", 100, 100);
        return Printable.PAGE_EXISTS;
    };

    /**
     * Looks up factories that render a Printable as PostScript and takes the first. The assertion
     * fails the test if the runtime offers none.
     */
    private static StreamPrintService postScriptTo(ByteArrayOutputStream out) {
        StreamPrintServiceFactory[] factories = StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
                DocFlavor.SERVICE_FORMATTED.PRINTABLE, DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType());
        assertTrue(factories.length > 0);
        return factories[0].getPrintService(out);
    }

    @Test
    void printsAPrintableToAStreamPrintService() throws Exception {
        PrintController controller = new PrintController(printable);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        controller.print(postScriptTo(out));
        assertTrue(formats.size() > 0);
        // PostScript output begins with the %!PS header. ISO-8859-1 maps each byte to exactly one
        // character, so the prefix check sees the raw bytes.
        assertTrue(new String(out.toByteArray(), StandardCharsets.ISO_8859_1).startsWith("%!PS"));
    }

    @Test
    void millimetreMarginsBecomeInchesOnEveryPrint() throws Exception {
        PrintController controller = new PrintController(printable);
        controller.setScaled(true);
        controller.setMargins(25.4, 50.8, 25.4, 25.4);
        // Printing twice means every recorded format, from both jobs, must carry the same margins,
        // so a second job must neither convert again nor lose them.
        controller.print(postScriptTo(new ByteArrayOutputStream()));
        controller.print(postScriptTo(new ByteArrayOutputStream()));
        assertTrue(formats.size() > 1);
        for (PageFormat format : formats) {
            // one inch left, two inches top, in points
            assertEquals(72, format.getImageableX(), 1);
            assertEquals(144, format.getImageableY(), 1);
        }
    }

    @Test
    void aPrinterThatSupportsNoMediaHasNoMediaSizes() {
        // getSupportedAttributeValues answers null for a category the printer does not support
        PrintService printer = (PrintService) Proxy.newProxyInstance(PrintService.class.getClassLoader(),
                new Class<?>[] { PrintService.class }, (proxy, method, args) -> null);
        // Every call on the proxy printer returns null. The controller is expected to come back
        // with an empty array rather than fail.
        assertEquals(0, new PrintController(printable).getMediaSizes(printer).length);
    }
}
