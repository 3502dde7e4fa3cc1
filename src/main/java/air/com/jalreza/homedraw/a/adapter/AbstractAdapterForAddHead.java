/*
 * Adds a head-row count to the list adapter: increase and add raise listHeadSize, clearSize resets
 * it, and getItemBean subtracts it plus one from a row position to reach the item.
 */
package air.com.jalreza.homedraw.a.adapter;

import android.content.Context;

import java.util.List;

public abstract class AbstractAdapterForAddHead<T> extends AbstractAdapter<T>
{
	public int listHeadSize = 0;

	public AbstractAdapterForAddHead(Context context)
	{
		super(context);
	}

	public AbstractAdapterForAddHead(Context context, List<T> list)
	{
		super(context, list);
	}

	public void increase()
	{
		add(1);
	}

	public void add(int size)
	{
		this.listHeadSize += size;
	}

	public void clearSize()
	{
		this.listHeadSize = 0;
	}

	public T getItemBean(int position)
	{
		if (position <= 0) return getItem(0);
		// With listHeadSize 2, position 3 gives index 0.
		return super.getItem(position - 1 - listHeadSize);
	}

}
