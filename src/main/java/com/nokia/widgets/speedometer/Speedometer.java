package com.nokia.widgets.speedometer;

import com.nokia.widgets.numberrangemodel.NumberRangeModel;
import com.nokia.widgets.numberrangemodel.NumberRangeModel2;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.text.InternationalFormatter;
import javax.swing.text.NumberFormatter;

/**
 * A component that displays a numeric value within a bounded interval.
 * The current value is shown by a needle-like pointer.
 */
public class Speedometer <T extends Number> extends JComponent{
    private boolean paintLabels = true;
    private NumberRangeModel2<T>  model = null;
    private T tickSpacing;
    private int radius = 160;
    private Color pointerColor = Color.RED;

    private boolean paintMajorTicks = true;

    private int tickLength = 20;

    private boolean paintMinorTicks = true;


    private T minorTickSpacing;

    private int majorTickSpacing = 10;

    private String text="";


    private boolean valueIsDisplayed = true;

    private InternationalFormatter valueFormatter = createNumberFormatter(1, 1);
    private InternationalFormatter tickLabelFormatter = createNumberFormatter(1, 0);

    private int innerMargin = 20;

    private double minAngle = -3.7699111843077517;
    private double maxAngle = 0.2*Math.PI;

    private boolean showOuterGlow = true;

    private Font currentValueFont = UIManager.getFont( resourceKeys[3] ).deriveFont(Font.BOLD, 38f );
    private Font textFont = UIManager.getFont( resourceKeys[2] ).deriveFont(Font.BOLD, 17.0f );


    private static final String[] resourceKeys;

    static {
        // encoded string table, decoded with a repeating five-character XOR key
        String[] encoded = {
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", "",
            "", "", "", "", ""
        };
        resourceKeys = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 68;
                        break;
                    case 1:
                        key = 52;
                        break;
                    case 2:
                        key = 8;
                        break;
                    case 3:
                        key = 84;
                        break;
                    default:
                        key = 58;
                        break;
                }
                chars[pos] = (char) (chars[pos] ^ key);
            }
            resourceKeys[index] = new String(chars).intern();
        }
    }

    /** Constructs a speedometer displaying the specified range.
     * @param minimum the minimum value of the speedometer
     * @param maximum the maximum value of the speedometer
     */
    public Speedometer(T minimum, T maximum) {
        this(new NumberRangeModel(minimum, minimum, maximum));
    }

    /** Constructs a speedometer displaying the specified range and initial value.
     * @param value the initial value of the speedometer
     * @param minimum the minimum value of the speedometer
     * @param maximum the maximum value of the speedometer
     */
    public Speedometer(T value, T minimum, T maximum) {
       this( new NumberRangeModel(value,minimum,maximum));
    }

    /** Constructor associating this speedometer with a range model.
     * @param rm the range model
     */
    public Speedometer(NumberRangeModel2<T> rm) {
        super();
        updateUI();
        setForeground(Color.WHITE);
        setBackground(Color.BLACK);
        setBorder(BorderFactory.createEmptyBorder(24, 24, 24, 24));
        setFont(UIManager.getFont(resourceKeys[1]).deriveFont(Font.BOLD).deriveFont(18f));
        model=rm;
        if( model.getValue() instanceof Integer ) {
            valueFormatter = createIntegerFormatter();
        }
    }

    /** Constructor using a default range model.
     */
    public Speedometer() {
        this( new NumberRangeModel((T) (Double)0d, (T) (Double)0d, (T) (Double)100d)  );
    }

    /** Sets the {@link SpeedometerUI} object that is the UI delegate (plaf).
     */
    @Override
    public void updateUI() {
        setUI(new SpeedometerUI<T>());
    }

    /**
     * @return the {@link SpeedometerUI} component.
     */
    public SpeedometerUI getSpeedometerUI() {
        return (SpeedometerUI) ui;
    }

    /** specifies if the speedometer should paint an outer glow.
     * @param showOuterGlow true if an outer glow is required
     */
    public void setShowOuterGlow(boolean showOuterGlow) {
        boolean oldVal = this.showOuterGlow;
        this.showOuterGlow = showOuterGlow;
        firePropertyChange(resourceKeys[5], oldVal, this.showOuterGlow);
    }

    /**
     * @return true if an outer glow is to be painted.
     */
    public boolean isShowOuterGlow() {
        return showOuterGlow;
    }

    /** specifies the radius.
     * @param radius the radius.
     */
    public void setRadius(int radius) {
        int oldVal = this.radius;
        this.radius = radius;
        firePropertyChange(resourceKeys[18], oldVal, this.radius);
    }

    /**
     * @return the radius
     */
    public int getRadius() {
        return radius;
    }

    /**
     * @return true if value labels should be painted along the ticks
     */
    public boolean isPaintLabels() {
        return paintLabels;
    }

    /**
     * @return the underlying value range model.
     */
    public NumberRangeModel2<T> getModel() {
        return model;
    }

    /**
     * passes a value to the currently assigned value formatter in order to generate a
     * human readable value string.
     * @param value the value to generate a string for.
     * @return the generated string representing the value
     * @see #setValueFormatter(javax.swing.text.InternationalFormatter)
     */
    public String formatValue(double value) {
        if (valueFormatter == null) {
            return String.valueOf(value);
        } else {
            try {
                return valueFormatter.valueToString(value);
            } catch (ParseException ex) {
                return String.valueOf(value);
            }
        }
    }

    /** passes tick value to the currently assigned tick label formatter in order to generate a
     * human readable value string.
     * @param value the tick value to generate a string for.
     * @return the generated string representing the value
     * @see #setTickLabelFormatter(javax.swing.text.InternationalFormatter)
     */
    public String formatTickLabel(double value) {
        if (tickLabelFormatter == null) {
            return formatValue(value);
        } else {
            try {
                return tickLabelFormatter.valueToString(value);
            } catch (ParseException ex) {
                return String.valueOf(value);
            }
        }
    }

    /** Assigns a value range model to this speedometer
     * @param model the value range model.
     */
    public void setModel(NumberRangeModel2<T> model) {
        NumberRangeModel2<T> oldModel = this.model;
        this.model = model;
        firePropertyChange(resourceKeys[23], oldModel, this.model);
    }

    /**
     * @return the current value of this speedometer.
     */
    public T getValue() {
        return getModel().getValue();
    }

    /** Sets the current value of this speedometer. Will not fire property change if the value is the same.
     * @param value the new current value
     */
    public void setValue(T value) {

        NumberRangeModel2<T> rangeModel = getModel();
        Number oldValue = rangeModel.getValue();
        if( value.equals(oldValue) )
            return;
        rangeModel.setValue( value );
        if( accessibleContext != null ) {
            accessibleContext.firePropertyChange(resourceKeys[16], oldValue, rangeModel.getValue());
        }
        firePropertyChange( resourceKeys[15], oldValue, value);
    }

    /**
     * @return the lower bound of the value range.
     */
    public Number getMinimum() {
        return getModel().getMinimum();
    }

    /**
     * @param minimum lower bound of the value range.
     */
    public void setMinimum(T minimum) {
        Number oldVal = getModel().getMinimum();
        getModel().setMinimum(minimum);
        firePropertyChange(resourceKeys[7], oldVal, minimum);
    }

    /**
     * @return the upper bound of the value range.
     */
    public Number getMaximum() {
        return getModel().getMaximum();
    }

    /**
     * @param maximum the upper bound of the value range
     */
    public void setMaximum(T maximum) {
        Number oldVal = getModel().getMaximum();
        getModel().setMaximum(maximum);
        firePropertyChange(resourceKeys[10], oldVal, maximum);
    }

    /** Controls the painting of values along the major ticks.
     * @param paintLabels if true, paint numeric values along the ticks.
     * @see #setTickLabelFormatter(javax.swing.text.InternationalFormatter)
     */
    public void setPaintLabels(boolean paintLabels) {
        boolean old = this.paintLabels;
        this.paintLabels = paintLabels;
        firePropertyChange(resourceKeys[11], old, paintLabels);
    }

    /**
     * @return the tick spacing
     */
    public T getTickSpacing() {
        return tickSpacing;
    }

    /** Specifies the tick spacing.
     * @param tickSpacing the tick spacing
     */
    public void setTickSpacing(T tickSpacing) {
        T oldVal = this.tickSpacing;
        this.tickSpacing = tickSpacing;
        firePropertyChange(resourceKeys[20], oldVal, tickSpacing);
    }

    /**
     * sets the formatter to be used for generating the text for the tick value labels. If null, the formatter
     * for the speedometer value is used.
     * @param formatter the formatter.
     */
    public void setTickLabelFormatter(InternationalFormatter formatter) {
        InternationalFormatter oldTlf = this.tickLabelFormatter;
        this.tickLabelFormatter = formatter;
        firePropertyChange(resourceKeys[12], oldTlf, tickLabelFormatter);
    }

    /** Sets the color of the pointer.
     * @param pointerColor the desired color for the pointer.
     */
    public void setPointerColor(Color pointerColor) {
        Color oldClr = this.pointerColor;
        this.pointerColor = pointerColor;
        firePropertyChange( resourceKeys[4], oldClr, pointerColor );
    }

    /**
     * @return the color of the pointer.
     */
    public Color getPointerColor() {
        return pointerColor;
    }

    /**
     * @return true if major ticks are to be painted.
     */
    public boolean isPaintMajorTicks() {
        return paintMajorTicks;
    }

    /** Enables or disables painting of minor ticks.
     * @param paintMinorTicks If true, minor ticks are painted.
     */
    public void setPaintMinorTicks(boolean paintMinorTicks) {
        boolean oldPmt = this.paintMinorTicks;
        this.paintMinorTicks = paintMinorTicks;
        firePropertyChange(resourceKeys[22], oldPmt, paintMinorTicks);
    }

    /** Enables or disables painting of ticks.
     * @param paintMajorTicks If true, major ticks are painted.
     */
    public void setPaintMajorTicks(boolean paintMajorTicks) {
        boolean oldPmt = this.paintMajorTicks;
        this.paintMajorTicks = paintMajorTicks;
        firePropertyChange(resourceKeys[19], oldPmt, paintMajorTicks);
    }

    /**
     * @return true if minor ticks are painted.
     */
    public boolean isPaintMinorTicks() {
        return paintMinorTicks;
    }

    /**
     * @return the major tick spacing.
     */
    public int getMajorTickSpacing() {
        return majorTickSpacing;
    }

    /**
     * @return the length of the ticks.
     */
    public int getTickLength() {
        return tickLength;
    }

    /**
     * @return the linear distance, measured in values, between minor ticks.
     */
    public T getMinorTickSpacing() {
        return minorTickSpacing;
    }

    /** Sets the linear distance, measured in values, between minor ticks.
     * @param minorTickSpacing the minor tick spacing
     */
    public void setMinorTickSpacing(T minorTickSpacing) {
        Number oldVal = this.minorTickSpacing;
        this.minorTickSpacing = minorTickSpacing;
        firePropertyChange(resourceKeys[9], oldVal, minorTickSpacing);
    }

    /** Sets the text to be presented by the speedometer.
     * @param text the text to be displayed.
     */
    public void setText(String text) {
        String oldText = this.text;
        this.text = text;
        firePropertyChange( resourceKeys[24], oldText, text);
    }

    /**
     * @return the text to be presented by the speedometer.
     */
    public String getText() {
        return text;
    }

    /**
     * @return true if the current value is displayed as text.
     */
    public boolean isValueIsDisplayed() {
        return valueIsDisplayed;
    }

    /** if true, a text is painted which represents the value of the speedometer.
     * @param valueIsDisplayed if true, the speedometer value text is painted.
     * @see #setValueFormatter(javax.swing.text.InternationalFormatter)
     * @see #getCurrentValueFont()
     */
    public void setValueIsDisplayed(boolean valueIsDisplayed) {
        boolean oldVid = this.valueIsDisplayed;
        this.valueIsDisplayed = valueIsDisplayed;
        firePropertyChange(resourceKeys[13], oldVid, this.valueIsDisplayed);
    }

    /** Sets the desired formatter for the representation of the value in the UI.
     * @param formatter the formatter that handles text presentation of the value.
     */
    public void setValueFormatter(InternationalFormatter formatter) {
        InternationalFormatter oldVf = this.valueFormatter;
        valueFormatter = formatter;
        firePropertyChange(resourceKeys[6], oldVf, valueFormatter);
    }

    /**
     * @return the inner margin.
     */
    public int getInnerMargin() {
        return innerMargin;
    }

    /** Sets the inner margin.
     * @param innerMargin the margin size.
     */
    public void setInnerMargin(int innerMargin) {
        int oldIm = this.innerMargin;
        this.innerMargin = innerMargin;
        firePropertyChange(resourceKeys[17], oldIm, this.innerMargin);
    }

    /** Creates a default formatter with the specified precision limits
     * @param maximumFractionDigits the maximum number of fraction digits to be displayed.
     * @param minimumFractionDigits the minimum number of fraction digits to be displayed.
     * @return the created formatter
     */
    private static NumberFormatter createNumberFormatter(int maximumFractionDigits, int minimumFractionDigits) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMinimumFractionDigits(minimumFractionDigits);
        nf.setMaximumFractionDigits(maximumFractionDigits);
        nf.setGroupingUsed(false);
        NumberFormatter valueFormatter = new NumberFormatter(nf);
        return valueFormatter;
    }

    /** Creates a default integer formatter
     * @return the created formatter
     */
    private static NumberFormatter createIntegerFormatter() {
        return createNumberFormatter(0, 0);
    }

    /**
     * @return the minimum angle
     */
    public double getMinAngle() {
        return minAngle;
    }

    /**
     * Specifies the minimum angle
     * @param minAngle the minimum angle
     */
    public void setMinAngle(double minAngle) {
        double oldMa = this.minAngle;
        this.minAngle = minAngle;
        firePropertyChange(resourceKeys[21], oldMa, this.minAngle);
    }

    /**
     * @return the maximum angle
     */
   public double getMaxAngle() {
        return maxAngle;
    }

    /**
     * Specifies the maximum angle
     * @param maxAngle the maximum angle
     */
    public void setMaxAngle(double maxAngle) {
        double oldMa = this.maxAngle;
        this.maxAngle = maxAngle;
        firePropertyChange(resourceKeys[8], oldMa, this.maxAngle);
    }

    /**
     * @return the font used for the current value
     */
    public Font getCurrentValueFont() {
        return currentValueFont;
    }

    /** The font to be used to paint the current value
     * @param currentValueFont the font to be used to paint the current value
     */
    public void setCurrentValueFont(Font currentValueFont) {
        Font oldFont = this.currentValueFont;
        this.currentValueFont = currentValueFont;
        firePropertyChange(resourceKeys[0], oldFont, currentValueFont);
    }

    /**
     * @return the font used for displaying the text
     */
    public Font getTextFont() {
        return textFont;
    }

    /**
     *  Sets the font used for painting the text.
     * @param textFont the text font
     */
    public void setTextFont(Font textFont) {
        Font oldTf = this.textFont;
        this.textFont = textFont;
        firePropertyChange(resourceKeys[14], oldTf, textFont);
    }
}
