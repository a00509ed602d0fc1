package com.nokia.widgets.text.search;

import com.nokia.widgets.text.PTextField;

import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.Position;

/**
 * A search bar: a search field, buttons that step to the previous and the next
 * match and a label with the number of matches. Subclasses run the search and
 * step through the matches.
 */
public abstract class SearchBase extends JPanel {
	/** The search field, unless a subclass overrides {@link #getTextField()}. */
	protected PTextField searchField;
	/** The number of matches of the last search. */
	protected int matchCount;
	/** The upper limit of matches to look for; -1 for no limit. */
	protected int maxSearchCount = 200;
	/** The direction of the last step, or null. */
	protected Position.Bias bias;

	private final JButton previousButton = new BasicArrowButton(SwingConstants.NORTH);
	private final JButton nextButton = new BasicArrowButton(SwingConstants.SOUTH);
	private final JLabel statusLabel = new JLabel();

	protected SearchBase() {
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	}

	/**
	 * Lays out the search field, with its clear button, the navigation buttons
	 * and the status label. Subclasses call it once their search field exists.
	 */
	protected void initialize() {
		getTextField().setClearable(true);
		add(getTextField());
		add(previousButton);
		add(nextButton);
		statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
		add(statusLabel);
		previousButton.addActionListener(this::actionPrevious);
		nextButton.addActionListener(this::actionNext);
		setNavigationEnabled(false);
		refreshStatus();
	}

	/**
	 * @return the search field of the bar
	 */
	protected PTextField getTextField() {
		return searchField;
	}

	/**
	 * Steps to the next match.
	 */
	protected abstract void actionNext(ActionEvent e);

	/**
	 * Steps to the previous match.
	 */
	protected abstract void actionPrevious(ActionEvent e);

	/**
	 * Enables or disables the buttons that step through the matches.
	 */
	protected void setNavigationEnabled(boolean enabled) {
		previousButton.setEnabled(enabled);
		nextButton.setEnabled(enabled);
	}

	/**
	 * Shows the match count, or nothing while the search text is empty.
	 */
	protected void refreshStatus() {
		PTextField field = getTextField();
		boolean empty = field == null || field.getText().isEmpty();
		statusLabel.setText(empty ? "" : String.valueOf(matchCount));
	}

	public void setMaxSearchCount(int count) {
		maxSearchCount = count;
	}

	public void setPreviousSearchDirection(Position.Bias direction) {
		bias = direction;
	}

	/**
	 * @return true if a previous step went the other way
	 */
	protected boolean isDirectionChanged(Position.Bias direction) {
		return bias != null && !bias.equals(direction);
	}

	/**
	 * @return true while the bar is shown
	 */
	protected boolean isSearchActive() {
		return isShowing();
	}

	/**
	 * Clears the search text, the match count and the direction.
	 */
	protected void resetSearch() {
		bias = null;
		getTextField().setText("");
		matchCount = 0;
		setNavigationEnabled(false);
		refreshStatus();
	}
}
