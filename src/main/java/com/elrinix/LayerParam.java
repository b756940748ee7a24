package com.elrinix;

/**
 * Argument of Layer.drawParam.
 */
public class LayerParam {
}
