/*
 * Marks a filter parameter that can report whether it still holds its default value.
 */
package com.gardenor.easyvoyage.model.model_interfaces;

public interface IFilterParam {
    boolean isDefault();
}
