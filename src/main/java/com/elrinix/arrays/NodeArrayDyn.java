/*
 * Holds a growing list of nodes, creating a fresh instance on every allocate and dropping disabled
 * nodes after each onAction pass, so nothing is reused. Action runs only enabled nodes, and
 * rendering also requires them to be visible.
 */
package com.elrinix.arrays;

import com.elrinix.interfaces.IActionnable;
import com.elrinix.interfaces.IRenderable;
import com.elrinix.node.Node;

import java.util.ArrayList;

public class NodeArrayDyn<T extends Node> extends Node implements IActionnable, IRenderable
{
	private ArrayList<T> array = new ArrayList<T>();
	private Class<T> type;

	public NodeArrayDyn(final Class<T> itemClass)
	{
		this.type = itemClass;
	}

	public Class<T> getItemClass()
	{
		return this.type;
	}

	public T get(final int index)
	{
		return this.array.get(index);
	}

	public int getSize()
	{
		return this.array.size();
	}

	public T allocate()
	{
		T t = createObject();

		t.setVisible(true);
		t.setEnabled(true);
		t.onReset();
		this.array.add(t);
		return t;
	}

	/**
	 * Drops the references without disabling the nodes.
	 */
	public void clear()
	{
		this.array.clear();
	}

	@Override
	public void onRender()
	{
		int n = this.array.size();

		for (int i = 0; i < n; i++)
		{
			T t = this.array.get(i);

			if (t.isVisible() && t.isEnabled())
			{
				t.onRender();
			}
		}
	}

	@Override
	public void onAction()
	{
		// n is read once, so nodes allocated during this pass are first acted on in the next call.
		int n = this.array.size();

		for (int i = 0; i < n; i++)
		{

			T t = this.array.get(i);

			if (t.isEnabled())
			{
				t.onAction();
			}
		}

		// Removing from the back keeps the indices still to be visited stable.
		for (int i = this.array.size() - 1; i >= 0; i--)
		{
			T t = this.array.get(i);

			if (!t.isEnabled())
			{
				this.array.remove(i);
			}
		}
	}

	/**
	 * Wraps any reflection failure, such as a missing accessible no-argument constructor, in a
	 * RuntimeException.
	 */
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
}
