package com.nokia.widgets.treetable;

import com.nokia.laf.ColorPalette;
import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.tree.WidgetTree;
import com.nokia.widgets.util.ComponentUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * The wrapper to render tree cell within the treeTable.
 * 
 */
public class TreeTableCellRenderer extends WidgetTree implements TableCellRenderer {

   private JTable table;
   private int row;
   private boolean focused;
   private int column;
   private Color selectionBackground = new Color(ColorPalette.getSelectionBackground().getRGB());
   private Color oddRowBackground = new Color(UIManager.getColor(strings[4]).getRGB());
   private Color evenRowBackground = new Color(UIManager.getColor(strings[3]).getRGB());
   
   private final static String[] strings;

   static {
      String[] encoded = new String[]{ "", "", "", "", "", "", "", "" };
      strings = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         strings[index] = decode(encoded[index]);
      }
   }

   /**
    * Reverses the XOR encoding of an entry of the string table.
    */
   private static String decode(String value) {
      char[] chars = value.toCharArray();
      for (int position = 0; position < chars.length; position++) {
         int mask;
         switch (position % 5) {
            case 0:
               mask = 38;
               break;
            case 1:
               mask = 107;
               break;
            case 2:
               mask = 98;
               break;
            case 3:
               mask = 9;
               break;
            default:
               mask = 75;
               break;
         }
         chars[position] = (char) (chars[position] ^ mask);
      }
      return new String(chars).intern();
   }

   /**
    * Creates a new treeTable cell renderer for the given model.
    * 
    * @param model Tree model
    * @param table Parent table
    */
   public TreeTableCellRenderer(TreeModel model, JTable table) {
      super(model);
      this.table = table;
      putClientProperty(strings[2], true);
   }
   
   @Override
   protected void setExpandedState(TreePath path, boolean state) {
      
      // Expand or collapse with a table client property set to FALSE meanwhile
      Object oldValue = table.getClientProperty(strings[7]);
      table.putClientProperty(strings[6], Boolean.FALSE);
      
      super.setExpandedState(path, state);
            
      //Restore value
      table.putClientProperty(strings[5], oldValue);
   }
   
   /** {@inheritDoc} */
   @Override
   protected void processMouseEvent(MouseEvent event) {
      // Ignore the event while control or shift is held down
      if( event.isControlDown() || event.isShiftDown() ) {
         return;
      }
      else { 
         super.processMouseEvent(event);
      }
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                  boolean hasFocus, int row, int column) {
      
      /*
       * The row parameter is in view coordinate and needs to be converted to model coordinate;
       * this.row is the row before sorting, in the model.
       */  
      this.row = row;
      if (table.getModel() instanceof FilterTableModel) {
         FilterTableModel filterModel  = (FilterTableModel)table.getModel();
         this.row = filterModel.convertRowIndexToModel(row);
      }

      focused = hasFocus;
      this.column = column;
      
      putClientProperty(strings[1], null);
      
      if (isSelected) {
         setBackground(selectionBackground);
         setForeground(table.getSelectionForeground());
         putClientProperty(strings[0], new int[] { row });
      }
      else if (ComponentUtil.useAlternateBackground(table, row)) {
         setBackground(row % 2 == 0 ? evenRowBackground : oddRowBackground);            
      }
      else {
         setBackground(null);
      }         
      
      return this;
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void setBounds(int x, int y, int width, int height) {
      super.setBounds(x, 0, width, table.getHeight());
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
  public boolean isRowSelected(int row) {
      // map the row through the filter model's sorting
      int modelRow = row;
      if ((table != null) && (table.getModel() instanceof FilterTableModel)) {
         FilterTableModel filterModel  = (FilterTableModel)table.getModel();
         modelRow = filterModel.convertRowIndexToView(row);
      }
      return super.isRowSelected(modelRow);
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public void paint(Graphics g) {
      
      // Shift the tree so that this row is painted in the cell
      g.translate(0, -row * getRowHeight() - 1);
      super.paint(g);

      if (focused) {
         // Draw a focus rectangle as wide as the cell
         int selectedRow = table.getSelectedRow();
         
         if (selectedRow < 0) {
            return;
         }
         
         int width = table.getCellRect(selectedRow, column, false).width; 
         Rectangle bounds = getRowBounds(row);
         Rectangle rowBounds = new Rectangle(0, bounds.y, width - 1, bounds.height - 1);
         ColorUtil.drawFocusRectangle((Graphics2D)g, rowBounds);
      }
   }

}
