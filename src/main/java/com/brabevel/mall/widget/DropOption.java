/*
 * An immutable label and value pair: toString returns the label so an ArrayAdapter shows it, while
 * callers read getValue for the chosen option.
 */
package com.brabevel.mall.widget;

/**
 * One choice of a DropSelect: the label shown and the value it stands for.
 */
public class DropOption {

    private final String label;
    private final String value;

    public DropOption(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    /** The spinner's ArrayAdapter shows this text. */
    @Override
    public String toString() {
        return label;
    }
}
