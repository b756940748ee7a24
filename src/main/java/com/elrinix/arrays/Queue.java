/*
 * Bounded FIFO ring buffer whose methods are all synchronized, so threads can share one instance.
 * first is the read slot and last the write slot, and both wrap to 0 at capacity.
 */
package com.elrinix.arrays;

public class Queue<T>
{
	private int size = 0;
	private int first = 0;
	private int last = 0;
	private int capacity;
	private Object[] events;

	public Queue(final int capacity)
	{
		this.capacity = capacity;
		this.events = new Object[capacity];
	}

	public synchronized void clear()
	{
		this.size = 0;
		this.first = 0;
		this.last = 0;
	}

	/**
	 * Returns t on success and null when full; with capacity 2, a third push returns null.
	 */
	public synchronized T push(T t)
	{
		if (this.size < this.capacity)
		{
			this.events[this.last] = t;
			this.size++;
			this.last++;

			if (this.last >= this.capacity)
			{
				this.last = 0;
			}
		}
		else
		{
			t = null;
		}

		return t;
	}

	/**
	 * Returns null when empty, so a pushed null cannot be told apart from an empty queue.
	 */
	@SuppressWarnings("unchecked")
	public synchronized T pop()
	{
		T t;

		if (this.size > 0)
		{
			t = (T) this.events[this.first];
			this.size--;
			this.first++;

			if (this.first >= this.capacity)
			{
				this.first = 0;
			}
		}
		else
		{
			t = null;
		}

		return t;
	}

	public synchronized int getCapacity()
	{
		return this.capacity;
	}

	public synchronized int getSize()
	{
		return this.size;
	}

	public synchronized boolean isEmpty()
	{
		return this.size == 0;
	}
}
