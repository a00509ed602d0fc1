/*
 * Combines several text validators with OR logic: validate accepts the input if at least one
 * registered validator accepts it, and accepts it outright when none are registered. addListener
 * ignores null and duplicates, so each validator runs at most once per check.
 */
package com.nokia.widgets.text;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CompositeValidator implements TextValidator {
	private final List listeners = new ArrayList();

	public void addListener(TextValidator listener) {
		if (listener != null && !this.listeners.contains(listener))
			this.listeners.add(listener);
	}

	public void removeListener(TextValidator listener) {
		this.listeners.remove(listener);
	}

	@Override
	public void validate(TextInput input) throws InvalidInputException {
		if (this.listeners.isEmpty()) {
			return;
		}
		boolean valid = false;
		for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) {
			TextValidator listener = (TextValidator) iterator.next();
			try {
				// Every validator runs, even after one has accepted; a rejection is swallowed
				// here, and only the final flag decides the outcome.
				listener.validate(input);
				valid = true;
			} catch (InvalidInputException e) {
				// one accepting validator is enough
			}
		}

		if (!valid)
			throw new InvalidInputException();
	}
}
