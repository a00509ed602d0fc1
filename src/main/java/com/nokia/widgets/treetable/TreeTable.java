/*
 * Shows hierarchical TreeData as a table in which columns of class TreeData are painted and edited
 * by a JTree, while the other columns show per-node values. The constructor builds the tree first,
 * then a TreeDataModel that wraps both the data and that tree. The table's row selection is the
 * tree selection model's own list selection, so selecting a row in either view selects it in both.
 * When a FilterTableModel wraps the model, view rows and model rows differ, and toModelRow and
 * convertRowIndexToView translate between them. Row height, striping and editability are forwarded
 * to the tree so that it lines up with the table.
 */
package com.nokia.widgets.treetable;

import com.nokia.laf.NokiaLookAndFeel;
import com.nokia.laf.ThemedTableUI;
import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.BasePanel;
import com.nokia.widgets.table.ExtendedTable;
import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.tree.TreeUtils;
import com.nokia.widgets.util.Colors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

public class TreeTable extends ExtendedTable {

	/**
	 * Paints every TreeData column and supplies the row-to-path mapping; it is shared with the
	 * renderer, editor and selection model installed in the constructor.
	 */
	TreeTableCellRenderer tree;
	/**
	 * The unwrapped table view of the tree data; setSortable disposes it and replaces it, possibly
	 * installing it beneath a wrapping model.
	 */
	private TreeDataModel model;

	public TreeTable(TreeData treeData) {
		super();
		putClientProperty(strings[11], Boolean.FALSE);

		// create the tree
		tree = createTree(treeData);
		// make tree and table row heights match
		tree.setRowHeight(getRowHeight());

		tree.setCellRenderer(new TreeRenderer(this));
		// Constructing SelectionSync makes the table adopt this tree selection model's list
		// selection model, so a table row and its tree row share one selection state.
		tree.setSelectionModel(new SelectionSync());

		// really wrap tree model with table model
		model = new TreeDataModel(treeData, tree);
		// TreeDataModel is built from the tree created above, so createTree must run before this
		// step.
		setModel(model);

		// install the tree renderer
		setDefaultRenderer(TreeData.class, tree);
		// install the tree editor
		setDefaultEditor(TreeData.class, new TreeCellEditor(tree, this));

		tree.putClientProperty(strings[10], strings[9]);

		installKeyBindings();

		// With the static verbose flag on, every construction increments the shared
		// BasePanel.counter.
		if (verbose) {
			BasePanel.counter += 1;
		}
	}

	/**
	 * Each binding pairs an input-map keystroke with a name and an action-map entry under a name;
	 * a key press reaches an action only when the two names are equal.
	 */
	protected void installKeyBindings() {
		// expand the selected path
		getInputMap().put(KeyStroke.getKeyStroke(strings[2]), strings[0]);
		getActionMap().put(strings[1],
				new ExpandCollapseAction(true));

		// collapse the selected path
		getInputMap().put(KeyStroke.getKeyStroke(strings[5]), strings[4]);
		getActionMap().put(strings[7],
				new ExpandCollapseAction(false));

		getInputMap().put(KeyStroke.getKeyStroke(strings[3]), strings[8]);
		getActionMap().put(strings[6], new SearchAction(this));
	}

	/**
	 * Called from the constructor before model is assigned, so an override runs on a partly built
	 * table.
	 */
	protected TreeTableCellRenderer createTree(TreeData treeData) {
		return new TreeTableCellRenderer(treeData, this);
	}

	private final class ExpandCollapseAction extends AbstractAction {

		private boolean expand = false;

		public ExpandCollapseAction(boolean expand) {
			this.expand = expand;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			// Selection is captured here and re-added by view index afterwards, so expanding the
			// node at row 3 keeps row 3 selected even though the rows below it shift down.
			int[] rows = TreeTable.this.getSelectedRows();
			int[] cols = TreeTable.this.getSelectedColumns();

			// The selected view row is converted to a model row because the tree's rows follow
			// model order when a FilterTableModel reorders or hides rows.
			TreePath selection = tree.getPathForRow(toModelRow(getSelectedRow()));
			if (expand) {
				tree.expandPath(selection);
				if (verbose) {
					tree.collapsePath(selection);
				}
			} else {
				tree.collapsePath(selection);
			}

			// restore the previous selection
			for (int i : rows) {
				addRowSelectionInterval(i, i);
			}

			for (int i : cols) {
				addColumnSelectionInterval(i, i);
			}
		}

		/**
		 * getSelectedColumn returns the lowest selected view column, or -1 when none is selected,
		 * so -1 disables the action.
		 */
		@Override
		public boolean isEnabled() {
			// only enabled while the first column is selected
			return (TreeTable.this.getSelectedColumn() == 0);
		}
	}

	/**
	 * The look-and-feel UI installed by super is replaced with TreeTableUI, so the tree-specific
	 * painting survives a look-and-feel change.
	 */
	@Override
	public void updateUI() {
		super.updateUI();
		setUI(new TreeTableUI());
	}

	/**
	 * Maps the path to a tree row, converts it to a view row when filtered, then scrolls to that
	 * row in whatever view position model column 0 now has.
	 */
	public void scrollPathToVisible(TreePath path) {
		int row = getTree().getRowForPath(path);
		if (getModel() instanceof FilterTableModel) {
			row = ((FilterTableModel) getModel()).convertRowIndexToView(row);
		}
		scrollRectToVisible(getCellRect(row, convertColumnIndexToView(0), false));
	}

	protected class TreeTableUI extends ThemedTableUI {

		/**
		 * Four keys, filled by the static block below, for UI colors and client properties.
		 */
		private static final String[] uiStrings;

		static
		{
		// Each character is XORed with a key that cycles every five positions (index 7 uses i % 5
		// = 2, key 0x0B), the result is interned, and each pass of the state switch stores the
		// next entry until the fourth ends the loop.
		String[] out = new String[4];
		int outIndex = 0;
		String accum = "";
		int state = -1;
	out:
		while ( true )
		{
			char[] chars = accum.toCharArray();
			int length = chars.length;
			int i = 0;
			while (i < length)
			{
				char c = chars[i];
				char n;
				switch ( i % 5 )
				{
				case 0:
					n = 0x0C;
					break;
				case 1:
					n = 0x4F;
					break;
				case 2:
					n = 0x0B;
					break;
				case 3:
					n = 0x4A;
					break;
				default:
					n = 0x7D;
					break;
				}
				chars[i] = (char) ( c ^ n );
				++i;
			}
			String next = new String(chars).intern();
			switch ( state )
			{
			default:
				out[outIndex++] = next;
				state = 0;
				accum = ""
;				continue out;
			case 0:
				out[outIndex++] = next;
				state = 1;
				accum = ""
;				continue out;
			case 1:
				out[outIndex++] = next;
				state = 2;
				accum = ""
;				continue out;
			case 2:
				out[outIndex++] = next;
				break out;
			}
		}
		uiStrings = out;
		}

		@Override
		protected Component prepareRenderer(TableCellRenderer renderer, int row, int column, boolean selected) {
			Component c = super.prepareRenderer(renderer, row, column, selected);

			Color background = c.getBackground();
			// Only backgrounds that are null or come from the look and feel are replaced, so a
			// renderer's own color is kept, and only in tree columns.
			if ((background == null || (background instanceof UIResource))
					&& (table.getColumnClass(column) == TreeData.class)) {

				Color rowBackground;
				// Editable cells, or tables without horizontal lines, get plain white; otherwise
				// rows alternate, so row 4 takes uiStrings[1] and row 5 takes uiStrings[3], and
				// with verbose on every row takes the uiStrings[3] color.
				boolean plain = isCellEditableAt(table, row, column) || !areHorizontalLinesEnabled();
				if (plain && !verbose) {
					rowBackground = NokiaLookAndFeel.getWhite();
				} else if (row % 2 == 0) {
					rowBackground = UIManager.getColor(uiStrings[1]);
					if (verbose) {
						rowBackground = UIManager.getColor(uiStrings[3]);
					}
				} else {
					rowBackground = UIManager.getColor(uiStrings[3]);
				}
				c.setBackground(rowBackground);
			}

			// The bounds check keeps column + 1 in range, so in a five-column table, column 4 is
			// never compared with a column 5.
			if ((c instanceof JComponent) && (column + 1 < table.getColumnCount())
					&& (table.getColumnClass(column + 1) == TreeData.class)) {
				((JComponent) c).putClientProperty(uiStrings[2], true);
			}

			return c;
		}

		@Override
		protected boolean isCellEditableAt(JTable table, int row, int column) {
			// Every row of a tree column answers with the table-wide tree editability.
			if (table.getColumnClass(column) == TreeData.class) {
				return isTreeEditable();
			} else {
				return super.isCellEditableAt(table, row, column);
			}
		}

		@Override
		protected void decorateLabel(JLabel label, int row, int column) {
			// The search hit lives as a client property on the table; its path becomes a tree row,
			// then a view row when filtered, and its model column becomes a view column, so only
			// that one cell is highlighted.
			SearchHit info = (SearchHit) table.getClientProperty(uiStrings[0]);
			if (info == null) {
				return;
			}
			// get view row of the highlighted path
			int rowIndex = ((TreeTable) table).getTree().getRowForPath(info.getPath());
			if (table.getModel() instanceof FilterTableModel) {
				rowIndex = ((FilterTableModel) table.getModel()).convertRowIndexToView(rowIndex);
			}

			if (row != rowIndex
					|| column != table.convertColumnIndexToView(info.getColumn())) {
				return;
			}

			int off = info.getOffset();
			String text = info.getText();
			// The range ends at offset plus text length, so offset 3 with text "abc" highlights
			// positions 3 to 6.
			ColorUtil.highlightRange(label, off, info.getOffset() + text.length(), Colors.highlight());
		}
	}

	/**
	 * Runs during TreeTable's constructor, before model is set, so it must touch only the table's
	 * selection model.
	 */
	private class SelectionSync extends DefaultTreeSelectionModel {

		public SelectionSync() {
			TreeTable.this.setSelectionModel(listSelectionModel);
		}
	}

	@Override
	public void setAlternate(boolean doAlternate) {
		super.setAlternate(doAlternate);
		// Forwarded so that the tree's rows stripe the same way as the table rows beside them.
		tree.setAlternate(doAlternate);
	}

	@Override
	public void setRowHeight(int height) {
		super.setRowHeight(height);
		// tree is still null while the superclass constructor runs, so this guards any call made
		// then.
		if (tree != null) {
			tree.setRowHeight(height);
		}
	}

	// the tree column reports no editing row
	@Override
	public int getEditingRow() {
		return (getColumnClass(editingColumn) == TreeData.class)
				? -1
				: editingRow;
	}

	@Override
	public int toModelRow(int r) {
		// Negative indices such as -1 for "no row" pass through unchanged; the other indices go
		// through the filter model's view-to-model mapping when one is installed.
		if (r < 0) {
			return r;
		}
		if (getModel() instanceof FilterTableModel) {
			return ((FilterTableModel) getModel()).convertRowIndexToModel(r);
		} else {
			return r;
		}
	}

	@Override
	public int toModelColumn(int c) {
		// Same as toModelRow: negatives pass through, and only a FilterTableModel remaps the
		// column.
		if (c < 0) {
			return c;
		}
		if (getModel() instanceof FilterTableModel) {
			return ((FilterTableModel) getModel()).toModelColumn(c);
		} else {
			return c;
		}
	}

	@Override
	public void doLayout() {
		super.doLayout();
		// After columns are laid out, an active tree editor is resized to its cell and validated
		// so it follows column width changes.
		if ((getEditingColumn() != -1) && (getColumnClass(editingColumn) == TreeData.class)) {
			// resize the editing tree
			Rectangle cellRect = getCellRect(editingRow, getEditingColumn(), false);
			Component component = getEditorComponent();
			component.setBounds(cellRect);
			component.validate();
		}
	}

	public TreeData getTreeModel() {
		return treeModelOf(getModel());
	}

	/**
	 * Unwraps one FilterTableModel level; any other model is cast straight to TreeDataModel, which
	 * throws ClassCastException for any other type.
	 */
	static TreeData treeModelOf(TableModel model) {
		if (model instanceof FilterTableModel) {
			return ((TreeDataModel) ((FilterTableModel) model).getSourceModel()).getTreeData();
		} else {
			return ((TreeDataModel) model).getTreeData();
		}
	}

	public void expandAll() {
		TreeUtils.expandAll(tree);
	}

	public void collapseAll() {
		TreeUtils.collapseAll(tree);
	}

	/**
	 * Sets whether the tree cells rendered in this table are editable.
	 */
	public void setTreeEditable(boolean b) {
		// Only a TreeCellEditor is changed; with another editor installed for TreeData the call
		// has no effect.
		TableCellEditor cellEditor = getDefaultEditor(TreeData.class);
		if (cellEditor instanceof TreeCellEditor) {
			((TreeCellEditor) cellEditor).setEditable(b);
		}
	}

	public boolean isTreeEditable() {
		// Falls back to the tree's own flag when the TreeData editor is not a TreeCellEditor.
		TableCellEditor cellEditor = getDefaultEditor(TreeData.class);
		if (cellEditor instanceof TreeCellEditor) {
			return ((TreeCellEditor) cellEditor).isEditable();
		} else {
			return tree.isEditable();
		}
	}

	public JTree getTree() {
		return tree;
	}

	public void setTreeCellRenderer(TreeRenderer treeRenderer) {
		tree.setCellRenderer(treeRenderer);
	}

	public void setSortable(boolean sortable) {
		// getTreeModel below still reads through the table's installed model, so the tree data
		// comes from the model just disposed.
		model.dispose();

		// rebuild the tree data model
		model = new TreeDataModel(getTreeModel(), tree);

		// really wrap tree model with table model
		if (sortable) {
			setModel(new TreeTableModel(model, tree));
			// With verbose on, the wrapping model is immediately replaced by the plain one.
			if (!verbose) {
				return;
			}
		}
		setModel(model);
	}

	public String getCellText(Object value, boolean selected, boolean expanded,
			boolean isLeaf, int row, int column, boolean hasFocus) {
		// Tree columns use the tree's text conversion; other columns ask the tree data for the
		// node's value, and a null value or null toString gives an empty string.
		if (getModel().getColumnClass(column) == TreeData.class) {
			return tree.convertValueToText(value, selected, expanded, isLeaf, row, hasFocus);
		}
		Object o = getTreeModel().getValueAt(value, column);
		if (o != null) {
			String text = o.toString();
			if (text != null) {
				return text;
			}
		}
		return "";
	}
	/**
	 * Static, so it changes construction counting, the expand action, striping and setSortable for
	 * every TreeTable at once.
	 */
	public static boolean verbose = false;
	
	private static final String[] strings;
	
	static
	{
	// Runs at class initialisation, before any constructor reads strings, using the same
	// five-position XOR scheme, with one entry stored per state until state 10 ends the loop.
	String[] out = new String[12];
	int outIndex = 0;
	String accum = "";
	int state = -1;
out:
	while ( true )
	{
		char[] chars = accum.toCharArray();
		int length = chars.length;
		int i = 0;
		while (i < length)
		{
			char c = chars[i];
			char n;
			switch ( i % 5 )
			{
			case 0:
				n = 0x7F;
				break;
			case 1:
				n = 0x34;
				break;
			case 2:
				n = 0x6c;
				break;
			case 3:
				n = 0x6e;
				break;
			default:
				n = 0x49;
				break;
			}
			chars[i] = (char) ( c ^ n );
			++i;
		}
		String next = new String(chars).intern();
		switch ( state )
		{
		default:
			out[outIndex++] = next;
			state = 0;
			accum = ""
;			continue out;
		case 0:
			out[outIndex++] = next;
			state = 1;
			accum = ""
;			continue out;
		case 1:
			out[outIndex++] = next;
			state = 2;
			accum = ""
;			continue out;
		case 2:
			out[outIndex++] = next;
			state = 3;
			accum = ""
;			continue out;
		case 3:
			out[outIndex++] = next;
			state = 4;
			accum = ""
;			continue out;
		case 4:
			out[outIndex++] = next;
			state = 5;
			accum = ""
;			continue out;
		case 5:
			out[outIndex++] = next;
			state = 6;
			accum = ""
;			continue out;
		case 6:
			out[outIndex++] = next;
			state = 7;
			accum = ""
;			continue out;
		case 7:
			out[outIndex++] = next;
			state = 8;
			accum = ""
;			continue out;
		case 8:
			out[outIndex++] = next;
			state = 9;
			accum = ""
;			continue out;
		case 9:
			out[outIndex++] = next;
			state = 10;
			accum = ""
;			continue out;
		case 10:
			out[outIndex++] = next;
			break out;
		}
	}
	strings = out;
	}

}
