/*
 * Holds one animation: its id, layer ids, per-layer offsets, a frame count and a frame rate.
 */
package com.jalreto.game.flyingsquirrel.actors;

import com.elrinix.math.Point;

public class Sequence
{
    int name;
    public int layers[];
    public Point relAdd[];
    public float rate;
    public int length;

    public Sequence(int name, int layers[], Point relAdd[], int l, float r)
    {
        this.name = name;
        this.layers = layers;
        this.rate = r;
        this.length = l;
        this.relAdd = relAdd;
    }
}
