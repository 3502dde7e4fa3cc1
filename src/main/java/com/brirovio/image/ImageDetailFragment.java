/*
 * Shows one image URL in a zoomable PhotoView. newInstance stores the URL in the arguments bundle,
 * onCreate reads it back, and onCreateView builds the PhotoView in code and hands it with the URL
 * to ImageLoaderUtil.
 */
package com.brirovio.image;

import air.com.jalreza.homedraw.toolkit.utils.ImageLoaderUtil;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.senab.photoview.PhotoView;

/**
 * One page of ImagePagerActivity: the image at url in a zoomable PhotoView.
 */
public class ImageDetailFragment extends Fragment {
	private String mImageUrl;

	public static ImageDetailFragment newInstance(String imageUrl) {
		ImageDetailFragment fragment = new ImageDetailFragment();
		Bundle args = new Bundle();
		// The URL is kept in the arguments rather than only in a field, so it is still there when
		// the system recreates the fragment.
		args.putString("url", imageUrl);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageUrl = getArguments().getString("url");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PhotoView imageView = new PhotoView(getActivity());
		ImageLoaderUtil.getInstance().showImage(mImageUrl, imageView);
		return imageView;
	}
}
