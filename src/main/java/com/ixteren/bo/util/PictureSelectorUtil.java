/*
 * Lets a FragmentActivity pick one image from the camera or a content picker and returns it,
 * copied, optionally center-cropped and compressed, as a one-item LocalMedia list. A headless
 * PickFragment, added once per activity by tag, launches the request, keeps the aspect settings
 * and callback in its fields, and receives onActivityResult; compress and copy write their files
 * into the picture cache directory.
 */
package com.ixteren.bo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.yalantis.ucrop.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择：拍照走系统相机（ACTION_IMAGE_CAPTURE），相册走 ACTION_GET_CONTENT；
 * 选中的图片按裁剪比例居中裁剪、压缩后以 LocalMedia 列表回调
 */
public class PictureSelectorUtil {

    private static final int REQUEST_CAMERA = 0x201;
    private static final int REQUEST_ALBUM = 0x202;
    private static final String FRAGMENT_TAG = "PictureSelectorUtil";
    private static final int MAX_SIZE = 1280; // 压缩后最长边
    private static final int QUALITY = 80;

    /**
     * @param type     1=拍照;2=相册
     * @param aspectX  裁剪比例X（<=0 不裁剪）
     * @param aspectY  裁剪比例Y（<=0 不裁剪）
     * @param callback 选择结果回调
     */
    public static void showPictureSelector(Context context, int type, int aspectX, int aspectY,
                                           com.luck.picture.lib.model.b.a callback) {
        // The context must be a FragmentActivity, else this cast throws ClassCastException.
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        PickFragment fragment = (PickFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PickFragment();
            // commitNow attaches the fragment before pick runs, because startActivityForResult
            // needs an attached fragment; AllowingStateLoss lets it commit even after state has
            // been saved.
            fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        // Each call overwrites the fragment's stored aspect and callback, so only the latest
        // request's settings apply to the next result.
        fragment.pick(type, aspectX, aspectY, callback);
    }

    /**
     * 无界面 Fragment：发起选择并接收 onActivityResult
     */
    public static class PickFragment extends Fragment {
        private int aspectX;
        private int aspectY;
        private com.luck.picture.lib.model.b.a callback;
        private File cameraFile;

        void pick(int type, int aspectX, int aspectY, com.luck.picture.lib.model.b.a callback) {
            this.aspectX = aspectX;
            this.aspectY = aspectY;
            this.callback = callback;
            // Any type other than 1 opens the album.
            if (type == 1) {
                // The capture file name uses the current millis; the camera writes the photo there
                // through EXTRA_OUTPUT.
                cameraFile = new File(SDCardUtils.getCachePath(getContext(), "camera") + System.currentTimeMillis() + ".jpg");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_ALBUM);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != Activity.RESULT_OK || callback == null) {
                return;
            }
            Uri uri = data != null ? data.getData() : null;
            // Camera apps given EXTRA_OUTPUT often return no data Intent, so the camera result
            // falls back to the file passed in.
            if (uri == null && requestCode == REQUEST_CAMERA) {
                uri = Uri.fromFile(cameraFile);
            }
            if (uri == null) {
                return;
            }
            LocalMedia media = new LocalMedia();
            // A file uri yields a plain filesystem path; any other scheme, such as content, is
            // kept as the full uri string.
            media.setPath("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
            try {
                media.setCompressPath(compress(uri));
            } catch (IOException e) {
                LogUtil.e("读取图片失败: " + uri);
                // On a read failure the callback is not called at all.
                return;
            }
            List<LocalMedia> result = new ArrayList<>();
            result.add(media);
            callback.a(result);
        }

        /**
         * 复制到缓存目录，按比例居中裁剪并压缩为 JPEG，返回压缩后的路径（无法解码时返回副本路径）
         */
        private String compress(Uri uri) throws IOException {
            String dir = SDCardUtils.getCachePath(getContext(), "picture");
            // The same timestamp names the copy ("_src") and the JPEG, tying the two files of one
            // pick together.
            long now = System.currentTimeMillis();
            File source = new File(dir + now + "_src");
            copy(getContext().getContentResolver().openInputStream(uri), source);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getPath(), options);
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits MAX_SIZE: 4000x3000 goes 1, 2, 4
            // and decodes near 1000x750. If the bounds pass fails, the sizes are -1, the loop ends
            // at 1, and the full decode below returns null.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getPath(), options);
            if (bitmap == null) {
                return source.getPath();
            }
            if (aspectX > 0 && aspectY > 0) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Keeps the full side whose ratio is too small and trims the other: for 1:1 on
                // 1000x750, 1000 > 750, so width becomes 750 and the crop starts at x 125, y 0.
                if (width * aspectY > height * aspectX) {
                    width = height * aspectX / aspectY;
                } else {
                    height = width * aspectY / aspectX;
                }
                bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                        (bitmap.getHeight() - height) / 2, width, height);
            }
            File out = new File(dir + now + ".jpg");
            OutputStream os = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                os.close();
            }
            return out.getPath();
        }

        /**
         * Closes both streams in every case, the source included, so callers must not reuse the
         * input stream.
         */
        private static void copy(InputStream in, File file) throws IOException {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                in.close();
                out.close();
            }
        }
    }
}
