package scratch;
import org.junit.jupiter.api.Test;
import javax.swing.*;
import javax.swing.table.*;
import java.awt.image.BufferedImage;
import com.nokia.widgets.table.*;
import com.nokia.laf.*;
class ScratchTest {
  @Test void t() {
    try {
      FilterTableModel model = new FilterTableModel(new DefaultTableModel(2,2));
        ExtendedTable table = new ExtendedTable(model, new DefaultTableColumnModel(), null);
        System.out.println("A");
        table.getTableHeader().setUI(new ExtendedTableHeaderUI());
        System.out.println("B");
        table.setAutoCreateColumnsFromModel(true);
        System.out.println("C");
    } catch (Throwable e) { e.printStackTrace(System.out); }
  }
}
