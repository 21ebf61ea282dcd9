/*
 * Empty base type with no fields or behaviour of its own.
 */
package com.gardenor.easyvoyage.view.base;

public class BaseViewModel {

}
