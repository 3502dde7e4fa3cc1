/*
 * Shows a swipeable pager of images whose URLs arrive in the launching intent, with an "n of
 * total" indicator. The user can delete the current photo through a confirmation dialog. Deletion
 * removes the photo from native storage via JMMController and from three parallel lists kept in
 * the same order: the photo beans, imageUrlsList and the adapter's fileList. pagerPosition ties
 * these together. On finish the remaining beans and URLs are returned to the caller as the result.
 */
package com.brirovio.image;

import air.com.jalreza.homedraw.R;
import air.com.jalreza.homedraw.a.bean.JiaPhotoBean;
import air.com.jalreza.homedraw.a.bean.JiaPhototListBean;
import air.com.jalreza.homedraw.a.dialog.JiaBaseDialog;
import air.com.jalreza.homedraw.toolkit.ui.activity.base.BaseActivity;
import air.com.jalreza.homedraw.toolkit.utils.CallBack;
import air.com.jalreza.homedraw.toolkit.utils.value.EmptyUtils;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jalreza.lib.JMMController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImagePagerActivity extends BaseActivity implements View.OnClickListener {
	
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	/**
	 * Also used as the result key for the surviving URL list in finish.
	 */
	public static final String EXTRA_IMAGE_URLS = "image_urls";

	private HackyViewPager mPager;
	/**
	 * Index of the page on screen. It is updated by refreshPagerText and used by deleteImage as
	 * the index into every list.
	 */
	private int pagerPosition;
	private TextView indicator, tv_head_title,tv_del_txt;
	private ImageButton iv_nav_left;
	private InputMethodManager inputManager;
	private ImagePagerAdapter mAdapter;
	private String[] urls;
	private List<String> imageUrlsList = new ArrayList<String>();
	private List<JiaPhotoBean> list = new ArrayList<JiaPhotoBean>();
	/**
	 * Replaced in onCreate by the bean from the intent, or by a fresh wrapper if the intent has
	 * none.
	 */
	private JiaPhototListBean phototList = new JiaPhototListBean(list);
	private ImageView tv_delete;
	private String houseId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
		houseId = getIntent().getStringExtra("string_extra");
		phototList = (JiaPhototListBean) getIntent().getSerializableExtra(
				"bean_extra");
		// Fallback so deleteImage and finish can call getList without a null check on the wrapper.
		if (phototList == null) {
			phototList = new JiaPhototListBean(list);
		}
		mPager = (HackyViewPager) findViewById(R.id.pager);
		// The adapter's constructor copies urls, so the intent's URL array must be read before
		// this line.
		mAdapter = new ImagePagerAdapter(getSupportFragmentManager());
		mPager.setAdapter(mAdapter);
		indicator = (TextView) findViewById(R.id.indicator);
		tv_head_title = (TextView)findViewById(R.id.tv_head_title);
		tv_del_txt = (TextView) findViewById(R.id.tv_del_txt);
		tv_delete = (ImageView) findViewById(R.id.tv_delete);
		iv_nav_left = (ImageButton)findViewById(R.id.iv_nav_left);

		iv_nav_left.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		tv_del_txt.setOnClickListener(this);
		
		iv_nav_left.setVisibility(View.VISIBLE);
		tv_head_title.setText("房屋照片");
		

		CharSequence text = getString(R.string.viewpager_indicator, 1,
				mPager.getAdapter().getCount());
		indicator.setText(text);
		// Fills imageUrlsList from urls after the adapter has made its own copy. The two lists
		// start identical but are separate objects.
		initListData();
		// Registered before setCurrentItem so that jumping to a non-zero start page fires
		// onPageSelected and corrects the indicator set above.
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				refreshPagerText(position);
			}
		});
		// A saved position from a recreated activity overrides the index passed in the intent.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
		mPager.setCurrentItem(pagerPosition);
	}

	/**
	 * 刷新页标文本
	 * @param position
	 */
	protected void refreshPagerText(int position) {
		// Shows a one-based page number against the adapter count. For example, position 2 with
		// five images is formatted with 3 and 5.
		pagerPosition = position;
		CharSequence text = getString(R.string.viewpager_indicator, pagerPosition+1,
				mPager.getAdapter().getCount());
		indicator.setText(text);
	}

	//array数组转化为list
	private void initListData() {
		if (!EmptyUtils.isEmpty(urls)) {
			for (int i = 0; i < urls.length; i++) {
				imageUrlsList.add(urls[i]);
			}
		}

	}

	/**
	 * Rebuilds urls from imageUrlsList only when the list is non-empty. Otherwise urls keeps its
	 * previous array.
	 */
	private void initArrayData() {
		if (!EmptyUtils.isEmpty(imageUrlsList)) {
			urls = new String[imageUrlsList.size()];
			for (int i = 0; i < imageUrlsList.size(); i++) {
				urls[i] = imageUrlsList.get(i);
			}
		}
	}

	private void deleteImage(){
		if (phototList.getList() != null) {
			// An out-of-range index returns before any native call or list change.
			if(pagerPosition>=phototList.getList().size()){return;}
			JiaPhotoBean bean = phototList.getList().get(pagerPosition);
			if (bean == null) {
				return;
			} else {
				// The photo is deleted in native storage under the tag "HOUSE_IMAGE" using the
				// bean's file id. The returned success flag is ignored, and the local lists are
				// updated regardless.
				JMMController.getInstance().DelHouseDoc(houseId,
						"HOUSE_IMAGE", bean.getFile_id());
				// The same index is removed from all three lists so they stay aligned. Removing
				// from only one would make later deletes target the wrong photo.
				phototList.getList().remove(pagerPosition);
				imageUrlsList.remove(pagerPosition);
				mAdapter.RemoveItem(pagerPosition);
			}
		}
		refreshPagerText(pagerPosition);
		mAdapter.notifyDataSetChanged();
		// Deleting the last photo closes the screen, which returns the now-empty results through
		// finish.
		if (phototList.getList().isEmpty()) {
			finish();
		}
	}
	
	
	private static final String STATE_POSITION = "STATE_POSITION";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the current page index is saved. The lists are rebuilt from the intent on
		// recreation.
		outState.putInt(STATE_POSITION, mPager.getCurrentItem());
	}

	private class ImagePagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Working copy of the URLs that the pages are built from. finish returns it as the
		 * surviving URL list.
		 */
		public List<String> fileList = new ArrayList<String>();
		/**
		 * Caches fragments by position so getItem reuses a page's fragment instead of creating a
		 * new one.
		 */
		public Map<Integer,Fragment> views = null;
		public ImagePagerAdapter(FragmentManager fm) {
			super(fm);
			phototList.getList();
			if (urls != null) {
				for (int i = 0; i < urls.length; i++) {
					String url = urls[i];
					fileList.add(url);
				}
			}
			views = new HashMap<Integer,Fragment>();
		}

		public void RemoveItem(int index){
			fileList.remove(index);
			// Positions after the removed item shift down by one, so the whole cache is dropped.
			// Cached fragments would otherwise show the old URL at each index.
			views.clear();
			notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return fileList == null ? 0 : fileList.size();
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fm = views.get(position);
			if( fm == null ) {
				String url = fileList.get(position);
				fm = ImageDetailFragment.newInstance(url);
				views.put(position, fm);
			}
			return fm;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reports every page as gone on notifyDataSetChanged, forcing all pages to be rebuilt
			// from fileList after a deletion.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}
	@Override
	public void finish() {
		Intent resultIntent = new Intent();
		// Returns the possibly shortened bean list so the caller can sync with the deletions. This
		// also runs when the back button calls finish.
		resultIntent.putExtra("bean_extra", phototList);

		resultIntent.putStringArrayListExtra(EXTRA_IMAGE_URLS,
				(ArrayList<String>) mAdapter.fileList);

		setResult(RESULT_OK, resultIntent);

		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_nav_left:
			finish();
			break;
		case R.id.tv_delete:
		case R.id.tv_del_txt:
			/** 删除照片 */
			JiaBaseDialog dialog = new JiaBaseDialog(new CallBack() {
				@Override
				public void execute() {
					super.execute();
					deleteImage();
				}
			}, "确定删除这张照片", true);
			dialog.createAndShowDialog(this);
			break;
		default:
			break;
		}
	}
}
