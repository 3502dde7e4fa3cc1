/*
 * Abstract adapter item holder: subclasses bind each item and its position through setData and may
 * override the empty setFixedData.
 */
package air.com.jalreza.homedraw.toolkit.ui.holder;

import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;

/**
 * 适配器的通用模版
 */
public abstract class BaseAdapterViewHolder<D> implements UnMixable {
	
	public abstract void setData(D data, int position);
	
	public void setFixedData() {
	}
}
