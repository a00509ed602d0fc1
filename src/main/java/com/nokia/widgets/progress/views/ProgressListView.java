package com.nokia.widgets.progress.views;

import com.nokia.widgets.balloon.Balloon;
import com.nokia.widgets.icons.IconFactory;
import com.nokia.widgets.labels.LabelBase;
import com.nokia.widgets.progress.ProgressHost;
import com.nokia.widgets.progress.models.ProgressItem;
import com.nokia.widgets.progress.models.ProgressModel;
import com.nokia.widgets.util.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.accessibility.AccessibleContext;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/*
 * The Swing details list view. Shows the details list, paging, icons and
 * balloons.
 */
public class ProgressListView extends BaseListView {
	public static final String LAYOUT_KEY = decode("");
	protected static final int INDENT_STEP = 22;
	protected static final int MIN_HEIGHT = 55;
	public static final int PAGE_SIZE = 17;

	protected Map iconsByType = new HashMap();
	protected List itemLabels = new ArrayList();
	protected JPanel contentPanel, headerPanel;
	protected String title;
	protected int lastIndex;
	protected ImageIcon nextIcon = Messages.loadIcon(STRINGS[3]);
	protected ImageIcon prevIcon = Messages.loadIcon(STRINGS[2]);
	protected Map balloonsById = new HashMap();
	protected ProgressModel model;

	// set once a balloon was added
	protected boolean hasBalloons = false;
	private int preferredHeight = -1;

	// encoded strings, decoded on class load
	private static final String[] STRINGS = { decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode("") };


	/*
	 * Decodes an XOR-encoded string.
	 */
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		for(int i = 0; i < chars.length; i++) {
			int key;
			switch(i % 5) {
				case 0:
					key = 111;
					break;
				case 1:
					key = 72;
					break;
				case 2:
					key = 83;
					break;
				case 3:
					key = 17;
					break;
				default:
					key = 81;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}


	/*
	 * Creates a new details list view.
	 * 
	 * @param controller The callback
	 */
	public ProgressListView(ProgressHost controller) {
		super(controller);

		// init the panels
		initPanels();

		// initialize the view
		initView();

		// bind the icons
		iconsByType.put(new Integer(0), IconFactory
			.iconPending());
		iconsByType.put(new Integer(1), IconFactory
			.iconDone());
		iconsByType.put(new Integer(3), IconFactory
			.iconRunning());
		iconsByType.put(new Integer(2), IconFactory
			.iconFailed());
		iconsByType.put(new Integer(4), IconFactory
			.iconSkipped());
		iconsByType.put(new Integer(5), IconFactory
			.iconWarning());
		iconsByType.put(new Integer(6), IconFactory
			.iconFailed());
	}


	/*
	 * Creates the content panel.
	 */
	@Override
	protected void initPanels() {
		super.initPanels();
		contentPanel = new JPanel();
		contentPanel.setOpaque(false);
		contentPanel.setDoubleBuffered(true);
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
	}


	/*
	 * Builds the layout.
	 */
	@Override
	protected void buildLayout() {
		super.buildLayout();

		// get the model
		model = controller.getModel();

		// set the content panel
		setLayout(new BorderLayout());
		add(contentPanel, STRINGS[1]);

		// refresh the items
		refreshItems(0);

		// set the header panel
		headerPanel = new JPanel();
		headerPanel.setOpaque(false);
		headerPanel.setLayout(new BoxLayout(headerPanel, BoxLayout.X_AXIS));

		// build the title
		Box box = Box.createHorizontalBox();
		Box strip = null;
		Box middle = Box.createVerticalBox();
		Box bar = Box.createVerticalBox();
		if(model.showPrimary()) {
			middle.add(primaryLabel);
			bar.add(secondaryLabel);
		}
		if(model.showDetail()) {
			middle.add(Box.createRigidArea(new Dimension(0, 6)));
			bar.add(Box.createRigidArea(new Dimension(0, 6)));
			detailIcon.setBorder(detailLabel.getBorder());
			middle.add(detailLabel);
			bar.add(detailIcon);
		}
		middle.add(Box.createVerticalGlue());
		bar.add(Box.createVerticalGlue());
		box.add(middle);
		box.add(Box.createHorizontalStrut(6));
		box.add(bar);
		box.add(Box.createHorizontalGlue());

		// build the count
		strip = Box.createVerticalBox();
		if(model.showHeader()) {
			strip.add(Box.createRigidArea(new Dimension(0, 2)));
			strip.add(countLabel);
			strip.add(Box.createVerticalGlue());
			box.add(strip);
		}

		// add
		if(model.showHeader() || model.showPrimary() || model.showDetail()) {
			int w = Math.max(contentPanel.getPreferredSize().width, primaryLabel
				.getMinimumSize().width
				+ secondaryLabel.getMinimumSize().width)
				+ 12;

			// set the preferred height
			if(preferredHeight > -1) headerPanel.setMinimumSize(new Dimension(w, preferredHeight));
			else {
				headerPanel.setMinimumSize(new Dimension(w, MIN_HEIGHT));
			}

			headerPanel.setPreferredSize(headerPanel.getMinimumSize());
		}

		// add
		headerPanel.add(box);
		add(headerPanel, STRINGS[0]);

		// update the view
		updateView();
	}


	/**
	 * Overridden to clear the balloons.
	 */
	@Override
	public void onHidden() {
		super.onHidden();
		clearBalloons();
	}


	/**
	 * Shows a new balloon.
	 */
	public void putBalloon(String primaryID, Balloon balloon) {
		balloonsById.put(primaryID, balloon);
		hasBalloons = true;

		// refresh the items
		refreshLater();

		// show
		balloon.show();
	}


	/**
	 * Shows a new balloon.
	 */
	public void showBalloon(String primaryID, String secondaryText,
		String bodyText, int bodyAlignmentX) {
		// create
		Balloon balloon = new Balloon(contentPanel, SwingUtilities
			.getWindowAncestor(this), bodyText, secondaryText, bodyAlignmentX);

		// refresh the items
		putBalloon(primaryID, balloon);
	}


	/**
	 * Shows a new balloon.
	 */
	public void showBalloonWithAction(String primaryID, String secondaryText,
		String bodyText, int bodyAlignmentX, Action action) {
		// create
		Balloon balloon = new Balloon(contentPanel, SwingUtilities
			.getWindowAncestor(this), bodyText, secondaryText, bodyAlignmentX);
		balloon.setAction(action);

		// refresh the items
		putBalloon(primaryID, balloon);
	}


	/**
	 * Clears the balloons.
	 */
	public void clearBalloons() {

		// clear
		for(Iterator i = balloonsById.values().iterator(); i.hasNext();) {
			Balloon b = (Balloon) i.next();
			b.hide();
		}
		balloonsById.clear();
	}


	/**
	 * Sets the preferred height.
	 */
	public void setPreferredHeight(int h) {
		this.preferredHeight = h;
	}


	/**
	 * Refreshes the items list.
	 */
	protected void refreshItems(int currentPage) {
		// clear
		contentPanel.removeAll();
		if(currentPage == -1) currentPage = 0;
		itemLabels.clear();

		// get the items
		JLabel dummy = new JLabel("");
		dummy.setPreferredSize(new Dimension(prevIcon.getIconWidth(), prevIcon
			.getIconHeight()));
		List items = model.getItems();

		if(items.size() == 0) return;

		// check for page
		int maxItems = items.size();
		int startPage = currentPage;
		int endPage = startPage + PAGE_SIZE;
		if(model.isPaged()) {
			if(endPage > items.size()) startPage = Math.max(0, items.size()
				- PAGE_SIZE);
			endPage = startPage + PAGE_SIZE;
			maxItems = Math.min(endPage, items.size());
		}
		boolean atHome = (startPage == 0);
		boolean atEnd = (startPage >= items.size() - PAGE_SIZE);

		// add the glue
		contentPanel.add(Box.createVerticalGlue());

		// add the paging header
		if(model.isPaged() && items.size() > PAGE_SIZE) {
			Box box = Box.createHorizontalBox();
			box.add(atHome ? dummy : pageLink(
				prevIcon, startPage - PAGE_SIZE));
			box.add(Box.createHorizontalGlue());
			contentPanel.add(box);
		}

		// render the items
		for(int i = startPage; i < maxItems; i++) {
			// get the item
			ProgressItem item = (ProgressItem) items.get(i);
			if(!item.isEnabled()) continue;

			// create the row
			Box box = Box.createHorizontalBox();

			// get the icon
			int type = model.getIconType(item);
			ImageIcon icon = (ImageIcon) iconsByType.get(new Integer(type));

			// add the indent and the icon
			box.add(Box.createHorizontalStrut(indentOf(item)));
			JLabel iconLabel = new JLabel(icon);
			iconLabel.setName(item.getName());
			itemLabels.add(iconLabel);
			box.add(iconLabel);
			box.add(Box.createHorizontalStrut(6));

			// build a label from the main item text, most recent visible child
			// status and number of completed/skipped items
			if(item.hasChildren()) {
				// get the children
				List children = model.getChildren(item.getName());
				int complete = 0;

				// go through them and find the new text label
				ProgressItem lastVisible = item;
				for(int j = 0; j < children.size(); j++) {
					// get the child
					ProgressItem child = (ProgressItem) children.get(j);
					if(child.getType() == 1
						|| child.getType() == 3
						|| child.getType() == 4) {
						// set as the last visible
						lastVisible = child;
						complete = child.getType() == 3 ? j : j + 1;
					}
				}

				// now add the label
				if(item.getType() == 3
					|| item.getType() == 4
					|| item.getType() == 5
					|| item.getType() == 6) {
					box.add(LabelBase.create(item.getText() + STRINGS[6]
						+ complete + STRINGS[5] + children.size()));
				}
				else {
					box.add(LabelBase.create(item.getText() + STRINGS[8]
						+ complete + STRINGS[7] + children.size()
						+ " " + lastVisible.getText()));
				}
			}
			else {
				// add the prettified text label
				box.add(LabelBase.create(item.getText()));
			}


			// add and get the next
			box.add(Box.createHorizontalGlue());
			contentPanel.add(box);
			onItemRendered(item);

			contentPanel.add(Box.createVerticalStrut(12));
		}

		// validate
		contentPanel.validate();
		for(int i = 0; i < itemLabels.size(); i++) {
			// get the label and check for balloon location
			JLabel label = (JLabel) itemLabels.get(i);
			if(balloonsById.containsKey(label.getName()) && label.isShowing()) {
				Balloon b = (Balloon) balloonsById.get(label.getName());
				b.attachTo(label);
			}
		}

		// add the paging footer
		if(model.isPaged() && items.size() > PAGE_SIZE) {
			Box box = Box.createHorizontalBox();
			box.add(atEnd ? dummy : pageLink(
				nextIcon, startPage + PAGE_SIZE));
			box.add(Box.createHorizontalGlue());
			contentPanel.add(box);
		}

		// pack
		contentPanel.revalidate();
	}


	/**
	 * A paging arrow that shows the page starting at the given index.
	 */
	private JLabel pageLink(ImageIcon icon, final int start) {
		JLabel link = new JLabel(icon);
		link.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				lastIndex = Math.max(0, start);
				refreshItems(lastIndex);
			}
		});
		return link;
	}


	/**
	 * Hook for rendering.
	 */
	protected void onItemRendered(ProgressItem item) {

	}


	/**
	 * Overridden to also schedule an item refresh task.
	 */
	@Override
	protected void refreshLater() {
		super.refreshLater();
		EventQueue.invokeLater(new ItemRefreshTask(this));
	}


	/**
	 * Gets the indent, one step per parent.
	 */
	protected int indentOf(ProgressItem item) {
		// compute
		int indent = 0;
		for(ProgressItem i = item; i.getParent() != null; i = i.getParent()) {
			indent += INDENT_STEP;
		}

		// return
		return indent;
	}


	/**
	 * Overridden to post a status update.
	 */
	@Override
	public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
		boolean b = super.imageUpdate(img, flags, x, y, w, h);

		showStatus(new StatusText(STRINGS[4]));

		return b;
	}


	/*
	 * (non-Javadoc)
	 * @see javax.accessibility.Accessible#getAccessibleContext()
	 */
	@Override
	public AccessibleContext getAccessibleContext() {
		// check
		if(accessibleContext == null) accessibleContext = new AccessibleProgressListView();
		return accessibleContext;
	}


	/*
	 * The accessibility implementation.
	 */
	protected class AccessibleProgressListView extends AccessibleBaseListView {
		// encoded strings, decoded on class load
		private static final String[] TEXTS = { decodeText(""), decodeText("") };


		/*
		 * Decodes an XOR-encoded string.
		 */
		private static String decodeText(String text) {
			char[] chars = text.toCharArray();
			for(int i = 0; i < chars.length; i++) {
				int key;
				switch(i % 5) {
					case 0:
						key = 124;
						break;
					case 1:
						key = 43;
						break;
					case 2:
						key = 82;
						break;
					case 3:
						key = 84;
						break;
					default:
						key = 126;
						break;
				}
				chars[i] = (char) (chars[i] ^ key);
			}
			return new String(chars).intern();
		}


		protected AccessibleProgressListView() {
			super();
		}


		/*
		 * Gets the accessible name.
		 */
		@Override
		public String getAccessibleName() {
			return accessibleName == null ? Messages.getMessage(TEXTS[0])
				: accessibleName;
		}


		/*
		 * Gets the accessible description.
		 */
		@Override
		public String getAccessibleDescription() {
			return accessibleDescription == null ? Messages
				.getMessage(TEXTS[1]) : accessibleDescription;
		}
	}
}
