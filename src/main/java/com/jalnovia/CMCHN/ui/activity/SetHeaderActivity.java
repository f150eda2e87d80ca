/*
 * Lets the user pick a new avatar from the gallery or the camera, re-save it as a file, upload it
 * and then update the member record. A tap in onClick starts the album picker (request 100) or the
 * camera (request 200), and onActivityResult hands the outcome to processAndUpload. The upload
 * reply reaches uploadHandler, whose success case sends updateUserInfo and updates the cached
 * user, the image view and EventBus listeners. photoPath is the state these steps share, and it is
 * kept in the saved instance state.
 */
package com.jalnovia.CMCHN.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.logger.Logger;
import com.jalnovia.CMCHN.MainApplication;
import com.jalnovia.CMCHN.R;
import com.jalnovia.CMCHN.RequestHelper;
import com.jalnovia.CMCHN.bean.MyInfoBean;
import com.jalnovia.CMCHN.net.callback.UpdateMemberInfoCallback;
import com.jalnovia.CMCHN.net.callback.UploadFileCallback;
import com.jalnovia.CMCHN.storage.StoragePaths;
import com.jalnovia.hun.lib.net.RequestClient;
import com.jalnovia.hun.lib.utils.ByteEncoder;
import com.jalnovia.hun.lib.utils.BitmapUtils;
import com.jalnovia.hun.lib.view.TitleBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户头像
 */
public class SetHeaderActivity extends JTActivity {
	@Bind(R.id.headerIv)
	ImageView headerIv;

	/**
	 * Holds the camera output path between openCamera and onActivityResult, and afterwards the
	 * re-saved upload file, which becomes the locally shown avatar.
	 */
	private String photoPath;

	/**
	 * msg.what codes: 6000010 upload succeeded (obj is the uploaded result), 6000004 member update
	 * succeeded, 9000010 and 9000004 are failures that are only logged.
	 */
	private Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 6000010:
					Logger.debug("图片上传成功" + msg.obj.toString());
					// The server's upload result goes into memberHeadimage, while the cache, the
					// image view and the event below all use the local file path.
					updateUserInfo((String) msg.obj);
					MainApplication.userHelp.getUserInfo().setUserHead(photoPath);
					BitmapUtils.displayImage(headerIv, photoPath);
					// SettingsActivity.onModifyMyInfoEvent receives this and shows the path in its
					// avatar row; the other two fields are left empty.
					EventBus.getDefault().post(new MyInfoBean(photoPath, "", ""));
					break;
				case 6000004:
					Logger.debug("修改用户信息成功" + msg.obj.toString());
					showToast("设置头像成功!");
					break;

				case 9000010:
					Logger.debug("图片上传失败" + msg.obj.toString());
					break;
				case 9000004:
					Logger.debug("修改用户信息失败" + msg.obj.toString());
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_header);
		ButterKnife.bind(this);
		// Restores the camera path so a result that arrives after the activity is recreated can
		// still find the photo.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("photoPath");
		}
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("photoPath", photoPath);
	}

	private void initView() {
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		setupTitleBar(ContextCompat.getColor(this, R.color.textBlack), "设置头像", R.mipmap.icon_back);
		titleBar.setImmersive(false);

		// The current avatar is shown only when user info exists and its head value is non-empty.
		if (MainApplication.userHelp.getUserInfo() != null) {
			if (!TextUtils.isEmpty(MainApplication.userHelp.getUserInfo().getUserHead()))
				BitmapUtils.displayImage(headerIv, MainApplication.userHelp.getUserInfo().getUserHead());
		}
	}

	@Override
	public void onTitleButtonClick(int idx) {
		if (idx == 0) {
			finish();
		}
	}

	@OnClick({R.id.cameraLayout, R.id.albumLayout})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cameraLayout:
				// A null return (no storage or failed launch) also clears any earlier path.
				photoPath = openCamera();
				break;
			case R.id.albumLayout:
				openAlbum();
				break;
		}
	}

	/**
	 * 打开相册
	 */
	private void openAlbum() {
		// Request code 100 sends the result to the album branch of onActivityResult.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, 100);
	}

	/**
	 * 打开相机
	 */
	private String openCamera() {
		// The camera file lives under external storage, so nothing starts unless it is mounted.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// With id "" the name is headerImgDir + "hitemp.jpg", so every camera shot reuses the
			// same file.
			File file = createTempFile("jpg", "");
			Uri imageUri = Uri.fromFile(file);
			try {
				Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
				// With EXTRA_OUTPUT the camera writes the image to the file, which is why the
				// request-200 branch gets no bitmap and reads photoPath.
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
				getImageByCamera.putExtra("android.intent.extra.videoQuality", 0);
				startActivityForResult(getImageByCamera, 200);
				// The path is returned only after startActivityForResult has not thrown.
				return file.getAbsolutePath();
			} catch (Exception e) {
				showToast("打开相册失败！");
			}
		} else {
			showToast("请确认已经插入SD卡");
		}
		return null;
	}

	/**
	 * Creates the directory and an empty file when they are missing; an IOException is only
	 * printed, and the File is returned anyway.
	 */
	public static File createTempFile(String suffix, String id) {
		File dir = new File(StoragePaths.headerImgDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		StringBuilder sb = new StringBuilder(StoragePaths.headerImgDir);
		File file = new File(sb.append("hi").append(id).append("temp").append("." + suffix).toString());
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap = null;
		// Cancelled or failed results do nothing and leave photoPath as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					Uri imageUri = data.getData();
					try {
						InputStream in = getContentResolver().openInputStream(imageUri);
						bitmap = BitmapFactory.decodeStream(in);
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
						showToast("打开相册失败！");
						// On a read failure there is no upload.
						break;
					}
					Logger.debug("--照片地址--" + photoPath);
					// 相册图片优先，不使用之前的照片路径
					photoPath = null;
					// With photoPath cleared, processAndUpload uses this decoded bitmap.
					processAndUpload(bitmap);
					break;
				case 200:
					// bitmap is still null here, so processAndUpload decodes the camera file at
					// photoPath.
					processAndUpload(bitmap);
					break;
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * 上传图片
	 */
	private void processAndUpload(Bitmap bitmap) {
		// A non-null path (camera case) takes priority over the bitmap argument.
		if (photoPath != null) {
			bitmap = BitmapFactory.decodeFile(photoPath);
		}
		// photoPath is overwritten with a new upload file, so the camera temp path is not used
		// after this.
		photoPath = BitmapUtils.getUploadImagePath(StoragePaths.headerImgDir);
		BitmapUtils.saveBitmap(bitmap, photoPath);
		Logger.debug("--图片路径--" + photoPath);
		try {
			byte[] data = BitmapUtils.readStreamToBytes(new FileInputStream(photoPath));
			Logger.debug("--图片--" + data.toString());
			// The encoded bytes fill the file_data slot @1 and ".jpg" fills the file_type slot @2,
			// in argument order.
			String request = RequestClient.buildRequest("{method:\"util/upload_file\",type:\"2\",params:{\"file_data\":\"@1\", \"file_type\":\"@2\"}}",
					ByteEncoder.encode(data), ".jpg");
			Logger.debug("--图片上传--" + request);
			// The callback reports through uploadHandler, whose 6000010 and 9000010 cases handle
			// the outcome.
			RequestHelper.request(this, request, new UploadFileCallback(uploadHandler, this, true),0);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			showToast("设置头像失败!");
		} catch (Exception e) {
			e.printStackTrace();
			showToast("设置头像失败!");
		}

	}

	/**
	 * Sends only memberId and the new head; name, nickname and sex go as empty strings.
	 * getUserInfo must be non-null here, and the reply comes back as 6000004 or 9000004.
	 */
	private void updateUserInfo(String headerUrl) {
		String reqInfo = RequestClient.buildRequest("{method:\"member/updateMemberInfo\",type:\"2\",params:{\"memberId\":\"@1\",\"memberRealname\":\"@2\",\"memberNickname\":\"@3\",\"memberSex\":\"@4\",\"memberHeadimage\":\"@5\"}}",
				MainApplication.userHelp.getUserInfo().getMemberId(), "", "", "", headerUrl);
		Logger.debug("--个人信息修改--请求内容：" + reqInfo);
		RequestHelper.request(this, reqInfo, new UpdateMemberInfoCallback(uploadHandler, this, true),0);
	}


}
