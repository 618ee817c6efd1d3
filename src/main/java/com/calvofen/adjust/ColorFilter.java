package com.calvofen.adjust;

/**
 * Base class for the color adjustments.
 */
public abstract class ColorFilter {

}
