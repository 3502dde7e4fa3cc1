package cn.valririo.toolkit;

/**
 * 添加滑动回退收拾功能
 */
public class SwipeBackActivity extends BaseActivity {
}
