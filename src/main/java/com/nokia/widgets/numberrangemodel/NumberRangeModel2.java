package com.nokia.widgets.numberrangemodel;

import javax.swing.event.ChangeListener;

/**
 * A value within a range of numbers; listeners are told of every change.
 */
public interface NumberRangeModel2<T extends Number> {

	/**
	 * T is any Number subtype. The interface sets no rule between minimum, maximum and value.
	 */
	T getMinimum();

	void setMinimum(T minimum);

	T getMaximum();

	void setMaximum(T maximum);

	T getValue();

	void setValue(T value);

	void addChangeListener(ChangeListener listener);

	void removeChangeListener(ChangeListener listener);
}
