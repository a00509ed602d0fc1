package scratch;
import org.junit.jupiter.api.Test;
import javax.swing.*;
import java.awt.image.BufferedImage;
import com.nokia.widgets.table.*;
import com.nokia.laf.*;
class ScratchTest {
  @Test void t() {
    try {
      FilterTableModel model = new FilterTableModel(FilterTableModelTest.source());
      ExtendedTable table = new ExtendedTable(model);
      table.setUI(new ThemedTableUI());
      System.out.println("installed; table prop=" + table.getClientProperty(""));
      table.setSize(300, 200);
      BufferedImage img = new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
      table.paint(img.getGraphics());
      System.out.println("painted");
    } catch (Throwable e) { e.printStackTrace(System.out); }
  }
}
