/*
 * Renders tree cells with a background color picked by selection and focus and, for the row named
 * by a rollover Point stored on the tree, sets the cell's full text as its tooltip when that text
 * is clipped by the tree's visible area. getTreeCellRendererComponent records the tree and decides
 * rollover and showTooltip. paintComponent then lays out icon and text, and updateTooltip compares
 * the text rectangle, converted to tree coordinates, with the tree's visible rectangle. A
 * Boolean.FALSE client property on the tree or on the renderer turns the tooltip off.
 */
package com.nokia.widgets.tree;

import com.nokia.laf.util.ColorUtil;
import com.nokia.widgets.BasePanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.UIResource;
import javax.swing.tree.DefaultTreeCellRenderer;

public class TooltipTreeCellRenderer extends DefaultTreeCellRenderer
{
	/**
	 * Built once at class load and used as UIManager color keys and client property keys.
	 */
	private static final String[] strings = decodeStrings();
	/**
	 * True only when this row equals the stored point's x and the tree is enabled; showTooltip
	 * copies it on each configure call.
	 */
	protected boolean rollover = false;
	private boolean showTooltip = false;
	/**
	 * Filled by the layout in paintComponent, then read by updateTooltip in renderer coordinates.
	 */
	private Rectangle textRect = new Rectangle();
	private JTree tree;

	/**
	 * Static scratch rectangles shared by every instance and overwritten on each tooltip paint.
	 */
	private static Rectangle iconRect = new Rectangle();
	private static Rectangle viewRect = new Rectangle();

	public TooltipTreeCellRenderer()
	{
		// Opaque so the background color chosen per cell fills the whole component.
		setOpaque( true );
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		int flag = BaseTreeSearchField.flag;
		super.getTreeCellRendererComponent( tree, value, sel, expanded, leaf, row, hasFocus );
		this.tree = tree;

		// Selected and focused uses strings[2], selected without focus uses strings[0], and
		// unselected uses strings[1]; a key missing from UIManager gives null.
		Color color = null;
		if( sel )
		{
			if( hasFocus )
			{
				color = UIManager.getColor( strings[2] );
			}
			else
			{
				color = UIManager.getColor( strings[0] );
			}
		}
		else
		{
			color = UIManager.getColor( strings[1] );
		}
		setBackground( color );

		// The point's x is compared with a row index, not a pixel position, so x = 4 marks row 4
		// as the rollover row.
		Point rolloverPoint = (Point)tree.getClientProperty( strings[3] );
		if( rolloverPoint != null )
		{
			rollover = row == (int)rolloverPoint.getX() && tree.isEnabled();
			if( flag != 0 )
			{
				rollover = false;
			}
		}
		else
		{
			rollover = false;
		}

		// Only the rollover row goes through the layout and tooltip check in paintComponent.
		showTooltip = rollover;

		if( BasePanel.enabledFlag != 0 )
		{
			flag++;
			BaseTreeSearchField.flag = flag;
		}

		// The same instance is returned for every cell, so its fields always describe the cell
		// configured last, which is the one about to be painted.
		return this;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent( g );

		if( showTooltip )
		{
			Insets ins = getInsets();
			viewRect.x = ins.left;
			viewRect.y = ins.top;
			viewRect.width = getWidth() - (ins.left + ins.right);
			viewRect.height = getHeight() - (ins.top + ins.bottom);

			ColorUtil.clearRect( iconRect );
			ColorUtil.clearRect( textRect );

			FontMetrics fm = getFontMetrics( getFont() );

			ColorUtil
			    .layoutCompoundLabel( this, fm, getText(), getIcon(), getVerticalAlignment(), getHorizontalAlignment(), getVerticalTextPosition(), getHorizontalTextPosition(), viewRect, iconRect, textRect, getIconTextGap(),
			        fm.getHeight(), false );

			// This runs at paint time because textRect is known only after the layout above.
			updateTooltip();
		}
	}

	private void updateTooltip()
	{
		if( !isTooltipAllowed() )
		{
			return;
		}

		// If the text spans tree x 150 to 260 but the visible rectangle ends at 200, it is not
		// contained, so the full text becomes the tooltip.
		if( !tree.getVisibleRect().contains( SwingUtilities.convertRectangle( this, textRect, tree ) ) )
		{
			setToolTipText( getText() );
			if( BaseTreeSearchField.flag == 0 )
			{
				return;
			}
		}
		setToolTipText( null );
	}

	private boolean isTooltipAllowed()
	{
		// The tree is null until the first configure call, and then only the renderer's own
		// property is checked.
		if( tree != null )
		{
			Object hasAccessibleTooltip = tree.getClientProperty( strings[5] );
			// Only an explicit Boolean.FALSE disables the tooltip; null or any other value allows
			// it.
			if( Boolean.FALSE.equals( hasAccessibleTooltip ) )
			{
				return false;
			}
		}

		Object hasAccessibleTooltip = getClientProperty( strings[4] );
		if( Boolean.FALSE.equals( hasAccessibleTooltip ) )
		{
			return false;
		}
		return true;
	}

	/**
	 * The UIResource marker lets the look and feel treat this renderer as a default that it may
	 * replace on a UI update.
	 */
	public static class UIResourceTooltipTreeCellRenderer extends TooltipTreeCellRenderer implements UIResource
	{
	}

	// Each string is XOR-decoded with a five-character key
	private static String[] decodeStrings()
	{
		String[] encoded = { "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for( int n = 0; n < encoded.length; n++ )
		{
			char[] cs = encoded[n].toCharArray();
			int i = 0;
			while( i < cs.length )
			{
				char key;
				// Position i uses key i % 5, so the sixth character (i = 5) reuses the first key.
				switch( i % 5 )
				{
					case 0:
						key = '\t';
						break;
					case 1:
						key = '*';
						break;
					case 2:
						key = 'A';
						break;
					case 3:
						key = '2';
						break;
					default:
						key = 'g';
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
