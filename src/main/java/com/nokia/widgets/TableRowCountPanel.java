/*
 * Shows a table's row count in a small bar and, for a FilterTableModel, also the number of rows
 * that pass the filter, next to a filter icon. The table constructor lays out five components,
 * fills them once, and then keeps them current. A single TableRowCountModelListener calls
 * updateCounts on every model event, and propertyChange moves that listener to the new model when
 * the table's model property changes. The no-argument constructor only sets the layout and border
 * and adds no labels.
 */
package com.nokia.widgets;

import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import com.nokia.laf.util.PaintUtil;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.labels.LabelBase;
import com.nokia.widgets.layout.PaddedGridLayout;
import com.nokia.widgets.table.FilterState;
import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.util.Messages;

/**
 * Panel that shows the number of rows in a table and, for a filter table model,
 * the number of rows that pass the filter. When created for a table, it listens
 * to changes of the table model and updates the counts.
 */
public class TableRowCountPanel extends BasePanel implements PropertyChangeListener 
{
	/**
	 * Visible only for a FilterTableModel with a non-null filter state when ConfigFlags.mode is 0;
	 * it is disabled while that filter is inactive.
	 */
	private JLabel iconLabel = new JLabel( IconFactory.filterIcon() );
	private LabelBase rowCountLabel = LabelBase.createValueLabel();
	private LabelBase totalCountLabel = LabelBase.createValueLabel();
	JLabel firstLabel = new JLabel(Messages.getString(strings[0]));
	JLabel secondLabel = new JLabel(Messages.getString(strings[1]));
	/**
	 * Stays null when the no-argument constructor is used.
	 */
	JTable table = null;
	/**
	 * A single instance is kept so that propertyChange can remove this same object from the old
	 * model.
	 */
	private TableModelListener modelListener;

	/**
	 * Table model listener
	 *
	 */
	class TableRowCountModelListener implements TableModelListener{

		/**
		 * {@inheritDoc}
		 */
		public void tableChanged(TableModelEvent e) {
			// The event source is cast to TableModel, so the counts are taken from whichever model
			// raised the event.
			updateCounts((TableModel) e.getSource());

		}

	}


	/**
	 * Constructor
	 * @param _table 
	 */
	public TableRowCountPanel(JTable _table){

		// The layout and border are set first, so the components added below follow the padded
		// grid.
		this();
		
		table = _table;
		iconLabel.setBorder(BorderFactory.createEmptyBorder(1,0 , 0, 2));
		rowCountLabel.setBorder(BorderFactory.createEmptyBorder(0,0 , 0, 6));

		// Order in the row: filter icon, first label, filtered count, second label, total count.
		addComponents(iconLabel, firstLabel, rowCountLabel, secondLabel, totalCountLabel);

		updateCounts( table.getModel() );
		modelListener = new TableRowCountModelListener();

		// Registered on the table, not on its model, so a later setModel on the table still
		// reaches propertyChange.
		table.addPropertyChangeListener( this );
		_table.getModel().addTableModelListener( modelListener );



	}

	/**
	 * Constructor
	 */
	public TableRowCountPanel()
	{
		setLayout(new PaddedGridLayout(2,2,0,0));
		setBorder(BorderFactory.createEmptyBorder(4,8,1,4));

	}
	
	/**
	 * {@inheritDoc}
	 */
	protected void paintComponent( Graphics g )
	{
		// The gradient starts at y 1, which leaves row 0 for the line drawn below.
		PaintUtil.paintGradientRoundedByKey( this, g, strings[4], 0, 1, getWidth(),getHeight()-1);
		g.setColor(UIManager.getColor(strings[3]));
		g.drawLine(0,0,getWidth(),0);
	}

	/**
	 * Visualize the total rows count and the current rows count.
	 * @param model
	 */
	private void updateCounts( TableModel model )
	{

		{
			if( model instanceof FilterTableModel )
			{
				FilterTableModel tableModel = (FilterTableModel) model;
				// The total comes from the source model, so before filtering: with 100 source rows
				// of which 30 pass, the total reads 100 and the row count 30.
				totalCountLabel.setText( String.valueOf( tableModel.getSourceModel().getRowCount() ) );

				FilterState state = tableModel.getFilterState();

				// With no filter state, the row count keeps its old text, but it is hidden just
				// below.
				if( state != null )
					rowCountLabel.setText( String.valueOf( tableModel.getRowCount() ) );

				iconLabel.setVisible( state != null );
				// The filtered count shows only while a filter state exists and reports itself
				// active.
				boolean visible = state != null && state.isActive();
				firstLabel.setVisible( visible );
				rowCountLabel.setVisible( visible );
				iconLabel.setEnabled( visible );

				// In any mode other than 0, control falls through: the total is overwritten with
				// the model's own row count (30 in the example above) and the filter parts are
				// hidden.
				if( ConfigFlags.mode == 0 )
					return;

			}

		}
		totalCountLabel.setText( String.valueOf( model.getRowCount() ) );

		// secondLabel and totalCountLabel stay visible on this path.
		firstLabel.setVisible( false );
		rowCountLabel.setVisible( false );
		iconLabel.setVisible( false );
	}

	/**
	 * {@inheritDoc}
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		// Only the property named by strings[2] is handled; every other table property change is
		// ignored.
		if(strings[2].equals(event.getPropertyName()))
		{
			TableModel newModel = (TableModel)event.getNewValue();
			TableModel oldModel = (TableModel)event.getOldValue();

			//Unregister listeners from old model
			if(oldModel != null)
			{
				// Removing the listener stops the old model from updating this panel.
				oldModel.removeTableModelListener(modelListener);
			}

			//Register new model listeners
			if(newModel != null)
			{
				newModel.addTableModelListener(modelListener);

				// The counts are refreshed only for a non-null new model; a null model leaves the
				// labels showing the old values.
				updateCounts( newModel );
			}
		}
	}
	
	/**
	 * Filled once when the class loads by XORing each character with one of five keys chosen by
	 * its position modulo 5.
	 */
	private static final String[] strings = new String[5];
	// Decodes the obfuscated string constants
	static
	{
		String[] encoded = new String[] { "", "", "", "", "" };
		for (int i = 0; i < encoded.length; i++)
		{
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++)
			{
				int key;
				switch (j % 5)
				{
					case 0: key = 65; break;
					case 1: key = 89; break;
					case 2: key = 47; break;
					case 3: key = 104; break;
					default: key = 92; break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			strings[i] = new String(chars).intern();
		}
	}
}
