/*
 * Steps through search hits in a TreeTable. A TreeTableSearch2 field produces the result list, and
 * the next and previous actions walk it with a ListIterator that wraps around at either end. Each
 * chosen hit is stored as a client property on the table or its tree, depending on its column, and
 * then its path is expanded and its cell scrolled into view. Text edits drop the iterator and the
 * last hit. Tree model changes rerun the search and reselect the last hit by equality, and a table
 * property change moves the listeners from the old model to the new one.
 */
package com.nokia.widgets.treetable;

import com.nokia.widgets.BasePanel;
import com.nokia.widgets.search.SearchEvent;
import com.nokia.widgets.search.SearchListener;
import com.nokia.widgets.table.FilterTableModel;
import com.nokia.widgets.table.SelectionEvent;
import com.nokia.widgets.table.SelectionListener;
import com.nokia.widgets.text.PTextField;
import com.nokia.widgets.text.search.SearchBase;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JTree;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.TableModel;
import javax.swing.text.Position;

/**
 * <p>
 * Class for searching in treetable
 * </p>
 */
public class TreeTableSearch extends SearchBase implements SearchListener, PropertyChangeListener
{
	/** Treetable */
	private TreeTable table;

	/** Search field for treetable */
	protected TreeTableSearch2 searchField;

	/** List iterator for last hits */
	ListIterator<SearchHit> searchHits;

	/** Last hit */
	private Object lastHit = null;

	/**
	 * Kept as fields so the same instances can be removed from the old model in propertyChange.
	 */
	private TreeModelChangeListener treeListener = new TreeModelChangeListener();
	private SelectionListener modelListener = new TableDataListener();
	private static final String[] strings = decodeStrings();

	/**
	 * Constructor
	 * 
	 * @param table
	 *            table
	 */
	public TreeTableSearch(TreeTable table)
	{
		boolean verbose = TreeTable.verbose;
		this.table = table;
		searchField = new TreeTableSearch2( table );
		// Any edit of the search text drops the iterator and last hit, so the next navigation
		// starts from a fresh iterator at the start of the results.
		searchField.addDocumentListener( new DocumentListener()
		{
			@Override
			public void removeUpdate(DocumentEvent e)
			{
				lastHit = null;
				searchHits = null;
			}

			@Override
			public void insertUpdate(DocumentEvent e)
			{
				removeUpdate( e );
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				removeUpdate( e );
			}
		} );
		// These listeners cover only the models present now; propertyChange moves them when the
		// model is replaced.
		table.getTreeModel().addTreeModelListener( treeListener );
		if( table.getModel() instanceof FilterTableModel )
		{
			( (FilterTableModel)table.getModel() ).addSelectionListener( modelListener );
		}

		searchField.addSearchListener( this );
		initialize();

		// propertyChange checks the event's property name again and ignores any other name.
		table.addPropertyChangeListener( strings[0], this );
		if( BasePanel.enabledFlag != 0 )
		{
			TreeTable.verbose = !verbose;
		}
	}

	/**
	 * Getter for the search field
	 * 
	 * @return Search field
	 */
	public TreeTableSearch2 getSearchField()
	{
		return searchField;
	}

	/**
	 * Removes the hit markers from the table and the tree so nothing stays marked once the search
	 * text is empty.
	 */
	private void clearClientProperties()
	{
		table.putClientProperty( strings[2], null );
		table.putClientProperty( strings[5], null );
		table.getTree().putClientProperty( strings[4], null );
		table.getTree().putClientProperty( strings[3], null );
	}

	// SearchListener
	@Override
	public void searchStarted(SearchEvent event)
	{
		// A null iterator makes searchInDirection build a new one over the fresh results.
		searchHits = null;
	}

	// SearchListener
	@Override
	public void searchEnded(SearchEvent event)
	{
		// matchCount is inherited from SearchBase, and navigation is enabled only when there is at
		// least one hit.
		matchCount = searchField.getResults().size( );
		setNavigationEnabled( matchCount > 0 );

		if( searchField.getText().isEmpty() )
		{
			clearClientProperties();
		}
		refreshStatus();

		setPreviousSearchDirection( null );
		table.repaint();
	}
	
	// SearchBase
	@Override
	public void setMaxSearchCount(int searchCount)
	{
		super.setMaxSearchCount( searchCount );
		searchField.setMaxSearchCount( searchCount );
	}

	/**
	 * Getter for search hits
	 * 
	 * @return Search hits
	 */
	public ListIterator<SearchHit> getSearchHits()
	{
		return searchHits;
	}

	/**
	 * Getter for table's tree
	 * 
	 * @return Table's tree
	 */
	public JTree getTree()
	{
		return table.getTree();
	}

	private SearchHit previousHit()
	{
		// Expects a non-null iterator, which searchInDirection provides. With results [A, B, C]
		// and the cursor at the start, a new iterator is placed at index 3 and previous returns C;
		// the result is null only for an empty list.
		ListIterator<SearchHit> hits = getSearchHits();
		if( hits.hasPrevious() )
		{
			return hits.previous();
		}

		List<SearchHit> list = getSearchField().getResults();
		setSearchHits( list.listIterator( list.size() ) );
		hits = getSearchHits();
		if( hits.hasPrevious() )
		{
			return hits.previous();
		}

		return null;
	}

	private SearchHit nextHit()
	{
		// Mirrors previousHit: after C in [A, B, C] the iterator restarts and A is returned, and
		// the result is null only when there are no results.
		ListIterator<SearchHit> hits = getSearchHits();
		if( hits.hasNext() )
		{
			return hits.next();
		}
		setSearchHits( getSearchField().getResults().listIterator() );
		hits = getSearchHits();
		if( hits.hasNext() )
		{
			return hits.next();
		}

		return null;
	}

	protected void searchInDirection(Position.Bias dir)
	{
		// A ListIterator returns the same element when next and previous alternate. When
		// isDirectionChanged reports true, findHit takes one extra step. For example, after next
		// returned B, the first previous returns B again and the second returns A.
		boolean wasSearched = isDirectionChanged( dir );
		setPreviousSearchDirection( dir );

		// The iterator is null after a text edit or searchStarted.
		if( getSearchHits() == null )
		{
			setSearchHits( getSearchField().getResults().listIterator() );
		}

		// hit is null when there are no results; selectHit stores the null and scrollToHit does
		// nothing.
		SearchHit hit = findHit( dir, wasSearched );
		selectHit( hit );
	}

	private void reselectHit()
	{
		boolean verbose = TreeTable.verbose;
		// Scans the fresh results from the start for an element equal to lastHit and selects it,
		// which leaves the cursor just after it. If no element matches, the current selection
		// stays. The inherited bias is set to Forward to match the new iterator's forward
		// position.
		if( lastHit != null )
		{
			if( searchHits != null )
			{
				bias = Position.Bias.Forward;
				searchHits = getSearchField().getResults().listIterator( );
				boolean checkNext = !verbose;
				while( true )
				{
					if( checkNext && !searchHits.hasNext() )
					{
						return;
					}

					SearchHit hit = searchHits.next( );

					if( hit.equals( lastHit ) )
					{
						selectHit( hit );
						return;
					}
					checkNext = true;
				}
			}
		}
	}

	private void selectHit(SearchHit hit)
	{
		final JTree tree = table.getTree();
		this.lastHit = hit;

		// Null hits and hits outside the first column go on the table and clear the tree's marker,
		// while first-column hits go on the tree.
		if( hit == null || hit.getColumn() != 0 )
		{
			table.putClientProperty( strings[8], hit );
			tree.putClientProperty( strings[9], null );
		}
		else
		{
			table.putClientProperty( strings[6], null );
			tree.putClientProperty( strings[7], hit );
			if( TreeTable.verbose )
			{
				table.putClientProperty( strings[8], hit );
				tree.putClientProperty( strings[9], null );
			}
		}
		scrollToHit( hit );
		table.repaint();
	}

	private void scrollToHit(SearchHit hit)
	{
		if( hit == null )
		{
			return;
		}

		JTree tree = table.getTree();
		// Expanding the parent makes the row visible; getRowForPath returns -1 for a node inside a
		// collapsed parent.
		tree.expandPath( hit.getPath().getParentPath() );
		int row = tree.getRowForPath( hit.getPath() );

		if( table.getModel() instanceof FilterTableModel )
		{
			// The tree row is a model row, so the filter model converts it to the row shown in the
			// view.
			row = ( (FilterTableModel)table.getModel() ).convertRowIndexToView( row );
		}

		// The column is converted to view order because the columns shown may be reordered.
		int column = table.convertColumnIndexToView( hit.getColumn() );
		table.scrollRectToVisible( table.getCellRect( row, column, false ) );
	}

	private SearchHit findHit(Position.Bias dir, boolean wasSearched)
	{
		if( dir == Position.Bias.Forward )
		{
			if( wasSearched )
			{
				nextHit();
			}
			return nextHit();
		}
		else
		{
			if( wasSearched )
			{
				previousHit();
			}
			return previousHit();
		}
	}

	/**
	 * Setter for search hits
	 * 
	 * @param hits
	 *            search hits
	 */
	public void setSearchHits(ListIterator<SearchHit> hits)
	{
		this.searchHits = hits;
	}

	@Override
	protected void actionNext(ActionEvent e)
	{
		searchInDirection( Position.Bias.Forward );
	}

	@Override
	protected void actionPrevious(ActionEvent e)
	{
		searchInDirection( Position.Bias.Backward );
	}

	// Search base
	@Override
	protected PTextField getTextField()
	{
		return searchField;
	}

	private class TreeModelChangeListener implements TreeModelListener
	{

		@Override
		public void treeNodesChanged(TreeModelEvent e)
		{
			// Does nothing while the search is inactive or the field is empty, so hits are not
			// recomputed for an empty query.
			if( !isSearchActive() || "".equals( TreeTableSearch.this.searchField.getText() ) )
			{
				return;
			}

			// Recalculate the hits
			TreeTableSearch.this.searchField.refreshSearch( false );
			// Update search hits
			TreeTableSearch.this.searchHits = TreeTableSearch.this.searchField.getResults().listIterator();
			// Reselect searching point
			reselectHit();
		}

		@Override
		public void treeNodesInserted(TreeModelEvent e)
		{
			// Inserts, removals and structure changes all take the same recompute-and-reselect
			// path.
			treeNodesChanged( e );
		}

		@Override
		public void treeNodesRemoved(TreeModelEvent e)
		{
			treeNodesChanged( e );
		}

		@Override
		public void treeStructureChanged(TreeModelEvent e)
		{
			treeNodesChanged( e );
		}
	}

	private class TableDataListener implements SelectionListener
	{

		@Override
		public void selectionChanging(SelectionEvent e)
		{
		}

		@Override
		public void selectionChanged(SelectionEvent e)
		{
			// Reselects lastHit, which scrolls to its row again after the selection change; this
			// does nothing until a search iterator exists.
			reselectHit();
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt)
	{
		if( !strings[1].equals( evt.getPropertyName() ) )
		{
			return;
		}

		TableModel oldModel = (TableModel)evt.getOldValue();
		if( oldModel != null )
		{
			// treeModelOf gets the tree model behind each table model, so the search follows the
			// current model and the old one drops its reference to this object.
			TreeTable.treeModelOf( oldModel ).removeTreeModelListener( treeListener );
			if( oldModel instanceof FilterTableModel )
			{
				( (FilterTableModel)oldModel ).removeSelectionListener( modelListener );
			}
		}

		TableModel newModel = (TableModel)evt.getNewValue();
		if( newModel != null )
		{
			TreeTable.treeModelOf( newModel ).addTreeModelListener( treeListener );
			if( newModel instanceof FilterTableModel )
			{
				( (FilterTableModel)newModel ).addSelectionListener( modelListener );
			}
		}
	}

	// Each string is XOR-decoded with a five-character key
	private static String[] decodeStrings()
	{
		String[] encoded = { "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for( int n = 0; n < encoded.length; n++ )
		{
			char[] cs = encoded[n].toCharArray();
			int i = 0;
			while (i < cs.length)
			{
				char key;
				// Position i uses key i % 5, so characters 0, 5, 10 and so on share one key.
				switch( i % 5 )
				{
					case 0:
						key = '}';
						break;
					case 1:
						key = '#';
						break;
					case 2:
						key = ';';
						break;
					case 3:
						key = '%';
						break;
					default:
						key = '\u001e';
						break;
				}
				cs[i] = (char)(cs[i] ^ key);
				i++;
			}
			decoded[n] = new String( cs ).intern();
		}
		return decoded;
	}
}
