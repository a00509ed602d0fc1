package com.nokia.widgets;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import com.nokia.widgets.icons.ClearIcon;
import com.nokia.widgets.infotip.InfoTip;
import com.nokia.widgets.labels.LabelBase;
import com.nokia.widgets.layout.MarginLayout;
import com.nokia.widgets.slidingpanel.SlidingPanel;
import com.nokia.widgets.util.Messages;

/**
 * The class for showing notification information. <br>
 * The class basically consist of title, message and icon. To show a notification message, first set title and
 * message and then call the <code>showPanel()</code> method. <br>
 * Any JComponent may be used as message content.
 */
public class NotificationPanel extends SlidingPanel
{
	/** Message type information. */
	public static final int TYPE_INFO = 0;
	
	/** Message type warning. */
	public static final int TYPE_WARNING = 1;
	
	/** Message type error. */
	public static final int TYPE_ERROR = 2;

	protected String title;
	protected JComponent messageComponent;
	protected Icon icon;
	protected InfoTip infotip;
	private boolean closeVisible;
	private ActionListener closeListener;

	/**
	 * Constructs the notification panel with the specified title and message strings.
	 * 
	 * @param title
	 *            The title
	 * @param messageText
	 *            The message text
	 * @param type
	 *            The message type.
	 */
	public NotificationPanel(String title, String messageText, int type) {
		init(title, LabelBase.createTextLabel(messageText), iconFor(type));
	}
	
	/**
	 * Constructs the notification panel with the specified title, message string and icon.
	 * 
	 * @param title
	 *            The title
	 * @param messageText
	 *            The message text
	 * @param icon
	 *            The icon
	 */
	public NotificationPanel(String title, String messageText, Icon icon) {
		init(title, LabelBase.createTextLabel(messageText), icon);
	}
	
	/**
	 * Constructs the notification panel with specified title, message component and message type. <br>
	 * The message component may be anything that extends JComponent.
	 * 
	 * @param title
	 *            The title.
	 * @param messageComponent
	 *            The message component.
	 * @param type
	 *            The message type.
	 */
	public NotificationPanel(String title, JComponent messageComponent, int type) {
		init(title, messageComponent, iconFor(type));
	}
	
	/**
	 * Constructs the notification panel with specified title, message component and icon. <br>
	 * The message component may be anything that extends JComponent
	 * 
	 * @param title
	 *            The title.
	 * @param messageComponent
	 *            The message component.
	 * @param icon
	 *            The icon
	 */
	public NotificationPanel(String title, JComponent messageComponent,Icon icon) {
		init(title, messageComponent, icon);
	}
	
	/**
	 * Sets text for infotip. Infotip allows to display additional information.
	 */
	public void setInfotipText(String string) {
		if (infotip == null) {
			infotip = new InfoTip(this, "");
		}
		infotip.setTipContent(string);
	}
	
	/**
	 * Sets infotip for notification panel.
	 */
	public void setInfotip(InfoTip infotip) {
		if (this.infotip != null) {
			this.infotip.dispose();
		}
		this.infotip = infotip;
	}
	
	/**
	 * Sets close visible on or off. If set visible, it also set the action listener for the close button.
	 * @param visible boolean
	 * @param listener action listener
	 */
	public void setCloseVisible(boolean visible, ActionListener listener) {
		closeVisible = visible;
		closeListener = listener;
		refreshLayout();
	}
	
	/**
	 * Returns the title string of this panel.
	 * @return The string
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Sets the title string of this panel.
	 * @param title The string
	 */
	public void setTitle(String title) {
		this.title = title;
		refreshLayout();
	}	
	
	/**
	 * Gets the message text.
	 * @return The text or null if the message component is not a LabelBase.
	 */
	public String getMessageText() {
		if (messageComponent instanceof LabelBase) {
			return ((LabelBase)messageComponent).getText();
		} else {
			return null;
		}
	}
	
	/**
	 * Gets the message component.
	 * @return The component
	 */
	public JComponent getMessageComponent() {
		return messageComponent;
	}
	
	/**
	 * Sets the message text.
	 */
	public void setMessageText(String messageText)
	{
		messageComponent = LabelBase.createTextLabel(messageText);
		refreshLayout();
	}

	/**
	 * Sets the message component.
	 * @param messageComponent The component
	 */
	public void setMessageComponent(JComponent messageComponent)
	{
		this.messageComponent = (messageComponent);
		refreshLayout();
	}
	
	/**
	 * Returns the icon.
	 * @return The icon
	 */	
	public Icon getIcon() {
		return icon;
	}
	
	/**
	 * Sets the icon.
	 * @param icon
	 */
	public void setIcon(Icon icon) {
		this.icon = icon;
		refreshLayout();
	}
	
	/**
	 * Show the notification panel.
	 */
	public void showPanel() {
		expand();
	}
	
	/**
	 * Hide the notification panel.
	 */
	public void hidePanel() {
		collapse();
	}
	
	/**
	 * Returns true if the panel is shown.
	 */
	public boolean isPanelShown() {
		return isOpen();
	}
	
	// Initialization method.
	protected void init(String title, JComponent messageComponent, Icon icon) {
		this.title = title;
		this.messageComponent = messageComponent;
		this.icon = icon;
		
		refreshLayout();
	}

	// returns default icon for specified message type.
	protected Icon iconFor(int messageType) {
		if (messageType == NotificationPanel.TYPE_INFO) {
			return Messages.getIcon(strings[2]);
		} else if (messageType == NotificationPanel.TYPE_ERROR) {
			return Messages.getIcon(strings[1]);
		} else {
			return Messages.getIcon(strings[0]);
		}
	}

	// refresh the layout.
	protected void refreshLayout()
	{
		removeAll();
		setLayout(new BorderLayout());

		// Add notification pane
		JPanel pane = new JPanel(new MarginLayout(2, 6, 6, 6, 6));
		pane.setBackground(new Color(255, 245, 201));

		pane.add(new LabelBase(icon));
		pane.add(LabelBase.createTitleLabel(title));
		pane.add(new LabelBase());
		pane.add(messageComponent);
		
		add(pane, strings[3]);
		
		// Add close button if needed
		if (closeVisible) {
			JButton closeButton = new JButton(new ClearIcon());

			closeButton.putClientProperty( strings[4], Boolean.TRUE );
			closeButton.setDefaultCapable(false);
			closeButton.setFocusable(false);
			closeButton.setMargin(new Insets(0,0,0,0));
			closeButton.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 1));
			closeButton.setAlignmentY(0f);
			closeButton.setFocusPainted(false);
			closeButton.setContentAreaFilled(false);
			closeButton.addActionListener( new CloseListener(this) );
			if (closeListener != null) {
				closeButton.addActionListener(closeListener);
			}

			JPanel buttonPane = new JPanel();
			buttonPane.add(closeButton);
			buttonPane.setBackground(new Color(255, 245, 201));

			add(buttonPane, strings[5]);
		}
		
		revalidate();
		repaint();
	}

	
	private static final String[] strings = new String[6];
	// Decodes the obfuscated string constants
	static
	{
		String[] encoded = new String[] { "", "", "", "", "", "" };
		for (int i = 0; i < encoded.length; i++)
		{
			char[] chars = encoded[i].toCharArray();
			for (int j = 0; j < chars.length; j++)
			{
				int key;
				switch (j % 5)
				{
					case 0: key = 13; break;
					case 1: key = 15; break;
					case 2: key = 17; break;
					case 3: key = 81; break;
					default: key = 47; break;
				}
				chars[j] = (char) (chars[j] ^ key);
			}
			strings[i] = new String(chars).intern();
		}
	}
}
