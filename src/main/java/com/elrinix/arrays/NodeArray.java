/*
 * Keeps a fixed pool of nodes that are all built up front by reflection, so allocation reuses
 * objects instead of creating them. Slots below total hold live nodes and the rest are spares.
 * allocate hands out the next spare, onAction runs the live enabled nodes and then moves disabled
 * ones past total, and onRender draws live nodes that are both visible and enabled.
 */
package com.elrinix.arrays;

import com.elrinix.interfaces.IActionnable;
import com.elrinix.interfaces.IRenderable;
import com.elrinix.node.Node;

import java.lang.reflect.Array;

public class NodeArray<T extends Node> extends Node implements IActionnable, IRenderable
{
	/**
	 * Number of live nodes; they always occupy array[0..total).
	 */
	private int total = 0;
	private int size;
	private Class<T> type;
	private T[] array;

	public NodeArray(final Class<T> itemClass, final int maxSize)
	{
		this.size = maxSize;
		this.type = itemClass;
		this.array = createArray(maxSize);

		for (int i = 0; i < maxSize; i++)
		{
			// Every slot is filled here, so allocate never constructs; itemClass needs an
			// accessible no-argument constructor.
			this.array[i] = createObject();
		}
	}

	public Class<T> getItemClass()
	{
		return this.type;
	}

	public T get(final int index)
	{
		return this.array[index];
	}

	public int getSize()
	{
		return this.total;
	}

	public int getTotalSize()
	{
		return this.size;
	}

	public boolean isFull()
	{
		return this.total == this.size;
	}

	public boolean canAllocate()
	{
		return this.total < this.size;
	}

	/**
	 * Returns null once all slots are live; otherwise it resets the spare at index total and
	 * counts it as live.
	 */
	public T allocate()
	{
		T node = null;

		if (total < size)
		{
			node = this.array[this.total];
			node.setVisible(true);
			node.setEnabled(true);
			node.onReset();
			this.total++;
		}

		return node;
	}

	public void clear()
	{
		// Only disables the live nodes; they keep their visibility and state until allocate resets
		// them.
		for (int i = 0; i < this.total; i++)
		{
			this.array[i].setEnabled(false);
		}

		this.total = 0;
	}

	@Override
	public void onRender()
	{
		for (int i = 0; i < this.total; i++)
		{
			T t = this.array[i];

			if (t.isVisible() && t.isEnabled())
			{
				t.onRender();
			}
		}
	}

	@Override
	public void onAction()
	{
		for (int i = 0; i < this.total; i++)
		{
			T t = this.array[i];

			if (t.isEnabled())
			{
				t.onAction();
			}
		}

		// Scans backwards so a node swapped in from the end has already been checked. For example,
		// total 3 with [A,B,C] and B disabled gives [A,C,B] with total 2.
		for (int i = this.total - 1; i >= 0; i--)
		{
			T t = this.array[i];

			if (!t.isEnabled())
			{
				this.total--;
				this.array[i] = this.array[this.total];
				this.array[this.total] = t;
			}
		}
	}

	private T createObject()
	{
		try
		{
			return this.type.newInstance();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private T[] createArray(final int nbItems)
	{
		try
		{
			return (T[]) Array.newInstance(this.type, nbItems);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
