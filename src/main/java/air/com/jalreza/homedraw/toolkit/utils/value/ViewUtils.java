/*
 * Lazily created singleton of view helpers: it injects views into UnMixable holders through
 * ViewInjectorByReflect, sets click, touch, focus and list item listeners, sets text from strings,
 * resources, formatted resources or numbers, loads images through ImageLoaderUtil, and switches
 * visibility. Most setters skip a null target view instead of throwing; the methods that do not
 * are marked below. Text goes through StringUtils and FormatUtils, and resource lookups through
 * ResourceUtils.
 */
package air.com.jalreza.homedraw.toolkit.utils.value;

import air.com.jalreza.homedraw.toolkit.utils.ImageLoaderUtil;
import air.com.jalreza.homedraw.toolkit.utils.ResourceUtils;
import air.com.jalreza.homedraw.toolkit.utils.ui.UnMixable;
import air.com.jalreza.homedraw.toolkit.utils.ui.ViewInjectorByReflect;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

public class ViewUtils {

    private static ViewUtils instance;

    public static ViewUtils getInstance() {
        if (instance == null) {
            instance = new ViewUtils();
        }
        return instance;
    }

    /**
     * controller和Adapter复用的View初始化工具
     *
     * @param activity     布局界面对象
     * @param viewUnMixable 布局控件帮助类 {@link UnMixable}
     */
    public void viewInject(Activity activity, UnMixable viewUnMixable) {
        if (viewUnMixable != null) {
            // The window's decor view is the search root, so any view in the activity's layout can
            // be injected; only the holder is null-checked, not the activity.
            ViewInjectorByReflect.injectView(viewUnMixable, activity.getWindow().getDecorView());
        }
    }

    /**
     * controller和Adapter复用的View初始化工具
     *
     * @param view      布局界面对象
     * @param viewUnMixable 布局控件帮助类 {@link UnMixable}
     */
    public void viewInject(View view, UnMixable viewUnMixable) {
        // Both the holder and the root view must be non-null, otherwise nothing is injected.
        if (viewUnMixable != null && view != null) {
            ViewInjectorByReflect.injectView(viewUnMixable, view);
        }
    }

    /**
     * 给控件集合添加同一个点击事件
     *
     * @param listener {@link View.OnClickListener}
     * @param views    控件集合
     */
    public void setOnClickListeners(View.OnClickListener listener, View... views) {
        if (views != null) {
            // Only the array itself is null-checked; a null element inside it throws when its
            // listener is set.
            for (View view : views) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 为单个控件添加点击监听
     *
     * @param view     {@link View}
     * @param listener {@link View.OnClickListener}
     */
    public void setOnClickListeners(View view, View.OnClickListener listener) {
        // Unlike the varargs form, this tolerates a null view; a null listener clears any existing
        // one.
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void setOnTouchListeners(View.OnTouchListener listener, View... views) {
        if (views != null) {
            for (View view : views) {
                view.setOnTouchListener(listener);
            }
        }
    }

    /**
     * 给EditText集合添加同一个焦点变化监听
     *
     * @param views    控件集合
     */
    public void setOnFocusChangeListeners(View.OnFocusChangeListener listener, EditText... views) {
        // Every EditText gets the same listener instance, so the listener must tell the views
        // apart by its View argument.
        if (views != null) {
            for (EditText view : views) {
                view.setOnFocusChangeListener(listener);
            }
        }
    }

    public void setContent(TextView textView, String content) {
        if (textView != null) {
            // Null or empty content is shown as empty text rather than the word "null".
            textView.setText(StringUtils.getString(content));
        }
    }

    public void setContent(TextView textView, int resId) {
        if (textView != null) {
            textView.setText(resId);
        }
    }

    public void setContent(TextView textView, int resId, Object... formatArgs) {
        if (textView != null) {
            // ResourceUtils.getString applies the format arguments, using the Application's
            // resources rather than the TextView's context.
            textView.setText(ResourceUtils.getInstance().getString(resId, formatArgs));
        }
    }

    /**
     * 设置控件内容
     *
     * @param textView
     * @param value
     */
    public void setContent(TextView textView, double value) {
        // Uses String.valueOf, so 5 shows as "5.0"; setContentFormat gives grouped or trimmed
        // output.
        setContent(textView, StringUtils.getString(value));
    }

    /**
     * 设置DecimalFormat格式化的控件内容
     *
     * @param textView
     * @param value
     * @param format
     */
    public void setContentFormat(TextView textView, double value, String format) {
        // For example, value 1234.5 with pattern "#,##0.00" shows "1,234.50".
        setContent(textView, FormatUtils.DoubleFormatUtils.getFormatString(value, format));
    }

    /**
     * 设置控件内容
     *
     * @param imageView
     * @param url
     */
    public void setContent(ImageView imageView, String url, int resDefaultId) {
        // The view, url and resDefaultId are passed to ImageLoaderUtil unchecked; this method adds
        // no null guard.
        ImageLoaderUtil.getInstance().showImageWithDefault(url, imageView, resDefaultId);
    }

    public void setContent(ImageView imageView, String url, int resDefaultId, boolean cacheMemery) {
        ImageLoaderUtil.getInstance().showImageWithDefault(url, imageView, resDefaultId, cacheMemery);
    }

    /**
     * 设置控件内容
     *
     * @param imageView
     * @param url
     */
    public void setContent(ImageView imageView, String url) {
        ImageLoaderUtil.getInstance().showImage(url, imageView);
    }

    public void setBackgroundColor(View view, int colorResId) {
        // colorResId is looked up as a color resource first, so passing an already resolved color
        // value here is treated as a resource id; the view is not null-checked.
        view.setBackgroundColor(ResourceUtils.getInstance().getColor(colorResId));
    }

    public void setImageResource(ImageView imageView, int resDefaultId) {
        if (imageView != null) {
            imageView.setImageResource(resDefaultId);
        }
    }

    public void setImageResource(ImageView imageView, String url) {
        if (imageView != null) {
            // Loads from a url through ImageLoaderUtil, like setContent(ImageView, String), but
            // skips a null view.
            ImageLoaderUtil.getInstance().showImage(url, imageView);
        }
    }


    /**
     * 设置控件可见
     *
     * @param view
     */
    public void setVisible(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置控件可见性
     *
     * @param view View
     * @param visibility {@link View#GONE}, {@link View#INVISIBLE} or {@link View#VISIBLE}
     */
    public void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 设置控件不可见
     *
     * @param view
     */
    public void setInvisible(View view) {
        if (view != null) {
            // INVISIBLE keeps the view's layout space, while GONE in setGone frees it.
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置控件隐藏
     *
     * @param view
     */
    public void setGone(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(ListView listView, AdapterView.OnItemClickListener listener) {
        if (listView != null) {
            listView.setOnItemClickListener(listener);
        }
    }

    public void setOnLongItemClickListener(ListView listView, AdapterView.OnItemLongClickListener listener) {
        if (listView != null) {
            listView.setOnItemLongClickListener(listener);
        }
    }

}
