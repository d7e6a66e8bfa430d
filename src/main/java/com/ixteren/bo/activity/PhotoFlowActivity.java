/*
 * Shows a user's photos full screen in a swipeable pager. start() packs the photo list, the start
 * index and a delete flag into the intent and opens this screen for a result, and initData reads
 * them back to fill the pager. onPageSelected keeps currentPosition and the "n/total" tip in step
 * with the visible page. The delete button submits a PhotoFlowTask for the current photo, and
 * deletePhoto then refreshes an open PersonInfoActivity, shrinks the list, and either moves to a
 * valid page or closes once none are left.
 */
package com.ixteren.bo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.ixteren.bo.R;
import com.ixteren.bo.adapter.PhotoPagerAdapter;
import com.ixteren.bo.task.PhotoFlowTask;
import com.ixteren.bo.model.UserPhotoDo;
import com.ixteren.bo.view.FixedViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片大图展示的界面
 */
public class PhotoFlowActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private FixedViewPager viewPager;
	private TextView tipText;

	private PhotoPagerAdapter photoAdapter;
	private List<UserPhotoDo> photos;
	private int currentPosition;
	private boolean canDelete = false;
	
	//是否曾经删除过
	private boolean hasDeleted = false;

	/**
	 * The keys "KD", "KP" and "KIM" must match the ones initData reads. The list travels inside a
	 * nested Bundle under "KD", and the request code is 0.
	 */
	public static void start(BaseActivity activity, ArrayList<UserPhotoDo> photos, int position, boolean canDelete) {
		Intent intent = new Intent(activity, PhotoFlowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("KD", photos);
		intent.putExtra("KD", bundle);
		intent.putExtra("KP", position);
		intent.putExtra("KIM", canDelete);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_flow);

		initViews();
		initData();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
	}
	
	private void initViews() {
		viewPager = (FixedViewPager) findViewById(R.id.photo_detail_pic);
		tipText = (TextView) findViewById(R.id.tip);
	}

	private void initData() {
		
		// A missing "KP" opens the first photo. The "KD" bundle is read with no null check, so
		// callers must go through start().
		currentPosition = getIntent().getIntExtra("KP", 0);
		photos = (List<UserPhotoDo>) getIntent().getBundleExtra("KD").getSerializable("KD");
		canDelete = getIntent().getBooleanExtra("KIM", false);
		
		// The tip is one-based, so position 2 of 5 photos reads "3/5".
		tipText.setText((currentPosition + 1) + "/" + photos.size());
		if(!canDelete){
			findViewById(R.id.btn_delete).setVisibility(View.GONE);
		}
		findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除图片
				new PhotoFlowTask(PhotoFlowActivity.this).submit(null, true ,currentPosition, photos.get(currentPosition).getId());
			}
		});	
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});	
		// With a single photo the counter is hidden.
		if(photos.size()<2){
			tipText.setVisibility(View.GONE);
		}

		photoAdapter = new PhotoPagerAdapter(photos, this);
		viewPager.setAdapter(photoAdapter);
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(currentPosition);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		// 返回键
		case KeyEvent.KEYCODE_BACK:
			// Both branches end the screen; hasDeleted only chooses closeActivity over a plain
			// finish.
			if(hasDeleted){
				closeActivity();
			}else{
				finish();
			}
			flag = true;
			break;
		default:
			break;
		}
		return flag;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// 页面切换时记录当前页的位置
		currentPosition = arg0;
		// The delete button reads currentPosition, so it must follow every page change.
		tipText.setText((arg0 + 1) + "/" + photos.size());
	}

	private void closeActivity() {
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 删除图片成功后刷新资料页和当前显示，删完则关闭
	 */
	public void deletePhoto(int position) {
		
		PersonInfoActivity activity = BaseActivity.findActivity(PersonInfoActivity.class);
		if(activity!=null && !activity.isFinishing()){
			activity.loadData();
		}
		
		showToast("删除成功");
		hasDeleted = true;
		// The list shrinks before the adapter gets it, so the adapter and tip both see the new
		// size.
		photos.remove(position);
		photoAdapter.updatePhotos(photos);
		if (photos.size() > 0) {
			// 删除的是最后一张时，停在新的最后一张
			int shown = Math.min(position, photos.size() - 1);
			currentPosition = shown;
			viewPager.setCurrentItem(shown);
			tipText.setText((shown + 1) + "/" + photos.size());
		} else if (photos.size() == 0) {
			closeActivity();
		}
	}
	
}
